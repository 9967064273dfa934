/*
 * Drives the third-stage walk over one compilation unit by handing out child visitors, all built
 * on the single Stage3Environment given to the constructor; every begin and end hook here does
 * nothing, so any stage-3 work for the unit happens inside those child visitors.
 */
package stage3;

import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TypeDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCompilationUnitVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

/**
 * Stage 3 visitor for a compilation unit. Only type declarations and DorteTia typedefs get child
 * visitors. Imports and helper nodes get none at this stage.
 */
public class Stage3CompilationUnitVisitor extends AbstractCompilationUnitVisitor {

    /**
     * Shared by reference with every child visitor made below, so all type declarations and
     * typedefs of this unit read and write the same stage-3 state.
     */
    private final Stage3Environment stage3Env;

    public Stage3CompilationUnitVisitor(Stage3Environment env) {
        this.stage3Env = env;
    }

    @Override
    public void begin(CompilationUnitNode e) throws CompilerException {
    }

    @Override
    public void visit(CompilationUnitNode e) throws CompilerException {
    }

    @Override
    public void end(CompilationUnitNode e) throws CompilerException {
    }

    @Override
    public void begin(TypeDeclarationNode e) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeDeclarationNode e) throws CompilerException {
        // A fresh visitor is built for each type declaration, so nothing held in one declaration's
        // visitor carries over to the next; only the shared environment links them.
        return new Stage3TypeDeclarationVisitor(stage3Env);
    }

    @Override
    public void end(TypeDeclarationNode e) throws CompilerException {
    }

    @Override
    public void begin(ImportDeclarationNode e) throws CompilerException {
    }

    @Override
    public Visitor visit(ImportDeclarationNode e) throws CompilerException {
        // Null is handed back in place of a child visitor for imports.
        return null;
    }

    @Override
    public void end(ImportDeclarationNode e) throws CompilerException {
    }

    @Override
    public void begin(CompilationUnitHelperNode e) throws CompilerException {
    }

    @Override
    public Visitor visit(CompilationUnitHelperNode e) throws CompilerException {
        return null;
    }

    @Override
    public void end(CompilationUnitHelperNode e) throws CompilerException {
    }

    @Override
    public void begin(TjTypeDefNode e) throws CompilerException {
    }

    @Override
    public Visitor visit(TjTypeDefNode e) throws CompilerException {
        // Typedefs get their own visitor type but the same environment as ordinary type
        // declarations.
        return new Stage3TjTypeDefVisitor(stage3Env);
    }

    @Override
    public void end(TjTypeDefNode e) throws CompilerException {
    }
}
