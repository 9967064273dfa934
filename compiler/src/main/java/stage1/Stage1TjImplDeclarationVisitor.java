/*
 * Resolves the header and body of a TjImpl declaration. The type node gets a Stage1TypeVisitor
 * with a fresh identifier list. The type parameter names are registered by
 * Stage1GenericTypeParametersVisitor in the current context, without opening a method context. The
 * class body goes to the same Stage1ClassBodyVisitor that normal classes use. All begin and end
 * hooks are empty.
 */
package stage1;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjImplDeclarationVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;

class Stage1TjImplDeclarationVisitor extends AbstractTjImplDeclarationVisitor {

    private final Stage1Environment stage1Env;

    public Stage1TjImplDeclarationVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void begin(ClassBodyNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        return new Stage1GenericTypeParametersVisitor(stage1Env);
    }

    @Override
    public Visitor visit(ClassBodyNode node) throws CompilerException {
        return new Stage1ClassBodyVisitor(stage1Env);
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void end(ClassBodyNode node) throws CompilerException {
    }

}
