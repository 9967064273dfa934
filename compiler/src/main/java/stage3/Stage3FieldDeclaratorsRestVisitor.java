/*
 * Sends a field's initializer to the constructor code that runs it. The field is looked up by name
 * in the class file being built. A static field's initializer goes to the static-constructor
 * field-init builder, and an instance field's goes to the instance-constructor builder. Only visit
 * does any work.
 */
package stage3;

import abstractsyntaxtree.VariableDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFieldDeclaratorsRestVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.bytecode.fields.FieldInfo;
import dortetia.generics.parser.Type;

class Stage3FieldDeclaratorsRestVisitor extends AbstractFieldDeclaratorsRestVisitor {

    private final Stage3Environment stage3Env;
    private final String fieldName;
    private final Type type;

    public Stage3FieldDeclaratorsRestVisitor(Stage3Environment stage3Env, String fieldName, Type type) {
        this.stage3Env = stage3Env;
        this.fieldName = fieldName;
        this.type = type;
    }

    @Override
    public void begin(VariableDeclaratorRestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(VariableDeclaratorRestNode node) throws CompilerException {
        // The field must already be in the class file under fieldName, because its static flag
        // picks the builder.
        FieldInfo field = stage3Env.getClassFile().getField(fieldName);
        if (field.isStatic()) {
            return new Stage3VariableDeclaratorRestVisitor(stage3Env, fieldName, stage3Env.getStaticConstructorFieldInitBuilder(), type);
        } else {
            return new Stage3VariableDeclaratorRestVisitor(stage3Env, fieldName, stage3Env.getConstructorFieldInitBuilder(), type);
        }
    }

    @Override
    public void end(VariableDeclaratorRestNode node) throws CompilerException {
    }
}
