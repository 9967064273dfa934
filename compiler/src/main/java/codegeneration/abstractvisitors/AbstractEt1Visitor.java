/*
 * Re-declares as abstract the begin, visit and end overloads inherited from codegeneration.Visitor
 * for six syntax-tree node types, so any concrete subclass must supply all eighteen itself rather
 * than fall back on inherited bodies. The class holds no state and no logic, and the static type
 * of the node argument picks the overload at compile time. Five of the six visit overloads return
 * a codegeneration.Visitor, while the one for AssignmentOperatorNode returns nothing, so a caller
 * gets no visitor back for that node type.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;

/**
 * Abstract and never instantiated itself; a subclass that leaves any of these eighteen overloads
 * unimplemented must stay abstract too, or the compiler rejects it.
 */
public abstract class AbstractEt1Visitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression2RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression1RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(AssignmentOperatorNode node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract void begin(Et1Node node) throws exceptions.CompilerException;

    @Override
    public abstract codegeneration.Visitor visit(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression2RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression1RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void visit(AssignmentOperatorNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(Et1Node node) throws exceptions.CompilerException;

    @Override
    public abstract void end(Expression3Node node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression2RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression1RestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(AssignmentOperatorNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Expression1Node node) throws exceptions.CompilerException;
    @Override
    public abstract void end(Et1Node node) throws exceptions.CompilerException;

}
