/*
 * Visitor over primary-expression nodes that does work for one node kind only: an identifier
 * suffix is handed to a fresh ArgumentsVisitorLiteral through accept. All other begin and end
 * hooks are empty, and all other visit methods that return a Visitor give null.
 * VoidMethodeDeclaratorRestVisitor creates a new instance for each method body block in its begin
 * hook. The class has no fields, so nothing carries over from one call to the next.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.CreatorNode;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.SuperSuffixNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractPrimaryVisitor;

import exceptions.CompilerException;

/**
 * {@inheritDoc}
 * @see Visitor
 */
class MethodCallVisitor extends AbstractPrimaryVisitor {
    @Override
    public void begin(final LiteralNode node) {

    }

    @Override
    public void begin(final TypeNode node) {

    }

    @Override
    public void begin(final ParExpressionNode node) {

    }

    @Override
    public void begin(final ArgumentsNode node) {

    }

    @Override
    public void begin(final SuperSuffixNode node) {

    }

    @Override
    public void begin(final CreatorNode node) {

    }

    @Override
    public void begin(final NonWildcardTypeArgumentsNode node) {

    }

    @Override
    public void begin(final ExplicitGenericInvocationSuffixNode node) {

    }

    @Override
    public void begin(final IdentifierSuffixNode node) {

    }

    @Override
    public void begin(final BasicTypeNode node) {

    }

    @Override
    public void begin(final ClosureCreatorNode node) {

    }

    @Override
    public void visit(final LiteralNode node) {

    }

    @Override
    public Visitor visit(final TypeNode node) {
        // The same null answer is given for every node kind below except the identifier suffix.
        return null;
    }

    @Override
    public Visitor visit(final ParExpressionNode node) {
        return null;
    }

    @Override
    public Visitor visit(final ArgumentsNode node) {
        return null;
    }

    @Override
    public Visitor visit(final SuperSuffixNode node) {
        return null;
    }

    @Override
    public Visitor visit(final CreatorNode node) {
        return null;
    }

    @Override
    public Visitor visit(final NonWildcardTypeArgumentsNode node) {
        return null;
    }

    @Override
    public Visitor visit(final ExplicitGenericInvocationSuffixNode node) {
        return null;
    }

    /**
     * This is the only hook here with an effect. The declared CompilerException can only come from
     * the accept call, since the rest of the body is a plain return.
     */
    @Override
    public Visitor visit(final IdentifierSuffixNode node) throws CompilerException {
        // A new ArgumentsVisitorLiteral is made for each suffix, so nothing it gathers is shared
        // between two suffixes.
        node.accept(new ArgumentsVisitorLiteral());

        // It returns this instance rather than null, which makes this the one node kind for which
        // the caller gets a visitor back.
        return this;
    }

    @Override
    public void visit(final BasicTypeNode node) {

    }

    @Override
    public Visitor visit(final ClosureCreatorNode node) {
        return null;
    }

    @Override
    public void end(final LiteralNode node) {

    }

    @Override
    public void end(final TypeNode node) {

    }

    @Override
    public void end(final ParExpressionNode node) {

    }

    @Override
    public void end(final ArgumentsNode node) {

    }

    @Override
    public void end(final SuperSuffixNode node) {

    }

    @Override
    public void end(final CreatorNode node) {

    }

    @Override
    public void end(final NonWildcardTypeArgumentsNode node) {

    }

    @Override
    public void end(final ExplicitGenericInvocationSuffixNode node) {

    }

    @Override
    public void end(final IdentifierSuffixNode node) {

    }

    @Override
    public void end(final BasicTypeNode node) {

    }

    @Override
    public void end(final ClosureCreatorNode node) {

    }

    @Override
    public void begin(ExpressionNode node) {

    }

    /**
     * The ExpressionNode overloads take a non-final parameter but behave like the rest: the hooks
     * are empty and visit returns null.
     */
    @Override
    public Visitor visit(ExpressionNode node) {
        return null;
    }

    @Override
    public void end(ExpressionNode node) {

    }

}
