/*
 * Handles the arguments and optional class body that follow a class creator expression. Every
 * begin, visit and end callback throws UnsupportedOperationException, so any traversal that
 * reaches either child node through this visitor stops with that exception and emits no code.
 */
package codegeneration.javavisitor.classes;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ClassBodyNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassCreatorRestVisitor;

public class ClassCreatorRestVisitor extends AbstractClassCreatorRestVisitor {

    @Override
    public void begin(ArgumentsNode node) {
        // The same exception is raised in all six callbacks, so whichever one the traversal calls
        // first ends it.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ClassBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClassBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClassBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
