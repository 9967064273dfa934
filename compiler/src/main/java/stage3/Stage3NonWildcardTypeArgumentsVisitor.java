/*
 * Collects the types of a non-wildcard type argument list: the nested TypeListNode is handed to a
 * fresh Stage3TypeListVisitor, which is kept so the caller can read its result afterwards.
 */
package stage3;

import abstractsyntaxtree.TypeListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractNonWildcardTypeArgumentsVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.List;

import dortetia.generics.parser.Type;

class Stage3NonWildcardTypeArgumentsVisitor extends AbstractNonWildcardTypeArgumentsVisitor {

    private final Stage3Environment stage3Env;

    public Stage3NonWildcardTypeArgumentsVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }
    /**
     * Null until visit(TypeListNode) runs.
     */
    private Stage3TypeListVisitor typeList;

    @Override
    public void begin(TypeListNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeListNode node) throws CompilerException {
        return typeList = new Stage3TypeListVisitor(stage3Env, true);
    }

    @Override
    public void end(TypeListNode node) throws CompilerException {
    }

    /**
     * Valid only after the type list node has been visited; returns that visitor's implements
     * list.
     */
    public List<Type> getTypeList() {
        return typeList.getImplementsList();
    }
}
