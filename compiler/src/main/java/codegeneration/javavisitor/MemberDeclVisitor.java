/*
 * Dispatches each member declaration to a child visitor chosen by node kind. For method-or-field,
 * void method and constructor nodes, begin builds a child visitor from the class file, the node's
 * name and, when present, the modifier list, and the matching visit hands back that stored
 * visitor. Generic method or constructor, nested class and interface declarations are accepted but
 * get no child visitor, and every end does nothing.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractConstructorDeclaratorRestHelperVisitor;
import codegeneration.abstractvisitors.AbstractMemberDeclVisitor;
import codegeneration.abstractvisitors.AbstractVoidMethodeDeclaratorRestHelperVisitor;
import codegeneration.javavisitor.method.ConstructorDeclaratorRestHelperVisitor;
import codegeneration.javavisitor.method.MethodeOrFieldDeclVisitor;
import codegeneration.javavisitor.method.VoidMethodeDeclaratorRestHelperVisitor;

import exceptions.CompilerException;

import java.util.List;

import dortetia.bytecode.ClassFile;

public class MemberDeclVisitor extends AbstractMemberDeclVisitor{
    
    private final ClassFile classFile;
    /**
     * The three child-visitor fields persist across calls, so each holds the visitor from the
     * latest begin of its kind until the next one replaces it.
     */
    private MethodeOrFieldDeclVisitor methodeOrFieldDeclVisitor;
    /**
     * May be null; begin then picks the child constructor overloads that take no modifier list.
     */
    private final List<ModifierNode> modis;
    private AbstractVoidMethodeDeclaratorRestHelperVisitor voidMethodeDeclaratorRestHelperVisitor;
    private AbstractConstructorDeclaratorRestHelperVisitor constructorDeclaratorRestHelperVisitor;

    public MemberDeclVisitor(ClassFile classFile, List<ModifierNode> modis) {
        this.classFile = classFile;
        this.modis = modis;
    }

    @Override
    public void begin(MethodeOrFieldDeclNode node) {
        // The null check chooses between two constructors rather than passing null. For example,
        // with modis null the child is built as MethodeOrFieldDeclVisitor(classFile, identifier),
        // while an empty but non-null list takes the first branch.
        if (modis != null) {
            methodeOrFieldDeclVisitor = new MethodeOrFieldDeclVisitor(classFile, modis, node.getIdentifier());
        } else {
            methodeOrFieldDeclVisitor = new MethodeOrFieldDeclVisitor(classFile, node.getIdentifier());
        }
    }

    @Override
    public void begin(VoidMethodeDeclaratorRestHelperNode node) {
        if (modis != null) {
            voidMethodeDeclaratorRestHelperVisitor = new VoidMethodeDeclaratorRestHelperVisitor(classFile, modis, node.getMethodName());
        } else {
            voidMethodeDeclaratorRestHelperVisitor = new VoidMethodeDeclaratorRestHelperVisitor(classFile, node.getMethodName());
        }
    }

    @Override
    public void begin(ConstructorDeclaratorRestHelperNode node) throws CompilerException {
        if (modis != null) {
            constructorDeclaratorRestHelperVisitor = new ConstructorDeclaratorRestHelperVisitor(classFile, modis, node.getIdentifier());
        } else {
            constructorDeclaratorRestHelperVisitor = new ConstructorDeclaratorRestHelperVisitor(classFile, node.getIdentifier());
        }
    }

    @Override
    public void begin(GenericMethodeOrConstructorDeclNode node) {
    }

    @Override
    public void begin(ClassDeclarationNode node) {
    }

    @Override
    public void begin(InterfaceDeclarationNode node) {
    }

    @Override
    public Visitor visit(MethodeOrFieldDeclNode node) {
        // Returns whatever the latest begin(MethodeOrFieldDeclNode) stored: null if begin never
        // ran, or a visitor built for an earlier member if begin was skipped for this one. So
        // begin must precede visit for every such node.
        return methodeOrFieldDeclVisitor;
    }

    @Override
    public Visitor visit(VoidMethodeDeclaratorRestHelperNode node) {
        return voidMethodeDeclaratorRestHelperVisitor;
    }

    @Override
    public Visitor visit(ConstructorDeclaratorRestHelperNode node) {
        return constructorDeclaratorRestHelperVisitor;
    }

    /**
     * Returning null here, as for class and interface declarations, gives no child visitor for
     * these three node kinds.
     */
    @Override
    public Visitor visit(GenericMethodeOrConstructorDeclNode node) {
        return null;
    }

    @Override
    public Visitor visit(ClassDeclarationNode node) {
        return null;
    }

    @Override
    public Visitor visit(InterfaceDeclarationNode node) {
        return null;
    }

    @Override
    public void end(MethodeOrFieldDeclNode node) {
    }

    @Override
    public void end(VoidMethodeDeclaratorRestHelperNode node) {
    }

    @Override
    public void end(ConstructorDeclaratorRestHelperNode node) {
    }

    @Override
    public void end(GenericMethodeOrConstructorDeclNode node) {
    }

    @Override
    public void end(ClassDeclarationNode node) {
    }

    @Override
    public void end(InterfaceDeclarationNode node) {
    }
}
