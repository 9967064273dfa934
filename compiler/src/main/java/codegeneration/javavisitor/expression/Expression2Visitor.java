/*
 * Third link in the expression chain. Expression1Visitor builds it, and it returns a new
 * Expression3Visitor for the Expression3Node, sharing the ClassFile and MethodInfo, and null for
 * the Expression2Rest part. Its begin and end callbacks do nothing.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression2Visitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class Expression2Visitor extends AbstractExpression2Visitor {

    private final MethodInfo info;
    private final ClassFile classFile;

    Expression2Visitor(final ClassFile classFile, final MethodInfo mi) {
        this.classFile = classFile;
        this.info = mi;
    }

    @Override
    public void begin(Expression3Node visitable) {
    }

    @Override
    public void begin(Expression2RestNode visitable) {
    }

    /**
     * A new visitor is made on each call, so no state carries over from one Expression3Node to the
     * next.
     */
    @Override
    public Visitor visit(Expression3Node visitable) {
        return new Expression3Visitor(classFile, info);
    }

    @Override
    public Visitor visit(Expression2RestNode visitable) {
        return null;
    }

    @Override
    public void end(Expression3Node visitable) {
    }

    @Override
    public void end(Expression2RestNode visitable) {
    }

}
