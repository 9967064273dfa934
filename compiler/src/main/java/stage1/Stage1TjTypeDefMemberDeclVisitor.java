/*
 * Resolves the types in each member of a TjTypeDef body. Types, method declarator rests, void
 * method rests and constructor declarations each get a Stage1TypeVisitor with a fresh identifier
 * list. Generic methods go to Stage1GenericInterfaceMethodDeclVisitor, which opens a generic
 * method context when it meets the type parameters. The end hook for the generic method closes
 * that context, so it lasts only for that one method. Unlike the class member visitor, nothing
 * here runs a Stage1CreatorVisitor.
 */
package stage1;

import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.TjTypeDefConstructorDeclNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefMemberDeclVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;

class Stage1TjTypeDefMemberDeclVisitor extends
        AbstractTjTypeDefMemberDeclVisitor {

    private final Stage1Environment stage1Env;

    public Stage1TjTypeDefMemberDeclVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public void begin(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    }

    @Override
    public void begin(TjTypeDefConstructorDeclNode node)
            throws CompilerException {
    }

    @Override
    public void begin(InterfaceGenericMethodDeclNode node)
            throws CompilerException {
    }

    @Override
    public void begin(VoidInterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(TjTypeDefConstructorDeclNode node)
            throws CompilerException {
        // Constructors are resolved like any other member type, with no generic context of their
        // own.
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(InterfaceGenericMethodDeclNode node)
            throws CompilerException {
        return new Stage1GenericInterfaceMethodDeclVisitor(stage1Env);
    }

    @Override
    public Visitor visit(VoidInterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    }

    @Override
    public void end(TjTypeDefConstructorDeclNode node)
            throws CompilerException {
    }

    @Override
    public void end(InterfaceGenericMethodDeclNode node)
            throws CompilerException {
        // Closing the context here, rather than in the generic visitor, keeps it open until the
        // whole generic method, including its declarator rest, has been resolved.
        stage1Env.dropGenericMethodContext();
    }

    @Override
    public void end(VoidInterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    }

}
