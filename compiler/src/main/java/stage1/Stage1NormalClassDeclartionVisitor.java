/*
 * Resolves the parts of a class declaration header and hands its body on. Type parameter names are
 * registered by Stage1GenericTypeParametersVisitor directly in the current context, without the
 * extra generic method context that method declarations open. The single type and the type list
 * each get a Stage1TypeVisitor with a fresh identifier list, and the body goes to
 * Stage1ClassBodyVisitor. Every begin and end hook is empty.
 */
package stage1;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractNormalClassDeclarationVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;

class Stage1NormalClassDeclartionVisitor extends
        AbstractNormalClassDeclarationVisitor {

    private final Stage1Environment stage1Env;

    public Stage1NormalClassDeclartionVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        return new Stage1GenericTypeParametersVisitor(stage1Env);
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeListNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeListNode node) throws CompilerException {
        // The whole type list shares one visitor and one list, whereas the single type above gets
        // a list of its own.
        return new Stage1TypeVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public void end(TypeListNode node) throws CompilerException {
    }

    @Override
    public void begin(ClassBodyNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClassBodyNode node) throws CompilerException {
        return new Stage1ClassBodyVisitor(stage1Env);
    }

    @Override
    public void end(ClassBodyNode node) throws CompilerException {
    }

}
