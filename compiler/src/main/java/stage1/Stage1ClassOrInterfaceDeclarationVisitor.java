/*
 * Top stage 1 dispatcher for a class or interface declaration. Class declarations pass to a new
 * Stage1ClassDeclarationVisitor, interface declarations pass to a new
 * Stage1InterfaceDeclarationVisitor, and modifiers get no visitor. Every child visitor receives
 * the same stage1Env, so that environment is the only state handed down the tree; this visitor
 * keeps none besides it.
 */
package stage1;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassOrInterfaceDeclarationVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1ClassOrInterfaceDeclarationVisitor extends AbstractClassOrInterfaceDeclarationVisitor {
    /**
     * Gets the environment in which this visitor is running.
     */
    private final Stage1Environment stage1Env;

    /**
     * Creates a Stage1ClassOrInterfaceDeclarationVisitor.
     *
     * @param stage1Env the environment to work with
     */
    public Stage1ClassOrInterfaceDeclarationVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override

    public void begin(ModifierNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(ModifierNode node) throws CompilerException {
        // Modifiers need no processing here, so no child visitor is returned.
        return null;
    }

    @Override
    public void end(ModifierNode node) throws CompilerException {

    }

    @Override

    public void begin(ClassDeclarationNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(ClassDeclarationNode node) throws CompilerException {
        // Kept apart from interfaces because class declarations split again into normal classes
        // and enums one level down.
        return new Stage1ClassDeclarationVisitor(stage1Env);
    }

    @Override
    public void end(ClassDeclarationNode node) throws CompilerException {

    }

    @Override

    public void begin(InterfaceDeclarationNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(InterfaceDeclarationNode node) throws CompilerException {
        return  new Stage1InterfaceDeclarationVisitor(stage1Env);
    }

    @Override
    public void end(InterfaceDeclarationNode node) throws CompilerException {

    }

    @Override
    public Object getClassFileContainer() throws CompilerException {
        // This visitor offers no class file container and returns null.
        return null;
    }

}
