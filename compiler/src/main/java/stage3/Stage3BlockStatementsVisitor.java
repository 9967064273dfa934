package stage3;

import abstractsyntaxtree.BlockStatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBlockStatementsVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

public class Stage3BlockStatementsVisitor extends AbstractBlockStatementsVisitor {
	private final Stage3Environment stage3Env;
	private Stage3BlockStatementVisitor blockStatement;
	private boolean hasStatement;

	public Stage3BlockStatementsVisitor(Stage3Environment stage3Env) {
		this.stage3Env = stage3Env;
	}

	@Override
	public void begin(BlockStatementNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(BlockStatementNode node) throws CompilerException {
		// Only the most recent block statement's visitor is kept; earlier statements are recorded
		// in hasStatement before it is replaced.
		if (blockStatement != null && !blockStatement.hasNoStatement()) {
			hasStatement = true;
		}
		return blockStatement = new Stage3BlockStatementVisitor(stage3Env);
	}

	@Override
	public void end(BlockStatementNode node) throws CompilerException {
	}

	// used for the special case of only ";" after method declaration
	public boolean hasNoStatement() {
		if (hasStatement) {
			return false;
		}
		// A block with no statements counts as having none.
		if (blockStatement == null) {
			return true;
		}
		return blockStatement.hasNoStatement();
	}

}
