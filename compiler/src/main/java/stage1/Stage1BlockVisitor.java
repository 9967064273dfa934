package stage1;

import abstractsyntaxtree.BlockStatementsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBlockVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;

/**
 * Stage 1 visitor for a block. It only hands block statements to a type visitor so the types they
 * use are resolved.
 */
class Stage1BlockVisitor extends AbstractBlockVisitor {
    /**
     * Gets the environment the visitor is running in.
     */
    private final Stage1Environment stage1Env;

    /**
     * Creates a new instance of the Stage1BlockVisitor.
     * 
     * @param stage1Env the environment to run in
     */
    public Stage1BlockVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override

    public void begin(BlockStatementsNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(BlockStatementsNode node) throws CompilerException {
        // A fresh identifier list for each node, so names from one block never mix into another.
        return new Stage1TypeVisitor(stage1Env, new ArrayList<>());
    }

    @Override
    public void end(BlockStatementsNode node) throws CompilerException {

    }



}
