/*
 * Collects a method's head. Formal parameters go through Stage2FormalParametersVisitor and the
 * throws clause through QualifiedIdentifierListVisitor. Each child's result is stored back on its
 * node when that child ends. A method body is never descended into. getMethodHead passes both
 * child visitors to MethodHeadBuilder, which yields parameter (type, name) pairs and thrown type
 * names.
 */
package stage2;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;
import codegeneration.environment.Stage2Environment;
import codegeneration.javavisitor.QualifiedIdentifierListVisitor;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.generics.parser.Type;

public class Stage2MethodHeadVisitor extends Visitor {

    private final Stage2Environment stage2Env;
    private Stage2FormalParametersVisitor formalParameters;
    /**
     * Stays null if the method has no throws clause, and is passed to MethodHeadBuilder as it is.
     */
    private QualifiedIdentifierListVisitor throwsList;

    public Stage2MethodHeadVisitor(Stage2Environment stage2Env){
        this.stage2Env = stage2Env;
    }


    @Override
    public void begin(FormalParametersNode node) throws CompilerException {

    }

    @Override
    public void begin(QualifiedIdentifierListNode node) throws CompilerException {

    }

    @Override
    public void begin(BlockNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(FormalParametersNode node) throws CompilerException {
        return formalParameters = new Stage2FormalParametersVisitor(stage2Env);
    }

    @Override
    public Visitor visit(QualifiedIdentifierListNode node) throws CompilerException {
        return throwsList = new QualifiedIdentifierListVisitor();
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        // Returning null skips the body, because this visitor deals only with the signature.
        return null;
    }

    @Override
    public void end(FormalParametersNode node) throws CompilerException {
        // Stores the collected parameters on the node, in addition to exposing them through
        // getMethodHead.
        node.setFormalParameters(formalParameters.getFieldContainer());
    }

    @Override
    public void end(QualifiedIdentifierListNode node) throws CompilerException {
        // Stores the thrown type names on the throws node.
        node.setQualifiedIndentifierList(throwsList.getQualifiedIdentifiers());
    }

    @Override
    public void end(BlockNode node) throws CompilerException {

    }

    /**
     * Call this after the declarator's children have been visited. A child that never appeared
     * leaves its field null, and that null goes to MethodHeadBuilder.
     */
    public Pair<List<Pair<Type, String>>, List<String>> getMethodHead() throws CompilerException {
        return MethodHeadBuilder.makeMethodHead(formalParameters, throwsList);
    }

}
