/*
 * Gathers the parts of a qualified identifier: each visit appends the IdentifierNode's name to a
 * list in visit order, and begin and end do nothing. getQualifiedNameList returns that live list,
 * which QualifiedIdentifierListVisitor's end joins with slashes.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.IdentifierNode;

import codegeneration.abstractvisitors.AbstractQualifiedIdentifierVisitor;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

public class QualifiedIdentifierVisitor extends
        AbstractQualifiedIdentifierVisitor {

    private LinkedList<String> qIdentifierList;

    public QualifiedIdentifierVisitor() {
        qIdentifierList = new LinkedList<String>();
    }

    @Override
    public void begin(IdentifierNode node) throws CompilerException {
    }

    @Override
    public void visit(IdentifierNode node) throws CompilerException {
        qIdentifierList.add(node.getName());
    }

    @Override
    public void end(IdentifierNode node) throws CompilerException {
    }

    @Override
    public List<String> getQualifiedNameList() {
        return qIdentifierList;
    }
}
