/*
 * Resolves the declared return type of a closure literal through a Stage3TypeVisitor and hands it
 * to the closure creator.
 */
package stage3;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureReturnVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.generics.parser.Type;

class Stage3ClosureReturnVisitor extends AbstractClosureReturnVisitor {

    private final Stage3Environment stage3Env;
    private Stage3TypeVisitor typeVisitor;

    public Stage3ClosureReturnVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeNode node
    ) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node
    ) throws CompilerException {
        // Kept so getType can read the resolved type later.
        return typeVisitor = new Stage3TypeVisitor(stage3Env);
    }

    @Override
    public void end(TypeNode node
    ) throws CompilerException {
    }

    /**
     * Only valid after the type node has been visited.
     */
    public Type getType() throws CompilerException {
        return typeVisitor.getType();
    }
}
