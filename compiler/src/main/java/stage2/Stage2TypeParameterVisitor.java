/*
 * Gathers the bounds of one type parameter: each BoundNode is resolved by a fresh
 * Stage2BoundVisitor and its result is appended in end, so T extends Number & Runnable yields
 * [Number, Runnable].
 */
package stage2;

import abstractsyntaxtree.BoundNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeParameterVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage2TypeParameterVisitor extends AbstractTypeParameterVisitor {

    private final Stage2Environment stage2Env;
    private Stage2BoundVisitor stage2BoundVisitor;
    private List<Type> bounds = new ArrayList<>();
    
    public Stage2TypeParameterVisitor( Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }
    
    @Override
    public void begin(BoundNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(BoundNode node) throws CompilerException {
        return stage2BoundVisitor = new Stage2BoundVisitor(stage2Env);
    }

    @Override
    public void end(BoundNode node) throws CompilerException {
        // Reads the visitor that visit stored for this BoundNode, so that node must have been
        // visited first.
        bounds.add(stage2BoundVisitor.getBound());
    }

    public List<Type> getBounds() {
        return this.bounds;
    }
    
    
    
}
