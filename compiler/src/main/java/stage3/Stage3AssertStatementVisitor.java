/*
 * Compiles an assert statement with an optional message expression. The visitor sees each
 * expression in its own begin/visit/end cycle. With a colon, the first end (the condition) only
 * clears firstRun, so all checking and throwing code is emitted after the message. end flushes
 * pending operators, resolves a short-circuit into a value, and requires the condition to be of
 * class type java/lang/Boolean. It then emits the branch from writeNeqIf and builds and throws an
 * AssertionError, passing the message to its Object constructor when one is present.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractAssertStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;

import exceptions.CompilerException;

import java.util.Deque;
import java.util.LinkedList;

import stage3.states.BlockState;

import dortetia.bytecode.attributes.code.AThrow;
import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.Dup2;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.attributes.code.New;
import dortetia.bytecode.attributes.code.Pop;
import dortetia.bytecode.attributes.code.Swap;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;

public class Stage3AssertStatementVisitor extends AbstractAssertStatementVisitor {
	private final Stage3Environment stage3Env;
	private Deque<InfixOpNode.InfixOps> stack;
	private Label label;
	private final boolean hasColon;
	private boolean firstRun;

	public Stage3AssertStatementVisitor(Stage3Environment stage3Env, boolean hasColon) {
		this.stage3Env = stage3Env;
		this.hasColon = hasColon;
		// firstRun starts true only when a message exists, so that the condition's end call is
		// skipped.
		firstRun = this.hasColon;
	}

	@Override
	public void begin(ExpressionNode node) throws CompilerException {
		stack = new LinkedList<InfixOpNode.InfixOps>();
		stage3Env.createNewExpressionEnvironment();
	}

	@Override
	public Visitor visit(ExpressionNode node) throws CompilerException {
		return new Stage3ExpressionVisitor(stage3Env, stack, true);
	}

	@Override
	public void end(ExpressionNode node) throws CompilerException {
		ExpressionEnvironment argEnv = stage3Env.getExpressionEnvironment();

		InstructionCreator.PutOperatorInstructions(argEnv, stack, node);
		if (argEnv.isShortCircuit()) {
			Label gotoLabel = new Label("gotoLabel");
			argEnv.writeShortCircuit(gotoLabel);
			BlockState hasState = stage3Env.hasState(BlockState.class);
			hasState.addLabel(gotoLabel);
			argEnv.insertCodeWithVerificationStack(new NOP(), argEnv.getOperandStack());
		}

		// with a message expression, code is generated only after the second expression
		if (!firstRun) {
			try {
				if (hasColon) {
					// The runtime stack holds [condition, message]; Swap puts the condition on
					// top. The type stack is rebuilt to match: t1 is the message type and t2 the
					// condition type, pushed back as [message, condition]. A primitive message is
					// rejected because the constructor used takes an Object.
					argEnv.insertCode(new Swap());
					Type t1 = argEnv.popType();
					Type t2 = argEnv.popType();
					argEnv.setResultType(t1);
					if (t1 instanceof Type.SimpleType && ((Type.SimpleType) t1).isPrimitiveType()) {
						throw new CompilerException("incompatible type for assert: " + t1);
					}
					argEnv.setResultType(t2);
				}

				Type typeOfResult = argEnv.typeOfResult();

				// The condition must be the boxed class java/lang/Boolean; any other type,
				// including a primitive, is an error.
				if (!(typeOfResult instanceof Type.ClassType)) {
					throw new CompilerException("assert statement expects Boolean expression", node.getSymbol());
				}

				if (!((Type.ClassType) typeOfResult).name.equals("java/lang/Boolean")) {
					throw new CompilerException("assert statement expects Boolean expression", node.getSymbol());
				}

				label = argEnv.writeNeqIf();
				// The branch consumes the condition, so its type is removed from the type stack.
				argEnv.popType();
				argEnv.insertCode(new New(ClassInfo.fromClass(AssertionError.class)));

				if (hasColon) {
					// With a message, the stack [msg, AE] becomes [msg, AE, msg, AE] after Dup2
					// and [msg, AE, AE, msg] after Swap. The constructor then consumes AE and msg,
					// leaving AE on top to be thrown.
					argEnv.insertCode(new Dup2());
					argEnv.insertCode(new Swap());
				} else {
					argEnv.insertCode(new Dup());
				}

				if (hasColon) {
					argEnv.insertCode(new InvokeSpecial(MethodRefInfo.make(ClassInfo.fromClass(AssertionError.class),
							"<init>", FieldDescriptor.getVoid(),
							new FieldDescriptor[] { FieldDescriptor.fromClass(Object.class) })));
				} else {
					argEnv.insertCode(new InvokeSpecial(MethodRefInfo.make(ClassInfo.fromClass(AssertionError.class),
							"<init>", FieldDescriptor.getVoid(), new FieldDescriptor[0])));
				}
				argEnv.insertCode(new AThrow());

				BlockState state = stage3Env.hasState(BlockState.class);
				// The label from writeNeqIf is placed after the throw, so it marks where execution
				// continues when the assertion passes.
				state.addLabel(label);

				if (hasColon) {
					// On the passing path the message is still on the stack, so it is popped. The
					// label's frame uses the operand stack as it stands at this point.
					argEnv.insertCodeWithVerificationStack(new Pop(), argEnv.getOperandStack());
					argEnv.popType();
				} else {
					argEnv.insertCode(new NOP());
				}

			} catch (ByteCodeException ex) {
				ex.printStackTrace(System.err);
				System.exit(-1);
			}
		} else {
			firstRun = false;
		}
	}

	public Label getLabel() {
		return null;
	}

}
