/*
 * Sits in the visitor chain for the elements of a type argument list. begin, visit and end each
 * throw UnsupportedOperationException, so any traversal that reaches a TypeArgumentNode through
 * this visitor stops with that exception.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeArgumentNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsListHelperVisitor;

public class TypeArgumentsListHelperVisitor extends AbstractTypeArgumentsListHelperVisitor {

    @Override
    public void begin(TypeArgumentNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeArgumentNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeArgumentNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
