/*
 * Receives five kinds of interface member: a method or field, a void method declarator rest, a
 * generic method, a nested class and a nested interface. All fifteen hooks (begin, visit and end
 * for each kind) throw UnsupportedOperationException with the message "Not supported yet.", so any
 * member that reaches this visitor ends the walk with that exception and produces no output.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMethodOrFieldDeclNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceMemberDeclVisitor;

public class InterfaceMemberDeclVisitor extends AbstractInterfaceMemberDeclVisitor {

    @Override
    public void begin(InterfaceMethodOrFieldDeclNode node) {
        // Throws before any state is touched. The class has no fields, so a failed call leaves
        // nothing partly built.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(VoidInterfaceMethodDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(InterfaceGenericMethodDeclNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ClassDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(InterfaceDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceMethodOrFieldDeclNode node) {
        // Throws rather than returning a child visitor, so no InterfaceMethodOrFieldDeclVisitor is
        // reached along this path.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(VoidInterfaceMethodDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceGenericMethodDeclNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClassDeclarationNode node) {
        // Nested class and interface declarations are likewise not descended into, and no class or
        // interface visitor is created for them.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceMethodOrFieldDeclNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VoidInterfaceMethodDeclaratorRestNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceGenericMethodDeclNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClassDeclarationNode node) {
        // The end hooks throw as well, so even a caller that skips begin and visit cannot close a
        // member here.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
