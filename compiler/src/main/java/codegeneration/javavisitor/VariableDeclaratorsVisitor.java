/*
 * Starts the chain that turns variable declarations into instructions. It holds the class file,
 * the method and the declared type shared by every declarator, and visit takes each declarator's
 * name from its node.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.VariableDeclaratorNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableDeclaratorsVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class VariableDeclaratorsVisitor extends AbstractVariableDeclaratorsVisitor {

    private final MethodInfo info;
    private final ClassFile classFile;
    private final String typeName;

    public VariableDeclaratorsVisitor(ClassFile classFile, MethodInfo info, String typeName) {
        this.classFile = classFile;
        this.info = info;
        this.typeName = typeName;
    }

    @Override
    public void begin(VariableDeclaratorNode node) {
    }

    @Override
    public Visitor visit(VariableDeclaratorNode node) {
        // A fresh visitor is made per declarator, so in a declaration like a = 1, b = 2 each name
        // gets its own chain while the type string is shared.
        return new VariableDeclaratorVisitor(this.classFile, this.info, node.getName(), this.typeName);
    }

    @Override
    public void end(VariableDeclaratorNode node) {
    }
}
