/*
 * Visitor for a list of enum constants in which begin, visit and end for EnumConstantNode each
 * throw UnsupportedOperationException. Constant names are gathered by EnumBodyVisitor, not here.
 */
package codegeneration.javavisitor.enums;

import abstractsyntaxtree.EnumConstantNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumConstantsVisitor;

public class EnumConstantsVisitor extends AbstractEnumConstantsVisitor {

    @Override
    public void begin(EnumConstantNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(EnumConstantNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(EnumConstantNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
