/*
 * Carries one declarator's variable name and type, together with the class file and the method
 * being generated, into the rest of the declaration. visit returns a new
 * VariableDeclaratorRestVisitor for each rest node, forwarding the four values in the
 * constructor's order: class file, method info, variable name, type name.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.VariableDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableDeclaratorVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class VariableDeclaratorVisitor extends AbstractVariableDeclaratorVisitor {

    private final ClassFile classFile;
    private final MethodInfo info;
    private final String typeName;
    private final String varName;

    public VariableDeclaratorVisitor(ClassFile classFile, MethodInfo info, String varName, String typeName) {
        this.classFile = classFile;
        this.info = info;
        this.typeName = typeName;
        this.varName = varName;
    }

    @Override
    public void begin(VariableDeclaratorRestNode node) {
    }

    @Override
    public Visitor visit(VariableDeclaratorRestNode node) {
        return new VariableDeclaratorRestVisitor(this.classFile, this.info, varName, typeName);
    }

    @Override
    public void end(VariableDeclaratorRestNode node) {
    }
}
