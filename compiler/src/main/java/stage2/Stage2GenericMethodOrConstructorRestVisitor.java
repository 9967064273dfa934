/*
 * Finishes the head of a generic method or constructor. A Stage2TypeVisitor reads the optional
 * return type, and a Stage2MethodHeadVisitor reads the declarator rest. When that rest ends, the
 * head, the return type, the access flags derived from the name and modifiers, and the type
 * parameters go to MethodHeadBuilder.buildGenericMethodHeadClass. The return type must end before
 * the method declarator rest does, because end(MethodeDeclaratorRestNode) reads it then.
 */
package stage2;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorRestVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.generics.parser.Type;

class Stage2GenericMethodOrConstructorRestVisitor
        extends AbstractGenericMethodeOrConstructorRestVisitor {
    private final Stage2Environment stage2Env;
    private final List<Type.TypeParamType> typeParams;
    private final List<ModifierNode> modis;
    private Stage2TypeVisitor typeVisitor;
    private Stage2MethodHeadVisitor methodDeclVisitor;
    private Stage2MethodHeadVisitor constructorDeclVisitor;
    private final String methodName;
    /**
     * Void is the default, so a head built without a TypeNode returns void.
     */
    private Type returnType = new Type.SimpleType("void");
    
    Stage2GenericMethodOrConstructorRestVisitor(Stage2Environment stage2Env,
            List<Type.TypeParamType> typeParams, List<ModifierNode> modis, String methodName) {
        this.stage2Env = stage2Env;
        this.typeParams = typeParams;
        this.modis = modis;
        this.methodName = methodName;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public void begin(MethodeDeclaratorRestNode node) throws CompilerException {
    }

    @Override
    public void begin(ConstructorDeclaratorRestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return typeVisitor = new Stage2TypeVisitor(stage2Env);
    }

    @Override
    public Visitor visit(MethodeDeclaratorRestNode node) throws CompilerException {
        return methodDeclVisitor = new Stage2MethodHeadVisitor(stage2Env);
    }

    @Override
    public Visitor visit(ConstructorDeclaratorRestNode node) throws CompilerException {
        // Constructors always get void, even if a TypeNode was seen earlier.
        returnType = new Type.SimpleType("void");
        return constructorDeclVisitor = new Stage2MethodHeadVisitor(stage2Env);
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        // For <T> T get(), this sets returnType to the type variable T before the method head is
        // built.
        returnType = typeVisitor.getType();
    }

    @Override
    public void end(MethodeDeclaratorRestNode node) throws CompilerException {
        MethodHeadBuilder.buildGenericMethodHeadClass(node, stage2Env, returnType,
                methodName, methodDeclVisitor.getMethodHead(),
                MethodHeadBuilder.getMethodAccessFlags(methodName, modis),
                typeParams);
    }

    @Override
    public void end(ConstructorDeclaratorRestNode node) throws CompilerException {
        // Builds the same way as for methods but uses the constructor's head visitor; methodName
        // is <init> when it comes from Stage2GenericMethodOrConstructorDeclVisitor.
        MethodHeadBuilder.buildGenericMethodHeadClass(node, stage2Env, returnType,
                methodName, constructorDeclVisitor.getMethodHead(),
                MethodHeadBuilder.getMethodAccessFlags(methodName, modis),
                typeParams);
    }

}
