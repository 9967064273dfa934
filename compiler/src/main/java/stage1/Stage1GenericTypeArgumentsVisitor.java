/*
 * Hands each type argument of a type argument list to a Stage1TypeArgumentVisitor. The first
 * argument gets a fresh identifier list. The arguments under a list helper node are visited by an
 * anonymous visitor that passes a single list, created for that helper node, to each of them. The
 * begin and end hooks do nothing, so this visitor only chooses which child visitor and which list
 * are used.
 */
package stage1;

import abstractsyntaxtree.TypeArgumentNode;
import abstractsyntaxtree.TypeArgumentsListHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsListHelperVisitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentsVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

public class Stage1GenericTypeArgumentsVisitor extends
        AbstractTypeArgumentsVisitor {

    private final Stage1Environment stage1Env;

    private final List<String> identifierList;

    public Stage1GenericTypeArgumentsVisitor(Stage1Environment stage1Env,
            List<String> typeArgumentIdentifierList) {
        this.stage1Env = stage1Env;
        this.identifierList = typeArgumentIdentifierList;
    }

    @Override
    public void begin(TypeArgumentNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeArgumentsListHelperNode node)
            throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentNode node) throws CompilerException {
        return new Stage1TypeArgumentVisitor(stage1Env, new ArrayList<String>());
    }

    @Override
    public Visitor visit(TypeArgumentsListHelperNode node)
            throws CompilerException {
        return new AbstractTypeArgumentsListHelperVisitor() {

            // Created once for each helper node, so every type argument beneath it appends to the
            // same list, unlike the first argument, which has a list of its own.
            List<String> identList = new ArrayList<String>();

            @Override
            public void begin(TypeArgumentNode node) throws CompilerException {
            }

            @Override
            public Visitor visit(TypeArgumentNode node)
                    throws CompilerException {
                return new Stage1TypeArgumentVisitor(stage1Env, identList);
            }

            @Override
            public void end(TypeArgumentNode node) throws CompilerException {
            }
        };
    }

    @Override
    public void end(TypeArgumentNode node) throws CompilerException {
    }

    @Override
    public void end(TypeArgumentsListHelperNode node) throws CompilerException {
    }
}
