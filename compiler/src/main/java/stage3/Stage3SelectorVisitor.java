/*
 * Handles what may follow a method invocation or closure call in an expression chain. Only an
 * argument list produces code; type arguments pass silently. An explicit generic invocation, a
 * super suffix, an inner creator or a bracketed expression raises CompilerException in its begin
 * method. When the argument list ends, the current result type becomes the receiver. For a closure
 * call it must be dortetia/lang/Closure, and its execute method is invoked. Otherwise the method
 * named by identifier is invoked. hasArguments tells the caller whether an argument list was
 * reached.
 */
package stage3;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.SuperSuffixNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSelectorVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.MethodInvokeCreator;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;

class Stage3SelectorVisitor extends AbstractSelectorVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Name of the method invoked when this is not a closure call; it is also passed on to the
     * super suffix visitor.
     */
    private final String identifier;
    /**
     * Selects between invoking execute on a Closure and invoking the method named by identifier.
     */
    private final boolean isClosureCall;
    /**
     * Set to true only in end(ArgumentsNode), before the call is emitted.
     */
    private boolean hasArguments = false;

    public boolean hasArguments() {
        return hasArguments;
    }

    Stage3SelectorVisitor(Stage3Environment stage3Env, String identifier,
                          boolean closureCall) {
        this.stage3Env = stage3Env;
        this.identifier = identifier;
        isClosureCall = closureCall;
    }

    @Override
    public void begin(ArgumentsNode node) throws CompilerException {
    }

    @Override
    public void begin(ExplicitGenericInvocationNode node) throws CompilerException {
        throw new CompilerException(" explicit generic method invocation " +
                "after method invocation not supported yet", node.getSymbol());
    }

    @Override
    public void begin(SuperSuffixNode node) throws CompilerException {
        throw new CompilerException(" super acces after method invocation not allowed in DorteTia",
                node.getSymbol());
    }

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public void begin(InnerCreatorNode node) throws CompilerException {
        throw new CompilerException(" InnerCreation after method invocation not allowed in DorteTia",
                node.getSymbol());
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
        throw new CompilerException(" [ Expression ] after method invocation not allowed in DorteTia",
                node.getSymbol());
    }

    @Override
    public Visitor visit(ArgumentsNode node) throws CompilerException {
        return new Stage3ArgumentsVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ExplicitGenericInvocationNode node) throws CompilerException {
        return new Stage3ExplicitGenericInvocationVisitor(stage3Env);
    }

    @Override
    public Visitor visit(SuperSuffixNode node) throws CompilerException {
        return new Stage3SuperSuffixVisitor(stage3Env,identifier);
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException {
        return new Stage3NonWildcardTypeArgumentsVisitor(stage3Env);
    }

    @Override
    public Visitor visit(InnerCreatorNode node) throws CompilerException {
        return new Stage3InnerCreatorVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        // No child visitor is needed, because begin has already rejected a bracketed expression.
        return null;
    }

    @Override
    public void end(ArgumentsNode node) throws CompilerException {

        hasArguments = true;
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        // The environment's current result type is taken as the receiver type of the call.
        Type typeOfResult = env.typeOfResult();

        try {

            if (isClosureCall) {
                try {
                    // Stays null unless the receiver is exactly the Closure class type, and null
                    // triggers the error below.
                    Type.ClassType cType = null;
                    // Only a ClassType named dortetia/lang/Closure qualifies. Any other type,
                    // including a non-class type, raises a CompilerException at the argument list.
                    if (typeOfResult instanceof Type.ClassType) {
                        cType = (Type.ClassType) typeOfResult;
                        if (!cType.name.equals("dortetia/lang/Closure")) {
                            cType = null;
                        }
                    }

                    if (cType == null) {
                        throw new CompilerException("For closure call must be type of closure and not type of "
                                + typeOfResult, node.getSymbol());
                    }

                    // Looks up execute on the Closure type instead of using identifier.
                    MethodInvokeCreator.CallContext context = new MethodInvokeCreator.CallContext(stage3Env,
                            cType, "execute", 1);

                    // Works on the stage environment's current expression environment and passes
                    // an empty list, where the other branch passes a one-element list.
                    MethodInvokeCreator.createMethodCall(context, stage3Env.getExpressionEnvironment(), "execute",
                            Collections.EMPTY_LIST, node);

                } catch (ByteCodeException | IOException | ResolveException ex) {
                    // Bytecode, I/O and resolve failures print a stack trace and stop the process
                    // with status -1; they do not become CompilerExceptions.
                    ex.printStackTrace(System.err);
                    System.exit(-1);
                }
            } else {

                // Builds the call context on whatever the receiver type is, without the Closure
                // restriction of the branch above.
                MethodInvokeCreator.CallContext context = new MethodInvokeCreator.CallContext(stage3Env,
                        typeOfResult, identifier, 1);

                MethodInvokeCreator.createMethodCall(context, env, identifier, Arrays.asList("..."), node);
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            // Because the inner handler already catches these exceptions from the closure branch,
            // this one only receives failures from the named-method call.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * The non-argument selectors emit nothing when they end; the supported ones do their work in
     * the visitors they return.
     */
    @Override
    public void end(ExplicitGenericInvocationNode node) throws CompilerException {
    }

    @Override
    public void end(SuperSuffixNode node) throws CompilerException {
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public void end(InnerCreatorNode node) throws CompilerException {
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {

    }
}
