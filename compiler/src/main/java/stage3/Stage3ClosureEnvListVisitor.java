/*
 * Builds the map of captured identifiers for a closure environment, filling one entry from each
 * item visitor when that item ends.
 */
package stage3;

import abstractsyntaxtree.ClosureEnvItemNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureEnvListVisitor;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.HashMap;
import java.util.Map;

import dortetia.generics.parser.Type;

class Stage3ClosureEnvListVisitor extends AbstractClosureEnvListVisitor {

    private final Stage3Environment stage3Env;
    private Stage3ClosureEnvItemVisitor closureEnvItem;
    /**
     * Keyed by identifier; a repeated identifier replaces the earlier entry, and iteration order
     * is not fixed by HashMap.
     */
    private Map<String, Pair<Type, ExpressionNode>> cEnvironment = new HashMap<String, Pair<Type, ExpressionNode>>();

    public Stage3ClosureEnvListVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(ClosureEnvItemNode node
    ) throws CompilerException {

    }

    @Override
    public Visitor visit(ClosureEnvItemNode node
    ) throws CompilerException {
        return closureEnvItem = new Stage3ClosureEnvItemVisitor(stage3Env);
    }

    @Override
    public void end(ClosureEnvItemNode node
    ) throws CompilerException {
        // Reads the item visitor created in the matching visit call.
        cEnvironment.put(node.getIdentifier(), closureEnvItem.getEnvItem());
    }

    public Map<String, Pair<Type, ExpressionNode>> getClosureEnvironment() {
        return cEnvironment;
    }
}
