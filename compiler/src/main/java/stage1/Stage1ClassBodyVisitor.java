/*
 * Hands every class body declaration to a new Stage1ClassBodyDeclarationVisitor that shares this
 * visitor's stage1Env. It does no work of its own, since its begin and end callbacks are empty.
 */
package stage1;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1ClassBodyVisitor extends AbstractClassBodyVisitor {
    /**
     * The environment of this visitor.
     */
    private final Stage1Environment stage1Env;

    /**
     * Creates a new instance of a Stage1ClassBodyVisitor.
     * 
     * @param stage1Env the environment
     */
    public Stage1ClassBodyVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override

    public void begin(ClassBodyDeclarationNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(ClassBodyDeclarationNode node) throws CompilerException {
        // A new instance is made per declaration, and all of them are bound to the same
        // environment.
        return new Stage1ClassBodyDeclarationVisitor(stage1Env);
    }

    @Override
    public void end(ClassBodyDeclarationNode node) throws CompilerException {

    }



}
