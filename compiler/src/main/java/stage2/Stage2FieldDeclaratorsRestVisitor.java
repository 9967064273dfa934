/*
 * Hands the rest of a field declarator to a new Stage2VariableDeclaratorRestVisitor that shares
 * the stage-2 environment; begin and end do nothing.
 */
package stage2;

import abstractsyntaxtree.VariableDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFieldDeclaratorsRestVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

class Stage2FieldDeclaratorsRestVisitor extends AbstractFieldDeclaratorsRestVisitor {
    private final Stage2Environment stage2Env;
    private Stage2VariableDeclaratorRestVisitor stage2VariableDeclaratorRest;

    public Stage2FieldDeclaratorsRestVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(VariableDeclaratorRestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(VariableDeclaratorRestNode node) throws CompilerException {
        // Each visit creates a fresh visitor and keeps the latest one in the field.
        return stage2VariableDeclaratorRest = new Stage2VariableDeclaratorRestVisitor(stage2Env);
    }

    @Override
    public void end(VariableDeclaratorRestNode node) throws CompilerException {
    }

}
