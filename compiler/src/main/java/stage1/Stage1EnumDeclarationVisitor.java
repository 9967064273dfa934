/*
 * Handles an enum declaration in stage 1. Its type list is given to a new Stage1TypeVisitor
 * together with the shared stage1Env and an empty list, while the enum body gets no visitor. The
 * begin and end callbacks are empty.
 */
package stage1;

import abstractsyntaxtree.EnumBodyNode;
import abstractsyntaxtree.TypeListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumDeclarationVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;

class Stage1EnumDeclarationVisitor extends AbstractEnumDeclarationVisitor {
    /**
     * Gets the environment this visitor is running in.
     */
    private final Stage1Environment stage1Env;

    /**
     * Creates a new instance of a Stage1EnumDeclarationVisitor.
     *
     * @param stage1Env the environment to work with
     */
    public Stage1EnumDeclarationVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override

    public void begin(TypeListNode node) throws CompilerException {

    }

    @Override

    public void begin(EnumBodyNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(TypeListNode node) throws CompilerException {
        // A new empty list per type list keeps entries from one visit out of another.
        return new Stage1TypeVisitor(stage1Env, new ArrayList<>());
    }

    @Override

    public Visitor visit(EnumBodyNode node) throws CompilerException {
        // Returning null supplies no child visitor, so this stage does nothing with the enum body.
        return null;
    }

    @Override
    public void end(TypeListNode node) throws CompilerException {

    }

    @Override
    public void end(EnumBodyNode node) throws CompilerException {

    }


}
