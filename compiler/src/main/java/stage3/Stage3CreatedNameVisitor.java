/*
 * Records the type arguments written after the created name of a new expression. begin on the
 * type-arguments-or-diamond node notes whether it is a diamond, and visit builds and keeps the
 * child visitor. After the walk the creator visitor asks isDiamond and getTypeParams to build the
 * result type.
 */
package stage3;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.TypeArgumentsOrDiamondNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCreatedNameVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.List;

import dortetia.generics.parser.Type;

class Stage3CreatedNameVisitor extends AbstractCreatedNameVisitor {

    private final Stage3Environment stage3Env;
    private final String typeDefName;
    private Stage3TypeArgumentsOrDiamondVisitor typeArgumnetsOrDiamondVisitor;
    /**
     * Stays false when the name has no type-arguments node at all, so a plain name is not treated
     * as a diamond.
     */
    private boolean isDiamond = false;

    public Stage3CreatedNameVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        this.typeDefName = null;
    }




    @Override
    public void begin(TypeArgumentsOrDiamondNode node) throws CompilerException {
        // Set in begin, before the child visitor is created, so the flag is already known while
        // the arguments are walked.
        isDiamond=node.isDiamond();
    }

    @Override
    public void begin(BasicTypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentsOrDiamondNode node) throws CompilerException {
        return typeArgumnetsOrDiamondVisitor = new Stage3TypeArgumentsOrDiamondVisitor(stage3Env);
    }

    @Override
    public void visit(BasicTypeNode node) throws CompilerException {
    }

    @Override
    public void end(TypeArgumentsOrDiamondNode node) throws CompilerException {
    }

    @Override
    public void end(BasicTypeNode node) throws CompilerException {
    }

    public boolean isDiamond() {
        return isDiamond;
    }

    /**
     * Gives null in two cases: a diamond, where the caller must infer the arguments itself, or no
     * type-arguments node visited. So the result is only meaningful once the walk of this node has
     * finished.
     */
    public List<Type> getTypeParams() {
        if (isDiamond) {
            return null;
        }
        if (typeArgumnetsOrDiamondVisitor==null) {
            return null;
        }
        return typeArgumnetsOrDiamondVisitor.getTypeParams();
    }
}
