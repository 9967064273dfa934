/*
 * Visits a variable initializer, either an array initializer or an expression, and does no work in
 * stage two: every callback is empty and both visit methods return null instead of a child
 * visitor.
 */
package stage2;

import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableInitializerVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

class Stage2VariableInitializerVisitor extends AbstractVariableInitializerVisitor{
    private final Stage2Environment stage2Env;

    public Stage2VariableInitializerVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(ArrayInitializerNode node) throws CompilerException {
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ArrayInitializerNode node) throws CompilerException {
        // Null is returned for both kinds of initializer, so no stage-two visitor is supplied for
        // their contents.
        return null;
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(ArrayInitializerNode node) throws CompilerException {
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
    }
    
}
