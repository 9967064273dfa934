/*
 * Collects the type arguments that follow a dot identifier by building a
 * Stage3TypeArgumentsVisitor for the TypeArgumentsNode, keeping it, and exposing its types once
 * the walk is done.
 */
package stage3;

import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractDotIdentifierTypeArgumentsHelperVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.Collections;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage3DotIdentifierTypeArgumentsHelperVisitor extends AbstractDotIdentifierTypeArgumentsHelperVisitor {

    private final Stage3Environment stage3Env;
    private Stage3TypeArgumentsVisitor stage3TypeArguments;

    Stage3DotIdentifierTypeArgumentsHelperVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        return stage3TypeArguments=new Stage3TypeArgumentsVisitor(stage3Env);
    }

    @Override
    public void end(TypeArgumentsNode node) throws CompilerException {
    }

    /**
     * Gives an empty list rather than null when no type-arguments node was visited, so callers can
     * iterate the result directly; it only has content after visit has run.
     */
    public List<Type> getTypeArguments() {
        if (stage3TypeArguments!=null) {
            return stage3TypeArguments.getTypes();
        }
        return Collections.emptyList();
    }
}
