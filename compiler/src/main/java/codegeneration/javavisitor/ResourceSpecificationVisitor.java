/*
 * Rejects resource specification nodes: begin, visit and end each throw
 * UnsupportedOperationException for a ResourceSpecificationNode, so no child visitor is returned
 * and the exception propagates from the first handler called.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ResourceSpecificationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractResourceSpecificationVisitor;

public class ResourceSpecificationVisitor
  extends AbstractResourceSpecificationVisitor
{

    @Override
    public void begin(ResourceSpecificationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ResourceSpecificationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ResourceSpecificationNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
