/*
 * Each callback throws UnsupportedOperationException, so a statement expression in a for-init list
 * ends compilation with that exception instead of a CompilerException.
 */
package stage3;

import abstractsyntaxtree.StatementExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForInitVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3ForInitVisitor extends AbstractForInitVisitor {

    private final Stage3Environment stage3Env;

    public Stage3ForInitVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(StatementExpressionNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(StatementExpressionNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(StatementExpressionNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
