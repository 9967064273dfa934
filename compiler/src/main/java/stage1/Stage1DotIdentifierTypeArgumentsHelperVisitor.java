package stage1;

import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractDotIdentifierTypeArgumentsHelperVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.List;

/**
 * Hands type arguments after a dotted identifier to a generic type arguments visitor.
 */
public class Stage1DotIdentifierTypeArgumentsHelperVisitor extends AbstractDotIdentifierTypeArgumentsHelperVisitor {
    /**
     * The environment this visitor is running in.
     */
    private final Stage1Environment stage1Env;

    /**
     * The identifiers of the type being processed.
     */
    private final List<String> identifierList;

    /**
     * Creates a new instance of a Stage1DotIdentifierTypeArgumentsHelperVisitor
     *
     * @param stage1Env the environment it is running in
     * @param identifierList the identifiers of the type being processed
     */
    public Stage1DotIdentifierTypeArgumentsHelperVisitor(Stage1Environment stage1Env, List<String> identifierList) {
        this.stage1Env = stage1Env;
        this.identifierList = identifierList;
    }

    @Override

    public void begin(TypeArgumentsNode node) throws CompilerException {

    }

    @Override

    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        // The caller's identifier list is passed on, so identifiers found in the type arguments
        // land in that same list.
        return new Stage1GenericTypeArgumentsVisitor(stage1Env, identifierList);
    }

    @Override
    public void end(TypeArgumentsNode node) throws CompilerException {

    }

}
