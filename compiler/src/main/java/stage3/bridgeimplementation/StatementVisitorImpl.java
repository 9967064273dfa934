/*
 * Declares the three step callbacks for each of the 16 statement node kinds, from blocks and loops
 * to try and type switch. beginImpl runs before a node's contents are processed, and visitImpl
 * supplies the Visitor for those contents. endImpl finishes the node once they are done. All 48
 * methods may raise CompilerException to report a compile error at the offending node.
 */
package stage3.bridgeimplementation;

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

/**
 * One implementation carries the control-flow and code-generation rules for statements, so a
 * statement visitor can forward each node kind here.
 */
public interface StatementVisitorImpl {
	
	/**
	 * beginImpl sets things up before a node is visited, such as pushing a state or emitting setup
	 * code.
	 */
	public void beginImpl(BlockNode node) throws CompilerException;
	
	public void beginImpl(IdentDoublePointStatementNode node) throws CompilerException;
	
	public void beginImpl(StatementExpressionNode node) throws CompilerException;
	
	public void beginImpl(IfStatementNode node) throws CompilerException;
	
	public void beginImpl(AssertStatementNode node) throws CompilerException;
		
	public void beginImpl(SwitchStatementNode node) throws CompilerException;
	
	public void beginImpl(WhileStatementNode node) throws CompilerException;
	
	public void beginImpl(DoStatementNode node) throws CompilerException;
	
	public void beginImpl(ForStatementNode node) throws CompilerException;
	
	public void beginImpl(BreakStatementNode node) throws CompilerException;
	
	public void beginImpl(ContinueStatementNode node) throws CompilerException;
	
	public void beginImpl(ReturnStatementNode node) throws CompilerException;
	
	public void beginImpl(ThrowStatementNode node) throws CompilerException;
	
	public void beginImpl(SynchronizedStatementNode node) throws CompilerException;
	
	public void beginImpl(TryStatementNode node) throws CompilerException;
	
	public void beginImpl(TypeSwitchStatementNode node) throws CompilerException;
	
	/**
	 * visitImpl returns the Visitor that handles the node's contents; an implementation may also
	 * keep it so endImpl can query it.
	 */
	public Visitor visitImpl(BlockNode node) throws CompilerException;
	
	public Visitor visitImpl(IdentDoublePointStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(StatementExpressionNode node) throws CompilerException;
	
	public Visitor visitImpl(IfStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(AssertStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(SwitchStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(WhileStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(DoStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(ForStatementNode node) throws CompilerException;
	
	/**
	 * Break and continue have no contents to visit, so their visitImpl returns nothing and
	 * performs the jump directly.
	 */
	public void visitImpl(BreakStatementNode node) throws CompilerException;
	
	public void visitImpl(ContinueStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(ReturnStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(ThrowStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(SynchronizedStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(TryStatementNode node) throws CompilerException;
	
	public Visitor visitImpl(TypeSwitchStatementNode node) throws CompilerException;
	
	/**
	 * endImpl runs after the node's contents, popping state, passing labels up or emitting the
	 * instruction that finishes the statement.
	 */
	public void endImpl(BlockNode node) throws CompilerException;
	
	public void endImpl(IdentDoublePointStatementNode node) throws CompilerException;
	
	public void endImpl(StatementExpressionNode node) throws CompilerException;
	
	public void endImpl(IfStatementNode node) throws CompilerException;
	
	public void endImpl(AssertStatementNode node) throws CompilerException;
	
	public void endImpl(SwitchStatementNode node) throws CompilerException;
	
	public void endImpl(WhileStatementNode node) throws CompilerException;
	
	public void endImpl(DoStatementNode node) throws CompilerException;
	
	public void endImpl(ForStatementNode node) throws CompilerException;
	
	public void endImpl(BreakStatementNode node) throws CompilerException;
	
	public void endImpl(ContinueStatementNode node) throws CompilerException;
	
	/**
	 * For return, endImpl checks that the statement fits the enclosing method and then emits the
	 * return instruction.
	 */
	public void endImpl(ReturnStatementNode node) throws CompilerException;
	
	public void endImpl(ThrowStatementNode node) throws CompilerException;
	
	public void endImpl(SynchronizedStatementNode node) throws CompilerException;	
	
	public void endImpl(TryStatementNode node) throws CompilerException;
	
	public void endImpl(TypeSwitchStatementNode node) throws CompilerException;
}
