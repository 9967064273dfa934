/*
 * Has begin, visit and end hooks for the type parameters, type list and body of a normal interface
 * declaration. All nine throw UnsupportedOperationException, so handing such a declaration to this
 * visitor fails at whichever hook is called first.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.InterfaceBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractNormalInterfaceDeclarationVisitor;

public class NormalInterfaceDeclarationVisitor extends AbstractNormalInterfaceDeclarationVisitor {

    @Override
    public void begin(TypeParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(TypeListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(InterfaceBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeParametersNode node) {
        // No child visitor is returned, so the type parameters are not walked.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeListNode node) {
        // The type list is not walked either.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceBodyNode node) {
        // Throws instead of returning an InterfaceBodyVisitor, so the interface body is never
        // visited from here.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

   
}
