/*
 * Rejects resource nodes: begin, visit and end each throw UnsupportedOperationException for a
 * ResourceNode, so no child visitor is returned and the class, which has no fields, records
 * nothing.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ResourceNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractResourcesVisitor;

public class ResourcesVisitor
  extends AbstractResourcesVisitor
{

    @Override
    public void begin(ResourceNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ResourceNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ResourceNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
