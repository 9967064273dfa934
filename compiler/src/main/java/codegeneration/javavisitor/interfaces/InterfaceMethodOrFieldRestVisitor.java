/*
 * Has hooks for the two forms an interface member's rest can take: a constant declarator rest and
 * a method declarator rest. Every begin, visit and end hook for both throws
 * UnsupportedOperationException.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.ConstantDeclaratorRestNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceMethodOrFieldRestVisitor;

public class InterfaceMethodOrFieldRestVisitor extends AbstractInterfaceMethodOrFieldRestVisitor {

    @Override
    public void begin(ConstantDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(InterfaceMethodDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ConstantDeclaratorRestNode node) {
        // With no child visitor returned, a constant's declarator rest is not walked here.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceMethodDeclaratorRestNode node) {
        // A method declarator rest is not walked either, and no
        // InterfaceMethodDeclaratorRestVisitor is created.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ConstantDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
