/*
 * Hands each declarator of a variable declaration to its own declarator visitor, passing the
 * shared declared type and that declarator's name; begin and end do nothing.
 */
package stage3;

import abstractsyntaxtree.VariableDeclaratorNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableDeclaratorsVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.generics.parser.Type;

class Stage3VariableDeclaratorsVisitor extends AbstractVariableDeclaratorsVisitor {

    private final Stage3Environment stage3Env;
    private final Type type;

    public Stage3VariableDeclaratorsVisitor(Stage3Environment stage3Env, Type type) {
        this.stage3Env = stage3Env;
        this.type = type;
    }

    @Override
    public void begin(VariableDeclaratorNode visitable) throws CompilerException {
    }

    @Override
    public Visitor visit(VariableDeclaratorNode visitable) throws CompilerException {
        // A fresh visitor per declarator, so a declaration of a and b gives two visitors with the
        // same type and the names a and b.
        return new Stage3VariableDeclaratorVisitor(stage3Env, type, visitable.getName());
    }

    @Override
    public void end(VariableDeclaratorNode node) throws CompilerException {
    }
}
