/*
 * Narrows codegeneration.Visitor to ConstructorDeclaratorRestNode: the begin, visit and end
 * overloads for that node are re-declared abstract, so a concrete subclass must implement all
 * three.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;

public abstract class AbstractGenericConstructorDeclaratorRestHelperVisitor extends codegeneration.Visitor {
    @Override
    public abstract void begin(ConstructorDeclaratorRestNode node) throws exceptions.CompilerException;
    @Override
    public abstract codegeneration.Visitor visit(ConstructorDeclaratorRestNode node) throws exceptions.CompilerException;
    @Override
    public abstract void end(ConstructorDeclaratorRestNode node) throws exceptions.CompilerException;

}
