/*
 * Compiles the operand of a throw statement. begin installs a new ExpressionEnvironment and
 * operator stack. Stage3ExpressionVisitor fills both, and end emits the pending operator
 * instructions before checking that the result type can be assigned to java/lang/Throwable.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractThrowStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;

import exceptions.CompilerException;

import java.util.Deque;
import java.util.LinkedList;

import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

public class Stage3ThrowStatementVisitor extends AbstractThrowStatementVisitor {

    private final Stage3Environment stage3Env;
    private ExpressionEnvironment argEnv;
    /**
     * Holds infix operators that the expression visitor defers; end turns them into instructions.
     */
    private Deque<InfixOpNode.InfixOps> stack;

    /**
     * Target type of the assignability check, with no outer type and no type arguments.
     */
    private static final Type.ClassType THROWABLE = new Type.ClassType(null, "java/lang/Throwable", null);

    public Stage3ThrowStatementVisitor (Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }


    @Override
    public void begin (ExpressionNode node) throws CompilerException {
        // A new environment for each operand, so its code and result type stay separate from the
        // surrounding expression.
        stack = new LinkedList<>();
        argEnv = new ExpressionEnvironment(stage3Env);
        stage3Env.setExpressionEnvironment(argEnv);
    }

    @Override
    public Visitor visit (ExpressionNode node) throws CompilerException {
        // The same operator stack is handed to the expression visitor; the third argument is
        // passed as true.
        return new Stage3ExpressionVisitor(stage3Env, stack, true);
    }

    @Override
    public void end (ExpressionNode node) throws CompilerException {
        // The pending operators must be emitted before the result type is read, or typeOfResult
        // would not cover the whole expression.
        InstructionCreator.PutOperatorInstructions(argEnv, stack, node);

        // the thrown value must be Throwable or a subclass of it
        Type typeOfResult = argEnv.typeOfResult();
        // Only class and simple types go on to the assignability check; any other kind of Type is
        // rejected at once.
        if (!(typeOfResult instanceof Type.ClassType)  &&  !(typeOfResult instanceof Type.SimpleType)) {
            throw new CompilerException("throw expects Throwable", node.getSymbol());
        }
        
        try {
            // The target type comes first and the operand type second, so a subclass of Throwable
            // passes and an unrelated class fails.
            stage3Env.getTypeUtils().checkAssignability(THROWABLE, typeOfResult);
        } catch (TypeException ex) {
            throw new CompilerException("throw expects Throwable", node.getSymbol());
        }
    }

}
