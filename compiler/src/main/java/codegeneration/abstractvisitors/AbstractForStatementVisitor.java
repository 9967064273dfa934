/*
 * Re-declares the begin, visit and end hooks for ForControlNode and BlockNode as abstract, so
 * concrete subclasses must implement all six instead of inheriting codegeneration.Visitor's
 * versions. Both visit overloads return a codegeneration.Visitor.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ForControlNode;

public abstract class AbstractForStatementVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(ForControlNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(BlockNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(ForControlNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(BlockNode node) throws exceptions.CompilerException;

    @Override
    public abstract void end(ForControlNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(BlockNode node) throws exceptions.CompilerException;

}
