/*
 * Dispatches each class member declaration to the visitor for its kind. For a void method or a
 * constructor it first initialises the method state and sets the expected return type to void, and
 * then hands the rest of the declaration to a Stage3MethodDeclaratorRestVisitor. Inner classes and
 * inner interfaces are refused with a compiler error. After a method or field declaration, it
 * copies whether that member was a field from the child visitor.
 */
package stage3;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMemberDeclVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.ConstructorState;
import stage3.states.VoidMethodState;

import dortetia.generics.parser.Type;

class Stage3MemberDeclVisitor extends AbstractMemberDeclVisitor {

    private final Stage3Environment stage3Env;
    /**
     * Reported by isFieldDeclaration; it is filled in only by end(MethodeOrFieldDeclNode).
     */
    private boolean isFieldDecl = false;
    private Stage3MethodOrFieldDeclVisitor methodOrFieldDeclVisitor;
    
    public Stage3MemberDeclVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(MethodeOrFieldDeclNode node) throws CompilerException {

    }

    @Override
    public void begin(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {

    }

    @Override
    public void begin(ConstructorDeclaratorRestHelperNode node) throws CompilerException {

    }

    @Override
    public void begin(GenericMethodeOrConstructorDeclNode node) throws CompilerException {

    }

    @Override
    public void begin(ClassDeclarationNode node) throws CompilerException {

    }

    @Override
    public void begin(InterfaceDeclarationNode node) throws CompilerException {

    }

    // Methoden- oder Felddeklaration
    @Override
    public Visitor visit(MethodeOrFieldDeclNode node) throws CompilerException {
        // Kept so end(MethodeOrFieldDeclNode) can read whether the member turned out to be a
        // field.
        return methodOrFieldDeclVisitor = new Stage3MethodOrFieldDeclVisitor(stage3Env, node.getIdentifier());
    }
    
    @Override
    public Visitor visit(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {
        
        final VoidMethodState state = new VoidMethodState();
        // The state is initialised before the declarator visitor runs, so that visitor's checks
        // see a VoidMethodState.
        stage3Env.initState(state);
        stage3Env.setCurrentMethodExpectedType(new Type.SimpleType("void"));
        // The expected type and the return type passed on are both void, so a value-returning
        // return can be checked against the void expectation.
        return new Stage3MethodDeclaratorRestVisitor(stage3Env, node.getMethodName(), new Type.SimpleType("void"));
    }

    @Override
    public Visitor visit(ConstructorDeclaratorRestHelperNode node) throws CompilerException {
        final ConstructorState state = new ConstructorState();
        stage3Env.initState(state);
        stage3Env.setCurrentMethodExpectedType(new Type.SimpleType("void"));
        // Passes "<init>", which Stage3MethodDeclaratorRestVisitor treats as a constructor and
        // renames.
        return new Stage3MethodDeclaratorRestVisitor(stage3Env, "<init>", new Type.SimpleType("void"));
    }

    @Override
    public Visitor visit(GenericMethodeOrConstructorDeclNode node) throws CompilerException {
        return new Stage3GenericMethodeOrConstructorDeclNode(stage3Env);
    }

    @Override
    public Visitor visit(ClassDeclarationNode node) throws CompilerException {
        // Visiting a nested class declaration fails at once, so nothing inside it is compiled.
        throw new CompilerException("Inner class declaration not allowed", node.getSymbol());
    }

    @Override
    public Visitor visit(InterfaceDeclarationNode node) throws CompilerException {
        throw new CompilerException("Inner interface declaration not allowed", node.getSymbol());
    }
    
    @Override
    public void end(MethodeOrFieldDeclNode node) throws CompilerException {
        // methodOrFieldDeclVisitor is set in visit, which runs before this end for the same node.
        isFieldDecl=methodOrFieldDeclVisitor.isFielDeclaration();
        
    }

    @Override
    public void end(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {
        
    }

    @Override
    public void end(ConstructorDeclaratorRestHelperNode node) throws CompilerException {
        
    }

    @Override
    public void end(GenericMethodeOrConstructorDeclNode node) throws CompilerException {
        
    }

    @Override
    public void end(ClassDeclarationNode node) throws CompilerException {
        
    }

    @Override
    public void end(InterfaceDeclarationNode node) throws CompilerException {
        
    }
    
    /**
     * False unless the last method-or-field declaration visited was a field.
     */
    public boolean isFieldDeclaration(){
        return this.isFieldDecl;
    }
    
}
