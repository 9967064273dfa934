/*
 * Builds the generic Type for one bound from a reference-type node. Name segments gathered in
 * begin are joined with slashes in end and resolved to a qualified id through the symbol facade.
 * The result is either a type variable or a class type. The identifier list is shared with each
 * nested Stage2ReferenceTypeVisitor, and getBound returns null until end has run.
 */
package stage2;

import abstractsyntaxtree.ReferenceTypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBoundVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage2BoundVisitor extends AbstractBoundVisitor {

    private final Stage2Environment stage2Env;
    /**
     * Name segments in visiting order; end joins them with slashes, so java, util, List becomes
     * java/util/List.
     */
    private final List<String> identifierList = new ArrayList<String>();
    private Type type;
    private Stage2ReferenceTypeVisitor stage2ReferenceType;

    public Stage2BoundVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(ReferenceTypeNode node) throws CompilerException {
        identifierList.add(node.getName());
    }

    @Override
    public Visitor visit(ReferenceTypeNode node) throws CompilerException {
        return stage2ReferenceType = new Stage2ReferenceTypeVisitor(stage2Env, identifierList);
    }

    @Override
    public void end(ReferenceTypeNode node) throws CompilerException {
        StringBuilder identifier = new StringBuilder();
        for (int i = 0; i < identifierList.size(); i++) {
            identifier.append(identifierList.get(i));
            if (i != identifierList.size() - 1) {
                identifier.append("/");
            }
        }
        String ident = identifier.toString();
        String qID = stage2Env.getSymbolFacade().getFullQualifiedId(ident);
        // A name the symbol facade cannot resolve keeps its joined form as the id.
        if (qID == null) {
            qID = ident;
        }

        if (stage2Env.isTypeVariable(ident)) {
            type = new Type.SimpleType(ident);
        } else {
            // Type arguments come from the Stage2ReferenceTypeVisitor created by the latest visit
            // call, so visit must precede end for any name that is not a type variable.
            type = new Type.ClassType(null, qID, stage2ReferenceType.getTypeParameters());
        }
    }

    public Type getBound() {
        return type;
    }
}
