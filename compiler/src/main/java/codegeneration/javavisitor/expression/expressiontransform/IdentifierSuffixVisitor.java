/*
 * Handles an identifier suffix: of the five child kinds, only an argument list gets a child
 * visitor, an ArgumentsVisitor over the same environment, while every other visit returns null and
 * the begin and end callbacks do nothing.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractIdentifierSuffixVisitor;
import codegeneration.environment.ExpressionEnvironment;

class IdentifierSuffixVisitor extends AbstractIdentifierSuffixVisitor {

    /**
     * Passed unchanged to ArgumentsVisitor so call arguments compile into the environment of the
     * surrounding expression.
     */
    private final ExpressionEnvironment env;

    public IdentifierSuffixVisitor(ExpressionEnvironment env) {
        this.env = env;
    }

    @Override
    public void begin(ExplicitGenericInvocationNode node) {
    }

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) {
    }

    @Override
    public void begin(InnerCreatorNode node) {
    }

    @Override
    public void begin(ExpressionNode node) {
    }

    @Override
    public void begin(ArgumentsNode node) {
    }

    @Override
    public Visitor visit(ExplicitGenericInvocationNode node) {
        return null;
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) {
        return null;
    }

    @Override
    public Visitor visit(InnerCreatorNode node) {
        
        return null;
    }

    @Override
    public Visitor visit(ExpressionNode node) {
        // An expression suffix gets no child visitor, so this class compiles no code for it.
        return null;
    }

    @Override
    public Visitor visit(ArgumentsNode node) {
        // Method
        return new ArgumentsVisitor(env);
    }

    @Override
    public void end(ExplicitGenericInvocationNode node) {
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) {
    }

    @Override
    public void end(InnerCreatorNode node) {
    }

    @Override
    public void end(ExpressionNode node) {
    }

    @Override
    public void end(ArgumentsNode node) {
    }
}
