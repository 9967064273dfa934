/*
 * Visitor for a ClassBodyDeclarationNode in enum code generation. Its begin, visit and end
 * callbacks each throw UnsupportedOperationException, so passing it such a node ends the traversal
 * with that exception and yields no child visitor.
 */
package codegeneration.javavisitor.enums;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumBodyDeclarationsVisitor;

public class EnumBodyDeclarationsVisitor extends AbstractEnumBodyDeclarationsVisitor {

    @Override
    public void begin(ClassBodyDeclarationNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClassBodyDeclarationNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClassBodyDeclarationNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
