/*
 * Handles an enum declaration. Each call to visit(EnumBodyNode) creates a fresh EnumBodyVisitor
 * sharing this ClassFile, and getContainer later reads the collected constant names back from it.
 * The type list is handed back to this same instance, and all begin and end callbacks do nothing.
 */
package codegeneration.javavisitor.enums;

import abstractsyntaxtree.EnumBodyNode;
import abstractsyntaxtree.TypeListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumDeclarationVisitor;

import java.util.List;

import dortetia.bytecode.ClassFile;

public class EnumDeclarationVisitor extends AbstractEnumDeclarationVisitor {

    private final ClassFile classFile;
    /**
     * Null until visit(EnumBodyNode) runs and replaced on each such call, so only the most recent
     * body's names can be read.
     */
    private EnumBodyVisitor enumBodyVisitor;

    public EnumDeclarationVisitor(final ClassFile classFile) {
        this.classFile = classFile;
    }

    @Override
    public void begin(TypeListNode visitable) {
    }

    @Override
    public void begin(EnumBodyNode visitable) {
    }

    @Override
    public Visitor visit(TypeListNode visitable) {
        return this;
    }

    @Override
    public Visitor visit(EnumBodyNode visitable) {
        enumBodyVisitor = new EnumBodyVisitor(classFile);
        return enumBodyVisitor;
    }

    @Override
    public void end(TypeListNode visitable) {
    }

    @Override
    public void end(EnumBodyNode visitable) {
    }

    /**
     * Call this only after visit(EnumBodyNode). Before that, enumBodyVisitor is null and this
     * throws NullPointerException.
     */
    public List<String> getContainer() {
        return enumBodyVisitor.getContainer();
    }
}
