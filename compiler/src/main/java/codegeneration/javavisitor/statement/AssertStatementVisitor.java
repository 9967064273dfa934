/*
 * Receives begin, visit and end calls for an ExpressionNode under the abstract assert-statement
 * visitor. All three throw the unchecked UnsupportedOperationException, so code generation stops
 * at the first expression routed here.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAssertStatementVisitor;

public class AssertStatementVisitor extends AbstractAssertStatementVisitor {

    @Override
    public void begin(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
