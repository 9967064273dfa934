/*
 * Decides whether a typed member is a field or a method from which rest node is present. Field
 * rests go to a Stage3FieldDeclaratorsRestVisitor and set the field flag. Method rests first
 * initialise a MethodState and the expected return type, then go to a
 * Stage3MethodDeclaratorRestVisitor with the declared type as return type.
 */
package stage3;

import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeOrFieldRestVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.states.MethodState;

import dortetia.generics.parser.Type;

class Stage3MethodOrFieldRestVisitor extends AbstractMethodeOrFieldRestVisitor {
    private final Stage3Environment stage3Env;
    private final String methodOrFieldName;
    private final Type type;
    private boolean isField = false;

    public Stage3MethodOrFieldRestVisitor(Stage3Environment stage3Env, String methodOrFieldName, Type type) {
        this.stage3Env = stage3Env;
        this.methodOrFieldName = methodOrFieldName;
        this.type = type;
    }

    
    @Override
    public void begin(FieldDeclaratorsRestNode node) throws CompilerException {
        // Only a field rest sets this flag, so a method rest leaves it false.
        isField = true;
    }

    @Override
    public void begin(MethodeDeclaratorRestNode node) throws CompilerException {
        
    }

    @Override
    public Visitor visit(FieldDeclaratorsRestNode node) throws CompilerException {
        return new Stage3FieldDeclaratorsRestVisitor(stage3Env, methodOrFieldName, type);
    }

    @Override
    public Visitor visit(MethodeDeclaratorRestNode node) throws CompilerException {
        // The state and expected return type are set before the declarator visitor runs, so return
        // statements in the body are checked against the declared type.
        stage3Env.initState(new MethodState());
        stage3Env.setCurrentMethodExpectedType(type);
        // Writes the class and member name of each compiled method to standard output.
        System.out.println(" ||   "+stage3Env.getClassFile().getThis().getClassName()+"::" + methodOrFieldName + "   ||");
        // The declared type becomes the method's return type; the name is not "<init>", so kind
        // becomes Method.
        return new Stage3MethodDeclaratorRestVisitor(stage3Env,methodOrFieldName,type);
    }

    
    @Override
    public void end(FieldDeclaratorsRestNode node) throws CompilerException {
        
    }

    @Override
    public void end(MethodeDeclaratorRestNode node) throws CompilerException {
        
    }
    
    public boolean isFieldDeclaration(){
        return this.isField;
    }
}
