/*
 * Generates the bytecode for a variable's initial value at the end of the declarator chain. For an
 * expression initializer, visit hands the subtree to a new CaptureExpressionVisitor, and end
 * builds a VariableInitExpressionCreator from the expression node, which emits the instructions
 * into the method. Array initializers get neither a child visitor nor instructions here.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableInitializerVisitor;
import codegeneration.javavisitor.expression.expressiontransform.VariableInitExpressionCreator;

import exceptions.CompilerException;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class VariableInitializerVisitor extends AbstractVariableInitializerVisitor {

    private final MethodInfo info;
    private final ClassFile classFile;
    private final String typeName;
    private final String varName;
    private CaptureExpressionVisitor rValueExpressionVisitor;

    /**
     * Package-private, so instances come from inside this package, as
     * VariableDeclaratorRestVisitor creates them.
     */
    VariableInitializerVisitor(ClassFile classFile, MethodInfo info, String varName, String typeName) {
        this.classFile = classFile;
        this.info = info;
        this.varName = varName;
        this.typeName = typeName;
    }

    @Override
    public void begin(ArrayInitializerNode node) throws CompilerException {
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ArrayInitializerNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        return this.rValueExpressionVisitor = new CaptureExpressionVisitor();
    }

    @Override
    public void end(ArrayInitializerNode node) throws CompilerException {
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
        // The creator takes typeName before varName, the reverse of this class's constructor, so
        // the two strings must stay in this order here.
        VariableInitExpressionCreator transformer = new VariableInitExpressionCreator(this.classFile, this.info, this.typeName, this.varName, node);
        this.info.getCode().getInstructionList();

        transformer.makeInstructions();

    }
}
