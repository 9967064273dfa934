/*
 * Handles a local variable declaration statement. The type node is resolved by a Stage3TypeVisitor
 * kept in a field, and the declarators visitor is then built with that resolved type. The type
 * must therefore be visited before the declarators. Modifiers get no child visitor, and a type
 * written with array brackets is rejected in end(TypeNode).
 */
package stage3;

import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableDeclaratorsNode;
import abstractsyntaxtree.VariableModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractLocalVariableDeclarationsStatementVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3LocalVariableDeclarationsStatementVisitor extends AbstractLocalVariableDeclarationsStatementVisitor {
    
    private final Stage3Environment stage3Env;
    /**
     * Set when the type node is visited and read when the declarators are visited, which ties the
     * two visits together.
     */
    private Stage3TypeVisitor typeVisitor;

    public Stage3LocalVariableDeclarationsStatementVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(VariableModifierNode node) throws CompilerException {
        
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
        
    }

    @Override
    public void begin(VariableDeclaratorsNode node) throws CompilerException {
        
    }

    @Override
    public Visitor visit(VariableModifierNode node) throws CompilerException {
        // No visitor is returned, so modifier nodes are not descended into.
        return null;
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
       return typeVisitor = new Stage3TypeVisitor(stage3Env);
    }

    @Override
    public Visitor visit(VariableDeclaratorsNode node) throws CompilerException {
        // Relies on visit(TypeNode) having run first; otherwise typeVisitor is still null.
        return new Stage3VariableDeclaratorsVisitor(stage3Env, typeVisitor.getType());
    }

    @Override
    public void end(VariableModifierNode node) throws CompilerException {
        
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
       // A declaration such as `int[] a` has a non-empty bracket list and is rejected; a null or
       // empty list passes.
       if(node.getEdgeClampsOpenCloseList()!=null && !node.getEdgeClampsOpenCloseList().isEmpty())
            throw new CompilerException("Cannot declare Java-Arrays", node.getSymbol());
    }

    @Override
    public void end(VariableDeclaratorsNode node) throws CompilerException {
        
    }
    
}
