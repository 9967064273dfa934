/*
 * Generates stage-3 code for the tail of an Expression2, meaning its operands and infix operators.
 * Each operand is visited as an rvalue. An ordinary operator first emits pending operators of
 * equal or higher priority from the shared stack and is then pushed. AND and OR are never pushed:
 * the left operand is type-checked as java/lang/Boolean and unboxed with booleanValue, and a
 * placeholder instruction is registered with a ShortCircuitEnvironment. When an operand ends while
 * that short-circuit environment is unreleased, its last operand is flushed, checked, unboxed and
 * followed by ifeq to the false label. Then the environment is released.
 */
package stage3;

import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression2RestVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.ShortCircuitEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import dortetia.bytecode.attributes.code.IMode;
import dortetia.bytecode.attributes.code.If0;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.attributes.code.PlaceholderInstruction;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

class Stage3Expression2RestVisitor extends AbstractExpression2RestVisitor {

    // visitors
    private final Stage3Environment stage3Env;
    /**
     * Holds the visitor created for a TypeNode child, so it can be reached after that child has
     * been visited.
     */
    private Stage3TypeVisitor stage3TypeVisitor;
    static int i = 0;
    private ExpressionEnvironment tempExpEnv;

    // to insert operators at the right time
    private final Deque<InfixOpNode.InfixOps> stack;
    /**
     * Set only when the stack was non-empty at an operator: it is the priority of the operator
     * just read, compared against the stack top.
     */
    private int opPriority;

    // recursion
    private ExpressionEnvironment argEnv;

    //shortCircuit
    private Label falseLabel;
    /**
     * Both labels are created once per visitor instance and are handed to the
     * ShortCircuitEnvironment only when this visitor is the one that starts it.
     */
    private Label trueLabel;

    Stage3Expression2RestVisitor(Stage3Environment stage3Env, Deque<InfixOpNode.InfixOps> stack) {
        this.stage3Env = stage3Env;
        this.stack = stack;
        this.falseLabel = new Label("FalseLabel:");
        this.trueLabel = new Label("trueLabel:");

    }

    @Override
    public void begin(Expression3Node node) throws CompilerException {
    }

