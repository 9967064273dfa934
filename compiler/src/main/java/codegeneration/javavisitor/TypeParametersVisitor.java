/*
 * Sits in the visitor chain for the entries of a type parameter list. begin, visit and end each
 * throw UnsupportedOperationException, so a traversal reaching a TypeParameterNode through this
 * visitor stops with that exception.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeParameterNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeParametersVisitor;

public class TypeParametersVisitor extends AbstractTypeParametersVisitor {

    @Override
    public void begin(TypeParameterNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeParameterNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeParameterNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
