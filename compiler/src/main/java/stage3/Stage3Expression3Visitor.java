/*
 * Generates bytecode for a unary-level expression: pending prefix operators, a primary (this or
 * super, the Void class, array class literals, and local, field or class names), method selectors,
 * and an optional assignment whose right-hand side is an Expression1. The infix operator stack is
 * shared with the caller. A compound assignment pushes its matching infix operator onto that
 * stack, and end(Expression1Node) emits it between the target and the right-hand side, followed by
 * an optional Dup and the store. The right-hand side is compiled in a fresh expression environment
 * that visit(Expression1Node) creates and end(Expression1Node) restores.
 * begin(AssignmentOperatorNode) must run before begin(Expression1Node), because the latter
 * switches on the recorded operator.
 */
package stage3;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.PostfixOpNode;
import abstractsyntaxtree.PrefixOpNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.SelectorNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression3Visitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;
import codegeneration.instruction.MethodInvokeCreator;
import codegeneration.instruction.VariableInstructionCreator;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;

import stage3.states.BlockState;
import stage3.states.MethodState;

import symbol.FieldTypeResolver;
import symbol.LocalEntry;

import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.Ldc;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;

class Stage3Expression3Visitor extends AbstractExpression3Visitor {

    /**
     * Holds the current expression environment, the local table and the state stack; nested
     * visitors get the same instance.
     */
    private final Stage3Environment stage3Env;
    /**
     * When true, the assigned value is duplicated before the store, so a copy stays on the operand
     * stack as the value of the assignment.
     */
    private final boolean hasDup;
    /**
     * Operator stack shared with the enclosing expression; compound assignments push onto it and
     * end(Expression1Node) drains it.
     */
    private final Deque<InfixOpNode.InfixOps> stack;
    /**
     * Fresh stack for the assignment's right-hand side, created in visit(Expression1Node) and
     * consumed by end(Expression1Node).
     */
    private Deque<InfixOpNode.InfixOps> exp1Stack;
    /**
     * Starts as an empty list so visit(Expression3Node) has a stack even if begin(Expression3Node)
     * never ran; begin replaces it with the shared stack.
     */
    private Deque<InfixOpNode.InfixOps> exp3Stack = new LinkedList<>();
    /**
     * Set once a selector is seen; from then on several callbacks skip writePrefix, and
     * end(SelectorNode) writes the prefixes instead, after the call.
     */
    private boolean hasSelector = false;
    /**
     * Stays null until begin(AssignmentOperatorNode) runs; end(Expression1Node) treats null and
     * SET alike as a plain store.
     */
    private AssignmentOperatorNode.Operators assignmentOperator;
    /**
     * Computed in end(PrimaryNode); compound assignment is rejected when the target is reached
     * through this or super.
     */
    private boolean isPrimaryThisOrSuper;
    /**
     * Kept so end(PrimaryNode) can ask it about a super suffix.
     */
    private Stage3PrimaryVisitor stage3PrimaryVisitor;
    /**
     * Kept so end(SelectorNode) can check whether the selector had arguments.
     */
    private Stage3SelectorVisitor stage3SelectorVisitor;

    Stage3Expression3Visitor(Stage3Environment stage3Env, Deque<InfixOpNode.InfixOps> stack, boolean hasDup) {
        this.stage3Env = stage3Env;
        this.stack = stack;
        this.hasDup = hasDup;
    }

    /**
     * Rejects ++, -- and ~, and emits nothing for unary plus. NOT and unary minus are queued in
     * the expression environment and written by a later writePrefix call, after the operand's
     * code.
     */
    @Override
    public void begin(PrefixOpNode node) throws CompilerException {
        switch (node.getPrefix()) {
            case ADD_ADD:
                throw new CompilerException("Operator ++ not suported in dortetia", node.getSymbol());
            case SUB_SUB:
                throw new CompilerException("Operator -- not suported in dortetia", node.getSymbol());
            case INVERT:
                throw new CompilerException("Operator ~ not suported in dortetia", node.getSymbol());
            case ADD: //Do nothing
                break;
            case NOT:
            case SUB:
                stage3Env.getExpressionEnvironment().pushPrefix(node.getPrefix());
                break;
            default:
                throw new AssertionError(node.getPrefix().name());
        }
    }

    @Override
    public void begin(Expression3Node node) throws CompilerException {
        // Aliases the shared stack for the nested operand of a prefix operator. The operand has no
        // infix tail, so the operators queued on that stack are left for the enclosing expression.
        exp3Stack = stack;
        stage3Env.getExpressionEnvironment().setRValue();
    }

