/*
 * Narrows codegeneration.Visitor to VariableDeclaratorRestNode: the begin, visit and end overloads
 * for that node type are re-declared abstract, so every concrete subclass must write its own.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.VariableDeclaratorRestNode;

public abstract class AbstractFieldDeclaratorsRestVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(VariableDeclaratorRestNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(VariableDeclaratorRestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(VariableDeclaratorRestNode node) throws exceptions.CompilerException;

}
