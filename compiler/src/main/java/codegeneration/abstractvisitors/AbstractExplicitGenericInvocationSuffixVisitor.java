/*
 * Forces concrete subclasses to implement the begin, visit and end hooks inherited from
 * codegeneration.Visitor for SuperSuffixNode and ArgumentsNode by re-declaring all six as
 * abstract. It adds no state or behaviour of its own.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.SuperSuffixNode;

public abstract class AbstractExplicitGenericInvocationSuffixVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(SuperSuffixNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ArgumentsNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(SuperSuffixNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ArgumentsNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(SuperSuffixNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ArgumentsNode node) throws exceptions.CompilerException;

}
