/*
 * Hands each body declaration of a TjTypeDef to its own Stage1TjTypeDefBodyDeclarationVisitor,
 * passing on the shared environment. The begin and end hooks do nothing, so this visitor keeps no
 * state beyond that environment.
 */
package stage1;

import abstractsyntaxtree.TjTypeDefBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefBodyVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

class Stage1TjTypeDefBodyVisitor extends
        AbstractTjTypeDefBodyVisitor {

    private final Stage1Environment stage1Env;

    public Stage1TjTypeDefBodyVisitor(Stage1Environment stage1Env) {
        this.stage1Env = stage1Env;
    }

    @Override
    public void begin(TjTypeDefBodyDeclarationNode node)
            throws CompilerException {
    }

    @Override
    public Visitor visit(TjTypeDefBodyDeclarationNode node)
            throws CompilerException {
        return new Stage1TjTypeDefBodyDeclarationVisitor(stage1Env);
    }

    @Override
    public void end(TjTypeDefBodyDeclarationNode node) throws CompilerException {
    }

}
