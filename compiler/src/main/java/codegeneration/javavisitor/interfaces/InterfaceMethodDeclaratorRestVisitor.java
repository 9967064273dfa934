/*
 * Has hooks for the formal parameters and the qualified identifier list of an interface method
 * declarator. Begin, visit and end for both throw UnsupportedOperationException, so neither part
 * is read.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceMethodDeclaratorRestVisitor;

public class InterfaceMethodDeclaratorRestVisitor extends AbstractInterfaceMethodDeclaratorRestVisitor {

    @Override
    public void begin(FormalParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(QualifiedIdentifierListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(FormalParametersNode node) {
        // No child visitor is returned, so nothing below the formal parameters node is walked.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(QualifiedIdentifierListNode node) {
        // The qualified identifier list is likewise left unwalked, because this throws before any
        // child visitor exists.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(FormalParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(QualifiedIdentifierListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

   
}
