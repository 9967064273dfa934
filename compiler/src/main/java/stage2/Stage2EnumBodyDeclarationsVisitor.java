/*
 * Placeholder for the declarations inside an enum body: begin, visit and end each throw
 * UnsupportedOperationException, so reaching it with any ClassBodyDeclarationNode fails at once.
 */
package stage2;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumBodyDeclarationsVisitor;

public class Stage2EnumBodyDeclarationsVisitor extends AbstractEnumBodyDeclarationsVisitor {

    @Override
    public void begin(ClassBodyDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClassBodyDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClassBodyDeclarationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
