/*
 * Top-level stage 2 visitor for a compilation unit. Each type declaration gets a fresh
 * Stage2TypeDeclarationVisitor and each type definition a Stage2TjTypeDefVisitor, all sharing one
 * Stage2Environment. Import and helper nodes get no child visitor, and the compilation unit node
 * itself triggers no work here.
 */
package stage2;

import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TypeDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCompilationUnitVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

public class Stage2CompilationUnitVisitor extends AbstractCompilationUnitVisitor {

    /**
     * Shared with every child visitor, so type definitions registered here are visible to them.
     */
    private final Stage2Environment stage2Env;

    public Stage2CompilationUnitVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(CompilationUnitNode node) throws CompilerException {
    }

    @Override
    public void visit(CompilationUnitNode node) throws CompilerException {
    }

    @Override
    public void end(CompilationUnitNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeDeclarationNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeDeclarationNode node) throws CompilerException {
        // A new visitor per declaration, so no visitor state carries from one declaration to the
        // next; only the environment is shared.
        return new Stage2TypeDeclarationVisitor(stage2Env);
    }

    @Override
    public void end(TypeDeclarationNode node) throws CompilerException {
    }

    @Override
    public void begin(ImportDeclarationNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ImportDeclarationNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(ImportDeclarationNode node) throws CompilerException {
    }

    @Override
    public void begin(CompilationUnitHelperNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(CompilationUnitHelperNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(CompilationUnitHelperNode node) throws CompilerException {
    }

    @Override
    public void begin(TjTypeDefNode node) throws CompilerException {
        // Registered in begin, so the node is already in the environment when its
        // Stage2TjTypeDefVisitor runs.
        stage2Env.addTypeDefNode(node);
    }

    @Override
    public Visitor visit(TjTypeDefNode node) throws CompilerException {
        return new Stage2TjTypeDefVisitor(stage2Env);
    }

    @Override
    public void end(TjTypeDefNode node) throws CompilerException {
    }
}
