/*
 * Holds what is needed to emit code for an expression used as a statement: the class file, the
 * method info, the expression node and a jump label. All four are fixed at construction and never
 * reassigned.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ExpressionNode;

import exceptions.CompilerException;

import java.util.LinkedList;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.methods.MethodInfo;

/**
 * Creates the instructions for an expression used as a statement
 * (eg: increments, allocations, assignments, calls, etc...).
 */

public class StatementExpressionCreator {

    private final ClassFile file;
    private final MethodInfo info;
    private final ExpressionNode expression;
    private final Label label;
    /**
     * Because it is static, this single count is shared by every instance, and it is visible
     * across the package.
     */
    static int cnt = 0;


    public StatementExpressionCreator(ClassFile file, MethodInfo info, ExpressionNode node,Label label) {
        this.file = file;
        this.info = info;
        this.expression = node;
        this.label = label;
    }
    

    public void makeInstructions() throws CompilerException {

        new LinkedList<>();

    }

}
