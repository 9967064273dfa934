/*
 * Has hooks for the declarations in an interface body, but begin, visit and end for
 * InterfaceBodyDeclarationNode each throw UnsupportedOperationException. Whichever of them is
 * called first ends the walk with that exception.
 */
package codegeneration.javavisitor.interfaces;

import abstractsyntaxtree.InterfaceBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceBodyVisitor;

public class InterfaceBodyVisitor extends AbstractInterfaceBodyVisitor {

    @Override
    public void begin(InterfaceBodyDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(InterfaceBodyDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(InterfaceBodyDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
