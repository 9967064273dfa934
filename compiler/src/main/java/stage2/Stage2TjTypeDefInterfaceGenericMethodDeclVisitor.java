/*
 * Gathers the parts of a generic method declared inside a typedef: its type parameters, its return
 * type, and its parameter and exception lists. Each part comes from a child visitor created in the
 * matching visit method and read back in the matching end method. The member visitor reads the
 * results through the getters once the node is finished. A method marked void gets a void return
 * type in end of the declarator rest.
 */
package stage2;

import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceGenericMethodDeclVisitor;
import codegeneration.environment.Stage2Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.List;

import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.generics.parser.Type;

class Stage2TjTypeDefInterfaceGenericMethodDeclVisitor
        extends AbstractInterfaceGenericMethodDeclVisitor {

    private final Stage2Environment stage2Env;
    private final String methodName;
    private final boolean isVoid;
    /**
     * Child visitors are kept in fields because their results are read in the end methods, after
     * each child has walked its node.
     */
    private Stage2TypeParametersVisitor stage2TypeParametersVisitor;
    private Stage2TypeVisitor stage2Type;
    private Stage2MethodHeadVisitor stage2InterfaceMethodDeclarator;
    private Type returnType;
    private List<Type.TypeParamType> typeParams;
    private final List<MethodAccessFlag> methodAccessFlag;

    Stage2TjTypeDefInterfaceGenericMethodDeclVisitor(Stage2Environment stage2Env,
                                                     String identifier, boolean voidMethod, List<MethodAccessFlag> methodAccessFlag) {
        this.stage2Env = stage2Env;
        methodName = identifier;
        isVoid = voidMethod;
        this.methodAccessFlag = methodAccessFlag;
    }

    @Override
    public void begin(TypeParametersNode node)
            throws CompilerException {
    }

    @Override
    public void begin(TypeNode node)
            throws CompilerException {
    }

    @Override
    public void begin(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
    }

    @Override
    public Visitor visit(TypeParametersNode node)
            throws CompilerException {
        stage2TypeParametersVisitor = new Stage2TypeParametersVisitor(stage2Env);
        return stage2TypeParametersVisitor;
    }

    @Override
    public Visitor visit(TypeNode node)
            throws CompilerException {
        stage2Type = new Stage2TypeVisitor(stage2Env);
        return stage2Type;
    }

    @Override
    public Visitor visit(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        stage2InterfaceMethodDeclarator = new Stage2MethodHeadVisitor(stage2Env);
        return stage2InterfaceMethodDeclarator;
    }

    @Override
    public void end(TypeParametersNode node)
            throws CompilerException {
        // Stays null until the type parameters node has ended; the member visitor passes this list
        // into the generic method type.
        typeParams = stage2TypeParametersVisitor.getTypeParams();
    }

    @Override
    public void end(TypeNode node)
            throws CompilerException {
        returnType = stage2Type.getType();
    }

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        // For a void method, returnType is set to void here, replacing whatever end(TypeNode) may
        // have stored earlier.
        if (isVoid) {
            returnType = new Type.SimpleType("void");
        }
    }

    /**
     * Delegates to the declarator child; calling it before
     * visit(InterfaceMethodDeclaratorRestNode) has run dereferences a null field.
     */
    public Pair<List<Pair<Type, String>>, List<String>> getMethodHead() throws CompilerException {
        return stage2InterfaceMethodDeclarator.getMethodHead();
    }

    public List<Type.TypeParamType> getTypeParams() {
        return typeParams;
    }

    public Type getReturnType() {
        return returnType;
    }

    public String getMethodName() {
        return methodName;
    }

    boolean isVoid() {
        return isVoid;
    }

}
