/*
 * Has hooks for three parts of a generic interface method declaration: its type parameters, a type
 * node and the declarator rest. All nine hooks throw UnsupportedOperationException, so none of
 * these parts is processed.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceGenericMethodDeclVisitor;

public class InterfaceGenericMethodDeclVisitor extends AbstractInterfaceGenericMethodDeclVisitor {

    /**
     * Throws before touching any state. The class has no fields, so a failed call leaves nothing
     * half-built.
     */
    @Override
    public void begin(TypeParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(InterfaceMethodDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeNode node) {
        // The visit hooks throw too, so no child visitor is ever created for the type parameters,
        // the type or the declarator rest.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceMethodDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }


   
}