    @Override
    public void begin(InfixOpNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(Expression3Node node) throws CompilerException {
        // An operand that follows an operator is always read as a value. This visitor passes false
        // for the third flag, unlike Stage3Expression2Visitor, which forwards its own flag for
        // assignments.
        stage3Env.getExpressionEnvironment().setRValue();
        return new Stage3Expression3Visitor(stage3Env, stack, false);
    }

    @Override
    public void visit(InfixOpNode node) throws CompilerException {
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        env.writePrefix(node);

        
        // If the environment is still in lvalue mode when an operator arrives, the expression
        // began as an assignment target and cannot continue with an operator, so it is rejected at
        // the operator's symbol.
        if (env.isLvalue()) {
            throw new CompilerException("Not a statement", node.getSymbol());
        }

        InfixOpNode.InfixOps operator = node.getOperator();

        if (!stack.isEmpty()) {
            int stackPriority = stack.peek().getPriority();
            opPriority = operator.getPriority(); // later, when popped need it
            // Pending operators are emitted before the new one whenever the stack top has equal or
            // higher priority. For example, in a - b - c the first minus has the same priority as
            // the second, so its instructions are written before the second is handled, which
            // evaluates left to right.
            if (stackPriority >= opPriority) {
                InstructionCreator.PutOperatorInstructionsByPriority(env, stack, opPriority, node);
            }
        }

        
        
        Type typeOfResult = null;
        
        try {
            // AND and OR do not go on the operator stack. Instead they are compiled as conditional
            // jumps around the remaining operands.
            if (operator == InfixOpNode.InfixOps.AND) {
                /*
                 * a == true 
                 * ifeq (else) a == false
                 * b == true 
                 * ifeq (else):goto(end):else:c == false(operator: AND or
                 * OR)->ifeq(else) c == true
                 */
                
                // check operand
                typeOfResult = stage3Env.getExpressionEnvironment().popType();
                // The popped type is the left operand's. If it is not assignable to
                // java/lang/Boolean, the TypeException is turned into a CompilerException that
                // reports the found type.
                stage3Env.getTypeUtils().checkAssignability(new Type.ClassType(null, "java/lang/Boolean", null), typeOfResult);
                
                // modify the object in the operand stack
                MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean", new String[0]); // method you need to invode
                // The operand is a Boolean object. booleanValue replaces it with a primitive 0 or
                // 1 that a conditional jump can test.
                stage3Env.getExpressionEnvironment().insertCode(new InvokeVirtual(ref));
                
                // Reserves a position in the emitted code. The ShortCircuitEnvironment receives it
                // and decides the jump placed there.
                PlaceholderInstruction andPlaceholder = new PlaceholderInstruction();
                // No short-circuit environment exists yet, so this is the first AND or OR of the
                // chain. One is created with this visitor's labels and the current operator, and
                // the placeholder is recorded as the beginning.
                if (!stage3Env.getExpressionEnvironment().isShortCircuit()) {
                    
                    stage3Env.getExpressionEnvironment().setShortCircuit(new ShortCircuitEnvironment(trueLabel, falseLabel, operator));
                    stage3Env.getExpressionEnvironment().insertCode(andPlaceholder);
                    stage3Env.getExpressionEnvironment().getShortCircuit().addBeginAnd(andPlaceholder);
                    
    
                } else {
                    
                    // For a later AND in the chain, a NOP serves as the jump target linked to this
                    // placeholder.
                    NOP nop = new NOP();
                    // the if0() instruction jumps to nop. And is marked as ifeq
                    stage3Env.getExpressionEnvironment().insertCode(andPlaceholder);
                    List<VerificationType> verficationTypes = new ArrayList<>();
                    for (Type type : stage3Env.getExpressionEnvironment().getOperandStack()){
                        FieldDescriptor descr = stage3Env.getTypeUtils().makeFieldDescriptor(type);
                        verficationTypes.add(VerificationType.valueOf(descr));
                    }
                    // The NOP is appended directly to the method's instruction list. A stack map
                    // frame listing the current operand stack types is recorded at it, because the
                    // JVM verifier needs a frame at every branch target.
                    stage3Env.getLocalTable().addStackMapFrame(
                    stage3Env.getMethodInfo().getCode().getInstructionList().add(nop), 
                    verficationTypes);
                    // Whatever operator created the short-circuit environment, this registers an
                    // AND step. The end handler later chooses its branch by the operator stored at
                    // creation.
                    stage3Env.getExpressionEnvironment().getShortCircuit().addNextAnd(andPlaceholder, nop);
                }
                
            } else if (operator == InfixOpNode.InfixOps.OR) {
                /*
                 * a == false
                 * ifne(true)
                 * b == false
                 * ifne(true) goto end
                 * c == false
                 * ifne(true)()
                 * true:
                 */
                
                // check operand
                typeOfResult = stage3Env.getExpressionEnvironment().popType();
                stage3Env.getTypeUtils().checkAssignability(new Type.ClassType(null, "java/lang/Boolean", null), typeOfResult);
                
                // modify the object in the operand stack
                MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean", new String[0]); // method you need to invode
                stage3Env.getExpressionEnvironment().insertCode(new InvokeVirtual(ref));
                
                PlaceholderInstruction orPlaceholder = new PlaceholderInstruction();
                if (!stage3Env.getExpressionEnvironment().isShortCircuit()) {
                    
                    // First OR of the chain: the environment is created with OR as its operator,
                    // and the placeholder is recorded as the beginning of the OR sequence.
                    stage3Env.getExpressionEnvironment().setShortCircuit(new ShortCircuitEnvironment(trueLabel, falseLabel, operator));
                    stage3Env.getExpressionEnvironment().insertCode(orPlaceholder);
                    stage3Env.getExpressionEnvironment().getShortCircuit().addBeginOr(orPlaceholder);
                    
    
                } else {
                    
                    // For a later OR, the NOP becomes the jump target for this placeholder,
                    // exactly as in the AND branch.
                    NOP nop = new NOP();
                    // the if0() instruction jumps to nop. And is marked as ifeq
                    stage3Env.getExpressionEnvironment().insertCode(orPlaceholder);
                    List<VerificationType> verficationTypes = new ArrayList<>();
                    for (Type type : stage3Env.getExpressionEnvironment().getOperandStack()){
                        FieldDescriptor descr = stage3Env.getTypeUtils().makeFieldDescriptor(type);
                        verficationTypes.add(VerificationType.valueOf(descr));
                    }
                    // The frame is built from the operand stack types at this point, each turned
                    // into a field descriptor and then into a verification type.
                    stage3Env.getLocalTable().addStackMapFrame(
                    stage3Env.getMethodInfo().getCode().getInstructionList().add(nop), 
                    verficationTypes);
                    stage3Env.getExpressionEnvironment().getShortCircuit().addNextOr(orPlaceholder, nop);
                    
                }
            } else{
                // Any other operator waits on the stack until an operator of equal or lower
                // priority arrives, or until the last operand ends and the whole stack is flushed.
                stack.push(operator);
            }
        } catch (ByteCodeException ex) {
            // A failure while building bytecode is not reported as a CompilerException. The stack
            // trace goes to standard error and the process exits with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        } catch (TypeException ex) {
            throw new CompilerException("Requiered: java/lang/Boolean Found: " + typeOfResult, node.getSymbol());
        }
        
          
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // A fresh type visitor is created for each TypeNode. It replaces any earlier one stored in
        // the field.
        this.stage3TypeVisitor = new Stage3TypeVisitor(stage3Env);
        return this.stage3TypeVisitor;
    }

    @Override
    public void end(Expression3Node node) throws CompilerException {
        Type typeOfResult = null;
        stage3Env.getExpressionEnvironment().writePrefix(node);

        try {
            ShortCircuitEnvironment shortCircuit = stage3Env.getExpressionEnvironment().getShortCircuit();
            // Work is done only while a short-circuit chain is open and unreleased. Releasing it
            // below makes sure the closing code is written at most once per chain.
            if (shortCircuit != null && !(shortCircuit.released())) {


                switch (shortCircuit.getOperator()) {
                    case AND: {
                        
                        // insert pending operator instruction for last b
                        InstructionCreator.PutOperatorInstructions(stage3Env.getExpressionEnvironment(), stack, node);
                        
                        // check operand 
                        typeOfResult = stage3Env.getExpressionEnvironment().popType();
                        // The last operand must also be a java/lang/Boolean. A mismatch surfaces
                        // as the CompilerException built in the catch below.
                        stage3Env.getTypeUtils().checkAssignability(new Type.ClassType(null, "java/lang/Boolean", null), typeOfResult);
                        
                        // transforms object in the operand stack
                        MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean", new String[0]); // method you need to invode
                        stage3Env.getExpressionEnvironment().insertCode(new InvokeVirtual(ref));
                        // The unboxed value is tested with ifeq, so a result of 0 jumps to the
                        // false label. A non-zero result falls through.
                        stage3Env.getExpressionEnvironment().insertCode(new If0(IMode.eq, shortCircuit.getFalseLabel()));
                        
                        // everything alright
                        stage3Env.getExpressionEnvironment().getShortCircuit().release();
                        // The expression's result type becomes the type just checked as assignable
                        // to java/lang/Boolean.
                        stage3Env.getExpressionEnvironment().setResultType(typeOfResult);
                        break;
                    }
                    case OR:
                        {
                            
                        // insert pending operator instruction for last b
                            InstructionCreator.PutOperatorInstructions(stage3Env.getExpressionEnvironment(), stack, node);
                            
                        //check operand
                            typeOfResult = stage3Env.getExpressionEnvironment().popType();
                            stage3Env.getTypeUtils().checkAssignability(new Type.ClassType(null, "java/lang/Boolean", null), typeOfResult);
                            
                            // transforms object in the operand stack
                            MethodRefInfo ref = MethodRefInfo.make("java/lang/Boolean", "booleanValue", "boolean", new String[0]); // method you need to invode
                            stage3Env.getExpressionEnvironment().insertCode(new InvokeVirtual(ref));
                            
                            //everything alright 
                            stage3Env.getExpressionEnvironment().insertCode(new If0(IMode.eq, shortCircuit.getFalseLabel()));
                            stage3Env.getExpressionEnvironment().getShortCircuit().release();
                            stage3Env.getExpressionEnvironment().setResultType(typeOfResult);
                            break;
                        }
                    default:
                        // Only AND and OR can create a short-circuit environment here, so any
                        // other stored operator is an AssertionError naming it.
                        throw new AssertionError(shortCircuit.getOperator().name());
                }
            }

            
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        } catch (TypeException ex) {
            throw new CompilerException("Requiered: java/lang/Boolean Found: " + typeOfResult, node.getSymbol());
        }
        
        
    }

    @Override
    public void end(InfixOpNode node) throws CompilerException {
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }
}
