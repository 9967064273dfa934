/*
 * Visits a block body. For a closure, end checks how the body ends. A void closure gets a trailing
 * return of null unless an EndState or UnreachableCodeState is active. A non-void closure must
 * already be in one of those states, otherwise "missing return statement" is raised. isEmptyBlock
 * delegates to the statements visitor created in visit.
 */
package stage3;

import abstractsyntaxtree.BlockStatementsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBlockVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.EndState;
import stage3.states.MethodState;
import stage3.states.UnreachableCodeState;

import dortetia.bytecode.attributes.code.AConstNull;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.code.ReturnType;

public class Stage3BlockVisitor extends AbstractBlockVisitor {
	private final Stage3Environment stage3Env;
	private Stage3BlockStatementsVisitor stage3BlockStatementsVisitor;

	private final boolean closure;

	public Stage3BlockVisitor(Stage3Environment stage3Env) {
		this.stage3Env = stage3Env;
		// Blocks built with this constructor are never treated as closures, so end does nothing
		// for them.
		closure = false;
	}

	public Stage3BlockVisitor(Stage3Environment stage3Env, boolean closure) {
		this.stage3Env = stage3Env;
		this.closure = closure;
	}

	@Override
	public void begin(BlockStatementsNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(BlockStatementsNode node) throws CompilerException {
		return stage3BlockStatementsVisitor = new Stage3BlockStatementsVisitor(stage3Env);
	}

	@Override
	public void end(BlockStatementsNode node) throws CompilerException {
		if (closure) {
			JVMInstructionList instructionList = stage3Env.getMethodInfo().getCode().getInstructionList();
			MethodState mstate = stage3Env.hasState(MethodState.class);
			boolean isVoidClosure = false;
			// Without a MethodState the closure is treated as non-void, so it must end in a
			// return.
			if (mstate != null) {
				isVoidClosure = mstate.isVoidClosure();
			}

			if (isVoidClosure) {
				// An empty instruction list always gets the null return, whatever states are
				// active.
				if (instructionList.size() > 0) {
					if (stage3Env.hasState(EndState.class) == null
							&& stage3Env.hasState(UnreachableCodeState.class) == null) {
						insertVoidClosureReturn();
					}
				} else {
					insertVoidClosureReturn();
				}
			} else {
				if (stage3Env.hasState(UnreachableCodeState.class) == null
						&& stage3Env.hasState(EndState.class) == null) {
					// The check only looks at states active when the block finishes, so a return
					// anywhere else does not satisfy it.
					throw new CompilerException("missing return statement", node.getSymbol());
				}
			}
		}
	}

	// void closures return null as their result
	private void insertVoidClosureReturn() {
		stage3Env.getExpressionEnvironment().insertCode(new AConstNull());
		stage3Env.getExpressionEnvironment().insertCode(new Return(ReturnType.Reference));
	}

	/**
	 * This must be called after visit, since the statements visitor is null until then.
	 */
	public boolean isEmptyBlock() {
		return stage3BlockStatementsVisitor.hasNoStatement();
	}

}
