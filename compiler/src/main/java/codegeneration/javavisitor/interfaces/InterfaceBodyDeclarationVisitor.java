/*
 * Has hooks for the modifiers and member declarations of an interface body declaration. Each of
 * its six hooks throws UnsupportedOperationException, so a walk that reaches either node kind
 * through this visitor stops with that exception.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.InterfaceMemberDeclNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceBodyDeclarationVisitor;

public class InterfaceBodyDeclarationVisitor extends AbstractInterfaceBodyDeclarationVisitor {

    @Override
    public void begin(ModifierNode node) { 
    	
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(InterfaceMemberDeclNode node) {
    	
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ModifierNode node) {
    	
        // Throws instead of returning a child visitor, so modifiers are never walked from here.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceMemberDeclNode node) {
    	
        // Member declarations likewise get no nested visitor.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ModifierNode node) {
    	
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceMemberDeclNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
