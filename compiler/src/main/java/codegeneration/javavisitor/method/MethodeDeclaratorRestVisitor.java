/*
 * Visitor for the rest of a method declaration (formal parameters, qualified identifier list and
 * body block) in which every hook throws UnsupportedOperationException. A traversal that offers it
 * any of these nodes stops there with that unchecked exception. VoidMethodeDeclaratorRestVisitor
 * handles the same three node kinds with working hooks.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeDeclaratorRestVisitor;

/**
 * The class is public but has no constructor or fields, so it carries no class file, modifiers or
 * method info.
 */
public class MethodeDeclaratorRestVisitor extends AbstractMethodeDeclaratorRestVisitor {

    @Override
    public void begin(final FormalParametersNode node) {
        // All nine hooks use this same message, so the message alone does not show which node kind
        // or phase was reached; only the stack trace does.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(final QualifiedIdentifierListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(final BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(final FormalParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(final QualifiedIdentifierListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(final BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(final FormalParametersNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(final QualifiedIdentifierListNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(final BlockNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
