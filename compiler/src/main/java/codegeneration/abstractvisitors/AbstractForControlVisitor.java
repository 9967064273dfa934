/*
 * Re-declares as abstract the begin, visit and end overloads of codegeneration.Visitor for four
 * node types: ForVarControlNode, ForInitNode, ExpressionNode and ForUpdateNode. A concrete
 * subclass therefore must implement all twelve methods rather than inherit them. Every visit
 * overload here returns a codegeneration.Visitor, and the class keeps no fields.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ForInitNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVarControlNode;

public abstract class AbstractForControlVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(ForVarControlNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ForInitNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(ForUpdateNode node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(ForVarControlNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ForInitNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ForUpdateNode node) throws exceptions.CompilerException;

    /**
     * No order among these twelve hooks is enforced here; whatever code drives the visitor decides
     * when begin, visit and end are called.
     */
    @Override
    public abstract void end(ForVarControlNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ForInitNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ExpressionNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ForUpdateNode node) throws exceptions.CompilerException;

}
