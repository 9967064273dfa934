/*
 * Gathers what an explicit generic invocation names: the type arguments through a kept
 * Stage3NonWildcardTypeArgumentsVisitor, and the method identifier read from the suffix node in
 * end. Callers read both through the getters after the walk has finished.
 */
package stage3;

import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExplicitGenericInvocationVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.List;

import dortetia.generics.parser.Type;

class Stage3ExplicitGenericInvocationVisitor extends AbstractExplicitGenericInvocationVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Set only in visit(NonWildcardTypeArgumentsNode); getGenericArgs depends on it.
     */
    private Stage3NonWildcardTypeArgumentsVisitor nonWildcardTypeArgumentsVisitor;
    /**
     * Null until end(ExplicitGenericInvocationSuffixNode) has run.
     */
    private String methodName;

    public Stage3ExplicitGenericInvocationVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public void begin(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException {
        return nonWildcardTypeArgumentsVisitor = new Stage3NonWildcardTypeArgumentsVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
        return new Stage3ExplicitGenericInvocationSuffixVisitor(stage3Env);
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public void end(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
        // Read in end, after the suffix visitor has finished with the node's children.
        methodName = node.getIdentifier();
    }

    public String getMethodName() {
        return methodName;
    }

    /**
     * Relies on the type-arguments node having been visited first, since the field is assigned
     * only there.
     */
    public List<Type> getGenericArgs() {
        return nonWildcardTypeArgumentsVisitor.getTypeList();
    }
}
