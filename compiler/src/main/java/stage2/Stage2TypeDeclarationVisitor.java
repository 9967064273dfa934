/*
 * Dispatches each top-level type declaration to its stage-two visitor: class or interface
 * declarations go to Stage2ClassOrInterfaceDeclarationVisitor, and impl declarations go to
 * Stage2TjImplDeclarationVistor together with the impl name. Every child shares the one
 * Stage2Environment passed in.
 */
package stage2;

import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.TjImplDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import dortetia.generics.check.TypeUtils;

class Stage2TypeDeclarationVisitor extends AbstractTypeDeclarationVisitor {

    private final Stage2Environment stage2Env;
    
    public Stage2TypeDeclarationVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
        // Installs a new TypeUtils in the shared environment, replacing any earlier one, so type
        // parameters later registered through addTypeToContext land in this fresh instance.
        this.stage2Env.setTypeUtils(new TypeUtils());
    }

    
    @Override
    public void begin(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
        return new Stage2ClassOrInterfaceDeclarationVisitor(stage2Env);
    }

    @Override
    public void end(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
    }

    @Override
    public void begin(TjImplDeclarationNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TjImplDeclarationNode node) throws CompilerException {
        return new Stage2TjImplDeclarationVistor(stage2Env, node.getImplName());
    }

    @Override
    public void end(TjImplDeclarationNode node) throws CompilerException {
    }

    
}
