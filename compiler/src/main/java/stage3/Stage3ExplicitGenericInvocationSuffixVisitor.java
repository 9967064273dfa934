/*
 * Handles what follows explicit generic type arguments in an invocation. A super suffix gets a
 * Stage3SuperSuffixVisitor built with the suffix's identifier, and an argument list gets a
 * Stage3ArgumentsVisitor, both on the same environment. Nothing is recorded here.
 */
package stage3;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.SuperSuffixNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExplicitGenericInvocationSuffixVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3ExplicitGenericInvocationSuffixVisitor extends AbstractExplicitGenericInvocationSuffixVisitor {

    private final Stage3Environment stage3Env;

    public Stage3ExplicitGenericInvocationSuffixVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(SuperSuffixNode node) throws CompilerException {
    }

    @Override
    public void begin(ArgumentsNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(SuperSuffixNode node) throws CompilerException {
        // The identifier is read from the node and passed at construction, before the suffix's
        // children are walked.
        return new Stage3SuperSuffixVisitor(stage3Env, node.getIdentifier());
    }

    @Override
    public Visitor visit(ArgumentsNode node) throws CompilerException {
        // A fresh arguments visitor for each argument list, sharing only the environment.
        return new Stage3ArgumentsVisitor(stage3Env);
    }

    @Override
    public void end(SuperSuffixNode node) throws CompilerException {
    }

    @Override
    public void end(ArgumentsNode node) throws CompilerException {
    }
}
