/*
 * Handles an interface member that begins with a type. The type is resolved by a
 * Stage2TypeVisitor, and the rest of the member goes to Stage2InterfaceMethodOrFieldRestVisitor.
 * That visitor receives the name, the access flags and the resolved type.
 */
package stage2;

import abstractsyntaxtree.InterfaceMethodOrFieldRestNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceMethodOrFieldDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import dortetia.bytecode.methods.MethodAccessFlag;

class Stage2InterfaceMethodOrFieldDeclVisitor extends AbstractInterfaceMethodOrFieldDeclVisitor {

    private final MethodAccessFlag[] methodAccessFlags;
    private final String methodName;
    private final Stage2Environment stage2Env;
    /**
     * Set in visit(TypeNode). Because end(TypeNode) is empty, the type is read only when the rest
     * node is visited, so that visit must come after the whole TypeNode subtree.
     */
    private Stage2TypeVisitor stage2Type;

    public Stage2InterfaceMethodOrFieldDeclVisitor(Stage2Environment stage2Env, String methodName, MethodAccessFlag... methodAccessFlag) {
        this.stage2Env = stage2Env;
        this.methodName = methodName;
        this.methodAccessFlags = methodAccessFlag;
    }


    @Override
    public void begin(TypeNode node) throws CompilerException {

    }

    @Override
    public void begin(InterfaceMethodOrFieldRestNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return stage2Type = new Stage2TypeVisitor(stage2Env);
    }

    @Override
    public Visitor visit(InterfaceMethodOrFieldRestNode node) throws CompilerException {
        // The resolved type is passed on as the return type; the rest visitor decides whether this
        // is a method or a field.
        return new Stage2InterfaceMethodOrFieldRestVisitor(stage2Env, methodName, methodAccessFlags, stage2Type.getType());
    }

    @Override
    public void end(TypeNode node) throws CompilerException {

    }

    @Override
    public void end(InterfaceMethodOrFieldRestNode node) throws CompilerException {

    }
}
