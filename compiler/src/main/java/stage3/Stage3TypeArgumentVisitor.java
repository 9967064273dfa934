/*
 * Resolves one type argument by handing its TypeNode to a Stage3TypeVisitor and keeping that
 * visitor, so getType can read the result once the walk has finished.
 */
package stage3;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.generics.parser.Type;

class Stage3TypeArgumentVisitor extends AbstractTypeArgumentVisitor {

    private Stage3Environment stage3Env;
    /**
     * Set only in visit(TypeNode).
     */
    private Stage3TypeVisitor stage3Type;

    public Stage3TypeArgumentVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return stage3Type = new Stage3TypeVisitor(stage3Env);

    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }

    Type getType() throws CompilerException {
        // Gives null when no TypeNode was visited, and the callers then use that null as the
        // wildcard's type.
        if (stage3Type == null) {
            return null;
        }
        return stage3Type.getType();
    }
}
