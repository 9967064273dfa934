/*
 * Turns a type node into a Type. A basic type becomes a SimpleType, but only when the visitor was
 * built with allowBasicTypes. A reference type is joined from its name parts, qualified through
 * the symbol facade, and returned either as a SimpleType for a type variable or as a checked
 * ClassType. A closure type comes from a nested Stage3ClosureTypeDecVisitor. getType returns
 * whatever was built last, and getDim returns how many EdgeClampsOpenCloseHelperNode nodes were
 * begun.
 */
package stage3;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.EdgeClampsOpenCloseHelperNode;
import abstractsyntaxtree.ReferenceTypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import stage3.utils.TypeChecker;

import dortetia.generics.parser.Type;

class Stage3TypeVisitor extends AbstractTypeVisitor {
    private final Stage3Environment stage3Env;
    /**
     * The nested Stage3ReferenceTypeVisitor receives this same list, so the contents at
     * end(ReferenceTypeNode) are what get joined.
     */
    private List<String> identifierList = new ArrayList<>();
    private Stage3ReferenceTypeVisitor stage3ReferenceType;
    private Type type;
    private Stage3ClosureTypeDecVisitor closureTypeDec;
    private final boolean allowBasicTypes;
    private int edgeClampCount = 0;

    public Stage3TypeVisitor(Stage3Environment stage3Env) {
        // The one-argument constructor rejects basic types.
        this(stage3Env, false);
    }

    public Stage3TypeVisitor(Stage3Environment stage3Env, boolean allowBasicTypes) {
        this.stage3Env = stage3Env;
        this.allowBasicTypes = allowBasicTypes;
    }

    @Override
    public void begin(BasicTypeNode node) throws CompilerException {
        if (allowBasicTypes)
            type = new Type.SimpleType(node.getType().toString());
        else
            throw new CompilerException("Java basic type not allowed in dortetia", node.getSymbol());
    }

    @Override
    public void visit(BasicTypeNode node) throws CompilerException {
    }

    @Override
    public void end(BasicTypeNode node) throws CompilerException {
    }

    @Override
    public void begin(ReferenceTypeNode node) throws CompilerException {
        identifierList.add(node.getName());
    }

    @Override
    public Visitor visit(ReferenceTypeNode node) throws CompilerException {
        return stage3ReferenceType = new Stage3ReferenceTypeVisitor(stage3Env, identifierList);
    }

    @Override
    public void end(ReferenceTypeNode node) throws CompilerException {
        // Joins the parts with "/". For example, ["java","util","List"] gives "java/util/List",
        // with no separator after the last part.
        StringBuilder identifier = new StringBuilder();
        for (int i = 0; i < identifierList.size(); i++) {
            identifier.append(identifierList.get(i));
            if (i != identifierList.size() - 1)
                identifier.append("/");
        }
        String ident = identifier.toString();
        String qID = stage3Env.getSymbolFacade().getFullQualifiedId(ident);
        // When the symbol facade cannot qualify the name, the joined name is used unchanged.
        if (qID == null) {
            qID = ident;
        }

        // The type-variable check uses the unqualified joined name. Such a name becomes a
        // SimpleType and is not passed to TypeChecker.
        if (stage3Env.isTypeVariable(ident))
            type = new Type.SimpleType(ident);
        else {

            // The type parameters come from the reference visitor created in
            // visit(ReferenceTypeNode), so visit must run before this end call.
            type = new Type.ClassType(null, qID, stage3ReferenceType.getTypeParameters());
            TypeChecker.check(type, node, stage3Env);
        }

    }

    @Override
    public void begin(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
        edgeClampCount++;
    }

    @Override
    public void visit(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
    }

    @Override
    public void end(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
    }

    @Override
    public void begin(ClosureTypeDecNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClosureTypeDecNode node) throws CompilerException {
        return closureTypeDec = new Stage3ClosureTypeDecVisitor(stage3Env);
    }

    @Override
    public void end(ClosureTypeDecNode node) throws CompilerException {
        type = closureTypeDec.getClassType();
    }

    @Override
    public String getTypeName() throws CompilerException {
        // Returns null for every type built here; the result is read through getType instead.
        return null;
    }

    public Type getType() throws CompilerException {
        return type;
    }

    public int getDim() {
        return edgeClampCount;
    }

}
