package codegeneration.javavisitor;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeListVisitor;

import java.util.LinkedList;
import java.util.List;

public class TypeListVisitor extends AbstractTypeListVisitor<List<String>> {

    private TypeVisitor typeVisitor;
    private List<String> typeList;

    @Override
    public void begin(TypeNode node) {

        // begin replaces the TypeVisitor; the list is created once, so earlier names are kept.
        // getContainer returns null until begin has run.
        this.typeVisitor = new TypeVisitor();
        if (this.typeList == null) {
            this.typeList = new LinkedList<String>();
        }
    }

    @Override
    public Visitor visit(TypeNode node) {

        return typeVisitor;
    }

    @Override
    public void end(TypeNode node) {
        // Reads the name the shared TypeVisitor set while visiting this node. The list keeps names
        // in visit order.
        this.typeList.add(this.typeVisitor.typeName);
    }

    @Override
    public List<String> getContainer() 
    {
        return typeList;
    }
}
