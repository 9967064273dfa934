package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;

/**
 * A {@link codegeneration.Visitor} to decide if the calling
 * {@link abstractsyntaxtree.ExpressionNode} is a complex {@link abstractsyntaxtree.ExpressionNode}
 * or just a simple one. The public fields carry the results and may have
 * multiple, non exclusive values.
 */

class IsCompositeExpressionVisitor extends Visitor {
    /**
     * Set when a second {@code ExpressionNode} outside of parentheses is met,
     * and for every {@link abstractsyntaxtree.Expression2RestNode}.
     */
    public boolean hasCompositeExpression = false;
    /**
     * True if this {@code ExpressionNode} has an {@link abstractsyntaxtree.Expression2RestNode}
     * of type "a instanceof b"; false else.
     */
    public boolean isInstanceOf = false;
    /**
     * 		Set when an {@link abstractsyntaxtree.Expression2RestNode} is
     * 		a real infix operation.
     */
    public boolean isCompositeExpression = false;

    /**
     * Flips on each counted ExpressionNode. It is true after an odd count and false after an even
     * one.
     */
    private boolean isFirstTime = false;
    /**
     * True while at least one parenthesis is open; it follows the depth count below, so the end
     * of an inner parenthesis does not clear it while the outer one is still open.
     */
    private boolean inParExpression = false;
    private int parDepth = 0;


    /*
     * Expressions inside parentheses are not counted; every second
     * expression met outside of them marks a composite expression.
     */
    @Override
    public void begin(ExpressionNode node) {
        if (!inParExpression) {
            // For example, counting expressions one, two, three and four sets
            // hasCompositeExpression from the second one on.
            if (!isFirstTime) {
                isFirstTime = true;
            } else {
                isFirstTime = false;
                hasCompositeExpression = true;
            }
        }

    }


    @Override
    public void begin(ParExpressionNode node) {
        parDepth++;
        inParExpression = true;
    }

    @Override
    public void end(ParExpressionNode node) {
        parDepth--;
        inParExpression = parDepth > 0;
    }


    @Override
    public void begin(Expression2RestNode node) {
        // This is a set, not a toggle, so the result does not depend on whether the second
        // expression is counted before or after this rest node begins.
        hasCompositeExpression = true;
        if (node.isInfix())
            isCompositeExpression = true;
        else
            isInstanceOf = true;
    }


    /**
     * Returning null keeps the walk out of the rest node's children, so expressions under it are
     * not counted.
     */
    @Override
    public Visitor visit(Expression2RestNode node) {
        return null;
    }

}
