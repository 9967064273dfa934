/*
 * Registers each type parameter name in the environment's current generic context before its
 * children are visited by a Stage1TypeParameterVisitor. The caller decides which context that is:
 * method declarations open a generic method context first, while class and TjImpl declarations use
 * whichever context is current.
 */
package stage1;

import abstractsyntaxtree.TypeParameterNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeParametersVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1GenericTypeParametersVisitor extends AbstractTypeParametersVisitor {

    private final Stage1Environment stage1Env;

    public Stage1GenericTypeParametersVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(TypeParameterNode node) throws CompilerException {

        stage1Env.addGernericParameter(node.getIdentifier());

    }

    @Override
    public Visitor visit(TypeParameterNode node) throws CompilerException {
        return new Stage1TypeParameterVisitor(stage1Env);
    }

    @Override
    public void end(TypeParameterNode node) throws CompilerException {
    }
}
