/*
 * Visitor for a type switch label, with callbacks for a qualified identifier and for a type. All
 * six callbacks throw UnsupportedOperationException. The three TypeNode callbacks also declare
 * CompilerException, but they never throw it, because the unchecked exception is raised first. No
 * state is kept and no bytecode is produced.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeSwitchLabelVisitor;

import exceptions.CompilerException;

public class TypeSwitchLabelVisitor extends AbstractTypeSwitchLabelVisitor {

    @Override
    public void begin(QualifiedIdentifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(QualifiedIdentifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(QualifiedIdentifierNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
