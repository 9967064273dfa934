/*
 * Finishes a typed interface member. A constant declarator, which is a field, is rejected with an
 * error. A method declarator is visited with a Stage2MethodHeadVisitor. When it ends, its
 * parameters and throws list are combined with the stored type, name and flags and registered
 * through MethodHeadBuilder.
 */
package stage2;

import abstractsyntaxtree.ConstantDeclaratorRestNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceMethodOrFieldRestVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.generics.parser.Type;

class Stage2InterfaceMethodOrFieldRestVisitor extends AbstractInterfaceMethodOrFieldRestVisitor {

    private final Stage2Environment stage2Env;
    private final String methodName;
    private final MethodAccessFlag[] methodAccessFlags;
    /**
     * Resolved from the member's leading TypeNode and used as the method's return type.
     */
    private final Type returnType;
    /**
     * Set in visit(InterfaceMethodDeclaratorRestNode) and read in the matching end hook.
     */
    private Stage2MethodHeadVisitor stage2InterfaceMethodDecl;

    public Stage2InterfaceMethodOrFieldRestVisitor(Stage2Environment stage2Env, String methodName, MethodAccessFlag[] methodAccessFlag, Type type) {
        this.stage2Env = stage2Env;
        this.methodName = methodName;
        this.methodAccessFlags = methodAccessFlag;
        this.returnType = type;
    }

    @Override
    public void begin(ConstantDeclaratorRestNode node) throws CompilerException {

    }

    @Override
    public void begin(InterfaceMethodDeclaratorRestNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(ConstantDeclaratorRestNode node) throws CompilerException {
        // Any field declaration inside an interface raises an error at its node.
        throw new CompilerException("Variable declaration in interface is not allowed", node.getSymbol());
    }

    @Override
    public Visitor visit(InterfaceMethodDeclaratorRestNode node) throws CompilerException {
        return stage2InterfaceMethodDecl = new Stage2MethodHeadVisitor(stage2Env);
    }

    @Override
    public void end(ConstantDeclaratorRestNode node) throws CompilerException {

    }

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node) throws CompilerException {
        // null type parameters and false mark this as a non-generic method.
        MethodHeadBuilder.buildInterfaceMethodHead(stage2Env, methodAccessFlags, returnType, methodName, stage2InterfaceMethodDecl.getMethodHead(), node, null, false);
    }
}
