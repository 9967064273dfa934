/*
 * Walks a class body and hands each of its declarations to a new declaration visitor, telling that
 * visitor whether the declaration is a static block; this visitor holds no state besides the
 * shared environment.
 */
package stage2;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

class Stage2TjImplClassBodyVisitor extends AbstractClassBodyVisitor {

    /**
     * class environment of stage 2
     */
    private final Stage2Environment stage2Env;

    public Stage2TjImplClassBodyVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(ClassBodyDeclarationNode node) throws CompilerException {

    }

    /**
     * every classbodydeclaration get a new ClassBodyDeclarationVisitor
     */
    @Override
    public Visitor visit(ClassBodyDeclarationNode node) throws CompilerException {
        // A new visitor per declaration gives each declaration its own modifier list.
        return new Stage2TjImplClassBodyDeclarationVisitor(stage2Env, node.hasStaticBlock());
    }

    @Override
    public void end(ClassBodyDeclarationNode node) throws CompilerException {

    }
}
