package codegeneration.javavisitor.statement;

import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractStatementExpressionVisitor;
import codegeneration.javavisitor.expression.expressiontransform.StatementExpressionCreator;

import exceptions.CompilerException;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.methods.MethodInfo;

/**
 * Creates the instructions for the ExpressionNode in one step and does not descend further.
 */

public class StatementExpressionVisitor extends AbstractStatementExpressionVisitor {

    private final MethodInfo info;
    private final ClassFile classFile;
    private final Label label;

    /**
     * @param classFile The ClassFile this comes from; where the byte code will go
     * @param info      The MethodInfo this comes from, for InstructionSet in that MethodInfo
     * @param label     If there is a label for the new instructions.
     */
    StatementExpressionVisitor(ClassFile classFile, MethodInfo info, Label label) {
        this.classFile = classFile;
        this.info = info;
        this.label = label;
    }

    /**
     * @param classFile The ClassFile this comes from; where the byte code will go
     * @param info      The MethodInfo this comes from, for InstructionSet in that MethodInfo
     */
    StatementExpressionVisitor(ClassFile classFile, MethodInfo info) {
        this.classFile = classFile;
        this.info = info;
        // Without a label argument the field is null, and that null is passed unchanged to
        // StatementExpressionCreator in begin.
        label = null;
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
        // All instructions for the expression are made here, in one step, before visit or end is
        // called.
        StatementExpressionCreator creator = new StatementExpressionCreator(classFile, info, node, label);
        creator.makeInstructions();
    }

    @Override
    public Visitor visit(ExpressionNode node) {
        // Returning null gives no child visitor, so the walk does not descend into the expression
        // again after begin.
        return null;
    }

    /**
     * Nothing is left to emit, since begin already produced every instruction.
     */
    @Override
    public void end(ExpressionNode node) {
        // Empty
    }
}
