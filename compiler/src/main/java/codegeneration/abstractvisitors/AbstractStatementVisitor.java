/*
 * Forces any concrete subclass to implement begin, visit and end for sixteen statement node types:
 * blocks, IdentDoublePointStatementNode, statement expressions, if, assert, switch, while, do,
 * for, break, continue, return, throw, synchronized, try and type-switch statements. That makes
 * forty-eight abstract overrides, grouped as all begin methods, then all visit methods, then all
 * end methods. The class holds no state and runs no code, so a subclass that omits any one of them
 * stays abstract and cannot be instantiated. The visit overloads for break and continue return
 * void, while the other fourteen return a Visitor, and overrides must keep these return types.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.AssertStatementNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.BreakStatementNode;
import abstractsyntaxtree.ContinueStatementNode;
import abstractsyntaxtree.DoStatementNode;
import abstractsyntaxtree.ForStatementNode;
import abstractsyntaxtree.IdentDoublePointStatementNode;
import abstractsyntaxtree.IfStatementNode;
import abstractsyntaxtree.ReturnStatementNode;
import abstractsyntaxtree.StatementExpressionNode;
import abstractsyntaxtree.SwitchStatementNode;
import abstractsyntaxtree.SynchronizedStatementNode;
import abstractsyntaxtree.ThrowStatementNode;
import abstractsyntaxtree.TryStatementNode;
import abstractsyntaxtree.TypeSwitchStatementNode;
import abstractsyntaxtree.WhileStatementNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractStatementVisitor extends Visitor {

	/**
	 * A statement node type added to this class needs entries in all three groups, and each
	 * concrete subclass must then implement them or remain abstract.
	 */
	@Override
	public abstract void begin(BlockNode node) throws CompilerException;

	/**
	 * IdentDoublePointStatementNode has its own overload rather than sharing one with
	 * StatementExpressionNode, so subclasses receive the two through different methods.
	 */
	@Override
	public abstract void begin(IdentDoublePointStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(StatementExpressionNode node) throws CompilerException;

	@Override
	public abstract void begin(IfStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(AssertStatementNode node) throws CompilerException;

	/**
	 * SwitchStatementNode and TypeSwitchStatementNode (the latter last in each group) are separate
	 * overloads, so an implementation must handle both kinds of switch independently.
	 */
	@Override
	public abstract void begin(SwitchStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(WhileStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(DoStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(ForStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(BreakStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(ContinueStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(ReturnStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(ThrowStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(SynchronizedStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(TryStatementNode node) throws CompilerException;

	@Override
	public abstract void begin(TypeSwitchStatementNode node) throws CompilerException;

	/**
	 * The visit overloads start here, and fourteen of them return a Visitor.
	 */
	@Override
	public abstract Visitor visit(BlockNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(IdentDoublePointStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(StatementExpressionNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(IfStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(AssertStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(SwitchStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(WhileStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(DoStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ForStatementNode node) throws CompilerException;

	/**
	 * Break and continue are the only statement visits that return void, so an implementation
	 * hands back no Visitor from them, and changing that return type would stop the override
	 * compiling.
	 */
	@Override
	public abstract void visit(BreakStatementNode node) throws CompilerException;

	@Override
	public abstract void visit(ContinueStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ReturnStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(ThrowStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(SynchronizedStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TryStatementNode node) throws CompilerException;

	@Override
	public abstract Visitor visit(TypeSwitchStatementNode node) throws CompilerException;

	/**
	 * The end overloads mirror the begin group with one per statement node type, including break
	 * and continue even though their visit returns void.
	 */
	@Override
	public abstract void end(BlockNode node) throws CompilerException;

	@Override
	public abstract void end(IdentDoublePointStatementNode node) throws CompilerException;

	@Override
	public abstract void end(StatementExpressionNode node) throws CompilerException;

	@Override
	public abstract void end(IfStatementNode node) throws CompilerException;

	@Override
	public abstract void end(AssertStatementNode node) throws CompilerException;

	@Override
	public abstract void end(SwitchStatementNode node) throws CompilerException;

	@Override
	public abstract void end(WhileStatementNode node) throws CompilerException;

	@Override
	public abstract void end(DoStatementNode node) throws CompilerException;

	@Override
	public abstract void end(ForStatementNode node) throws CompilerException;

	@Override
	public abstract void end(BreakStatementNode node) throws CompilerException;

	@Override
	public abstract void end(ContinueStatementNode node) throws CompilerException;

	@Override
	public abstract void end(ReturnStatementNode node) throws CompilerException;

	@Override
	public abstract void end(ThrowStatementNode node) throws CompilerException;

	@Override
	public abstract void end(SynchronizedStatementNode node) throws CompilerException;

	@Override
	public abstract void end(TryStatementNode node) throws CompilerException;

	@Override
	public abstract void end(TypeSwitchStatementNode node) throws CompilerException;

}
