/*
 * Sits in the visitor chain for a type-arguments-or-diamond position. begin, visit and end each
 * throw UnsupportedOperationException, so any traversal that reaches a TypeArgumentsNode through
 * this visitor stops with that exception.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsOrDiamondVisitor;

public class TypeArgumentsOrDiamondVisitor extends AbstractTypeArgumentsOrDiamondVisitor {

    @Override
    public void begin(TypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
