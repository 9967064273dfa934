/*
 * Walks a selector but descends only into its argument list, which goes to a new ArgumentsVisitor
 * sharing this visitor's expression environment. Every other child kind is skipped, and all begin
 * and end hooks do nothing.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.SuperSuffixNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSelectorVisitor;
import codegeneration.environment.ExpressionEnvironment;

/**
 * Visits the parts of a selector; only argument lists are
 * handed on to an {@link ArgumentsVisitor}.
 */

public class SelectorVisitor extends AbstractSelectorVisitor {

    /**
     * The identifier the selector belongs to.
     */
    private final String identifier;
    /**
     * This object is passed unchanged to each ArgumentsVisitor, so the argument visitors work on
     * the same environment object as the selector.
     */
    private final ExpressionEnvironment env;

    public SelectorVisitor(String identifier, ExpressionEnvironment env) {
        this.identifier = identifier;
        this.env = env;
    }

    /**
     * The begin and end hooks here are empty, so visiting a selector changes no state in this
     * class. The only effect comes through the child visitor returned for arguments.
     */
    @Override
    public void begin(ArgumentsNode node) {

    }

    @Override
    public void begin(ExplicitGenericInvocationNode node) {

    }

    @Override
    public void begin(SuperSuffixNode node) {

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
    public Visitor visit(ArgumentsNode node) {
        // A new visitor is made for each argument list, so no state from one call's arguments
        // carries over into another.
        return new ArgumentsVisitor(env);
    }

    @Override
    public Visitor visit(ExplicitGenericInvocationNode node) {
        // Returning null keeps the walk out of this node's children. The super suffix, type
        // arguments, inner creator and expression cases below do the same.
        return null;
    }

    @Override
    public Visitor visit(SuperSuffixNode node) {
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
        return null;
    }

    @Override
    public void end(ArgumentsNode node) {

    }

    @Override
    public void end(ExplicitGenericInvocationNode node) {

    }

    @Override
    public void end(SuperSuffixNode node) {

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

}
