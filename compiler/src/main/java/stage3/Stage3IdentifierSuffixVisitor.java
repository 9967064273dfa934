package stage3;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractIdentifierSuffixVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.InstructionCreator;
import codegeneration.instruction.MethodInvokeCreator;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.attributes.code.Dup2;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;

/**
 * Compiles index suffixes such as x[i] into operator_get and operator_set calls. dim is the number
 * of indices in the chain, and size counts down as they are compiled in an lvalue.
 */
class Stage3IdentifierSuffixVisitor extends AbstractIdentifierSuffixVisitor {
    private final Stage3Environment stage3Env;
    private Deque<InfixOpNode.InfixOps> stack;
    private final int dim;
    private int size;
    private Stage3ExplicitGenericInvocationVisitor explicitGenericInvocationVisitor;

    Stage3IdentifierSuffixVisitor(Stage3Environment stage3Env, int dim) {
        this.stage3Env = stage3Env;
        this.dim = dim;
        // size starts at dim. Example: a[i][j] = v with dim 2 emits operator_get for i (size goes
        // 2 to 1), then records operator_set for j.
        this.size = dim;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(ExplicitGenericInvocationNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(NonWildcardTypeArgumentsNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(InnerCreatorNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(ExpressionNode node) throws CompilerException {
        // Each index expression gets its own operator stack, so operators from the outer
        // expression are not mixed in.
        this.stack = new LinkedList<>();
        // the top most expressionframe is the one of Primary, which also has this identifier suffix
        // so this really should happen inside its environment
        // is the left side an lvalue - this means that it is the last part or an array
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        if (env.isLvalue()) {
            // we have something like x.y[i]
            // so x.y will start an lvalue and array will now start
            try {
                // This must run before createNewExpressionEnvironment. After that call,
                // getExpressionEnvironment returns the index environment instead of this one.
                env.writeLValueInstruction();
            } catch (ByteCodeException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
        }
        // The index is compiled in its own environment, and end(ExpressionNode) restores the
        // enclosing one.
        stage3Env.createNewExpressionEnvironment();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(ArgumentsNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(ExplicitGenericInvocationNode node) throws CompilerException {
        this.explicitGenericInvocationVisitor = new Stage3ExplicitGenericInvocationVisitor(stage3Env);
        return explicitGenericInvocationVisitor;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException {
        return new Stage3NonWildcardTypeArgumentsVisitor(stage3Env);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(InnerCreatorNode node) throws CompilerException {
        return new Stage3InnerCreatorVisitor(stage3Env);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        return new Stage3ExpressionVisitor(stage3Env, stack, true);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(ArgumentsNode node) throws CompilerException {
        return new Stage3ArgumentsVisitor(stage3Env);
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(ExplicitGenericInvocationNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(NonWildcardTypeArgumentsNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(InnerCreatorNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(ExpressionNode node) throws CompilerException {
        try {
            ExpressionEnvironment argEnv = stage3Env.getExpressionEnvironment();
            // Pending operators are flushed in the index environment before it is dropped, so
            // argEnv holds the final index type.
            InstructionCreator.PutOperatorInstructions(
                argEnv,
                this.stack,
                node
            );
            // return to the enclosing expression environment
            stage3Env.restoreOldExpressionEnvironment();

            // From here env is the enclosing expression. argEnv still gives the index type.
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            // if the environment is rvalue we call operator_get
            if (env.isRvalue()) {
                Type t = argEnv.typeOfResult();
                // The index is the single argument of the one-parameter operator_get. It is called
                // on the type of the indexed value.
                env.pushCallParameter(t);
                MethodInvokeCreator.CallContext callContext = new MethodInvokeCreator.CallContext(
                    stage3Env,
                    env.typeOfResult(), // type on which the operator_* is called
                    "operator_get",
                    1
                );
                MethodInvokeCreator.createMethodCall(
                    callContext,
                    env,
                    "operator_get",
                    null,
                    node
                );
            }
            // now if the environment is lvalue we have to call operator_set
            // if it is an assignment with normal set there are always size -1 gets and then one set
            // so create size -1 gets on the way and at the end a set
            if(env.isLvalue() &&
               env.getLValueOperator() == AssignmentOperatorNode.Operators.SET) {
                // size > 1 means more indices follow, so this one only reads the inner element.
                if(this.size > 1) {
                    // create get as in last paragraph
                    Type t = argEnv.typeOfResult();
                    env.pushCallParameter(t);
                    MethodInvokeCreator.CallContext callContext = new MethodInvokeCreator.CallContext(
                        stage3Env,
                        env.typeOfResult(), // type on which the operator_* is called
                        "operator_get",
                        1
                    );
                    MethodInvokeCreator.createMethodCall(
                        callContext,
                        env,
                        "operator_get",
                        null,
                        node
                    );
                    // One index is used up; when size reaches 1, the last index takes the else
                    // branch.
                    this.size--;
                } else {
                    // simply set
                    Type t = argEnv.typeOfResult();
                    // Last index of a plain assignment: only the set call is recorded, and no
                    // current value is read.
                    env.setLValueCall(env.typeOfResult(), t);
                }
            } else if(env.isLvalue()) {
                // this might be a combined assignment, this also does something like 'operator_get' to get the value
                // but it only calls 'operator_set' once
                if(this.size > 1) {
                    // create get as in last paragraph
                    Type t = argEnv.typeOfResult();
                    env.pushCallParameter(t);
                    MethodInvokeCreator.CallContext callContext = new MethodInvokeCreator.CallContext(
                        stage3Env,
                        env.typeOfResult(), // type on which the operator_* is called
                        "operator_get",
                        1
                    );
                    MethodInvokeCreator.createMethodCall(
                        callContext,
                        env,
                        "operator_get",
                        null,
                        node
                    );
                    this.size--;
                } else {
                    /* Problem
                     * we have to call get on the object before we set it -> need operator_get
                     * we have to call get on the object after we set it -> return value
                     */
                    // get current value only if this is no simple assignment
                    env.insertCode(new Dup2());

                    Type t = argEnv.typeOfResult();
                    // Unlike a plain assignment, the set call is recorded with a null receiver
                    // type.
                    env.setLValueCall(null, t);
                    env.pushCallParameter(t);
                    Type z = env.typeOfResult();
                    env.setResultType(z);
                    MethodInvokeCreator.CallContext callContext = new MethodInvokeCreator.CallContext(
                        stage3Env,
                        env.typeOfResult(), // type on which the operator_* is called
                        "operator_get",
                        1
                    );
                    MethodInvokeCreator.createMethodCall(
                        callContext,
                        env,
                        "operator_get",
                        null,
                        node
                    );
                }
            }
        } catch (ByteCodeException|IOException|ResolveException ex) {
            // Any bytecode, IO or resolve failure ends the process with exit code -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(ArgumentsNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * returns the methodName if identifierSuffix contains a explicitGenericInvocation
     */
    public String getGenericMethodName() {
        // Null when no explicit generic invocation was visited.
        if(this.explicitGenericInvocationVisitor != null) {
            return this.explicitGenericInvocationVisitor.getMethodName();
        }
        return null;
    }

    /**
     * returns the generic parameters if identifierSuffix contains a explicitGenericInvocation
     */
    public List<Type> getGenericArguments() {
        // Null when no explicit generic invocation was visited.
        if(this.explicitGenericInvocationVisitor != null) {
            return this.explicitGenericInvocationVisitor.getGenericArgs();
        }
        return null;
    }
}
