/*
 * Records whether an identifier suffix node is met and which suffix type it has. Returning null
 * from visit keeps the walk out of the suffix's children.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.IdentifierSuffixNode;

import codegeneration.Visitor;

public class IsIdentifierSuffixVisitor extends Visitor {
    public boolean isIdentifierSuffix = false;
    /**
     * Stays null until begin(IdentifierSuffixNode) runs, so read it only when isIdentifierSuffix
     * is true.
     */
    public IdentifierSuffixNode.SuffixType suffixType;


    @Override
    public void begin(IdentifierSuffixNode node) {
        isIdentifierSuffix = true;
        suffixType = node.getSuffixType();

    }


    @Override
    public Visitor visit(IdentifierSuffixNode node) {
        return null;
    }

}
