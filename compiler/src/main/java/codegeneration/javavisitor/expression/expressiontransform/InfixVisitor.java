/*
 * Records the infix operator and Expression3 operand it begins, in public fields the caller reads
 * afterwards.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;

class InfixVisitor extends Visitor {

    public InfixOpNode.InfixOps operator;
    public Expression3Node exp;

    @Override
    public void begin(InfixOpNode node) {
        operator = node.getOperator();
    }

    @Override
    public void begin(Expression3Node node) {
        // Each begin overwrites the field, so after several nodes only the latest is kept.
        this.exp = node;
    }

    @Override
    public Visitor visit(Expression3Node node) {
        return null; // Stop visiting.
    }


}
