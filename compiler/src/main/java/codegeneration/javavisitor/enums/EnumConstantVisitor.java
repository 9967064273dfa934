/*
 * Visitor for the parts of a single enum constant: its annotations, its arguments and its class
 * body. Each begin, visit and end callback for these three node types throws
 * UnsupportedOperationException. Handing it any of them ends the traversal with that exception, so
 * it produces no output and keeps no state.
 */
package codegeneration.javavisitor.enums;

import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ClassBodyNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumConstantVisitor;

public class EnumConstantVisitor extends AbstractEnumConstantVisitor {

    @Override
    public void begin(AnnotationsNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ArgumentsNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ClassBodyNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Each visit throws before it returns, so annotations, arguments and a constant's class body
     * never receive a child visitor from this class.
     */
    @Override
    public Visitor visit(AnnotationsNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ArgumentsNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClassBodyNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationsNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ArgumentsNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClassBodyNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
