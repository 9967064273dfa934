/*
 * Collects the types of a list of type arguments in source order. Each TypeArgumentNode gets a
 * fresh Stage3TypeArgumentVisitor, and end(TypeArgumentNode) turns its result into a plain type or
 * a wildcard and appends it. Stage3TypeArgumentsVisitor reads the finished list through
 * getTypeList.
 */
package stage3;

import abstractsyntaxtree.TypeArgumentNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsListHelperVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage3TypeArgumentsListHelperVisitor extends AbstractTypeArgumentsListHelperVisitor {

    private Stage3Environment stage3Env;
    /**
     * Replaced on every visit, so end must read it before the next argument's visit.
     */
    private Stage3TypeArgumentVisitor stage3TypeArgument;
    private List<Type> typeList = new ArrayList<Type>();

    public Stage3TypeArgumentsListHelperVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeArgumentNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentNode node) throws CompilerException {
        return stage3TypeArgument = new Stage3TypeArgumentVisitor(stage3Env);
    }

    @Override
    public void end(TypeArgumentNode node) throws CompilerException {
        Type type;
        if (node.hasQuestionMark()) {
            // Any question mark starts as an unbounded wildcard that carries whatever type was
            // visited; an extends or super bound then replaces it, with extends tested first.
            type = new Type.WildcardType(Type.WildcardType.Kind.UNBOUNDED, stage3TypeArgument.getType());

            if (node.hasExtendsOf()) {
                // For example, "? extends Number" becomes WildcardType(EXTENDS, Number).
                type = new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, stage3TypeArgument.getType());
            } else if (node.hasSuperOf()) {
                type = new Type.WildcardType(Type.WildcardType.Kind.SUPER, stage3TypeArgument.getType());
            }

        } else {
            type = stage3TypeArgument.getType();
        }
        typeList.add(type);
    }

    Collection<? extends Type> getTypeList() {
        // Returns the list itself rather than a copy.
        return typeList;
    }
}
