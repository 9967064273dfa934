/*
 * Dispatches an interface declaration. A normal interface goes to
 * Stage2NormalInterfaceDeclarationVisitor, together with the modifiers and the interface name. An
 * annotation type declaration gets no child visitor, and every begin and end hook here does
 * nothing.
 */
package stage2;

import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.NormalInterfaceDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

class Stage2InterfaceDeclarationVisitor extends AbstractInterfaceDeclarationVisitor {

    private final Stage2Environment stage2Env;
    /**
     * The interface's modifiers, stored as given and passed on unchanged.
     */
    private final List<ModifierNode.Modifier> modifierList;

    public Stage2InterfaceDeclarationVisitor(Stage2Environment stage2Env, List<ModifierNode.Modifier> modifierList) {
        this.stage2Env = stage2Env;
        this.modifierList = modifierList;
    }


    @Override
    public void begin(NormalInterfaceDeclarationNode node) throws CompilerException {

    }

    @Override
    public void begin(AnnotationTypeDeclarationNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(NormalInterfaceDeclarationNode node) throws CompilerException {
        return new Stage2NormalInterfaceDeclarationVisitor(stage2Env, modifierList, node.getInterfaceName());
    }

    @Override
    public Visitor visit(AnnotationTypeDeclarationNode node) throws CompilerException {
        // Returning null means annotation type declarations are not descended into at this stage.
        return null;
    }

    @Override
    public void end(NormalInterfaceDeclarationNode node) throws CompilerException {

    }

    @Override
    public void end(AnnotationTypeDeclarationNode node) throws CompilerException {

    }
}
