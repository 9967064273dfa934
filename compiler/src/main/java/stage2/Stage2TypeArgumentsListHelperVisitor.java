/*
 * Collects the type arguments of a generic argument list into a list of Types. Each
 * TypeArgumentNode gets a fresh Stage2TypeArgumentVisitor in visit, and end turns that child's
 * result into either a plain type or a wildcard and appends it, so the list follows the order in
 * which end fires.
 */
package stage2;

import abstractsyntaxtree.TypeArgumentNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsListHelperVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage2TypeArgumentsListHelperVisitor extends AbstractTypeArgumentsListHelperVisitor {

    private Stage2Environment stage2Env;
    private Stage2TypeArgumentVisitor stage2TypeArgument;
    private List<Type> typeList = new ArrayList<>();

    public Stage2TypeArgumentsListHelperVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    
    @Override
    public void begin(TypeArgumentNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentNode node) throws CompilerException {
        return stage2TypeArgument = new Stage2TypeArgumentVisitor(stage2Env);
    }

    @Override
    public void end(TypeArgumentNode node) throws CompilerException {

        Type type;
        // A question mark first yields an unbounded wildcard around the child type, which is
        // replaced when extends or super is present, e.g. ? super Integer becomes
        // WildcardType(SUPER, Integer).
        if (node.hasQuestionMark()) {
            // it is a wildcard type
            type = new Type.WildcardType(Type.WildcardType.Kind.UNBOUNDED, stage2TypeArgument.getType());
            if (node.hasExtendsOf()) {
                type = new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, stage2TypeArgument.getType());
            } else if (node.hasSuperOf()) {
                type = new Type.WildcardType(Type.WildcardType.Kind.SUPER, stage2TypeArgument.getType());
            }
        } else {
            type = stage2TypeArgument.getType();
        }

        typeList.add(type);
    }

    /**
     * Returns the live list, not a copy.
     */
    Collection<? extends Type> getTypeList() {
        return this.typeList;
        
    }

}
