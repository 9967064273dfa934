/*
 * Records the identifiers of a reference type: each DotIdentifierTypeArgumentsHelperNode adds its
 * identifier at begin, and getList returns them in that order as the live list. Type arguments get
 * a fresh TypeArgumentsVisitor whose result this class does not keep.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractReferenceTypeVisitor;

import java.util.LinkedList;
import java.util.List;

public class ReferenceTypeVisitor extends AbstractReferenceTypeVisitor {

    private List<String> identifierList;

    public ReferenceTypeVisitor() {
        identifierList = new LinkedList<String>();
    }

    @Override
    public void begin(TypeArgumentsNode node) {
    }

    @Override
    public Visitor visit(TypeArgumentsNode node) {
        return new TypeArgumentsVisitor();
    }

    @Override
    public void end(TypeArgumentsNode node) {
    }

    @Override
    public void begin(DotIdentifierTypeArgumentsHelperNode node) {
        identifierList.add(node.getIdentifier());
    }

    @Override
    public Visitor visit(DotIdentifierTypeArgumentsHelperNode node) {
        // Hands back this same instance rather than a new visitor, so nested helper nodes add to
        // the same list.
        return this;
    }

    @Override
    public void end(DotIdentifierTypeArgumentsHelperNode node) {        
    }
    
    public List<String> getList() {
        return identifierList;
    }
}
