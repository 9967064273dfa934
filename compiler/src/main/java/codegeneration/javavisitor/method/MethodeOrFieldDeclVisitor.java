/*
 * Handles a declaration made of a type followed by a method-or-field rest. The type node gets a
 * new TypeVisitor, which is kept in typeVisitor. The rest node gets a new
 * MethodeOrFieldRestVisitor built from the class file, the modifiers, that type visitor and the
 * name. Order matters: the rest visitor receives whatever typeVisitor holds when
 * visit(MethodeOrFieldRestNode) runs, and that is null if the type node has not been visited yet.
 * The rest visitor later reads the type name from that same TypeVisitor instance when it builds a
 * field.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeOrFieldDeclVisitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;
import codegeneration.javavisitor.TypeVisitor;

import java.util.List;

import dortetia.bytecode.ClassFile;

/**
 * {@inheritDoc }
 * @see AbstractMethodeOrFieldDeclVisitor
 */
public class MethodeOrFieldDeclVisitor extends AbstractMethodeOrFieldDeclVisitor {

    private final ClassFile classFile;
    /**
     * This stays null when the two-argument constructor is used. MethodeOrFieldRestVisitor then
     * gives a field only the PRIVATE flag.
     */
    private List<ModifierNode> modis;
    private MethodeOrFieldRestVisitor methodOrFieldRestVisitor;
    private final String name;
    private AbstractTypeVisitor typeVisitor;

    /**
     * Constructor for {@link MethodeOrFieldDeclVisitor}
     *
     * @param classFile
     * @param modis
     * @param name
     */
    public MethodeOrFieldDeclVisitor(final ClassFile classFile, final List<ModifierNode> modis, final String name) {
        this.classFile = classFile;
        this.modis = modis;
        this.name = name;
    }

    /**
     * Constructor for {@link MethodeOrFieldDeclVisitor}
     *
     * @param classFile
     * @param name
     */
    public MethodeOrFieldDeclVisitor(final ClassFile classFile, final String name) {
        this.classFile = classFile;
        this.name = name;
    }

    @Override
    public void begin(final TypeNode node) {

    }

    @Override
    public void begin(final MethodeOrFieldRestNode node) {

    }

    @Override
    public Visitor visit(final TypeNode node) {
        return typeVisitor = new TypeVisitor();
    }

    @Override
    public Visitor visit(final MethodeOrFieldRestNode node) {
        return methodOrFieldRestVisitor = new MethodeOrFieldRestVisitor(classFile, modis, typeVisitor, name);
    }

    @Override
    public void end(final TypeNode node) {

    }

    @Override
    public void end(final MethodeOrFieldRestNode node) {

    }

}
