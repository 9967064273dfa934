/*
 * Passes a declared variable's name, its type and the code-generation targets one step down, from
 * the declarator rest to its initializer. Only visit does any work: it creates a
 * VariableInitializerVisitor carrying the same class file, method info, variable name and type
 * name, while begin and end do nothing.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableDeclaratorRestVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class VariableDeclaratorRestVisitor extends AbstractVariableDeclaratorRestVisitor {

    private final MethodInfo info;
    private final ClassFile classFile;
    private final String typeName;
    private final String varName;

    public VariableDeclaratorRestVisitor(ClassFile classFile, MethodInfo info, String varName, String typeName) {

        this.classFile = classFile;
        this.info = info;
        this.varName = varName;
        this.typeName = typeName;
    }

    @Override
    public void begin(VariableInitializerNode node) {
    }

    @Override
    public Visitor visit(VariableInitializerNode node) {
        return new VariableInitializerVisitor(this.classFile, this.info, this.varName, this.typeName);
    }

    @Override
    public void end(VariableInitializerNode node) {
    }
}
