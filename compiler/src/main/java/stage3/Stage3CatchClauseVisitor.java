/*
 * Compiles a single catch clause. At the end of the catch type, it opens a local frame and emits a
 * labelled AStore that saves the caught exception into the next free local. That label carries a
 * stack map frame holding the exception type. The label and class are recorded in the enclosing
 * TryState, and the identifier is bound to the new local. The handler block runs under a
 * BlockState. Its end pops any EndState and then the BlockState, removes the frame, and notes
 * through hasEndStateReached whether an EndState was present.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.CatchTypeNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCatchClauseVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.BlockState;
import stage3.states.EndState;
import stage3.states.TryState;

import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;

class Stage3CatchClauseVisitor extends AbstractCatchClauseVisitor {
	private final Stage3Environment stage3Env;
	private final String identifier;
	private Stage3CatchTypeVisitor catchType;
	private boolean hasEndState = false;

	Stage3CatchClauseVisitor(Stage3Environment stage3Env, String identifier) {
		this.stage3Env = stage3Env;
		this.identifier = identifier;
	}

	@Override
	public void begin(VariableModifierNode node) throws CompilerException {
	}

	@Override
	public void begin(CatchTypeNode node) throws CompilerException {
	}

	@Override
	public void begin(BlockNode node) throws CompilerException {
		stage3Env.changeState(new BlockState(), node);
	}

	@Override
	public Visitor visit(VariableModifierNode node) throws CompilerException {
		// Variable modifiers are not visited further and have no effect on the generated code.
		return null;
	}

	@Override
	public Visitor visit(CatchTypeNode node) throws CompilerException {
		return catchType = new Stage3CatchTypeVisitor(stage3Env);
	}

	@Override
	public Visitor visit(BlockNode node) throws CompilerException {
		return new Stage3BlockVisitor(stage3Env);
	}

	@Override
	public void end(VariableModifierNode node) throws CompilerException {
	}

	@Override
	public void end(CatchTypeNode node) throws CompilerException {
		try {
			// The frame opened here scopes the exception variable to the handler and is removed in
			// end(BlockNode).
			stage3Env.getLocalTable().addFrame();

			// the handler starts by storing the caught exception in a new local
			Label label = new Label();
			// The label marks the handler entry, where the JVM has pushed the exception. The frame
			// therefore lists its class as the only stack entry, and AStore moves it into the slot
			// returned by getNextId.
			stage3Env.getLocalTable().addStackMapFrame(
					stage3Env.getMethodInfo().getCode().getInstructionList()
							.add(label, new AStore(stage3Env.getLocalTable().getNextId())),
					VerificationType.valueOf(new ClassInfo(((Type.ClassType) catchType.getType()).name)));

			// An enclosing TryState is required; the handler label and exception class are stored
			// there for the try statement to use.
			TryState tryState = stage3Env.hasState(TryState.class);
			tryState.setHandleLabel(label);
			tryState.setClassInfo(new ClassInfo(((Type.ClassType) catchType.getType()).name));

			// The entry is added after getNextId was read, so the identifier maps to the slot the
			// AStore wrote.
			stage3Env.getLocalTable().addEntry(identifier, catchType.getType());
		} catch (ByteCodeException ex) {
			ex.printStackTrace(System.err);
			System.exit(-1);
		}
	}

	@Override
	public void end(BlockNode node) throws CompilerException {
		// An EndState sits above the BlockState, so it is popped first and remembered before the
		// BlockState itself is removed.
		EndState endState = stage3Env.hasState(EndState.class);
		if (endState != null) {
			stage3Env.prevState();
			hasEndState = true;
		}

		stage3Env.prevState();
		stage3Env.getLocalTable().removeFrame();
	}

	public boolean hasEndStateReached() {
		return hasEndState;
	}

}
