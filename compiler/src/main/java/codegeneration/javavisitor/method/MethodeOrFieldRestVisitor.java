/*
 * Turns the rest of a field declaration into a FieldInfo on the class file.
 * visit(FieldDeclaratorsRestNode) hands the declarators to a new FieldDeclaratorsRestVisitor.
 * end(FieldDeclaratorsRestNode) then builds one field from the shared type visitor's type name,
 * this declaration's name and the modifiers, and adds it to the class file. For a method rest,
 * every hook does nothing and visit returns null.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFieldDeclaratorsRestVisitor;
import codegeneration.abstractvisitors.AbstractMethodeOrFieldRestVisitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;
import codegeneration.javavisitor.FieldDeclaratorsRestVisitor;

import exceptions.CompilerException;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.MalformedClassNameException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;

/**
 * {@inheritDoc }
 * @see AbstractMethodeOrFieldRestVisitor
 */
public class MethodeOrFieldRestVisitor extends AbstractMethodeOrFieldRestVisitor {

    private AbstractFieldDeclaratorsRestVisitor fieldDeclaratorsRestVisitor;
    private final ClassFile classFile;
    private final List<ModifierNode> modis;
    private final AbstractTypeVisitor typeVisitor;
    private final String name;

    /**
     * Constructor for {@link MethodeOrFieldRestVisitor}.
     *
     * @param classFile - the corresponding {@link ClassFile}.
     * @param modis - The Modifiers for this declaration.
     * @param typeVisitor - the type visitor which holds the type to declare.
     * @param name - The name for this declaration.
     */
    MethodeOrFieldRestVisitor(final ClassFile classFile, final List<ModifierNode> modis,
            final AbstractTypeVisitor typeVisitor, final String name) {
        this.classFile = classFile;
        this.modis = modis;
        this.typeVisitor = typeVisitor;
        this.name = name;
    }

    @Override
    public void begin(final FieldDeclaratorsRestNode node) throws CompilerException {

    }

    @Override
    public void begin(final MethodeDeclaratorRestNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(final FieldDeclaratorsRestNode node) throws CompilerException {
        return fieldDeclaratorsRestVisitor = new FieldDeclaratorsRestVisitor();
    }

    @Override
    public Visitor visit(final MethodeDeclaratorRestNode node) throws CompilerException {
        // A method rest gets null, so nothing in this class adds a MethodInfo.
        return null;
    }

    @Override
    public void end(final FieldDeclaratorsRestNode node) throws CompilerException {
        try {
            // The type visitor must already hold the type name, so the type node has to be visited
            // before this rest ends. A failure here goes to one of the two catch blocks below.
            final FieldDescriptor desc = FieldDescriptor.fromString(typeVisitor.getTypeName());
            // The flags follow the modifiers in modis. Without a modifier list the field stays
            // PRIVATE.
            final FieldInfo info = new FieldInfo(name, desc, modis != null
                    ? MethodHeadBuilder.getFieldAccessFlags(name, modis)
                    : new FieldAccessFlag[]{FieldAccessFlag.PRIVATE});

            // This is reached only if the descriptor and flags were built. Any exception thrown
            // before it means no field is added.
            classFile.addField(info);
        } catch (final MalformedClassNameException ex) {
            // Both failure kinds are logged at SEVERE and not rethrown. The method returns
            // normally and no field exists for this declaration.
            Logger.getLogger(MethodeOrFieldRestVisitor.class.getName()).log(Level.SEVERE, null, ex);
        } catch (final ByteCodeException ex) {
            Logger.getLogger(MethodeOrFieldRestVisitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void end(final MethodeDeclaratorRestNode node) throws CompilerException {

    }

}
