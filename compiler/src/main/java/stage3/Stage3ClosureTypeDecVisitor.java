/*
 * Builds the Closure type for a closure type declaration from an optional return type and a list
 * of parameter types. The return type goes first in the type arguments, then the parameters,
 * matching how closure literals build their own type.
 */
package stage3;

import abstractsyntaxtree.ClosureTypeFormalParamNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureTypeDecVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage3ClosureTypeDecVisitor extends AbstractClosureTypeDecVisitor {

    private final Stage3Environment stage3Env;
    private Stage3TypeVisitor typeVisitor;
    /**
     * Starts empty, so a declaration without parameters adds none.
     */
    private List<Type> formalParam = new ArrayList<Type>();
    private Stage3ClosureTypeFormalParamVisitor formalParamVisitor;

    public Stage3ClosureTypeDecVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeNode node
    ) throws CompilerException {
    }

    @Override
    public void begin(ClosureTypeFormalParamNode node
    ) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node
    ) throws CompilerException {
        return typeVisitor = new Stage3TypeVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ClosureTypeFormalParamNode node
    ) throws CompilerException {
        return formalParamVisitor = new Stage3ClosureTypeFormalParamVisitor(stage3Env);
    }

    @Override
    public void end(TypeNode node
    ) throws CompilerException {
    }

    @Override
    public void end(ClosureTypeFormalParamNode node
    ) throws CompilerException {
        // Replaces the list with the parameter visitor's types.
        formalParam = formalParamVisitor.getTypes();
    }

    /**
     * Without a return type, java/lang/Void is used; for return Integer and parameters (String,
     * Long) the result is Closure<Integer, String, Long>.
     */
    public Type getClassType() throws CompilerException {
        List<Type> params = new ArrayList<Type>();
        if (typeVisitor != null) {
            params.add(typeVisitor.getType());
        } else {
            params.add(new Type.ClassType(null, "java/lang/Void", null));
        }
        params.addAll(formalParam);
        return new Type.ClassType(null, "dortetia/lang/Closure", params);
    }
}
