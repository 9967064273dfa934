/*
 * Handles the part of an object creation after the type name: the constructor argument list is
 * delegated to an ArgumentsVisitor over the same environment, while a class body gets no child
 * visitor.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ClassBodyNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassCreatorRestVisitor;
import codegeneration.environment.ExpressionEnvironment;

class ClassCreaterRestVisitor extends AbstractClassCreatorRestVisitor {
    private final ExpressionEnvironment env;

    public ClassCreaterRestVisitor(ExpressionEnvironment env) {
        this.env = env;
    }

    @Override
    public void begin(ArgumentsNode node) {
    }

    @Override
    public void begin(ClassBodyNode node) {
    }

    @Override
    public Visitor visit(ArgumentsNode node) {
        // Sharing env means the argument values are compiled into the same environment that
        // CreatorVisitor writes the New and Dup instructions to.
        return new ArgumentsVisitor(env);
    }

    @Override
    public Visitor visit(ClassBodyNode node) {
        return null; // TODO Anonymous classes sind noch nicht Implementiert
    }

    @Override
    public void end(ArgumentsNode node) {
    }

    @Override
    public void end(ClassBodyNode node) {
    }

}
