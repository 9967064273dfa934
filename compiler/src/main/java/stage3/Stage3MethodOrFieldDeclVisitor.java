/*
 * Handles a member that starts with a type, which can be either a method or a field. The type node
 * is resolved first by a Stage3TypeVisitor, and its result is passed with the member name to the
 * rest visitor. After that visit it records whether the rest was a field declaration.
 */
package stage3;

import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeOrFieldDeclVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

class Stage3MethodOrFieldDeclVisitor extends AbstractMethodeOrFieldDeclVisitor {
    
    private final Stage3Environment stage3Env;
    private final String methodOrFieldName;
    private Stage3TypeVisitor typeVisitor;
    private boolean isFieldDecl = false;
    private Stage3MethodOrFieldRestVisitor methodOrFieldRest;

    public Stage3MethodOrFieldDeclVisitor(Stage3Environment stage3Env, String identifier) {
        this.stage3Env = stage3Env;
        this.methodOrFieldName = identifier;
    }
    
    @Override
    public void begin(TypeNode node) throws CompilerException {

    }

    @Override
    public void begin(MethodeOrFieldRestNode node) throws CompilerException {

    }

    // Kennen den Datentyp
    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return typeVisitor = new Stage3TypeVisitor(stage3Env);
    }

    @Override
    public Visitor visit(MethodeOrFieldRestNode node) throws CompilerException {
        // typeVisitor must already be set by visit(TypeNode); the type node is visited before the
        // rest.
        return methodOrFieldRest = new Stage3MethodOrFieldRestVisitor(stage3Env, methodOrFieldName, typeVisitor.getType());
    }

    
    @Override
    public void end(TypeNode node) throws CompilerException {
        
    }

    @Override
    public void end(MethodeOrFieldRestNode node) throws CompilerException {
        // Copies the field flag from the rest visitor, which decided it from the kind of rest node
        // it saw.
        isFieldDecl=methodOrFieldRest.isFieldDeclaration();
    }

    /**
     * Read by Stage3MemberDeclVisitor after this declaration ends.
     */
    public boolean isFielDeclaration() {
       return isFieldDecl;
    }
}
