/*
 * Rejects any Expression1 rest when its ExpressionNode is visited, throwing a CompilerException
 * that carries the node's symbol; begin and end do nothing, so no code is produced for it.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression1RestVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

/**
 * Handles the rest of an Expression1, which DorteTia allows only in a form without the conditional
 * operator.
 */
class Stage3Expression1RestVisitor extends AbstractExpression1RestVisitor {

    private final Stage3Environment stage3Env;

    public Stage3Expression1RestVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        // Thrown from visit, so no child visitor is ever built and the walk stops here with the
        // error located at the node's symbol.
        throw new CompilerException("? expression : expression not supported in DorteTia", node.getSymbol());
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
    }
}
