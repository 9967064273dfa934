/*
 * Collects one slash-separated name per qualified identifier. Visit creates a fresh
 * QualifiedIdentifierVisitor for each node, and end joins the parts it gathered and appends the
 * result, so names appear in the order their nodes end and duplicates are kept.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractQualifiedIdentifierListVisitor;
import codegeneration.abstractvisitors.AbstractQualifiedIdentifierVisitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QualifiedIdentifierListVisitor extends
        AbstractQualifiedIdentifierListVisitor {

    private AbstractQualifiedIdentifierVisitor qualifiedIdentifierVisitor;
    private ArrayList<String> list;

    public QualifiedIdentifierListVisitor() {
        list = new ArrayList<String>();
    }

    @Override
    public void begin(QualifiedIdentifierNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(QualifiedIdentifierNode node) throws CompilerException {
        // The assignment yields the same instance it stores, which end later reads; end without
        // this visit throws NullPointerException.
        return qualifiedIdentifierVisitor = new QualifiedIdentifierVisitor();
    }

    @Override
    public void end(QualifiedIdentifierNode node) throws CompilerException {
        // Join the identifier parts into an internal name separated by '/'
        Iterator<String> iter = qualifiedIdentifierVisitor.getQualifiedNameList().iterator();
        StringBuilder builder = new StringBuilder();
        while(iter.hasNext()) {
            builder.append(iter.next());
            // The separator is added only when another part follows, so [java, util, List] gives
            // java/util/List and [Foo] gives Foo.
            if(iter.hasNext()) {
                builder.append("/");
            }
        }        
        list.add(builder.toString());
    }

    @Override
    public List<String> getQualifiedIdentifiers() {
        // Returns the live list, so later end calls keep adding to what a caller already holds.
        return list;
    }
}
