package stage1;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.TypeArgumentsOrDiamondNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCreatedNameVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the dotted identifiers of the name in a creator expression, in source order, for
 * Stage1CreatorVisitor to resolve.
 */
public class Stage1CreatedNameVisitor extends AbstractCreatedNameVisitor {
    /**
     * Gets the environment in which this visitor is running.
     */
    private final Stage1Environment stage1Env;
    /**
     * The first identifier of the created name.
     */
    private final String identifier;
    /**
     * The identifiers of the created name.
     */
    private List<String> identList = new ArrayList<String>();

    /**
     * Creates a new instance of the Stage1CreatedNameVisitor
     *
     * @param stage1Env the environment to execute in
     * @param identifier the first identifier of the created name
     */
    Stage1CreatedNameVisitor(Stage1Environment stage1Env, String identifier) {
        this.stage1Env = stage1Env;
        this.identifier = identifier;
        // The first identifier goes in at index 0. Later identifiers follow it, so the list reads
        // like the source, e.g. a.b.C gives ["a", "b", "C"].
        identList.add(identifier);
    }

    @Override

    public void begin(TypeArgumentsOrDiamondNode node) throws CompilerException {

    }

    @Override

    public void begin(BasicTypeNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(TypeArgumentsOrDiamondNode node) throws CompilerException {
        return null;
    }

    @Override

    public void visit(BasicTypeNode node) throws CompilerException {

    }
    
    @Override
    public void end(TypeArgumentsOrDiamondNode node) throws CompilerException {

    }

    @Override
    public void end(BasicTypeNode node) throws CompilerException {

    }

    @Override

    public void begin(CreatedNameNode.IdentTypeArgumentsOrDiamondNode node) {
        // Each further dotted identifier is appended after those already seen.
        identList.add(node.getIdentifier());
    }

    @Override

    public Visitor visit(CreatedNameNode.IdentTypeArgumentsOrDiamondNode node) {
        return null;
    }

    @Override
    public void end(CreatedNameNode.IdentTypeArgumentsOrDiamondNode node) {

    }

    /**
     * Gets the list of identifier strings representing the creator of this node.
     *
     * @return list of identifiers representing the creator of this node
     */
    public List<String> getIdentList() {
        // This returns the live list and not a copy. The caller joins it with "/".
        return identList;
    }


}
