/*
 * Child visitors for the return-type node and the formal-parameter node are created when each node
 * is visited and kept in fields. getType reads both after traversal and places the return type
 * ahead of the parameter types.
 */
package stage2;

import abstractsyntaxtree.ClosureTypeFormalParamNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClosureTypeDecVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

/**
 * Builds the dortetia/lang/Closure type for a closure type declaration.
 */
class Stage2ClosureTypeDecVisitor extends AbstractClosureTypeDecVisitor {
    private final Stage2Environment stage2Env;
    /**
     * Reset in begin and set in visit, so only the latest TypeNode's visitor is kept.
     */
    private Stage2TypeVisitor typeVisitor;
    /**
     * Same reset-then-set pattern; getType dereferences it without a null check, so a
     * formal-parameter node must have been visited before getType is called.
     */
    private Stage2ClosureTypeFormalParamVisitor formalParam;
    
    public Stage2ClosureTypeDecVisitor(Stage2Environment stage2env) {
        this.stage2Env = stage2env;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
        typeVisitor = null;
    }

    @Override
    public void begin(ClosureTypeFormalParamNode node) throws CompilerException {
        formalParam = null;
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // Each TypeNode gets a fresh Stage2TypeVisitor on the shared environment.
        return typeVisitor = new Stage2TypeVisitor(stage2Env);
    }

    @Override
    public Visitor visit(ClosureTypeFormalParamNode node) throws CompilerException {
        return formalParam = new Stage2ClosureTypeFormalParamVisitor(stage2Env);
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        
    }

    @Override
    public void end(ClosureTypeFormalParamNode node) throws CompilerException {
        
    }

    public Type getType() throws CompilerException {
        List<Type> param = new ArrayList<Type>();

        // The return type is always the first type argument, java/lang/Void when none was visited.
        // E.g. return R with parameters A, B gives dortetia/lang/Closure<R, A, B>.
        if (typeVisitor != null) {
            param.add(typeVisitor.getType());
        } else {
            param.add(new Type.ClassType(null, "java/lang/Void", null));
        }
        // Parameter types follow the return type in the order the formal-parameter visitor
        // collected them.
        param.addAll(formalParam.getTypeList());
        return new Type.ClassType(null, "dortetia/lang/Closure", param);
    }
    
}
