/*
 * Visitor for the further declarators of a for-loop variable declaration. Every begin and end
 * callback does nothing, and both visit methods return null, so it supplies no child visitors and
 * emits no instructions.
 */
package stage3;

import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractForVariableDeclaratorsRestVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

/**
 * Created by the for-each rest visitor for a declarators-rest node; only the environment reference
 * is kept.
 */
class Stage3ForVariableDeclaratorsRestVisitor extends AbstractForVariableDeclaratorsRestVisitor {
    private final Stage3Environment stage3Env;

    public Stage3ForVariableDeclaratorsRestVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(VariableInitializerNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(VariableDeclaratorNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(VariableInitializerNode node) throws CompilerException {
        // Returns no child visitor for the initializer, so no code is generated for it here.
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(VariableDeclaratorNode node) throws CompilerException {
        // Returns no child visitor for further declarators either.
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(VariableInitializerNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(VariableDeclaratorNode node) throws CompilerException {
        // nothing to do
    }
}
