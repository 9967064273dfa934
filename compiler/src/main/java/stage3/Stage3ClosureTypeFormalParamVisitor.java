/*
 * Gathers the parameter types of a closure type declaration in source order, adding one type as
 * each type node ends.
 */
package stage3;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureTypeFormalParamVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage3ClosureTypeFormalParamVisitor extends AbstractClosureTypeFormalParamVisitor {

    private final Stage3Environment stage3Env;
    private Stage3TypeVisitor typeVisitor;
    /**
     * LinkedList keeps insertion order, which is the parameter order.
     */
    private final List<Type> typeList = new LinkedList<Type>();

    public Stage3ClosureTypeFormalParamVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeNode node
    ) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node
    ) throws CompilerException {
        return typeVisitor = new Stage3TypeVisitor(stage3Env);
    }

    @Override
    public void end(TypeNode node
    ) throws CompilerException {
        // Each type node ends after its visit, so the latest type visitor belongs to it.
        typeList.add(typeVisitor.getType());
    }

    /**
     * Returns the visitor's own list, which the declaration visitor takes as its parameter list.
     */
    public List<Type> getTypes() throws CompilerException {
        return typeList;
    }
}
