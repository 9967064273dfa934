/*
 * Opens a generic method context in the shared environment when the type parameters are visited,
 * then returns the visitor that registers their names, so the result type and declarator rest
 * resolved afterwards can see them. The result type and the declarator rest are each handed to a
 * Stage1TypeVisitor. Every begin and end hook here is empty, and nothing here closes the context:
 * the end hook of the enclosing member visitor does that.
 */
package stage1;

import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceGenericMethodDeclVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;

/**
 * Visits a generic interface method declaration. Its type parameters are registered in a new
 * generic method context, in which its result and parameter types are then resolved.
 */
class Stage1GenericInterfaceMethodDeclVisitor extends
        AbstractInterfaceGenericMethodDeclVisitor {

    /**
     * Environment shared with every child visitor; the generic method context opened here lives in
     * it.
     */
    private final Stage1Environment stage1Env;

    public Stage1GenericInterfaceMethodDeclVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
    };

    @Override
    public void begin(TypeNode node) throws CompilerException {
    };

    @Override
    public void begin(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    };

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        // The context is dropped again by the enclosing member visitor.
        stage1Env.createGenericMethodContext();
        return new Stage1GenericTypeParametersVisitor(stage1Env);
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // Each type gets its own empty identifier list, so name segments from the result type
        // never mix with those of the parameter types.
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
    };

    @Override
    public void end(TypeNode node) throws CompilerException {
    };

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    };

}
