/*
 * Walks a super suffix and passes only its argument list on, to a new ArgumentsVisitor built with
 * the environment given at construction. The begin and end hooks do nothing.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSuperSuffixVisitor;
import codegeneration.environment.ExpressionEnvironment;

class SuperSuffixVisitor extends AbstractSuperSuffixVisitor {
   private final ExpressionEnvironment env;

    public SuperSuffixVisitor(ExpressionEnvironment env) {
        this.env = env;
    }


    @Override
    public void begin(ArgumentsNode node) {

    }

    @Override
    public Visitor visit(ArgumentsNode node) {
        return new ArgumentsVisitor(env);
    }

    @Override
    public void end(ArgumentsNode node) {

    }
    
}
