/*
 * Gives each class body declaration its own ClassBodyDeclarationVisitor on the same ClassFile, so
 * every member writes into one class while modifiers gathered for one declaration never carry over
 * to the next.
 */
package codegeneration.javavisitor.classes;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyVisitor;

import dortetia.bytecode.ClassFile;

public class ClassBodyVisitor extends AbstractClassBodyVisitor {

    private ClassFile classFile;

    ClassBodyVisitor(ClassFile classFile) {
        this.classFile = classFile;
    }
    private ClassBodyDeclarationVisitor classBodyDeclarationVisitor;

    @Override
    public void begin(ClassBodyDeclarationNode node) {
    }

    @Override
    public Visitor visit(ClassBodyDeclarationNode node) {
        return classBodyDeclarationVisitor = new ClassBodyDeclarationVisitor(classFile);
    }

    @Override
    public void end(ClassBodyDeclarationNode node) {
    }
}
