/*
 * Dispatches each member of a class body to the stage 1 visitor for its kind. Method-or-field,
 * void method and constructor declarations are first passed to a Stage1CreatorVisitor in their
 * begin hook, then have their types resolved by a Stage1TypeVisitor with a fresh identifier list.
 * Generic methods and constructors go to Stage1GenericMethodOrConstructorDeclVisitor, and nested
 * classes and interfaces get their own declaration visitors. The only state shared among them is
 * the environment. Its generic method context is opened inside the generic visitor and closed
 * here.
 */
package stage1;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMemberDeclVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;

class Stage1MemberDeclVisitor extends AbstractMemberDeclVisitor {

    private final Stage1Environment stage1Env;

    public Stage1MemberDeclVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(MethodeOrFieldDeclNode node) throws CompilerException {
        // The creator pass sees the whole member node before the type visitor returned by visit
        // handles its children.
        node.accept(new Stage1CreatorVisitor(stage1Env));

    }

    @Override
    public void begin(VoidMethodeDeclaratorRestHelperNode node)
            throws CompilerException {
        node.accept(new Stage1CreatorVisitor(stage1Env));
    }

    @Override
    public void begin(ConstructorDeclaratorRestHelperNode node)
            throws CompilerException {
        node.accept(new Stage1CreatorVisitor(stage1Env));
    }

    @Override
    public void begin(GenericMethodeOrConstructorDeclNode node)
            throws CompilerException {
    }

    @Override
    public void begin(ClassDeclarationNode node) throws CompilerException {
    }

    @Override
    public void begin(InterfaceDeclarationNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(MethodeOrFieldDeclNode node)
            throws CompilerException {
        // A fresh list for each member keeps the name segments collected for one member out of the
        // next.
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(VoidMethodeDeclaratorRestHelperNode node)
            throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(ConstructorDeclaratorRestHelperNode node)
            throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(GenericMethodeOrConstructorDeclNode node)
            throws CompilerException {
        return new Stage1GenericMethodOrConstructorDeclVisitor(stage1Env);
    }

    @Override
    public Visitor visit(ClassDeclarationNode node) throws CompilerException {
        return new Stage1ClassDeclarationVisitor(stage1Env);
    }

    @Override
    public Visitor visit(InterfaceDeclarationNode node)
            throws CompilerException {
        return new Stage1InterfaceDeclarationVisitor(stage1Env);
    }

    @Override
    public void end(MethodeOrFieldDeclNode node) throws CompilerException {
    }

    @Override
    public void end(VoidMethodeDeclaratorRestHelperNode node)
            throws CompilerException {
    }

    @Override
    public void end(ConstructorDeclaratorRestHelperNode node)
            throws CompilerException {
    }

    @Override
    public void end(GenericMethodeOrConstructorDeclNode node)
            throws CompilerException {
        // Closes the context opened when the generic visitor met the type parameters. Without this
        // call, those method type parameters would stay in scope for the members that follow.
        stage1Env.dropGenericMethodContext();
    }

    @Override
    public void end(ClassDeclarationNode node) throws CompilerException {
    }

    @Override
    public void end(InterfaceDeclarationNode node) throws CompilerException {
    }

}
