/*
 * Turns the type of a cast into a check cast instruction. A TypeVisitor walks the type node, and
 * when that node ends its name is wrapped in a ClassInfo and then a CheckCast.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.javavisitor.TypeVisitor;

import java.util.logging.Level;
import java.util.logging.Logger;

import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Builds a check cast instruction for the type of a cast expression.
 */
class PrimaryVisitor extends Visitor {

    private TypeVisitor typeVisitor;
    private CheckCast checkCast;
    private String checkCastResult;

    public PrimaryVisitor(ExpressionEnvironment env) {

    }

    /**
     * end(TypeNode) dereferences the visitor stored here, so the type node must be visited before
     * it ends.
     */
    @Override
    public Visitor visit(TypeNode node) {
        // A fresh TypeVisitor per cast type, read in end(TypeNode).
        return typeVisitor = new TypeVisitor();
    }


    @Override
    public void end(TypeNode node) {
        String s = typeVisitor.getTypeName();
        try {
            checkCast = new CheckCast(new ClassInfo(s));
            checkCastResult = s;
        } catch (ByteCodeException ex) {
            Logger.getLogger(PrimaryVisitor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }


    @Override
    public void end(ExpressionNode node) {

    }

}
