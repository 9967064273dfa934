/*
 * Receives begin, visit and end calls for the QualifiedIdentifierNode that names a caught type.
 * All three throw the unchecked UnsupportedOperationException, so generation halts as soon as a
 * catch type is reached.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCatchTypeVisitor;

public class CatchTypeVisitor extends AbstractCatchTypeVisitor {

    @Override
    public void begin(QualifiedIdentifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(QualifiedIdentifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(QualifiedIdentifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
