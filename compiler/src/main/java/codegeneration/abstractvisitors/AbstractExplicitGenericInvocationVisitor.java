/*
 * Re-declares as abstract the begin, visit and end hooks of codegeneration.Visitor for
 * NonWildcardTypeArgumentsNode and ExplicitGenericInvocationSuffixNode, so a concrete subclass
 * must implement all six. Both visit overloads return a codegeneration.Visitor to the caller.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

/**
 * Holds no fields; the static type of the node passed in decides which overload runs.
 */
public abstract class AbstractExplicitGenericInvocationVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(NonWildcardTypeArgumentsNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ExplicitGenericInvocationSuffixNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(NonWildcardTypeArgumentsNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ExplicitGenericInvocationSuffixNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(NonWildcardTypeArgumentsNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ExplicitGenericInvocationSuffixNode node) throws exceptions.CompilerException;

}
