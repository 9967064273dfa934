/*
 * Collects one Type per TypeNode in a closure's formal parameter list. Visit creates a
 * Stage2TypeVisitor and end appends its result, so list order follows visiting order.
 */
package stage2;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureTypeFormalParamVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage2ClosureTypeFormalParamVisitor extends AbstractClosureTypeFormalParamVisitor {

    private final Stage2Environment stage2Env;
    private Stage2TypeVisitor typeVistor;
    private List<Type> formalParamList = new ArrayList<Type>();

    public Stage2ClosureTypeFormalParamVisitor(Stage2Environment stage2env) {
        this.stage2Env = stage2env;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return typeVistor = new Stage2TypeVisitor(stage2Env);
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        // Reads the visitor set by the matching visit call, so visit must precede end for each
        // node.
        formalParamList.add(typeVistor.getType());
    }

    List<? extends Type> getTypeList() {
        // Returns the live list, not a copy.
        return formalParamList;
    }
}
