/*
 * Collects the dotted segments of a reference type into a caller-owned list and rejects a segment
 * that comes after type arguments. Once begin(TypeArgumentsNode) sets the flag, the next
 * DotIdentifierTypeArgumentsHelperNode throws. Until then, each segment's identifier is appended
 * to the shared list, and its children go to a helper visitor that uses that same list.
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

class Stage1GenericReferenceTypeVisitor extends AbstractReferenceTypeVisitor {

    private final Stage1Environment stage1Env;

    /**
     * Owned by the caller and filled in place, so the caller sees the appended segments once
     * traversal is done.
     */
    private final List<String> identifierList;

    private boolean hasTypeArgument = false;

    private final List<String> typeArgumentIdentifierList = new ArrayList<>();

    public Stage1GenericReferenceTypeVisitor(Stage1Environment stage1Env,
            List<String> identifierList) {
        this.stage1Env = stage1Env;
        this.identifierList = identifierList;
    }

    @Override
    public void begin(TypeArgumentsNode node) throws CompilerException {
        hasTypeArgument = true;
    }

    @Override
    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        return new Stage1GenericTypeArgumentsVisitor(stage1Env,
                typeArgumentIdentifierList);
    }

    @Override
    public void end(TypeArgumentsNode node) throws CompilerException {
    };

    @Override
    public void begin(DotIdentifierTypeArgumentsHelperNode node)
            throws CompilerException {

        // For Outer<T>.Inner the flag is already set when .Inner arrives, so compilation stops and
        // reports the node's symbol. For Outer.Inner the identifier Inner is simply appended.
        if (hasTypeArgument) {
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
    };

}
