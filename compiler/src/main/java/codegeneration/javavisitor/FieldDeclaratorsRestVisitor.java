/*
 * Accepts a variable declarator rest node without acting on it: begin and end are empty, visit
 * returns null instead of a child visitor, and the class keeps no state.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.VariableDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFieldDeclaratorsRestVisitor;

public class FieldDeclaratorsRestVisitor extends AbstractFieldDeclaratorsRestVisitor {

    @Override
    public void begin(VariableDeclaratorRestNode node) {
    }

    @Override
    public Visitor visit(VariableDeclaratorRestNode node) {
        return null;
    }

    @Override
    public void end(VariableDeclaratorRestNode node) {
    }
    
}
