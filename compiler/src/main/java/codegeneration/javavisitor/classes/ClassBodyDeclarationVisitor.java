/*
 * Collects the modifier nodes that come before one class-body member and passes them to the
 * member-declaration visitor. begin(ModifierNode) appends each modifier to modis, and
 * visit(MemberDeclNode) then hands that same list and the shared ClassFile to a new
 * MemberDeclVisitor. Modifiers must therefore be visited before their member for them to reach it.
 * Block nodes get no child visitor.
 */
package codegeneration.javavisitor.classes;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractMemberDeclVisitor;
import codegeneration.abstractvisitors.AbstractModifierVisitor;
import codegeneration.javavisitor.MemberDeclVisitor;
import codegeneration.javavisitor.ModifierVisitor;

import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.ClassFile;

/**
 * First level of visitor hierarchy below classBody
 *
 */
public class ClassBodyDeclarationVisitor extends AbstractClassBodyDeclarationVisitor {

    private AbstractModifierVisitor modifierVisitor;
    private AbstractMemberDeclVisitor memberDeclVisitor;
    /**
     * Modifiers pile up here for the life of this visitor; ClassBodyVisitor creates a fresh
     * instance for each class body declaration, so the list starts empty for each one.
     */
    private List<ModifierNode> modis;

    ClassBodyDeclarationVisitor(ClassFile classFile) {
        this.classFile = classFile;
        modis = new ArrayList<>();
    }
    private final ClassFile classFile;

    @Override
    public void begin(ModifierNode node) {
        modis.add(node);
    }
    private boolean wasEntry = false;

    @Override
    public void begin(MemberDeclNode node) { // done nothing now
    }

    @Override
    public void begin(BlockNode node) {
    }

    @Override
    public Visitor visit(ModifierNode node) {
        return modifierVisitor = new ModifierVisitor();
    }

    @Override
    public Visitor visit(MemberDeclNode node) {
        // The list object given here is the one begin(ModifierNode) fills, so the member visitor
        // sees the modifiers already collected.
        return memberDeclVisitor = new MemberDeclVisitor(classFile, modis);
    }

    @Override
    public Visitor visit(BlockNode node) {
        return null;
    }

    @Override
    public void end(ModifierNode node) {
    }

    @Override
    public void end(MemberDeclNode node) {
    }

    @Override
    public void end(BlockNode node) {
    }
}
