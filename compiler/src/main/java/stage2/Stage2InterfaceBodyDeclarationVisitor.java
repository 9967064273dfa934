/*
 * Collects the modifiers written before one interface member and passes them to the visitor for
 * that member. Each ModifierNode is checked in begin. Abstract, native, private, protected and
 * static raise a CompilerException, and any other modifier is appended to a list. When the member
 * declaration is visited, the list is handed over by reference, so the member visitor sees the
 * same list object.
 */
package stage2;

import abstractsyntaxtree.InterfaceMemberDeclNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceBodyDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

class Stage2InterfaceBodyDeclarationVisitor extends AbstractInterfaceBodyDeclarationVisitor {

    private final Stage2Environment stage2Env;
    /**
     * Never cleared, so it holds every accepted modifier this instance has seen. It is the same
     * list object the member visitor receives.
     */
    private final List<ModifierNode.Modifier> flagList;


    public Stage2InterfaceBodyDeclarationVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
        this.flagList = new ArrayList<>();
    }

    @Override
    public void begin(ModifierNode node) throws CompilerException {

        // For example, a member marked static fails here and is never added to the list.
        if (node.getModifier() == ModifierNode.Modifier.ABSTRACT ||
                node.getModifier() == ModifierNode.Modifier.NATIVE ||
                node.getModifier() == ModifierNode.Modifier.PRIVATE ||
                node.getModifier() == ModifierNode.Modifier.PROTECTED ||
                node.getModifier() == ModifierNode.Modifier.STATIC)
            throw new CompilerException("Modifier " + node.getModifier() + " not allowed", node.getSymbol());

        flagList.add(node.getModifier());


    }

    @Override
    public void begin(InterfaceMemberDeclNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(ModifierNode node) throws CompilerException {
        // No child visitor for a modifier is needed, because begin has already recorded its value.
        return null;
    }

    @Override
    public Visitor visit(InterfaceMemberDeclNode node) throws CompilerException {
        // Passes the identifier and the shared modifier list to the visitor that checks them and
        // picks the member kind.
        return new Stage2InterfaceMemberDeclVisitor(stage2Env, node.getIdentifier(), flagList);
    }

    @Override
    public void end(ModifierNode node) throws CompilerException {

    }

    @Override
    public void end(InterfaceMemberDeclNode node) throws CompilerException {

    }
}
