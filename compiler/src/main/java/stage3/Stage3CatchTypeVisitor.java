/*
 * Resolves each qualified identifier in a catch clause's type list to a class type, checks that it
 * is assignable to java/lang/Throwable, and collects the results in order. For each identifier,
 * visit must run before end, because end reads the names gathered by the identifier visitor that
 * visit creates.
 */
package stage3;

import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCatchTypeVisitor;
import codegeneration.environment.Stage3Environment;
import codegeneration.javavisitor.QualifiedIdentifierVisitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

/**
 * Stage 3 implementation for abstract catch type visitor.
 */
class Stage3CatchTypeVisitor extends AbstractCatchTypeVisitor {

    private final Stage3Environment stage3Env;
    private QualifiedIdentifierVisitor qVisitor;
    /**
     * Holds one entry per qualified identifier, in source order; getType reads only the first.
     */
    private List<Type> types = new ArrayList<>();

    public Stage3CatchTypeVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(QualifiedIdentifierNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(QualifiedIdentifierNode node) throws CompilerException {
        return qVisitor = new QualifiedIdentifierVisitor();
    }

    @Override
    public void end(QualifiedIdentifierNode node) throws CompilerException {
        List<String> qualifiedNameList = qVisitor.getQualifiedNameList();
        String name = "";
        // Joins the name parts with slashes, so java, io, IOException becomes java/io/IOException
        // before the lookup.
        for (int i = 0; i < qualifiedNameList.size(); i++) {
            name += qualifiedNameList.get(i);
            if (i < qualifiedNameList.size() - 1) {
                name += "/";
            }
        }
        String qid = stage3Env.getSymbolFacade().getFullQualifiedId(name);
        if (qid == null) {
            throw new CompilerException("Type " + name + " not found", node.getSymbol());
        }

        Type type = new Type.ClassType(null, qid, null);
        Type throwable = new Type.ClassType(null, "java/lang/Throwable", null);
        try {
            // The caught type must be assignable to Throwable; a type error is reported as a
            // compiler error at this node.
            stage3Env.getTypeUtils().checkAssignability(throwable, type);
        } catch (TypeException ex) {
            throw new CompilerException("Incompatible types. Requiered: " + throwable + ", Found:" + type, node.getSymbol());
        }
        types.add(type);
    }

    public List<Type> getTypes() {
        return types;
    }

    public Type getType() {
        // Throws IndexOutOfBoundsException when no identifier has been visited yet.
        return types.get(0);
    }
}
