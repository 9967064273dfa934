/*
 * Handles the part of a generic method declaration after its type parameters. It records the
 * return type from the type node and falls back to void when none was seen. It publishes that type
 * as the expected type of the current method, then delegates the method declarator to a
 * Stage3MethodDeclaratorRestVisitor named after the current MethodInfo.
 */
package stage3;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorRestVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;

class Stage3GenericMethodeOrConstructorRestVisitor extends AbstractGenericMethodeOrConstructorRestVisitor {
    private final Stage3Environment stage3Env;
    /**
     * Null until begin(TypeNode); still null when visiting the declarator means no return type
     * node appeared.
     */
    private Type returnType;

    public Stage3GenericMethodeOrConstructorRestVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(TypeNode node) throws CompilerException {
        // The type is already available on the node, so visit(TypeNode) need not descend.
        this.returnType = node.getType();
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(MethodeDeclaratorRestNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void begin(ConstructorDeclaratorRestNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // type is already saved
        return null;
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(MethodeDeclaratorRestNode node) throws CompilerException {
        MethodInfo info = stage3Env.getMethodInfo();
        // Without a type node the method is treated as void, e.g. a declaration with only type
        // parameters and a name.
        if(this.returnType == null) {
            this.returnType = new Type.SimpleType("void");
        }

        // Set before the declarator visitor is created, so the statements compiled under it see
        // the expected return type.
        stage3Env.setCurrentMethodExpectedType(this.returnType);

        // The method name comes from the MethodInfo already in the environment, not from this
        // node.
        return new Stage3MethodDeclaratorRestVisitor(stage3Env, info.getName().getValue(), returnType);
    }

    /**
     * @inheritDoc
     */
    @Override
    public Visitor visit(ConstructorDeclaratorRestNode node) throws CompilerException {
        throw new Error("unsupported");
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(TypeNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(MethodeDeclaratorRestNode node) throws CompilerException {
        // nothing to do
    }

    /**
     * @inheritDoc
     */
    @Override
    public void end(ConstructorDeclaratorRestNode node) throws CompilerException {
        // nothing to do
    }
}
