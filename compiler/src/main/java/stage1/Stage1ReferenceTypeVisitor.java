/*
 * Collects the dotted segments of a reference type into a caller-owned list and resolves any type
 * arguments it carries. Each TypeArgumentsNode is given a newly created identifier list, kept in a
 * field, along with a Stage1GenericTypeArgumentsVisitor. After begin(TypeArgumentsNode) has run,
 * any further dotted segment aborts with a CompilerException. Segments seen before that point are
 * appended in begin, and their nested parts go to a helper visitor that uses the same list.
 */
package stage1;

import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractReferenceTypeVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

public class Stage1ReferenceTypeVisitor extends AbstractReferenceTypeVisitor {

    private final Stage1Environment stage1Env;

    private final List<String> identifierList;

    private boolean hasTypeArguments = false;

    /**
     * Replaced on each visit of type arguments, so it holds only the list given for the most
     * recent TypeArgumentsNode.
     */
    private List<String> typeArgumentIdentifier;

    Stage1ReferenceTypeVisitor(Stage1Environment stage1Env,
            List<String> identifierList) {
        this.stage1Env = stage1Env;
        this.identifierList = identifierList;
    }

    @Override
    public void begin(TypeArgumentsNode node) throws CompilerException {
        // Any identifier following the type arguments is rejected below.
        hasTypeArguments = true;
    }

    @Override
    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        return new Stage1GenericTypeArgumentsVisitor(stage1Env,
                typeArgumentIdentifier = new ArrayList<String>());
    }

    @Override
    public void end(TypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public void begin(DotIdentifierTypeArgumentsHelperNode node)
            throws CompilerException {
        if (hasTypeArguments) {
            throw new CompilerException(
                    "Inner generic parameter is not allowed", node.getSymbol());
        }
        identifierList.add(node.getIdentifier());
    }

    @Override
    public Visitor visit(DotIdentifierTypeArgumentsHelperNode node)
            throws CompilerException {
        return new Stage1DotIdentifierTypeArgumentsHelperVisitor(stage1Env,
                identifierList);
    }

    @Override
    public void end(DotIdentifierTypeArgumentsHelperNode node)
            throws CompilerException {
    }
}
