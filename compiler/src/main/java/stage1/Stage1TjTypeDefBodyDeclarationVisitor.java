/*
 * Routes each declaration in a TjTypeDef body: modifiers are given no visitor, and each member
 * declaration is handed to a new Stage1TjTypeDefMemberDeclVisitor. No hook here changes the
 * environment; it is only passed on to the member visitor.
 */
package stage1;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefMemberDeclNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefBodyDeclarationVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1TjTypeDefBodyDeclarationVisitor extends
        AbstractTjTypeDefBodyDeclarationVisitor {

    private final Stage1Environment stage1Env;

    public Stage1TjTypeDefBodyDeclarationVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(ModifierNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ModifierNode node) throws CompilerException {
        return null;
    }

    @Override
    public void end(ModifierNode node) throws CompilerException {
    }

    @Override
    public void begin(TjTypeDefMemberDeclNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TjTypeDefMemberDeclNode node)
            throws CompilerException {
        // A new member visitor for each declaration carries no state from one member to the next
        // apart from the environment.
        return new Stage1TjTypeDefMemberDeclVisitor(stage1Env);
    }

    @Override
    public void end(TjTypeDefMemberDeclNode node) throws CompilerException {
    }

}
