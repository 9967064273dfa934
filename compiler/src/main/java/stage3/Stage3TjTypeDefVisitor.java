/*
 * Checks the supertypes of a type definition in stage 3. The extends type starts as
 * java/lang/Object and is replaced when a TypeNode is seen, and every type of the implements list
 * is stored. Each type is checked by TypeChecker against the environment, with the node passed in
 * so errors point at the source. All of the checking happens in begin, and no child visitor is
 * returned for any node.
 */
package stage3;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.List;

import stage3.utils.TypeChecker;

import dortetia.generics.parser.Type;

class Stage3TjTypeDefVisitor extends AbstractTjTypeDefVisitor {

    /**
     * Holds java/lang/Object until begin(TypeNode) replaces it, so a definition without an extends
     * clause keeps Object.
     */
    private Type extendsType;
    /**
     * Stays null until a TypeListNode is seen.
     */
    private List<Type> implementsList;
    private final Stage3Environment stage3Env;

    public Stage3TjTypeDefVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        // Object is built with no outer type and no type arguments.
        extendsType = new Type.ClassType(null, "java/lang/Object", null);
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
        extendsType = node.getType();
        // A new checker is made for each type, and it reports any error against this node.
        TypeChecker checker = new TypeChecker(extendsType, stage3Env, node);
        checker.check();
    }

    @Override
    public void begin(TypeListNode node) throws CompilerException {
        // The whole list is taken from the node, and each entry is then checked in order, so the
        // first failing type stops the rest.
        implementsList = node.getTypeList();
        for (Type t : implementsList) {
            TypeChecker checker = new TypeChecker(t, stage3Env, node);
            checker.check();
        }
    }

    @Override
    public void begin(TjTypeDefBodyNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(TypeListNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(TjTypeDefBodyNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }

    @Override
    public void end(TypeListNode node) throws CompilerException {
    }

    @Override
    public void end(TjTypeDefBodyNode node) throws CompilerException {
    }

    @Override
    public void begin(ModifierNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ModifierNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(ModifierNode node) throws CompilerException {
    }
}
