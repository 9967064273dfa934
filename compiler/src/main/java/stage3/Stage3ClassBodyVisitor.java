/*
 * Walks the declarations of a class body. Before any declaration is visited, it prepares the this
 * reference and fresh builders for instance and static field initializers. It also enforces that
 * field declarations come before all other declarations.
 */
package stage3;

import abstractsyntaxtree.ClassBodyDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.utils.ConstructorFieldInitBuilder;
import stage3.utils.StaticConstructorFieldInitBuilder;

/**
 * Stage 3 implementation for abstract classbody visitor.
 */
class Stage3ClassBodyVisitor extends AbstractClassBodyVisitor {

    private final Stage3Environment stage3Env;
    private Stage3ClassBodyDeclarationVisitor classBodyDecl;
    /**
     * True until the first non-field declaration has been seen.
     */
    private boolean isFirst;

    public Stage3ClassBodyVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        this.stage3Env.createThis();
        this.stage3Env.setConstructorFieldInitBuilder(new ConstructorFieldInitBuilder());
        this.stage3Env.setStaticConstructorFieldInitBuilder(new StaticConstructorFieldInitBuilder());
        isFirst = true;
    }

    @Override
    public void begin(ClassBodyDeclarationNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClassBodyDeclarationNode node) throws CompilerException {
        // The declaration visitor is kept so that end can ask whether it was a field.
        return classBodyDecl = new Stage3ClassBodyDeclarationVisitor(stage3Env, node.hasStaticBlock());
    }

    @Override
    public void end(ClassBodyDeclarationNode node) throws CompilerException {
        // Example: field, method, field fails at the third declaration; a static block also ends
        // the leading field section.
        if (!isFirst) {
            if (classBodyDecl.isFieldDeclaration()) {
                throw new CompilerException("Field declarations must occur before any method declarations", node.getSymbol());
            }
        } else {
            if (!classBodyDecl.isFieldDeclaration()) {
                isFirst = false;
            }
        }
    }
}
