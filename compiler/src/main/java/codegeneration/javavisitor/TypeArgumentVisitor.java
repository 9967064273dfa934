/*
 * Routes the type inside a type argument to name resolution. visit hands back a fresh TypeVisitor
 * for the child type node, while begin and end throw UnsupportedOperationException, so callers of
 * this visitor can only use visit.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentVisitor;

public class TypeArgumentVisitor extends AbstractTypeArgumentVisitor {

    @Override
    public void begin(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeNode node) {
        return new TypeVisitor();
    }

    @Override
    public void end(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
