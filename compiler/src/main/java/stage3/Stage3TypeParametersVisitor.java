/*
 * Hands each type parameter to a new Stage3TypeParameterVisitor that shares the environment; begin
 * and end do nothing. Type variable names are registered by Stage3TjImplDeclarationVisitor from
 * TypeParametersNode.getGeneric rather than here.
 */
package stage3;

import abstractsyntaxtree.TypeParameterNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeParametersVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3TypeParametersVisitor extends AbstractTypeParametersVisitor {

    private final Stage3Environment stage3Env;

    public Stage3TypeParametersVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeParameterNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeParameterNode node) throws CompilerException {
        // A new visitor is made for each parameter, so a bounded parameter fails when its
        // BoundNode is reached.
        return new Stage3TypeParameterVisitor(stage3Env);
    }

    @Override
    public void end(TypeParameterNode node) throws CompilerException {
    }
}
