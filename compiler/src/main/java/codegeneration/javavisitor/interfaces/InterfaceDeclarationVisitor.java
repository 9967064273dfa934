/*
 * Receives both normal interface declarations and annotation type declarations. Begin, visit and
 * end for both kinds throw UnsupportedOperationException with the same message, so neither kind
 * yields output through this visitor.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.NormalInterfaceDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceDeclarationVisitor;

public class InterfaceDeclarationVisitor extends AbstractInterfaceDeclarationVisitor {

    @Override
    public void begin(NormalInterfaceDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(AnnotationTypeDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(NormalInterfaceDeclarationNode node) {
        // Throws instead of returning a child visitor, so nothing inside a normal interface
        // declaration is walked from here.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(AnnotationTypeDeclarationNode node) {
        // Annotation type declarations likewise get no child visitor, and their contents are not
        // reached.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(NormalInterfaceDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationTypeDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

   
}
