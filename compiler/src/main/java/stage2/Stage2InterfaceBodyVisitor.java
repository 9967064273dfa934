/*
 * Starts the walk over an interface body by creating a fresh Stage2InterfaceBodyDeclarationVisitor
 * for each body declaration.
 */
package stage2;

import abstractsyntaxtree.InterfaceBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceBodyVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

class Stage2InterfaceBodyVisitor extends AbstractInterfaceBodyVisitor {

    private final Stage2Environment stage2Env;

    public Stage2InterfaceBodyVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(InterfaceBodyDeclarationNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(InterfaceBodyDeclarationNode node) throws CompilerException {
        // A new instance per declaration keeps each member's modifier list separate, because that
        // visitor never clears its list.
        return new Stage2InterfaceBodyDeclarationVisitor(stage2Env);
    }

    @Override
    public void end(InterfaceBodyDeclarationNode node) throws CompilerException {

    }
}
