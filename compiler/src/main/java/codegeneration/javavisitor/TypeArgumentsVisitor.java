/*
 * Dispatches the children of a type argument list. A TypeArgumentNode gets a new
 * TypeArgumentVisitor, which in turn hands its type to a TypeVisitor. Every other call throws
 * UnsupportedOperationException: each begin and end, and visit for a TypeArgumentsListHelperNode.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeArgumentNode;
import abstractsyntaxtree.TypeArgumentsListHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsVisitor;

public class TypeArgumentsVisitor extends AbstractTypeArgumentsVisitor {

    @Override
    public void begin(TypeArgumentNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(TypeArgumentsListHelperNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeArgumentNode node) {
        // A new visitor is made for each argument, so no state carries over from one type argument
        // to the next.
        return new TypeArgumentVisitor();
    }

    @Override
    public Visitor visit(TypeArgumentsListHelperNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeArgumentNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeArgumentsListHelperNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
