/*
 * Has hooks for the type node and the method-or-field rest of an interface member. All six hooks
 * throw UnsupportedOperationException, so a member handed to this visitor fails before its type or
 * its rest is examined.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.InterfaceMethodOrFieldRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceMethodOrFieldDeclVisitor;

public class InterfaceMethodOrFieldDeclVisitor extends AbstractInterfaceMethodOrFieldDeclVisitor {

    @Override
    public void begin(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(InterfaceMethodOrFieldRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeNode node) {
        // Throws instead of returning a child visitor, so the member's type node is never walked
        // from here.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceMethodOrFieldRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceMethodOrFieldRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
