/*
 * Collects the identifiers of enum constants in the order their begin callbacks arrive and hands
 * that list out through getContainer. Every other callback is empty, and both visit methods return
 * null, so this visitor never supplies a child visitor of its own.
 */
package codegeneration.javavisitor.enums;

import abstractsyntaxtree.EnumBodyDeclarationsNode;
import abstractsyntaxtree.EnumConstantNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumBodyVisitor;

import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.ClassFile;

public class EnumBodyVisitor extends AbstractEnumBodyVisitor<List<String>> {

    private final ClassFile classFile;
    /**
     * Filled only by begin(EnumConstantNode). Nothing is checked on insert, so a repeated
     * identifier appears twice.
     */
    private final List<String> constantNames;

    public EnumBodyVisitor(final ClassFile classFile) {
        this.constantNames = new ArrayList<>();
        this.classFile = classFile;
    }

    @Override
    public void begin(EnumConstantNode visitable) {
        // Names are taken at begin, so the list order is the order in which the caller starts each
        // constant.
        constantNames.add(visitable.getIdentifier());
    }

    @Override
    public void begin(EnumBodyDeclarationsNode visitable) {
    }

    @Override
    public Visitor visit(EnumConstantNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(EnumBodyDeclarationsNode visitable) {
        return null;
    }

    @Override
    public void end(EnumConstantNode visitable) {
    }

    @Override
    public void end(EnumBodyDeclarationsNode visitable) {

    }

    @Override
    public List<String> getContainer() {
        // Returns the live list rather than a copy, so the caller sees later additions and any
        // changes it makes reach this visitor.
        return constantNames;
    }
}
