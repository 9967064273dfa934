/*
 * Walks an if statement by handing each child to a fresh visitor. The parenthesised condition goes
 * to a ParExpressioVisitor built from env, and each nested statement goes to a StatementVisitor
 * sharing this visitor's class file and method. The begin and end hooks for these children do
 * nothing, so all code generation happens in the returned visitors. BlockNode children throw
 * UnsupportedOperationException.
 */
package codegeneration.javavisitor.statement;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractIfStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.javavisitor.expression.expressiontransform.ParExpressioVisitor;

import exceptions.CompilerException;

import java.util.Deque;
import java.util.LinkedList;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.methods.MethodInfo;

public class IfStatementVisitor extends AbstractIfStatementVisitor {
    private final ClassFile classFile;
    private final MethodInfo info;
    ExpressionEnvironment env;
    Deque<InfixOpNode.InfixOps> stack = new LinkedList<>();

    /**
     * Package-private, so only classes in this package, such as StatementVisitor, can build one;
     * both arguments are kept and passed to every nested statement visitor.
     */
    IfStatementVisitor(ClassFile classFile, MethodInfo info) {
        this.classFile = classFile;
        this.info = info;
    }

    /**
     * The label for the statement or statements.
     */
    private Label label;

    @Override
    public void begin(ParExpressionNode node) {
    }

    @Override
    public void begin(StatementNode node) {
    }

    /**
     * Passes env as it stands when this call runs; this class never sets env, so its value comes
     * from code in the same package.
     */
    @Override
    public Visitor visit(ParExpressionNode node) {
        return new ParExpressioVisitor(env);
    }

    /**
     * A new StatementVisitor is made per statement child, each writing to the same class file and
     * method info as this visitor.
     */
    @Override
    public Visitor visit(StatementNode node) {
        return new StatementVisitor(classFile, info);
    }

    @Override
    public void end(ParExpressionNode node) {
    }

    @Override
    public void end(StatementNode node) {
    }

    public Label getLabel() {
        return label;
    }

    /**
     * BlockNode callbacks throw the unchecked UnsupportedOperationException even though they
     * declare CompilerException.
     */
    @Override
    public void begin(BlockNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(BlockNode node) throws CompilerException {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
