/*
 * Builds the signature of a generic interface method from three children: type parameters, return
 * type and the declarator rest holding parameters and throws. visit(TypeParametersNode) pushes a
 * generic frame and a type-utils frame. This class never pops them;
 * Stage2InterfaceMemberDeclVisitor drops both in end(InterfaceGenericMethodDeclNode). Each child's
 * result is read in the matching end hook. The final end combines them and registers the method
 * head through MethodHeadBuilder.
 */
package stage2;

import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceGenericMethodDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.generics.parser.Type;

class Stage2InterfaceGenericMethodDeclVisitor extends AbstractInterfaceGenericMethodDeclVisitor {


    private final Stage2Environment stage2Env;
    private final String methodName;
    /**
     * True for a void generic method, in which case the return type is forced to void.
     */
    private final boolean isVoid;
    private Stage2TypeParametersVisitor stage2TypeParametersVisitor;
    private Stage2TypeVisitor stage2Type;
    private Stage2MethodHeadVisitor stage2InterfaceMethodDeclarator;
    private Type returnType;
    private List<Type.TypeParamType> typeParams;
    /**
     * Set by the caller, either public plus abstract or the single checked flag plus abstract.
     */
    private final MethodAccessFlag[] methodAccessFlags;

    Stage2InterfaceGenericMethodDeclVisitor(Stage2Environment stage2Env, String identifier, boolean aVoid,
                                            MethodAccessFlag... methodAccessFlag) {
        this.stage2Env = stage2Env;
        this.methodName = identifier;
        this.isVoid = aVoid;
        this.methodAccessFlags = methodAccessFlag;
    }


    @Override
    public void begin(TypeParametersNode node) throws CompilerException {

    }

    @Override
    public void begin(TypeNode node) throws CompilerException {

    }

    @Override
    public void begin(InterfaceMethodDeclaratorRestNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        // Both frames stay open while the return and parameter types are visited, so the method's
        // type parameters can be resolved inside them.
        stage2Env.addGenericFrame();
        stage2Env.getTypeUtils().addFrame();
        return stage2TypeParametersVisitor = new Stage2TypeParametersVisitor(stage2Env);
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return stage2Type = new Stage2TypeVisitor(stage2Env);
    }

    @Override
    public Visitor visit(InterfaceMethodDeclaratorRestNode node) throws CompilerException {
        return stage2InterfaceMethodDeclarator = new Stage2MethodHeadVisitor(stage2Env);
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
        // Read only once the type-parameter child has finished, so the list is complete.
        typeParams = stage2TypeParametersVisitor.getTypeParams();
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        returnType = stage2Type.getType();
    }

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node) throws CompilerException {

        // Void replaces any return type recorded from a TypeNode.
        if (isVoid)
            returnType = new Type.SimpleType("void");

        // typeParams and the trailing true mark this head as generic. The non-generic callers pass
        // null and false instead.
        MethodHeadBuilder.buildInterfaceMethodHead(stage2Env, methodAccessFlags, returnType, methodName, stage2InterfaceMethodDeclarator.getMethodHead(), node, typeParams, true);

    }
}
