/*
 * Handles a single block statement. A local variable declaration first has the environment's
 * super-constructor call written, then runs under a LocalVariableDeclarationState that is dropped
 * in end. Any other statement is handed to a new Stage3StatementVisitor, and a nested class
 * declaration is rejected. hasNoStatement stays true only while no declaration appears and every
 * statement node reports hasSemicolon().
 */
package stage3;

import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.LocalVariableDeclarationsStatementNode;
import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBlockStatementVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.LocalVariableDeclarationState;

public class Stage3BlockStatementVisitor extends AbstractBlockStatementVisitor {
	private final Stage3Environment stage3Env;

	private Stage3StatementVisitor statementVisitor;
	private boolean hasNoStatement = true;

	public Stage3BlockStatementVisitor(Stage3Environment stage3Env) {
		this.stage3Env = stage3Env;
	}

	@Override
	public void begin(LocalVariableDeclarationsStatementNode node) throws CompilerException {
		hasNoStatement = false;
		// The super-constructor call is written before the declaration's own code is generated.
		stage3Env.writeSuperConstructorCall(node);
		LocalVariableDeclarationState lState = new LocalVariableDeclarationState();
		// This state change must be undone by the prevState call in end for the same node.
		stage3Env.changeState(lState, node);
	}

	@Override
	public void begin(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
	}

	@Override
	public void begin(StatementNode node) throws CompilerException {
		// The &= means a single statement whose hasSemicolon() returns false makes the flag false
		// for good.
		hasNoStatement &= node.hasSemicolon();
	}

	@Override
	public Visitor visit(LocalVariableDeclarationsStatementNode node) throws CompilerException {
		return new Stage3LocalVariableDeclarationsStatementVisitor(stage3Env);
	}

	@Override
	public Visitor visit(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
		// Class declarations inside a block always abort compilation at that node.
		throw new CompilerException("Inner class declaration not allowed", node.getSymbol());
	}

	@Override
	public Visitor visit(StatementNode node) throws CompilerException {
		return statementVisitor = new Stage3StatementVisitor(stage3Env);
	}

	@Override
	public void end(LocalVariableDeclarationsStatementNode node) throws CompilerException {
		stage3Env.prevState();
	}

	@Override
	public void end(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
	}

	@Override
	public void end(StatementNode node) throws CompilerException {
	}

	// for the special case, if only a ";" comes after the method declaration
	boolean hasNoStatement() {
		return hasNoStatement;
	}
}
