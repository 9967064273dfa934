package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ExpressionNode;

import exceptions.CompilerException;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

/**
 * An expression that represents a variable initialization expression.
 * It is different from other types of expression in that it knows
 * the intended type it needs to extract.
 */
public class VariableInitExpressionCreator extends ExpressionTransformer {

    private final ClassFile file;
    private final MethodInfo info;
    private final String typeName;
    private final String varName;
    private final ExpressionNode expression;


    /**
     * typeName is the intended type of the variable and varName is its name. The constructor only
     * stores them.
     */
    public VariableInitExpressionCreator(ClassFile file, MethodInfo
            info, String typeName, String varName, ExpressionNode node) {
        this.file = file;
        this.info = info;
        this.typeName = typeName;
        this.varName = varName;
        this.expression = node;

    }

    public void makeInstructions() throws CompilerException {


    }

    private String expressionResultType;
    /**
     * Returns null until expressionResultType is assigned.
     */
    public String getExpressionResultType() { return expressionResultType; }

}
