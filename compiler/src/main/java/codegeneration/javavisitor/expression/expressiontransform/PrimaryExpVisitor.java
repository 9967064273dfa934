package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.PrimaryNode;

import codegeneration.Visitor;

/**
 * Small utility visitor to extract the primary node from an Expression3 node. Can be
 * null if this is not a primary but something else.
 * <br>
 * Does not descend into the child nodes.
 */

class PrimaryExpVisitor extends Visitor {
    public PrimaryNode node;

    @Override
    public void begin(Expression3Node node) {
        // The node is cleared on non-primary nodes, so a reused visitor never reports a primary
        // from an earlier node.
        if (node.isPrimary()) {
            this.node = node.getPrimaryNode();
        } else this.node = null;
    }


    @Override
    public Visitor visit(Expression3Node node) {
        return null;
    }

}
