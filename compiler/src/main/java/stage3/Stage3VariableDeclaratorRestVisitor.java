/*
 * Handles the rest of a variable declarator, that is, its optional initializer. A
 * VariableInitializerNode sets hasInit and is passed to a Stage3VariableInitializerVisitor, which
 * receives the name, type and field builder given at construction.
 */
package stage3;

import abstractsyntaxtree.VariableInitializerNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVariableDeclaratorRestVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.utils.FieldInitBuilder;

import dortetia.generics.parser.Type;

class Stage3VariableDeclaratorRestVisitor extends AbstractVariableDeclaratorRestVisitor {
    private final Stage3Environment stage3Env;
    private final String varName;
    private final FieldInitBuilder fieldBuilder;
    private final Type type;
    private boolean hasInit = false;

    public Stage3VariableDeclaratorRestVisitor(Stage3Environment stage3Env, String fieldName,
                                               FieldInitBuilder fieldBuilder, Type type) {
        this.stage3Env = stage3Env;
        this.varName = fieldName;
        this.fieldBuilder = fieldBuilder;
        this.type = type;
    }

    /**
     * This constructor leaves fieldBuilder null, and that null is passed unchanged to
     * Stage3VariableInitializerVisitor.
     */
    Stage3VariableDeclaratorRestVisitor(Stage3Environment stage3Env, String name, Type type) {
        this.stage3Env = stage3Env;
        this.varName = name;
        this.type = type;
        this.fieldBuilder = null;
    }

    @Override
    public void begin(VariableInitializerNode node) throws CompilerException {
        // Set in begin, so hasInit is already true when the initializer node is entered, before it
        // is visited.
        hasInit = true;
    }

    @Override
    public Visitor visit(VariableInitializerNode node) throws CompilerException {
        return new Stage3VariableInitializerVisitor(stage3Env, varName, fieldBuilder,
                type);
    }

    @Override
    public void end(VariableInitializerNode node) throws CompilerException {
    }

    /**
     * False when the declarator had no initializer node.
     */
    public boolean hasInit() {
        return hasInit;
    }
}
