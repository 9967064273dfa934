/*
 * Records one captured entry of a closure environment as a pair of its declared type and its
 * initializing expression node. The type comes from a Stage3TypeVisitor; the expression is stored
 * unvisited, because visit returns null, and it is compiled later by the closure creator.
 */
package stage3;

import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureEnvItemVisitor;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import dortetia.generics.parser.Type;

class Stage3ClosureEnvItemVisitor extends AbstractClosureEnvItemVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Must be set before end(ExpressionNode), which reads its type.
     */
    private Stage3TypeVisitor typeVisitor;
    private Pair<Type, ExpressionNode> envItem;

    public Stage3ClosureEnvItemVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(TypeNode node
    ) throws CompilerException {
    }

    @Override
    public void begin(ExpressionNode node
    ) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node
    ) throws CompilerException {
        return typeVisitor = new Stage3TypeVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ExpressionNode node
    ) throws CompilerException {
        // Returning null leaves the expression subtree unvisited here.
        return null;
    }

    @Override
    public void end(TypeNode node
    ) throws CompilerException {
    }

    @Override
    public void end(ExpressionNode node
    ) throws CompilerException {
        // Pairs the type visited earlier with the raw expression node.
        envItem = new Pair<Type, ExpressionNode>(typeVisitor.getType(), node);
    }

    public Pair<Type, ExpressionNode> getEnvItem() {
        return envItem;
    }
}
