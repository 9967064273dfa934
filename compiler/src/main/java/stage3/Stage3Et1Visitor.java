/*
 * Walks an Et1 node in the third stage, where only two kinds of child get a visitor. An
 * Expression1RestNode goes to Stage3Expression1RestVisitor, and a nested Et1Node gets a fresh
 * Stage3Et1Visitor on the same environment, so a chain of nested Et1 nodes recurses one visitor
 * per level. Expression3, Expression2Rest and Expression1 children get no visitor from here. Every
 * begin and end hook and the assignment-operator visit do nothing.
 */
package stage3;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEt1Visitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3Et1Visitor extends AbstractEt1Visitor {

    private final Stage3Environment stage3Env;

    public Stage3Et1Visitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(Expression3Node node) throws CompilerException {
    }

    @Override
    public void begin(Expression2RestNode node) throws CompilerException {
    }

    @Override
    public void begin(Expression1RestNode node) throws CompilerException {
    }

    @Override
    public void begin(AssignmentOperatorNode node) throws CompilerException {
    }

    @Override
    public void begin(Expression1Node node) throws CompilerException {
    }

    @Override
    public void begin(Et1Node node) throws CompilerException {
    }

    @Override
    public Visitor visit(Expression3Node node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(Expression2RestNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(Expression1RestNode node) throws CompilerException {
        // Routed through the Expression1 rest visitor, which throws as soon as its expression is
        // visited, so any such rest under an Et1 stops compilation.
        return new Stage3Expression1RestVisitor(stage3Env);
    }

    @Override
    public void visit(AssignmentOperatorNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(Expression1Node node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(Et1Node node) throws CompilerException {
        // A new instance per nesting level; the only thing the levels share is the environment,
        // since this class keeps no other state.
        return new Stage3Et1Visitor(stage3Env);
    }

    @Override
    public void end(Expression3Node node) throws CompilerException {
    }

    @Override
    public void end(Expression2RestNode node) throws CompilerException {
    }

    @Override
    public void end(Expression1RestNode node) throws CompilerException {
    }

    @Override
    public void end(AssignmentOperatorNode node) throws CompilerException {
    }

    @Override
    public void end(Expression1Node node) throws CompilerException {
    }

    @Override
    public void end(Et1Node node) throws CompilerException {
    }
}
