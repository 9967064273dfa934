/*
 * Handles the rest of a variable declarator: an initializer node is given a fresh
 * Stage2VariableInitializerVisitor sharing the same environment, while begin and end do nothing,
 * so this visitor produces no result of its own.
 */
package stage2;

import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableDeclaratorRestVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

class Stage2VariableDeclaratorRestVisitor extends AbstractVariableDeclaratorRestVisitor {

    private final Stage2Environment stage2Env;
    private Stage2VariableInitializerVisitor stage2VariableInitializer;

    public Stage2VariableDeclaratorRestVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(VariableInitializerNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(VariableInitializerNode node) throws CompilerException {
        return stage2VariableInitializer = new Stage2VariableInitializerVisitor(stage2Env);
    }

    @Override
    public void end(VariableInitializerNode node) throws CompilerException {
    }

}
