/*
 * Turns statement nodes into bytecode control flow. Each node kind is handled in three steps.
 * beginImpl usually calls writeSuperConstructorCall and pushes a state for the statement onto the
 * shared Stage3Environment. visitImpl returns a stage3 visitor for the node. endImpl pops that
 * state and passes pending jump labels up to the enclosing BlockState. When a finished statement
 * cannot fall through, endImpl pushes an UnreachableCodeState. Several fields keep the visitor
 * that visitImpl created, so endImpl can read its label and reachability; visitImpl must therefore
 * run before the matching endImpl.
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
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.List;

import stage3.Stage3AssertStatementVisitor;
import stage3.Stage3BlockVisitor;
import stage3.Stage3DoStatementVisitor;
import stage3.Stage3ForStatementVisitor;
import stage3.Stage3IdentDoublePointStatementVisitor;
import stage3.Stage3IfStatementVisitor;
import stage3.Stage3ReturnStatementVisitor;
import stage3.Stage3StatementExpressionVistor;
import stage3.Stage3SwitchStatementVisitor;
import stage3.Stage3SynchronizedStatementVisitor;
import stage3.Stage3ThrowStatementVisitor;
import stage3.Stage3TryStatementVisitor;
import stage3.Stage3TypeSwitchStatementVisitor;
import stage3.Stage3WhileStatementVisitor;
import stage3.states.BlockState;
import stage3.states.BreakState;
import stage3.states.ContinueState;
import stage3.states.DoState;
import stage3.states.EndState;
import stage3.states.ForState;
import stage3.states.IfState;
import stage3.states.LoopState;
import stage3.states.MethodState;
import stage3.states.ReturnState;
import stage3.states.StatementExpressionState;
import stage3.states.ThrowState;
import stage3.states.TryState;
import stage3.states.TypeSwitchState;
import stage3.states.UnreachableCodeState;
import stage3.states.VoidMethodState;
import stage3.states.WhileState;

import dortetia.bytecode.attributes.code.AConstNull;
import dortetia.bytecode.attributes.code.AThrow;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.code.ReturnType;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Every visitor created here gets the same Stage3Environment that this instance was built with.
 */
public class BaseStatementVisitorImpl implements StatementVisitorImpl {
	
	private final Stage3Environment stage3Env;
	/**
	 * Each of these fields is set only by its visitImpl and holds the most recently created
	 * visitor of that kind; the matching endImpl reads its labels or reachability.
	 */
	private Stage3IfStatementVisitor ifStatementVistor;
	private Stage3WhileStatementVisitor whileStatementVisitor;
	private Stage3DoStatementVisitor doStatement;
	private Stage3ForStatementVisitor forStatement;
	private Stage3AssertStatementVisitor assertStatementVisitor;
	private Stage3TryStatementVisitor tryVisitor;
	private Stage3TypeSwitchStatementVisitor typeSwitchStatement;
	private Stage3SynchronizedStatementVisitor synchronizedVisitor;

	public BaseStatementVisitorImpl(Stage3Environment stage3Env) {
		this.stage3Env = stage3Env;
	}
	
	@Override
	public void beginImpl(BlockNode node) throws CompilerException {
		// Runs writeSuperConstructorCall before any of the block's own state or code.
		this.stage3Env.writeSuperConstructorCall(node);
		
		// hasState returns null when no BlockState is active. A block with no enclosing block is
		// an internal failure, so it raises Error rather than a CompilerException.
		BlockState oldBlock = this.stage3Env.hasState(BlockState.class);
		if(oldBlock == null){
			throw new Error("Fatal error: Missing surrounding block before block state");
		}
		
		// Copy if statements like:
		// if(x){
		//   { L1 }
		// }else ...
		// So statements immediate after the node de aren't unreachable code.
		BlockState newState = new BlockState();
		// Moves the labels still pending in the enclosing block into the new one and clears them
		// there. For example, if the outer block holds [L1], the inner block starts with [L1] and
		// the outer with []. endImpl hands back whatever is still pending.
		newState.addLabels(oldBlock.getLabels());
		oldBlock.resetLabelList();
		this.stage3Env.changeState(newState, node);
		
		// New variable scope
		this.stage3Env.getLocalTable().addFrame();
	}

