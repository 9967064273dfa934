/*
 * Collects the parts of a reference type for the caller: each dotted identifier is appended to the
 * list the caller passed in, and type arguments are gathered by child visitors kept in fields.
 * After the traversal, getTypeParameters returns the arguments found.
 */
package stage3;

import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractReferenceTypeVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.Collections;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage3ReferenceTypeVisitor extends AbstractReferenceTypeVisitor {
    private final Stage3Environment stage3Env;
    /**
     * Owned by the caller and appended to in place; this class never copies it.
     */
    private final List<String> identList;
    private Stage3TypeArgumentsVisitor stage3TypeArgumentsVisitor;
    private Stage3DotIdentifierTypeArgumentsHelperVisitor stage3DotIdentifierTypeArgumentsHelper;

    public Stage3ReferenceTypeVisitor(Stage3Environment stage3Env, List<String> identList) {
        this.stage3Env = stage3Env;
        this.identList = identList;
    }

    /**
     * Direct type arguments win over those of a dotted segment; with neither, an empty list is
     * returned.
     */
    public List<Type> getTypeParameters() {
        if (stage3TypeArgumentsVisitor == null) {
            if (stage3DotIdentifierTypeArgumentsHelper == null) {
                return Collections.EMPTY_LIST;
            }
            return stage3DotIdentifierTypeArgumentsHelper.getTypeArguments();
        }
        return stage3TypeArgumentsVisitor.getTypes();
    }
    
    
    @Override
    public void begin(TypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        return stage3TypeArgumentsVisitor = new Stage3TypeArgumentsVisitor(stage3Env);
    }

    @Override
    public void end(TypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public void begin(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {
        this.identList.add(node.getIdentifier());
    }

    @Override
    public Visitor visit(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {
        // Each dotted segment replaces the previous helper, so only the last segment's type
        // arguments are reported.
        return stage3DotIdentifierTypeArgumentsHelper = new Stage3DotIdentifierTypeArgumentsHelperVisitor(stage3Env);
    }

    @Override
    public void end(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {
    }
    
}