    /**
     * Emits the load for a primary. A plain identifier first gets writeSuperConstructorCall. An
     * identifier is resolved in order: the local table, then a field of the current file, then,
     * only if it is qualified, as a class. An unqualified unknown name is an error, and a null
     * identifier emits nothing. Bytecode, resolve and I/O errors print a stack trace and end the
     * process with status -1.
     */
    @Override
    public void begin(PrimaryNode node) throws CompilerException {
        if (node.isPlainIdent()) {
            stage3Env.writeSuperConstructorCall(node);
        }
        try {
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            if (node.isThis() || node.isSuper()) {
                if (env.staticContext()) {
                    throw new CompilerException("Cannot access non static methods from a static context", node.getSymbol());
                }
                env.writeThisOrSuper(node.isThis());
                if (node.isThis()) {
                    // In a closure method, the type pushed for this is replaced by the closure
                    // type, so members are resolved against the closure.
                    MethodState mstate = stage3Env.hasState(MethodState.class);
                    if (mstate != null && mstate.isClosure()) {
                        env.popType();
                        env.setResultType(mstate.getClosureType());
                    }
                }
            } else {
                if (node.isVoidClass()) {
                    // The Void class literal is loaded from Void.TYPE with GetStatic, and its type
                    // is Class<Void>.
                    FieldRefInfo fref = FieldRefInfo.make("java/lang/Void", "TYPE", "java/lang/Class");
                    env.insertCode(new GetStatic(fref));
                    env.setResultType(new Type.ClassType(null, "java/lang/Class", Arrays.asList(new Type[]{new Type.ClassType(null, "java/lang/Void", null)})));
                } else if (node.hasDotClass()) {
                    BasicTypeNode.BasicType type = node.getBasicType();
                    int dim = node.getDim();
                    // Only array class literals of basic types are accepted: for int[][].class,
                    // dim is 2, so the int descriptor is wrapped twice and its class info loaded
                    // by Ldc as Class<?>. int.class has dim 0 and is rejected.
                    if (dim == 0) {
                        throw new CompilerException(type + ".class not supported", node.getSymbol());
                    }
                    FieldDescriptor makeArray = FieldDescriptor.makeArray(FieldDescriptor.fromString(type.toString()), dim);
                    env.insertCode(new Ldc(makeArray.getClassInfo()));
                    env.setResultType(new Type.ClassType(null, "java/lang/Class", Arrays.asList(new Type[]{new Type.WildcardType()})));
                } else {
                    String ident = node.getIdentifier();
                    VariableInstructionCreator varInstructionCreator = env.getVariableInstructionCreator();
                    if (varInstructionCreator == null) {
                        throw new CompilerException("varInstructionIs Null", node.getSymbol());
                    }
                    if (ident != null) {
                        LocalEntry entry = stage3Env.getLocalTable().getEntry(ident);
                        if (entry != null) {
                            varInstructionCreator.createLocalVariableInstruction(entry, ident, node.getIdentifierList(), node);
                        } else {
                            FieldInfo field = FieldTypeResolver.find(env.getFile(), ident);
                            if (field != null) {
                                varInstructionCreator.createFieldInstruction(ident, node.getIdentifierList(), false, node);
                            } else {
                                if (node.getIdentifierList() == null) {
                                    throw new CompilerException("Local or field variable " + ident + " not found", node.getSymbol());
                                } else {
                                    varInstructionCreator.createClassInstruction(ident, node.getIdentifierList(), node);
                                }
                            }
                        }
                    }
                }
            }
        } catch (ByteCodeException | ResolveException | IOException e) {
            e.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void begin(SelectorNode node) throws CompilerException {
        hasSelector = true;
    }

    @Override
    public void begin(PostfixOpNode node) throws CompilerException {
    }

    @Override
    public void begin(Expression2RestNode node) throws CompilerException {
    }

    @Override
    public void begin(Expression1RestNode node) throws CompilerException {
    }

    /**
     * Only records the operator; begin(Expression1Node) and end(Expression1Node) act on it.
     */
    @Override
    public void begin(AssignmentOperatorNode node) throws CompilerException {
        assignmentOperator = node.getOperator();
    }

    /**
     * Writes the pending prefixes, then maps a compound operator to the infix operator that
     * combines target and value. For x *= y, MULT is pushed on the shared stack, and
     * end(Expression1Node) applies it after y is compiled. SET pushes nothing, and any other
     * operator is rejected.
     */
    @Override
    public void begin(Expression1Node node) throws CompilerException {
        stage3Env.getExpressionEnvironment().writePrefix(node);
        switch (assignmentOperator) {
            case SET: //Do nothing
                break;
            case ADD_SET:
                stack.push(InfixOpNode.InfixOps.ADD);
                break;
            case SUB_SET:
                stack.push(InfixOpNode.InfixOps.SUB);
                break;
            case MULT_SET:
                stack.push(InfixOpNode.InfixOps.MULT);
                break;
            case DIV_SET:
                stack.push(InfixOpNode.InfixOps.DIV);
                break;
            case AND_SET:
                stack.push(InfixOpNode.InfixOps.BIT_AND);
                break;
            case OR_SET:
                stack.push(InfixOpNode.InfixOps.BIT_OR);
                break;
            default:
                throw new CompilerException("Operator " + assignmentOperator.name() + " not supported", node.getSymbol());
        }
    }

    @Override
    public void begin(Et1Node node) throws CompilerException {
    }

    @Override
    public void visit(PrefixOpNode node) throws CompilerException {
    }

    /**
     * The nested operand is compiled by a new visitor on exp3Stack with hasDup set.
     */
    @Override
    public Visitor visit(Expression3Node node) throws CompilerException {
        return new Stage3Expression3Visitor(stage3Env, exp3Stack, true);
    }

    /**
     * The primary visitor shares the operator stack and is kept for end(PrimaryNode).
     */
    @Override
    public Visitor visit(PrimaryNode node) throws CompilerException {
        stage3PrimaryVisitor = new Stage3PrimaryVisitor(stage3Env, stack);
        return stage3PrimaryVisitor;
    }

    @Override
    public Visitor visit(SelectorNode node) throws CompilerException {
        return stage3SelectorVisitor = new Stage3SelectorVisitor(stage3Env, node.getIdentifier(), node.isClosureCall());
    }

    @Override
    public void visit(PostfixOpNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(Expression2RestNode node) throws CompilerException {
        return new Stage3Expression2RestVisitor(stage3Env, stack);
    }

    @Override
    public Visitor visit(Expression1RestNode node) throws CompilerException {
        return new Stage3Expression1RestVisitor(stage3Env);
    }

    @Override
    public void visit(AssignmentOperatorNode node) throws CompilerException {
    }

    /**
     * Writes the target's pending prefixes unless a selector already did so. It then isolates the
     * right-hand side in a new expression environment with its own operator stack, so its
     * operators cannot mix with the target's.
     */
    @Override
    public Visitor visit(Expression1Node node) throws CompilerException {
        if (!hasSelector) {
            stage3Env.getExpressionEnvironment().writePrefix(node);
        }
        exp1Stack = new LinkedList<>();
        stage3Env.createNewExpressionEnvironment();
        return new Stage3Expression1Visitor(stage3Env, exp1Stack, true);
    }

    @Override
    public Visitor visit(Et1Node node) throws CompilerException {
        return new Stage3Et1Visitor(stage3Env);
    }

    @Override
    public void end(PrefixOpNode node) throws CompilerException {
    }

    /**
     * Without a selector, the prefixes queued for this operand are written here, after its code.
     */
    @Override
    public void end(Expression3Node node) throws CompilerException {
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        if (!hasSelector) {
            env.writePrefix(node);
        }
    }

    @Override
    public void end(PrimaryNode node) throws CompilerException {
        isPrimaryThisOrSuper = node.isSuper() || node.isThis() || stage3PrimaryVisitor.hasSuperSuffix();
    }

    /**
     * A selector without arguments is a field access and is rejected; after a call, the pending
     * prefixes apply to the call's result.
     */
    @Override
    public void end(SelectorNode node) throws CompilerException {
        if (!stage3SelectorVisitor.hasArguments()) {
            throw new CompilerException("Cannot access fields via this", node.getSymbol());
        }
        stage3Env.getExpressionEnvironment().writePrefix(node);
    }

    @Override
    public void end(PostfixOpNode node) throws CompilerException {
    }

    @Override
    public void end(Expression2RestNode node) throws CompilerException {
        stage3Env.getExpressionEnvironment().writePrefix(node);
    }

    @Override
    public void end(Expression1RestNode node) throws CompilerException {
    }

    @Override
    public void end(AssignmentOperatorNode node) throws CompilerException {
    }

    /**
     * Completes an assignment. The right-hand side's environment is captured before the outer one
     * is restored, and an rvalue target is rejected. The right-hand side's queued operators are
     * then emitted into its own environment. One of three paths follows: compound store to a
     * variable, store through an operator_set call, or plain store. A TypeException from the
     * assignability check becomes an "Expected/Found" error, and bytecode, I/O and resolve errors
     * end the process.
     */
    @Override
    public void end(Expression1Node node) throws CompilerException {
        try {
            ExpressionEnvironment exp1Env = stage3Env.getExpressionEnvironment();
            stage3Env.restoreOldExpressionEnvironment();

            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            if (!hasSelector) {
                //Prefix
                stage3Env.getExpressionEnvironment().writePrefix(node);
            }
            if (env.isRvalue()) {
                throw new CompilerException("Expected variable but found value.", node.getSymbol());
            }
            InstructionCreator.PutOperatorInstructions(exp1Env, exp1Stack, node);
            try {
                // Compound assignment to a plain variable. For x += 1, the outer result type takes
                // the right-hand side's type, ADD from the shared stack is emitted, and the
                // combined type is copied back before the store and the assignability check.
                if (assignmentOperator != null && assignmentOperator != AssignmentOperatorNode.Operators.SET && !env.isLValueCall()) {
                    if (isPrimaryThisOrSuper) {
                        throw new CompilerException("Cannot access fields via this or super", node.getSymbol());
                    }
                    env.setResultType(exp1Env.typeOfResult());
                    InstructionCreator.PutOperatorInstructions(env, stack, node);
                    exp1Env.setResultType(env.typeOfResult());
                    if (hasDup) {

                        env.insertCode(new Dup());
                    }
                    env.writeLValueInstruction();
                    stage3Env.getTypeUtils().checkAssignability(env.getLValueResultType(), exp1Env.typeOfResult());
                    env.popType();
                } else if (env.isLValueCall()) {
                    env.setLValueCall(false);
                    Type toSetParam;
                    if (env.getLValueOperator() != AssignmentOperatorNode.Operators.SET) {
                        env.setResultType(exp1Env.typeOfResult());
                        InstructionCreator.PutOperatorInstructions(env, stack, node);
                        toSetParam = env.popType();
                    } else {
                        toSetParam = exp1Env.typeOfResult();
                    }
                    env.pushCallParameter(env.getLValueCallTypeParam());
                    env.pushCallParameter(toSetParam);
                    MethodInvokeCreator.CallContext callContext = new MethodInvokeCreator.CallContext(stage3Env, env.typeOfResult(), "operator_set", 1);
                    MethodInvokeCreator.createMethodCall(callContext, env, "operator_set", null, node);
                } else {

                    if (hasDup) {
                        // A short-circuit right-hand side first writes its jumps to a fresh label
                        // registered in the block state. A NOP then carries an explicit
                        // verification stack, the current operand stack plus Boolean, so the merge
                        // point has a known stack shape before the Dup.
                        if (!exp1Env.isShortCircuit()) {
                            env.insertCode(new Dup());
                            env.setResultType(exp1Env.typeOfResult());
                            env.setResultType(exp1Env.typeOfResult());
                        } else {
                            BlockState hasState = stage3Env.hasState(BlockState.class);
                            Label label = new Label(" Assignement short circuit gotoLabel");
                            List<Type> merged = new ArrayList<>();
                            merged.addAll(env.getOperandStack());
                            exp1Env.getShortCircuit().write(stage3Env, label, merged.toArray(new Type[0]));
                            hasState.addLabel(label);
                            merged.add(new Type.ClassType(null, "java/lang/Boolean", null));
                            stage3Env.getExpressionEnvironment().insertCodeWithVerificationStack(new NOP(), merged.toArray(new Type[0]));
                            env.insertCode(new Dup());
                            env.setResultType(exp1Env.typeOfResult());
                            env.setResultType(exp1Env.typeOfResult());
                            env.setShortCircuit(null);
                        }
                    } else if (exp1Env.isShortCircuit()) {
                        BlockState hasState = stage3Env.hasState(BlockState.class);
                        Label label = new Label(" Assignement short circuit gotoLabel");
                        List<Type> merged = new ArrayList<>();
                        merged.addAll(env.getOperandStack());
                        exp1Env.getShortCircuit().write(stage3Env, label, merged.toArray(new Type[0]));
                        hasState.addLabel(label);
                        merged.add(new Type.ClassType(null, "java/lang/Boolean", null));
                        stage3Env.getExpressionEnvironment().insertCodeWithVerificationStack(new NOP(), merged.toArray(new Type[0]));
                        env.setResultType(exp1Env.typeOfResult());
                        env.setShortCircuit(null);
                    }
                    env.writeLValueInstruction();
                    env.setResultType(exp1Env.typeOfResult(), false);
                    try {
                        stage3Env.getTypeUtils().checkAssignability(env.getLValueResultType(), exp1Env.typeOfResult());
                    } catch (NoSuchElementException ex) {
                        throw new CompilerException("Cannot access fields via this or super", node.getSymbol());
                    }
                    env.popType();

                }
            } catch (TypeException ex) {
                throw new CompilerException("Expected: " + env.getLValueResultType() + " Found: " + exp1Env.typeOfResult(), node.getSymbol());
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void end(Et1Node node) throws CompilerException {
    }
}
