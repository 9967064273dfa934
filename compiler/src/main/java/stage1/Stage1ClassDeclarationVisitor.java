/*
 * Routes a class declaration during stage 1 by its kind. Normal classes go to a new
 * Stage1NormalClassDeclartionVisitor and enums go to a new Stage1EnumDeclarationVisitor, both
 * sharing stage1Env. Its own begin and end callbacks are empty.
 */
package stage1;

import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.NormalClassDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassDeclarationVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1ClassDeclarationVisitor extends AbstractClassDeclarationVisitor {
    /**
     * The environment of this visitor.
     */
    private final Stage1Environment stage1Env;

    /**
     * Creates a new instance of a Stage1ClassDeclarationVisitor.
     *
     * @param stage1Env the environment to work with
     */
    public Stage1ClassDeclarationVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override

    public void begin(NormalClassDeclarationNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(NormalClassDeclarationNode node) throws CompilerException {
        return new Stage1NormalClassDeclartionVisitor(stage1Env);
    }

    @Override
    public void end(NormalClassDeclarationNode node) throws CompilerException {

    }

    @Override
    public Object getClassContainer() throws CompilerException {
        // This visitor offers no class container and returns null.
        return null;
    }

    @Override

    public void begin(EnumDeclarationNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(EnumDeclarationNode node) throws CompilerException {
        // Enums are routed separately so that Stage1EnumDeclarationVisitor can pass their
        // implemented type list to a Stage1TypeVisitor.
        return new Stage1EnumDeclarationVisitor(stage1Env);
    }

    @Override
    public void end(EnumDeclarationNode node) throws CompilerException {

    }


}
