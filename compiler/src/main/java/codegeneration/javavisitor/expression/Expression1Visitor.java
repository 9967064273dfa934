/*
 * Second link in the expression chain. ExpressionVisitor creates it for an Expression1Node, and it
 * creates a new Expression2Visitor for the Expression2Node, passing on the same ClassFile and
 * MethodInfo. Begin and end callbacks do nothing, and the rest part gets no visitor.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2Node;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression1Visitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class Expression1Visitor extends AbstractExpression1Visitor {

    private final MethodInfo info;
    private final ClassFile classFile;

    /**
     * Package-private, so only classes in this package, such as ExpressionVisitor, can construct
     * it.
     */
    Expression1Visitor(final ClassFile classFile, final MethodInfo mi) {
        this.classFile = classFile;
        this.info = mi;
    }

    @Override
    public void begin(Expression2Node visitable) {
    }

    @Override
    public void begin(Expression1RestNode visitable) {
    }

    @Override
    public Visitor visit(Expression2Node visitable) {
        return new Expression2Visitor(classFile, info);
    }

    @Override
    public Visitor visit(Expression1RestNode visitable) {
        return null;
    }

    @Override
    public void end(Expression2Node visitable) {
    }

    @Override
    public void end(Expression1RestNode visitable) {
    }

}
