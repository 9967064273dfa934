/*
 * Resolves the types of a generic method or constructor declared in a class body. Visiting the
 * type parameters opens a generic method context and registers the names there. The rest of the
 * declaration is passed to a Stage1CreatorVisitor in its begin hook and is then visited with a
 * Stage1TypeVisitor. The context is closed by Stage1MemberDeclVisitor's end hook, not here, so the
 * opening and closing calls must stay paired across the two classes.
 */
package stage1;

import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorDeclVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;

class Stage1GenericMethodOrConstructorDeclVisitor extends
        AbstractGenericMethodeOrConstructorDeclVisitor {

    private final Stage1Environment stage1Env;

    private Stage1GenericTypeParametersVisitor typeParamVisitor;

    public Stage1GenericMethodOrConstructorDeclVisitor(
            Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
    };

    @Override
    public void begin(GenericMethodeOrConstructorRestNode node)
            throws CompilerException {
        // The creator pass sees the whole rest node before the type visitor returned from visit
        // walks its children.
        node.accept(new Stage1CreatorVisitor(stage1Env));
    };

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        // The context is dropped again by the enclosing member visitor.
        stage1Env.createGenericMethodContext();
        typeParamVisitor = new Stage1GenericTypeParametersVisitor(
                stage1Env);
        return typeParamVisitor;
    }

    @Override
    public Visitor visit(GenericMethodeOrConstructorRestNode node)
            throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
    };

    @Override
    public void end(GenericMethodeOrConstructorRestNode node)
            throws CompilerException {
    };
}
