/*
 * Builds the complete list of Types for a generic type argument list such as <String, ? extends
 * Number>. A directly attached TypeArgumentNode is resolved through its own
 * Stage2TypeArgumentVisitor, while a TypeArgumentsListHelperNode is delegated to
 * Stage2TypeArgumentsListHelperVisitor, whose collected types are appended when that node ends.
 * Both paths feed one list in the order their end callbacks fire.
 */
package stage2;

import abstractsyntaxtree.TypeArgumentNode;
import abstractsyntaxtree.TypeArgumentsListHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage2TypeArgumentsVisitor extends AbstractTypeArgumentsVisitor {

    private final Stage2Environment stage2Env;
    private Stage2TypeArgumentVisitor stage2TypeArgument;
    private List<Type> typeList = new ArrayList<>();
    private Stage2TypeArgumentsListHelperVisitor stage2TypeArgumentsListHelper;

    public Stage2TypeArgumentsVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    
    @Override
    public void begin(TypeArgumentNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeArgumentsListHelperNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentNode node) throws CompilerException {
        // end(TypeArgumentNode) reads this child, so visit must have run for the same node before
        // end.
        return stage2TypeArgument = new Stage2TypeArgumentVisitor(stage2Env);
    }

    @Override
    public Visitor visit(TypeArgumentsListHelperNode node) throws CompilerException {
        return stage2TypeArgumentsListHelper = new Stage2TypeArgumentsListHelperVisitor(stage2Env);
    }

    @Override
    public void end(TypeArgumentNode node) throws CompilerException {
        Type type;
        // Same wildcard mapping as the list helper: ? alone gives UNBOUNDED, ? extends T gives
        // EXTENDS with T, and ? super T gives SUPER with T.
        if (node.hasQuestionMark()) {
            // it is a wildcard type
            type = new Type.WildcardType(Type.WildcardType.Kind.UNBOUNDED, stage2TypeArgument.getType());
            if (node.hasExtendsOf()) {
                type = new Type.WildcardType(Type.WildcardType.Kind.EXTENDS, stage2TypeArgument.getType());
            } else if (node.hasSuperOf()) {
                type = new Type.WildcardType(Type.WildcardType.Kind.SUPER, stage2TypeArgument.getType());
            }
        }else{
            type = stage2TypeArgument.getType();
        }
        typeList.add(type);
    }

    @Override
    public void end(TypeArgumentsListHelperNode node) throws CompilerException {
        // Appends the helper's types, in their own order, behind whatever is already collected.
        typeList.addAll(stage2TypeArgumentsListHelper.getTypeList());
    }

    public List<Type> getTypes() {
        return this.typeList;
    }

}
