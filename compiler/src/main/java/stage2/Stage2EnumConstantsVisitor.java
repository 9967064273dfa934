/*
 * Placeholder for a comma-separated enum constant list: each begin, visit and end throws
 * UnsupportedOperationException. Constants are collected instead through Stage2EnumBodyVisitor's
 * own EnumConstantNode handling.
 */
package stage2;

import abstractsyntaxtree.EnumConstantNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumConstantsVisitor;

/**
 * How does a EnumConstants look like?
 * -> EnumConstants [, ...] (NonTerminal)
 *      -> EnumConstant (NonTerminal)
 *      -> EnumConstants [, ...] (NonTerminal)
 * 
 */
public class Stage2EnumConstantsVisitor extends AbstractEnumConstantsVisitor {

    @Override
    public void begin(EnumConstantNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(EnumConstantNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(EnumConstantNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
