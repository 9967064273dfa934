/*
 * Receives begin, visit and end calls for each CatchClauseNode in a list of catches. All three
 * throw the unchecked UnsupportedOperationException, so no catch clause gets any code generated
 * here.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.CatchClauseNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCatchesVisitor;

public class CatchesVisitor extends AbstractCatchesVisitor {

    @Override
    public void begin(CatchClauseNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(CatchClauseNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(CatchClauseNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
