/*
 * Passes explicit non-wildcard type arguments on to a Stage3NonWildcardTypeArgumentsVisitor that
 * shares the same environment. The begin and end hooks do nothing, so any checks on the arguments
 * happen in that child visitor.
 */
package stage3;

import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractNonWildcardTypeArgumentsOrDiamondVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3NonWildcardTypeArgumentsOrDiamondVisitor extends AbstractNonWildcardTypeArgumentsOrDiamondVisitor {
    private final Stage3Environment stage3Env;

    public Stage3NonWildcardTypeArgumentsOrDiamondVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) throws CompilerException {
        
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException {
        // A new child visitor is created for each type-arguments node.
        return new Stage3NonWildcardTypeArgumentsVisitor(stage3Env);
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) throws CompilerException {
        
    }
}
