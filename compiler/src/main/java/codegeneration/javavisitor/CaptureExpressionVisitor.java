/*
 * Records each ExpressionNode passed to begin, in arrival order with duplicates included, and
 * leaves every other callback to the inherited Visitor behaviour.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;

import java.util.LinkedList;
import java.util.List;

/**
 * Captures ANY Expression visited into expList.
 */
class CaptureExpressionVisitor
        extends Visitor
{
    public List<ExpressionNode> expList = new LinkedList<>();

    @Override
    public void begin(final ExpressionNode node)
    {
        expList.add(node);
    }
}
