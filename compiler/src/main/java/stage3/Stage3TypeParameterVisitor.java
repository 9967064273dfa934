/*
 * Rejects bounds on type parameters. Reaching begin or end of a BoundNode throws
 * UnsupportedOperationException, which is unchecked, is not a CompilerException and carries no
 * source position.
 */
package stage3;

import abstractsyntaxtree.BoundNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeParameterVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3TypeParameterVisitor extends AbstractTypeParameterVisitor {

    private final Stage3Environment stage3Env;

    public Stage3TypeParameterVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(BoundNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BoundNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(BoundNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
