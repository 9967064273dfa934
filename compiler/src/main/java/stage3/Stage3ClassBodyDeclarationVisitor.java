/*
 * Handles one class body declaration. Member declarations go to a member visitor, and whether each
 * one was a field is recorded. A static initializer block is compiled as its own method body. For
 * such a block, begin sets up the state, the expected void return, the expression environment and
 * the local table before the block visitor runs, and end appends the return and tears that state
 * down. Non-static blocks are rejected.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyDeclarationVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.BlockState;
import stage3.states.StaticConstructorState;

import symbol.LocalTable;

import dortetia.bytecode.attributes.code.Return;
import dortetia.generics.parser.Type;

/**
 * Stage 3 implementation for abstract classbody declaration visitor.
 */
class Stage3ClassBodyDeclarationVisitor extends AbstractClassBodyDeclarationVisitor {

    private final Stage3Environment stage3Env;
    private final boolean isStaticBlock;
    /**
     * Stays false for blocks, so a static initializer counts as a non-field declaration.
     */
    private boolean isFieldDecl = false;
    private Stage3MemberDeclVisitor memberDeclVisitor;

    public Stage3ClassBodyDeclarationVisitor(Stage3Environment stage3Env) {
        this(stage3Env, false);
    }

    public Stage3ClassBodyDeclarationVisitor(Stage3Environment stage3Env, boolean hasStaticBlock) {
        this.stage3Env = stage3Env;
        this.isStaticBlock = hasStaticBlock;
    }

    @Override
    public void begin(ModifierNode node) throws CompilerException {
    }

    @Override
    public void begin(MemberDeclNode node) throws CompilerException {
    }

    @Override
    public void begin(BlockNode node) throws CompilerException {
        if (isStaticBlock) {
            // The order matters: the static constructor state is installed first, then the block
            // state. The local table is built from the method info current at that point, with one
            // frame opened for the block's locals.
            stage3Env.initState(new StaticConstructorState());
            stage3Env.changeState(new BlockState(), node);
            stage3Env.setCurrentMethodExpectedType(new Type.SimpleType("void"));
            stage3Env.setExpressionEnvironment(new ExpressionEnvironment(stage3Env));
            stage3Env.setLocalTable(new LocalTable(stage3Env.getMethodInfo(), stage3Env.getTypeUtils()));
            stage3Env.getLocalTable().addFrame();
            stage3Env.writeFields(node);
        } else {
            throw new CompilerException("instance initializer not supported", node.getSymbol());
        }
    }

    @Override
    public Visitor visit(ModifierNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(MemberDeclNode node) throws CompilerException {
        return memberDeclVisitor = new Stage3MemberDeclVisitor(stage3Env);
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        return new Stage3BlockVisitor(stage3Env);
    }

    @Override
    public void end(ModifierNode node) throws CompilerException {
    }

    @Override
    public void end(MemberDeclNode node) throws CompilerException {
        isFieldDecl = memberDeclVisitor.isFieldDeclaration();
    }

    @Override
    public void end(BlockNode node) throws CompilerException {
        if (isStaticBlock) {
            // A static initializer returns void, so a plain return ends its code. Clearing the
            // state and the method info lets the next declaration start fresh.
            stage3Env.getExpressionEnvironment().insertCode(new Return());
            stage3Env.initState(null);
            stage3Env.removeMethodInfo();
        }
    }

    public boolean isFieldDeclaration() {
        return isFieldDecl;
    }
}
