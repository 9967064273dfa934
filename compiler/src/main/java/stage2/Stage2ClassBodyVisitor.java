/*
 * Hands each class body declaration to a fresh Stage2ClassBodyDeclarationVisitor that shares this
 * environment, telling it whether the node has a static block.
 */
package stage2;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

/**
 *  Fields and methods
 */
class Stage2ClassBodyVisitor extends AbstractClassBodyVisitor {
    private final Stage2Environment stage2Env;

    public Stage2ClassBodyVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }
    @Override
    public void begin(ClassBodyDeclarationNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(ClassBodyDeclarationNode node) throws CompilerException {
        // The static-block flag decides whether the declaration visitor may turn its block into
        // <clinit>.
        return new Stage2ClassBodyDeclarationVisitor(stage2Env, node.hasStaticBlock());
    }

    @Override
    public void end(ClassBodyDeclarationNode node) throws CompilerException {
        
    }
}
