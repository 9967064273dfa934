/*
 * Handles one primary within an expression. begin(LiteralNode) records the literal's type and
 * value, which a caller can read back through getLiteralType and getLiteralValue once the
 * traversal is done. visit(IdentifierSuffixNode) returns a new IdentifierSuffixVisitor built from
 * the ClassFile, MethodInfo, identifier and identifier list this visitor was given. Every other
 * visit returns null or is void, the remaining begin and end callbacks do nothing, and the three
 * ExpressionNode callbacks throw UnsupportedOperationException.
 */
package codegeneration.javavisitor.expression;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.CreatorNode;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.SuperSuffixNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractPrimaryVisitor;
import codegeneration.javavisitor.IdentifierSuffixVisitor;

import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class PrimaryVisitor extends AbstractPrimaryVisitor {

    private final ClassFile classFile;
    private final MethodInfo info;
    /**
     * Null when the two-argument constructor is used; any IdentifierSuffixVisitor created
     * afterwards then receives null for both the identifier and identifierList.
     */
    private final String identifier;
    private final List<String> identifierList;
    /**
     * Both literal fields stay null until begin(LiteralNode) runs, and a later literal overwrites
     * an earlier one, so only the last literal is reported.
     */
    private LiteralNode.LiteralType literalType;
    private String literalValue;

    /**
     * Used when no primary name is known. The identifier fields are final, so they must be
     * assigned null explicitly here.
     */
    public PrimaryVisitor(final ClassFile classFile, final MethodInfo mi) {
        this.classFile = classFile;
        this.info = mi;
        this.identifier = null;
        this.identifierList = null;
    }

    /**
     * Expression3Visitor uses this constructor with values read from the PrimaryNode; the list is
     * stored as given, not copied.
     */
    public PrimaryVisitor(final ClassFile classFile, final MethodInfo mi, final String identifier, final List<String> identifierList) {
        this.classFile = classFile;
        this.info = mi;
        this.identifier = identifier;
        this.identifierList = identifierList;
    }

    /**
     * Returns null if no literal was begun, so a caller must check for null before switching on
     * the result, since a switch on a null enum throws NullPointerException.
     */
    public LiteralNode.LiteralType getLiteralType() {
        return this.literalType;
    }

    public String getLiteralValue() {
        return literalValue;
    }

    @Override
    public void begin(LiteralNode visitable) {
        // Recorded at begin, because visit(LiteralNode) and end(LiteralNode) are empty and add
        // nothing more.
        this.literalType = visitable.getLiteralType();
        this.literalValue = visitable.getLiteralValue();
    }

    @Override
    public void begin(ParExpressionNode visitable) {
    }

    @Override
    public void begin(ArgumentsNode visitable) {
    }

    @Override
    public void begin(SuperSuffixNode visitable) {
    }

    @Override
    public void begin(CreatorNode visitable) {
    }

    @Override
    public void begin(NonWildcardTypeArgumentsNode visitable) {
    }

    @Override
    public void begin(ExplicitGenericInvocationSuffixNode visitable) {
    }

    @Override
    public void begin(IdentifierSuffixNode visitable) {
    }

    @Override
    public void begin(TypeNode visitable) {
    }

    @Override
    public void begin(ClosureCreatorNode visitable) {
    }

    @Override
    public void begin(BasicTypeNode visitable) {
    }

    @Override
    public void visit(LiteralNode visitable) {
    }

    /**
     * ParExpression, arguments, super suffix, creator, type-argument, generic-invocation, type and
     * closure-creator nodes all return null, so only an identifier suffix gets a child visitor.
     */
    @Override
    public Visitor visit(ParExpressionNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(ArgumentsNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(SuperSuffixNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(CreatorNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(ExplicitGenericInvocationSuffixNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(IdentifierSuffixNode visitable) {
        // A new visitor is made for each suffix node and given the same identifier and list, so
        // every suffix on one primary sees the name the primary began with.
        return new IdentifierSuffixVisitor(classFile, info, identifier, identifierList);
    }

    /**
     * Visits for BasicTypeNode and LiteralNode are void, so neither gets a child visitor; literal
     * data comes only from begin(LiteralNode).
     */
    @Override
    public void visit(BasicTypeNode visitable) {
    }

    @Override
    public Visitor visit(TypeNode visitable) {
        return null;
    }

    @Override
    public Visitor visit(ClosureCreatorNode visitable) {
        return null;
    }

    @Override
    public void end(LiteralNode visitable) {
    }

    @Override
    public void end(ParExpressionNode visitable) {
    }

    @Override
    public void end(ArgumentsNode visitable) {
    }

    @Override
    public void end(SuperSuffixNode visitable) {
    }

    @Override
    public void end(CreatorNode visitable) {
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode visitable) {
    }

    @Override
    public void end(ExplicitGenericInvocationSuffixNode visitable) {
    }

    @Override
    public void end(IdentifierSuffixNode visitable) {
    }

    @Override
    public void end(BasicTypeNode visitable) {
    }

    @Override
    public void end(TypeNode visitable) {
    }

    @Override
    public void end(ClosureCreatorNode visitable) {
    }

    /**
     * Unlike the other node types in this class, whose callbacks are empty, ExpressionNode
     * callbacks throw UnsupportedOperationException.
     */
    @Override
    public void begin(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ExpressionNode visitable) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