	@Override
	public void beginImpl(IdentDoublePointStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);
	}

	@Override
	public void beginImpl(StatementExpressionNode node) throws CompilerException {
		// Unlike most kinds here, a statement expression does not call writeSuperConstructorCall.
		this.stage3Env.changeState(new StatementExpressionState(), node);
	}

	@Override
	public void beginImpl(IfStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);
		this.stage3Env.changeState(new IfState(), node);
	}

	@Override
	public void beginImpl(AssertStatementNode node) throws CompilerException {
		// Only writeSuperConstructorCall runs here and no state is pushed, so
		// endImpl(AssertStatementNode) does not pop one.
		this.stage3Env.writeSuperConstructorCall(node);
	}

	@Override
	public void beginImpl(SwitchStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);

	}

	@Override
	public void beginImpl(WhileStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);
		this.stage3Env.changeState(new WhileState(), node);
	}

	@Override
	public void beginImpl(DoStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);
		this.stage3Env.changeState(new DoState(), node);
	}

	@Override
	public void beginImpl(ForStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);
		this.stage3Env.changeState(new ForState(), node);
	}

	@Override
	public void beginImpl(BreakStatementNode node) throws CompilerException {
		this.stage3Env.changeState(new BreakState(), node);
	}

	@Override
	public void beginImpl(ContinueStatementNode node) throws CompilerException {
		this.stage3Env.changeState(new ContinueState(), node);
	}

	@Override
	public void beginImpl(ReturnStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);
		this.stage3Env.changeState(new ReturnState(), node);
	}

	@Override
	public void beginImpl(ThrowStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);
		this.stage3Env.changeState(new ThrowState(), node);
	}

	@Override
	public void beginImpl(SynchronizedStatementNode node) throws CompilerException {
		// Always rejects synchronized with a compile error at the node's symbol, before any state
		// is pushed.
		throw new CompilerException("synchronized not supported yet", node.getSymbol());	
	}

	@Override
	public void beginImpl(TryStatementNode node) throws CompilerException {
		this.stage3Env.writeSuperConstructorCall(node);
		this.stage3Env.changeState(new TryState(), node);
	}

	@Override
	public void beginImpl(TypeSwitchStatementNode node) throws CompilerException {	
		this.stage3Env.writeSuperConstructorCall(node);
		// The NOP is emitted before TypeSwitchState is pushed, ahead of any code for the switch.
		this.stage3Env.getExpressionEnvironment().insertCode(new NOP());
		this.stage3Env.changeState(new TypeSwitchState(), node);
	}

	@Override
	public Visitor visitImpl(BlockNode node) throws CompilerException {
		return new Stage3BlockVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(IdentDoublePointStatementNode node) throws CompilerException {
		return new Stage3IdentDoublePointStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(StatementExpressionNode node) throws CompilerException {
		return new Stage3StatementExpressionVistor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(IfStatementNode node) throws CompilerException {
		// The visitor is kept so endImpl(IfStatementNode) can read its labels and whether the code
		// after the if is reachable.
		return ifStatementVistor = new Stage3IfStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(AssertStatementNode node) throws CompilerException {
		// Passes node.hasColon() to the visitor; endImpl later reads the visitor's label.
		return assertStatementVisitor = new Stage3AssertStatementVisitor(this.stage3Env, node.hasColon());
	}

	@Override
	public Visitor visitImpl(SwitchStatementNode node) throws CompilerException {
		return new Stage3SwitchStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(WhileStatementNode node) throws CompilerException {
		return whileStatementVisitor= new Stage3WhileStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(DoStatementNode node) throws CompilerException {
		return doStatement = new Stage3DoStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(ForStatementNode node) throws CompilerException {
		return forStatement = new Stage3ForStatementVisitor(this.stage3Env);
	}

	@Override
	public void visitImpl(BreakStatementNode node) throws CompilerException {
		// Uses the LoopState reported by hasState. If there is none, break emits nothing and
		// raises no error.
		LoopState loopState = this.stage3Env.hasState(LoopState.class);

		if(loopState != null){
			if(loopState.getBreakLabel() == null){
				throw new Error("loop state without break label");
			}
			
			try {
				// Jumps to the loop's break label. A ByteCodeException here prints its stack trace
				// and ends the whole process with exit code -1 rather than raising a
				// CompilerException.
				this.stage3Env.getMethodInfo().getCode().getInstructionList().add(new Goto(loopState.getBreakLabel()));
			} catch (ByteCodeException ex) {
				ex.printStackTrace(System.err);
				System.exit(-1);
			}
		}
	}

	@Override
	public void visitImpl(ContinueStatementNode node) throws CompilerException {
		LoopState loopState = this.stage3Env.hasState(LoopState.class);

		if(loopState != null){
			if(loopState.getLoopLabel() == null){
				throw new Error("loop state without loop label");
			}
			
			try {
				// Works like break, but jumps to the loop label instead of the break label.
				this.stage3Env.getMethodInfo().getCode().getInstructionList().add(new Goto(loopState.getLoopLabel()));
			} catch (ByteCodeException ex) {
				ex.printStackTrace(System.err);
				System.exit(-1);
			}
		}
	}

	@Override
	public Visitor visitImpl(ReturnStatementNode node) throws CompilerException {
		return new Stage3ReturnStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(ThrowStatementNode node) throws CompilerException {
		return new Stage3ThrowStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(SynchronizedStatementNode node) throws CompilerException {
		return synchronizedVisitor = new Stage3SynchronizedStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(TryStatementNode node) throws CompilerException {
			return tryVisitor = new Stage3TryStatementVisitor(this.stage3Env);
	}

	@Override
	public Visitor visitImpl(TypeSwitchStatementNode node) throws CompilerException {
		return typeSwitchStatement = new Stage3TypeSwitchStatementVisitor(this.stage3Env,node.getIdentifier());
	}
	
	
	@Override
	public void endImpl(BlockNode node) throws CompilerException {
		// Both states are read before the pop: state is the block's own BlockState, and endState
		// tells whether an EndState is active.
		BlockState state = this.stage3Env.hasState(BlockState.class);
		EndState endState = this.stage3Env.hasState(EndState.class);
		this.stage3Env.prevState();
		
		// With an EndState active, a second state is popped and the code that follows is marked
		// unreachable. In this branch the inner block's pending labels are not passed on.
		if(endState != null){
			this.stage3Env.prevState();
			this.stage3Env.changeState(new UnreachableCodeState(), node);
		}else{
			List<Label> labels = state.getLabels();
			// After the pop, hasState returns the enclosing BlockState, and the inner block's
			// labels are appended to it. For example, pending [L1, L2] are added to the outer
			// block's list.
			if(!labels.isEmpty()){
				// pop state but save labels
				state = this.stage3Env.hasState(BlockState.class);
				state.addLabels(labels);
			}
		}
		
		// Closes the variable scope opened in beginImpl(BlockNode); this happens in both branches.
		this.stage3Env.getLocalTable().removeFrame();
	}

	@Override
	public void endImpl(IdentDoublePointStatementNode node) throws CompilerException {
		// Do nothing
	}

	@Override
	public void endImpl(StatementExpressionNode node) throws CompilerException {
		this.stage3Env.prevState();
	}

	@Override
	public void endImpl(IfStatementNode node) throws CompilerException {
		// IfState is popped first, so hasState(BlockState) below finds the surrounding block and
		// the labels land there.
		this.stage3Env.prevState();
		
		List<Label> labels = ifStatementVistor.getLabel();
		if(labels != null){
			BlockState block = this.stage3Env.hasState(BlockState.class);
			block.addLabels(labels);
		}
		
		// If the if cannot fall through, the code that follows is marked unreachable; otherwise a
		// NOP is emitted after the if.
		if(ifStatementVistor.isNextStatementUnreachable()){
			this.stage3Env.changeState(new UnreachableCodeState(), node);
		}else{
			this.stage3Env.getExpressionEnvironment().insertCode(new NOP());
		}
	}

	@Override
	public void endImpl(AssertStatementNode node) throws CompilerException {
		// The assert pushed no state, so its label goes straight into the current BlockState.
		Label label = assertStatementVisitor.getLabel();
		if(label != null){
			BlockState block = this.stage3Env.hasState(BlockState.class);
			block.addLabel(label);
		}
	}

	@Override
	public void endImpl(SwitchStatementNode node) throws CompilerException {
		
	}

	@Override
	public void endImpl(WhileStatementNode node) throws CompilerException {
		// WhileState is popped before its label is handed to the enclosing block, and a NOP always
		// follows the loop.
		this.stage3Env.prevState();
		Label label1 = whileStatementVisitor.getLabel();
		if(label1 != null){
			BlockState block = this.stage3Env.hasState(BlockState.class);
			block.addLabel(label1);

		}
		this.stage3Env.getExpressionEnvironment().insertCode(new NOP());
	}

	@Override
	public void endImpl(DoStatementNode node) throws CompilerException {
		// This only pops DoState; there is no label or NOP handling for do loops.
		this.stage3Env.prevState();
	}

	@Override
	public void endImpl(ForStatementNode node) throws CompilerException {
		// Pops ForState, passes its label up and emits a NOP, then pops a frame from the local
		// table, as endImpl(BlockNode) does for blocks.
		this.stage3Env.prevState();
		
		Label label = forStatement.getLabel();
		if(label != null){
			BlockState block = this.stage3Env.hasState(BlockState.class);
			block.addLabel(label);
		}
		
		this.stage3Env.getExpressionEnvironment().insertCode(new NOP());
		this.stage3Env.getLocalTable().removeFrame();
	}

	@Override
	public void endImpl(BreakStatementNode node) throws CompilerException {
		// Do nothing
	}

	@Override
	public void endImpl(ContinueStatementNode node) throws CompilerException {
		// Do nothing
	}
	
	@Override
	public void endImpl(ReturnStatementNode node) throws CompilerException {
		// A return is only legal while a MethodState is active; otherwise it raises a
		// CompilerException at the node's symbol.
		MethodState methodState = this.stage3Env.hasState(MethodState.class);

		if(methodState == null){
			throw new CompilerException("return outside method?!", node.getSymbol());
		}else{
			if(node.isVoidReturn()){
				// A bare return in a void closure still yields a value: aconst_null and then a
				// reference return.
				if(methodState.isClosure() && methodState.isVoidClosure()){
					// Pushes null as the closure's result
					 this.stage3Env.getExpressionEnvironment().insertCode(new AConstNull());		
					 this.stage3Env.getExpressionEnvironment().insertCode(new Return(ReturnType.Reference));
				}else{
					// A bare return anywhere else needs VoidMethodState. Without it the method
					// expects a value, and the error is "Missing return value".
					VoidMethodState voidState = this.stage3Env.hasState(VoidMethodState.class);
					if(voidState == null){
						throw new CompilerException("Missing return value", node.getSymbol());
					}
					this.stage3Env.getExpressionEnvironment().insertCode(new Return());
				}
			}else{
				// Returning a value from a void closure is rejected. Every other value return uses
				// ReturnType.Reference, whatever the expression's type.
				if(methodState.isClosure() && methodState.isVoidClosure()){
					throw new CompilerException("Cannot return a value from a closure whose return type is void.", node.getSymbol());
				}
				this.stage3Env.getExpressionEnvironment().insertCode(new Return(ReturnType.Reference));
			}
		}
	}

	@Override
	public void endImpl(ThrowStatementNode node) throws CompilerException {
		// Emits athrow after the node's contents, so the value to throw must already be on the
		// operand stack.
		this.stage3Env.getExpressionEnvironment().insertCode(new AThrow());
	}

	@Override
	public void endImpl(SynchronizedStatementNode node) throws CompilerException {
		// SynchronizedState is popped first so the label goes to the enclosing BlockState; the
		// label is added only when the visitor has one.
		this.stage3Env.prevState();
		BlockState block = this.stage3Env.hasState(BlockState.class);
		
		Label label = synchronizedVisitor.getLabel();
		if(label != null){
			block.addLabel(label);
		}
	}
	
	@Override
	public void endImpl(TryStatementNode node) throws CompilerException {
		// TryState must be active here, or it is an internal Error. If the try cannot complete
		// normally, the following code is marked unreachable; otherwise its jump-over label is
		// passed up and a NOP follows.
		TryState tryState = this.stage3Env.hasState(TryState.class);
		if(tryState != null){
			this.stage3Env.prevState();
			if (tryVisitor.hasUnreachableCodeReached()) {
				this.stage3Env.changeState(new UnreachableCodeState(), node);
			}else{
				BlockState blockState = this.stage3Env.hasState(BlockState.class);
				
				Label jmpOver = tryVisitor.getLabel();
				if (jmpOver != null) {
					blockState.addLabel(jmpOver);
				}
				
				this.stage3Env.getExpressionEnvironment().insertCode(new NOP());
			}
		}else{
			throw new Error("Fatal error: Try state was reached but state is not set");
		}

	}

	@Override
	public void endImpl(TypeSwitchStatementNode node) throws CompilerException {
		// When the code after the switch is unreachable, UnreachableCodeState is pushed without a
		// pop. Otherwise the label and the NOP are handled while TypeSwitchState is still active,
		// and only then is it popped.
		if(typeSwitchStatement.isNextStatementUnreachable()){
			this.stage3Env.changeState(new UnreachableCodeState(), node);
		}else{ 
			BlockState block = this.stage3Env.hasState(BlockState.class);
			Label l = typeSwitchStatement.getLabel();
			if(l != null){
				block.addLabel(l);
			}
			this.stage3Env.getExpressionEnvironment().insertCode(new NOP());
			this.stage3Env.prevState();
		}
	}

}
