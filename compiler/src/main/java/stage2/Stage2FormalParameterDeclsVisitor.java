/*
 * Reads one formal parameter. Its type goes to a Stage2TypeVisitor and the rest of the declaration
 * to a Stage2FormalParameterDeclsRestVisitor. When the rest ends, the (type, name) pair is
 * appended to the list shared by the whole parameter list. Variable modifiers get no visitor. The
 * type must be visited before the rest ends, because end reads both kept visitors.
 */
package stage2;

import abstractsyntaxtree.FormalParameterDeclsRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractFormalParameterDeclsVisitor;
import codegeneration.environment.Stage2Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.List;

import dortetia.generics.parser.Type;

class Stage2FormalParameterDeclsVisitor extends AbstractFormalParameterDeclsVisitor {
    private final Stage2Environment stage2Env;
    private final List<Pair<Type, String>> formalParameterList;
    private Stage2TypeVisitor stage2Type;
    private Stage2FormalParameterDeclsRestVisitor formalParametersDeclsRest;

    public Stage2FormalParameterDeclsVisitor(Stage2Environment stage2Env,
            List<Pair<Type, String>> formalParameterList) {
        this.stage2Env = stage2Env;
        this.formalParameterList = formalParameterList;
    }

    @Override
    public void begin(VariableModifierNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public void begin(FormalParameterDeclsRestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(VariableModifierNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return stage2Type = new Stage2TypeVisitor(stage2Env);
    }

    @Override
    public Visitor visit(FormalParameterDeclsRestNode node) throws CompilerException {
        // hasTriplePoint tells the rest visitor whether this parameter is a vararg, so it can
        // refuse any parameter declared after it.
        return formalParametersDeclsRest = new Stage2FormalParameterDeclsRestVisitor(stage2Env,
                formalParameterList, node.hasTriplePoint());
    }

    @Override
    public void end(VariableModifierNode node) throws CompilerException {
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }

    @Override
    public void end(FormalParameterDeclsRestNode node) throws CompilerException {
        // Nested parameters finish first, so this append comes after those of every later
        // parameter; Stage2FormalParametersVisitor reverses the list afterwards.
        if(node.hasTriplePoint()) {
            Type type = stage2Type.getType();
            // A vararg is stored as an array of its element type, so String... args is added as
            // (String[], args).
            Type.ArrayType aType = new Type.ArrayType(type);
            formalParameterList.add(new Pair<Type, String>(aType, formalParametersDeclsRest.getName()));
        } else
            formalParameterList.add(new Pair<Type, String>(stage2Type.getType(),
                formalParametersDeclsRest.getName()));
    }

}
