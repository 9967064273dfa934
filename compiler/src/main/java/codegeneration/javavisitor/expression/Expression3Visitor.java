/*
 * Last link in the expression chain, created by Expression2Visitor with the same ClassFile and
 * MethodInfo. Of its visit methods, only visit(PrimaryNode) yields a visitor: a new PrimaryVisitor
 * given the primary's identifier and identifier list, which PrimaryVisitor passes on to any
 * IdentifierSuffixVisitor it creates. Every other visit returns null or is void, and all begin and
 * end callbacks are empty. Prefix and postfix operators, selectors, nested Expression3 nodes, the
 * rest parts, assignment operators, Expression1 and Et1 nodes therefore have no effect here.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.PostfixOpNode;
import abstractsyntaxtree.PrefixOpNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.SelectorNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractExpression3Visitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class Expression3Visitor extends AbstractExpression3Visitor {

    /**
     * Kept only to be passed on, together with classFile, to each PrimaryVisitor this class
     * creates.
     */
    private final MethodInfo info;
    private final ClassFile classFile;

    Expression3Visitor(final ClassFile classFile, final MethodInfo mi) {
        this.classFile = classFile;
        this.info = mi;
    }

    @Override
    public void begin(PrefixOpNode visitable) {
    }

    @Override
    public void begin(Expression3Node visitable) {
    }

    @Override
    public void begin(PrimaryNode visitable) {
    }

    @Override
    public void begin(SelectorNode visitable) {
    }

    @Override
    public void begin(PostfixOpNode visitable) {
    }

    @Override
    public void begin(Expression2RestNode visitable) {
    }

    @Override
    public void begin(Expression1RestNode visitable) {
    }

    @Override
    public void begin(AssignmentOperatorNode visitable) {
    }

    @Override
    public void begin(Expression1Node visitable) {
    }

    @Override
    public void begin(Et1Node visitable) {
    }

    /**
     * Prefix and postfix operator visits are void and empty, so operators neither receive a
     * visitor nor change any state here.
     */
    @Override
    public void visit(PrefixOpNode visitable) {
    }

    /**
     * Returns null for a nested Expression3Node, as the visits for selectors, both rest parts,
     * Expression1 and Et1 do; only PrimaryNode gets a visitor.
     */
    @Override
    public Visitor visit(Expression3Node visitable) {
        return null;
    }

    @Override
    public Visitor visit(PrimaryNode visitable) {
        // The identifier and list are read from the PrimaryNode at this point, so the
        // IdentifierSuffixVisitor that PrimaryVisitor may create later receives the name that the
        // suffix follows.
        return new PrimaryVisitor(classFile, info, visitable.getIdentifier(), visitable.getIdentifierList());
    }

    @Override
    public Visitor visit(SelectorNode visitable) {
        return null;
    }

    @Override
    public void visit(PostfixOpNode visitable) {

    }

    @Override
    public Visitor visit(Expression2RestNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(Expression1RestNode visitable) {
        return null;
    }

    @Override
    public void visit(AssignmentOperatorNode visitable) {
    }

    @Override
    public Visitor visit(Expression1Node visitable) {
        return null;
    }

    @Override
    public Visitor visit(Et1Node visitable) {
        return null;
    }

    @Override
    public void end(PrefixOpNode visitable) {
    }

    @Override
    public void end(Expression3Node visitable) {
    }

    @Override
    public void end(PrimaryNode visitable) {
    }

    @Override
    public void end(SelectorNode visitable) {
    }

    @Override
    public void end(PostfixOpNode visitable) {
    }

    @Override
    public void end(Expression2RestNode visitable) {
    }

    @Override
    public void end(Expression1RestNode visitable) {
    }

    @Override
    public void end(AssignmentOperatorNode visitable) {
    }

    @Override
    public void end(Expression1Node visitable) {
    }

    @Override
    public void end(Et1Node visitable) {
    }

}
