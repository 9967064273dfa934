/*
 * Collects the parameter list and thrown exception names of a typedef constructor declaration.
 * visit creates a fresh Stage2MethodHeadVisitor for the declarator rest node, and getMethodHead
 * reads that visitor's result back, so getMethodHead can only be called after visit has run.
 */
package stage2;

import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefConstructorDeclVisitor;
import codegeneration.environment.Stage2Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.List;

import dortetia.generics.parser.Type;

class Stage2TjTypeDefConstructorDeclVisitor
        extends AbstractTjTypeDefConstructorDeclVisitor {

    private final Stage2Environment stage2Env;
    private Stage2MethodHeadVisitor stage2InterfaceMethodDeclRest;

    public Stage2TjTypeDefConstructorDeclVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    }

    @Override
    public Visitor visit(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        stage2InterfaceMethodDeclRest = new Stage2MethodHeadVisitor(stage2Env);
        return stage2InterfaceMethodDeclRest;
    }

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    }

    /**
     * The pair holds the (type, name) parameter list first and the declared exception names
     * second, which is how createMethod in the member visitor reads it.
     */
    public Pair<List<Pair<Type, String>>, List<String>> getMethodHead() throws CompilerException {
        return stage2InterfaceMethodDeclRest.getMethodHead();
    }

}
