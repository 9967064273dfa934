/*
 * Dispatches a type declaration in stage 3: an impl declaration goes to a new
 * Stage3TjImplDeclarationVisitor that shares the environment, while a class or interface
 * declaration gets no child visitor and no work here.
 */
package stage3;

import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.TjImplDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeDeclarationVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3TypeDeclarationVisitor extends AbstractTypeDeclarationVisitor {

    private final Stage3Environment stage3Env;

    public Stage3TypeDeclarationVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
        // No visitor is returned for class or interface declarations, so stage 3 takes no action
        // on them in this visitor.
        return null;
    }

    @Override
    public void end(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
    }

    @Override
    public void begin(TjImplDeclarationNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(TjImplDeclarationNode node) throws CompilerException {
        // A new visitor is made for each impl declaration, so its generic frame and class body
        // handling start fresh.
        return new Stage3TjImplDeclarationVisitor(stage3Env);
    }

    @Override
    public void end(TjImplDeclarationNode node) throws CompilerException {

    }
}
