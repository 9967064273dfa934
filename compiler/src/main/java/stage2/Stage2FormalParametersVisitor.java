/*
 * Builds a method's parameter list as (type, name) pairs. A single list is handed down through the
 * nested chain of Stage2FormalParameterDeclsVisitor instances, each of which appends its own
 * parameter, and getFieldContainer returns the finished list.
 */
package stage2;

import abstractsyntaxtree.FormalParameterDeclsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFormalParametersVisitor;
import codegeneration.environment.Stage2Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import dortetia.generics.parser.Type;

public class Stage2FormalParametersVisitor extends AbstractFormalParametersVisitor<List<Pair<Type, String>>> {
    private final Stage2Environment stage2Env;
    private List<Pair<Type, String>> formalParameterList = new ArrayList<Pair<Type, String>>();
    private Stage2FormalParameterDeclsVisitor formalParameterDecls;

    public Stage2FormalParametersVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(FormalParameterDeclsNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(FormalParameterDeclsNode node) throws CompilerException {
        return formalParameterDecls = 
                new Stage2FormalParameterDeclsVisitor(stage2Env, formalParameterList);
    }

    @Override
    public void end(FormalParameterDeclsNode node) throws CompilerException {
        // Pairs arrive innermost first: (int a, String b) yields [(String, b), (int, a)], and
        // reversing it restores the source order [(int, a), (String, b)].
        Collections.reverse(formalParameterList);
    }

    @Override
    public List<Pair<Type, String>> getFieldContainer() throws CompilerException {
        return formalParameterList;
    }

}
