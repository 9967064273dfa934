/*
 * Receives begin, visit and end calls for the additional declarators of a for-loop variable and
 * their initializers. All six callbacks throw UnsupportedOperationException, so no declarator or
 * initializer reaches code generation here.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForVariableDeclaratorsRestVisitor;

public class ForVariableDeclaratorsRestVisitor extends AbstractForVariableDeclaratorsRestVisitor {

    @Override
    public void begin(VariableInitializerNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(VariableDeclaratorNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Both visit overloads throw instead of returning a Visitor, so neither an initializer nor a
     * declarator is descended into.
     */
    @Override
    public Visitor visit(VariableInitializerNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(VariableDeclaratorNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VariableInitializerNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(VariableDeclaratorNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
