/*
 * Handles the part of a parameter list that follows one parameter's type. It records that
 * parameter's name and, when more parameters follow, passes the same shared list on to a new
 * Stage2FormalParameterDeclsVisitor. The enclosing declaration visitor reads getName after this
 * visitor finishes and adds the (type, name) pair itself. isVararg is true when this parameter was
 * declared with an ellipsis.
 */
package stage2;

import abstractsyntaxtree.FormalParameterDeclsNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFormalParameterDeclsRestVisitor;
import codegeneration.environment.Stage2Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.List;

import dortetia.generics.parser.Type;

class Stage2FormalParameterDeclsRestVisitor extends AbstractFormalParameterDeclsRestVisitor {
    private final Stage2Environment stage2Env;
    private final List<Pair<Type, String>> formalParameterList;
    private String name;
    private final boolean isVararg; 

    public Stage2FormalParameterDeclsRestVisitor(Stage2Environment stage2Env,
            List<Pair<Type, String>> formalParameterList, boolean isVararg) {
        this.stage2Env = stage2Env;
        this.formalParameterList = formalParameterList;
        this.isVararg = isVararg;
    }

    String getName() {
        return name;
    }

    @Override
    public void begin(VariableDeclaratorIdNode node) throws CompilerException {
    }

    @Override
    public void begin(FormalParameterDeclsNode node) throws CompilerException {
        // A vararg must be last, so a further FormalParameterDeclsNode after it, as in (String...
        // a, int b), is rejected at that node's symbol.
        if(isVararg)
            throw new CompilerException(
                    "It's not allowed to declare additional parameters after a vararg parameter", 
                    node.getSymbol());
    }

    @Override
    public void visit(VariableDeclaratorIdNode node) throws CompilerException {
        // Only the name is stored here; getName returns null until this runs.
        name = node.getName();
    }

    @Override
    public Visitor visit(FormalParameterDeclsNode node) throws CompilerException {
        return new Stage2FormalParameterDeclsVisitor(stage2Env, formalParameterList);
    }

    @Override
    public void end(VariableDeclaratorIdNode node) throws CompilerException {

    }

    @Override
    public void end(FormalParameterDeclsNode node) throws CompilerException {

    }

}
