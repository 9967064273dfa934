package stage2;

import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractReferenceTypeVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.Collections;
import java.util.List;

import dortetia.generics.parser.Type;

/**
 * Stage 2 reference type visitor
 */
class Stage2ReferenceTypeVisitor extends AbstractReferenceTypeVisitor {

    /**
     * Class environment of stage2
     */
    private final Stage2Environment stage2Env;

    /**
     * visitor for type arguments directly following the identifier
     */
    private Stage2TypeArgumentsVisitor stage2TypeArgumentsVisitor;

    /**
     * visitor for type arguments following a dotted identifier
     */
    private Stage2DotIdentifierTypeArgumentsHelperVisitor stage2DotIdentifierTypeArgumentsHelper;

    /**
     * identifiers of the reference type, dotted identifiers are appended
     */
    private final List<String> identList;

    /**
     * identList is the caller's list and is appended to here. A caller list ["Map"] followed by a
     * dotted ".Entry" ends as ["Map", "Entry"].
     */
    public Stage2ReferenceTypeVisitor(Stage2Environment stage2Env, List<String> identList) {
        this.stage2Env = stage2Env;
        this.identList = identList;
    }

    /**
     * Returns the type arguments directly following the identifier if they
     * exist, otherwise those of the dotted identifier
     * @return type arguments
     */
    public List<Type> getTypeParameters() {
        // Only one set of arguments is returned: when both exist, the dotted arguments are
        // ignored.
        if (stage2TypeArgumentsVisitor == null) {
            //no visitor for type arguments
            if (stage2DotIdentifierTypeArgumentsHelper == null) {
                // EMPTY_LIST is immutable, so callers adding to the result get an
                // UnsupportedOperationException.
                return Collections.EMPTY_LIST;
            } else {
                return stage2DotIdentifierTypeArgumentsHelper.getTypeArguments();
            }
        } else {
            // type arguments exist
            return stage2TypeArgumentsVisitor.getTypes();
        }
    }

    @Override
    public void begin(TypeArgumentsNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        stage2TypeArgumentsVisitor = new Stage2TypeArgumentsVisitor(stage2Env);
        return stage2TypeArgumentsVisitor;
    }

    @Override
    public void end(TypeArgumentsNode node) throws CompilerException {

    }

    @Override
    public void begin(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {
        identList.add(node.getIdentifier());
    }

    @Override
    public Visitor visit(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {
        // Each dotted segment replaces the previous helper, so only the last segment's type
        // arguments are kept.
        stage2DotIdentifierTypeArgumentsHelper = new Stage2DotIdentifierTypeArgumentsHelperVisitor(stage2Env);
        return stage2DotIdentifierTypeArgumentsHelper;
    }

    @Override
    public void end(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {

    }
}
