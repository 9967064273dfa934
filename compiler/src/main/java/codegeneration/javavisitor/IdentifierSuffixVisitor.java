/*
 * Accepts five node kinds (explicit generic invocations, non-wildcard type arguments, inner
 * creators, expressions and argument lists) and does nothing with them. Every begin and end is
 * empty, and every visit returns null instead of a child visitor. There are no fields, so any two
 * instances behave identically whatever they were built with.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractIdentifierSuffixVisitor;

import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class IdentifierSuffixVisitor extends AbstractIdentifierSuffixVisitor {

    /**
     * The class file, method info, identifier and identifier list passed here are not stored, so
     * no handler can read them and changing these arguments has no effect on the result.
     */
    public IdentifierSuffixVisitor(ClassFile classFile, MethodInfo info, String identifier, List<String> identifierList) {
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
        return null;
    }

    @Override
    public Visitor visit(ArgumentsNode node) {
        return null;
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
