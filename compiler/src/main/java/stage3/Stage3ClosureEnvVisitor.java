/*
 * Wraps the environment-list visitor and exposes its captured map, giving an empty map when no
 * list node was visited.
 */
package stage3;

import abstractsyntaxtree.ClosureEnvListNode;
import abstractsyntaxtree.ExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureEnvVisitor;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.Collections;
import java.util.Map;

import dortetia.generics.parser.Type;

class Stage3ClosureEnvVisitor extends AbstractClosureEnvVisitor {

    private final Stage3Environment stage3Env;
    private Stage3ClosureEnvListVisitor closureEnvList;

    public Stage3ClosureEnvVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(ClosureEnvListNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClosureEnvListNode node) throws CompilerException {
        // Kept so getEnvironmentList can read the collected map.
        return closureEnvList = new Stage3ClosureEnvListVisitor(stage3Env);
    }

    @Override
    public void end(ClosureEnvListNode node) throws CompilerException {
    }

    /**
     * With no list visitor, returns the shared immutable empty map, so callers get an empty
     * environment and zero fields.
     */
    public Map<String, Pair<Type, ExpressionNode>> getEnvironmentList() {
        if (closureEnvList != null) {
            return closureEnvList.getClosureEnvironment();
        } else {
            return Collections.EMPTY_MAP;
        }
    }
}
