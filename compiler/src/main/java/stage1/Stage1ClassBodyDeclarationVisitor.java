/*
 * Dispatches the parts of one class body declaration during stage 1. Member declarations go to a
 * new Stage1MemberDeclVisitor and blocks to a new Stage1BlockVisitor, each given the same
 * stage1Env, so anything they record lands in the shared environment. Modifiers get no visitor,
 * and all begin and end callbacks are empty.
 */
package stage1;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyDeclarationVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1ClassBodyDeclarationVisitor extends AbstractClassBodyDeclarationVisitor {
    /**
     * Gets the environment of the visitor.
     */
    private final Stage1Environment stage1Env;

    /**
     * Creates a new instance of a Stage1ClassBodyDeclarationVisitor.
     *
     * @param stage1Env the environment to work with
     */
    public Stage1ClassBodyDeclarationVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override

    public void begin(ModifierNode node) throws CompilerException {

    }

    @Override

    public void begin(MemberDeclNode node) throws CompilerException {

    }

    @Override

    public void begin(BlockNode node) throws CompilerException {

    }

    /**
     * Returning null supplies no child visitor, so this stage does nothing with modifiers.
     */
    @Override

    public Visitor visit(ModifierNode node) throws CompilerException {
        return null;
    }

    @Override

    public Visitor visit(MemberDeclNode node) throws CompilerException {
        // Each member declaration gets its own visitor instance bound to the shared environment.
        return new Stage1MemberDeclVisitor(stage1Env);
    }

    @Override

    public Visitor visit(BlockNode node) throws CompilerException {
        // Blocks, such as initializer blocks, are handed to Stage1BlockVisitor, which passes their
        // statements on to a Stage1TypeVisitor.
        return new Stage1BlockVisitor(stage1Env);
    }

    @Override
    public void end(ModifierNode node) throws CompilerException {

    }

    @Override
    public void end(MemberDeclNode node) throws CompilerException {

    }

    @Override
    public void end(BlockNode node) throws CompilerException {

    }


}
