/*
 * Builds a ClassFile for one type declaration. Modifiers visited first are gathered into modList.
 * Visiting the ClassDeclarationNode then starts a ClassDeclarationVisitor given that list and the
 * package name, and the end of that node pulls the finished ClassFile from it.
 * getClassFileContainer returns null until that end step has run, and an interface declaration
 * does not set it, because its visit returns no child visitor.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractClassOrInterfaceDeclarationVisitor;
import codegeneration.javavisitor.classes.ClassDeclarationVisitor;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.ClassFile;

public class ClassOrInterfaceDeclarationVisitor
        extends AbstractClassOrInterfaceDeclarationVisitor<ClassFile>
{
    private List<ModifierNode.Modifier> modList = new LinkedList<>();
    private AbstractClassDeclarationVisitor<ClassFile> classDeclarationVisitor;
    private final String packageName;
    private ClassFile classFile;

    public ClassOrInterfaceDeclarationVisitor(String packageName)
    {
        this.packageName = packageName;
    }

    @Override
    public void begin(final ModifierNode node)
    {

    }

    @Override
    public Visitor visit(ModifierNode node)
    {
        modList.add(node.getModifier());
        // Returning this keeps the same visitor, and so the same modList, for the modifier node's
        // children; each modifier is appended in order, repeats included.
        return this;
    }

    @Override
    public void end(ModifierNode node)
    {

    }

    @Override
    public void begin(ClassDeclarationNode node)
    {

    }

    @Override
    public Visitor visit(ClassDeclarationNode node)
    {
        return classDeclarationVisitor = new ClassDeclarationVisitor(modList, packageName);
    }

    @Override
    public void end(ClassDeclarationNode node)
            throws CompilerException
    {
        // Relies on visit having created classDeclarationVisitor for this node; this is the only
        // place classFile is assigned.
        classFile = classDeclarationVisitor.getClassContainer();
    }

    @Override
    public void begin(InterfaceDeclarationNode node)
    {

    }

    @Override
    public Visitor visit(InterfaceDeclarationNode node)
    {
        return null;
    }

    @Override
    public void end(InterfaceDeclarationNode node)
    {

    }

    @Override
    public ClassFile getClassFileContainer()
    {
        return classFile;
    }
}
