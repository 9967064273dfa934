/*
 * Sits in the visitor chain for the bound of a type parameter. begin, visit and end each throw
 * UnsupportedOperationException, so a traversal reaching a BoundNode through this visitor stops
 * with that exception.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.BoundNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeParameterVisitor;

public class TypeParameterVisitor extends AbstractTypeParameterVisitor {

    @Override
    public void begin(BoundNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BoundNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BoundNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
