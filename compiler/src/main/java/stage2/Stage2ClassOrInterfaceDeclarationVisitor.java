/*
 * Gathers the modifiers that precede a type declaration and hands the same list to whichever class
 * or interface declaration visitor is created next. Class declarations go to
 * Stage2ClassDeclarationVisitor and interface declarations to Stage2InterfaceDeclarationVisitor,
 * both sharing this environment.
 */
package stage2;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassOrInterfaceDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

class Stage2ClassOrInterfaceDeclarationVisitor extends AbstractClassOrInterfaceDeclarationVisitor {
    private final Stage2Environment stage2Env;
    /**
     * Holds only the Modifier values, not the nodes. The list object is passed on, not copied, so
     * additions made later are visible to the visitors already created.
     */
    private final List<ModifierNode.Modifier> modifierList = new ArrayList<ModifierNode.Modifier>();
    
    
    public Stage2ClassOrInterfaceDeclarationVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }
    
    @Override
    public void begin(ModifierNode node) throws CompilerException {
        // Modifiers are appended in visiting order; duplicates are kept as they come.
        modifierList.add(node.getModifier());
    }
    
    @Override
    public Visitor visit(ModifierNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(ModifierNode node) throws CompilerException {
    }

    @Override
    public void begin(ClassDeclarationNode node) throws CompilerException {
        
    }

    @Override
    public Visitor visit(ClassDeclarationNode node) throws CompilerException {
        return new Stage2ClassDeclarationVisitor(stage2Env, modifierList);
    }

    @Override
    public void end(ClassDeclarationNode node) throws CompilerException {
        
    }

    @Override
    public void begin(InterfaceDeclarationNode node) throws CompilerException {
        
    }

    @Override
    public Visitor visit(InterfaceDeclarationNode node) throws CompilerException {
        return new Stage2InterfaceDeclarationVisitor(stage2Env, modifierList);
    }

    @Override
    public void end(InterfaceDeclarationNode node) throws CompilerException {
        
    }

    @Override
    public Object getClassFileContainer() throws CompilerException {
        
        // No container is produced at this level; callers receive null.
        return null;
    }
    
}
