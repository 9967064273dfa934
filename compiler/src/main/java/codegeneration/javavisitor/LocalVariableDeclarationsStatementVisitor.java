/*
 * Handles a local variable declaration by first resolving its type name, then delegating the
 * declarators to a VariableDeclaratorsVisitor built from the class file, method info and that
 * name. The name passes between handlers through fields, so end for the type node must run before
 * visit for the declarators. Modifiers are accepted and dropped.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableDeclaratorsNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractLocalVariableDeclarationsStatementVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class LocalVariableDeclarationsStatementVisitor extends AbstractLocalVariableDeclarationsStatementVisitor {
    
    private final MethodInfo info;
    private final ClassFile classFile;
    /**
     * Null until end(TypeNode) runs; a declarators visit before that passes null on to
     * VariableDeclaratorsVisitor.
     */
    private String typeName;
    private TypeVisitor typeVisitor;

    public LocalVariableDeclarationsStatementVisitor(ClassFile classFile, MethodInfo info) {
        this.classFile = classFile;
        this.info = info;
    }

    @Override
    public void begin(VariableModifierNode node) {
    }

    @Override
    public void begin(TypeNode node) {
    }

    @Override
    public void begin(VariableDeclaratorsNode node) {
    }

    @Override
    public Visitor visit(VariableModifierNode node) {
        // Modifiers are currently ignored
        return null;
    }

    @Override
    public Visitor visit(TypeNode node) {
        typeVisitor = new TypeVisitor();
        return typeVisitor;
    }

    @Override
    public Visitor visit(VariableDeclaratorsNode node) {
        return new VariableDeclaratorsVisitor(classFile, info, typeName);
    }

    @Override
    public void end(VariableModifierNode node) {
    }

    @Override
    public void end(TypeNode node) {
        // Reads from the visitor created in visit(TypeNode); calling this end without that visit
        // first throws NullPointerException.
        typeName = typeVisitor.getTypeName();
    }

    @Override
    public void end(VariableDeclaratorsNode node) {
    }
}
