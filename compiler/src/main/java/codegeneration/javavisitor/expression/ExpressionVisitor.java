/*
 * Entry point of the expression chain for code generation. It holds the given ClassFile and
 * MethodInfo and, for each Expression1Node, returns a new Expression1Visitor that shares both; the
 * chain then continues through Expression2Visitor and Expression3Visitor to PrimaryVisitor.
 * Assignment operators and all begin and end callbacks have no effect.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Expression1Node;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpressionVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class ExpressionVisitor extends AbstractExpressionVisitor {

    private final MethodInfo info;
    private final ClassFile classFile;

    public ExpressionVisitor(final ClassFile classFile, final MethodInfo mi) {
        this.classFile = classFile;
        this.info = mi;
    }

    @Override
    public void begin(Expression1Node visitable) {
    }

    @Override
    public void begin(AssignmentOperatorNode visitable) {
    }

    @Override
    public Visitor visit(Expression1Node visitable) {
        return new Expression1Visitor(classFile, info);
    }

    @Override
    public void visit(AssignmentOperatorNode visitable) {
    }

    @Override
    public void end(Expression1Node visitable) {
    }

    @Override
    public void end(AssignmentOperatorNode visitable) {
    }

}
