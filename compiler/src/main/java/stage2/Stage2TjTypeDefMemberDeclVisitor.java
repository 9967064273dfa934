/*
 * Turns one member declaration of a typedef into a method on the class file held by the stage 2
 * environment. The begin methods settle the name, return type and flags, and child visitors
 * collect the return type and the parameter and exception lists. Each end method for a declarator
 * passes the collected head to createMethod. createMethod adds the method with its Signature and
 * Exceptions attributes. It gives a static method a body that forwards its arguments through
 * invokedynamic, and a constructor a body that calls the superclass constructor. The flag list is
 * shared with the caller and the generic method visitor, and it is changed in place.
 */
package stage2;

import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.SyntaxNode;
import abstractsyntaxtree.TjTypeDefConstructorDeclNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefMemberDeclVisitor;
import codegeneration.environment.Stage2Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.attributes.Exceptions;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.DLoad;
import dortetia.bytecode.attributes.code.FLoad;
import dortetia.bytecode.attributes.code.ILoad;
import dortetia.bytecode.attributes.code.InvokeDynamic;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.LLoad;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.code.ReturnType;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

class Stage2TjTypeDefMemberDeclVisitor
        extends AbstractTjTypeDefMemberDeclVisitor {

    private final Stage2Environment stage2Env;
    private Stage2TypeVisitor stage2Type;
    private Type returnType;
    private String methodName;
    private Stage2MethodHeadVisitor stage2InterfaceMethodDeclaratorRest;
    private Stage2TjTypeDefConstructorDeclVisitor stage2TjTypeDefConstructorDecl;
    private Stage2MethodHeadVisitor stage2VoidInterfaceMethodDeclarator;
    private List<MethodAccessFlag> methodAccessFlag;
    /**
     * Decides the plain return in the static body; it is set by a void declarator rest or copied
     * from the generic method visitor.
     */
    private boolean isVoid = false;
    private Stage2TjTypeDefInterfaceGenericMethodDeclVisitor stage2GenericIfaceVisitor;

    Stage2TjTypeDefMemberDeclVisitor(Stage2Environment stage2Env, String identifier, List<MethodAccessFlag> flags) {
        this.stage2Env = stage2Env;
        methodName = identifier;
        methodAccessFlag = flags;
        // Members start out abstract. The given list is changed in place, and only constructors
        // and static methods take ABSTRACT off again.
        methodAccessFlag.add(MethodAccessFlag.ABSTRACT);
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
    public void begin(TjTypeDefConstructorDeclNode node)
            throws CompilerException {
        // A constructor must carry the simple name of the class being compiled; in a class named
        // Point, a constructor declared as Pt is rejected.
        if (!node.getIdentifier().equals(stage2Env.getClassFile().getThis().getSimpleName())) {
            throw new CompilerException("Invalid constructor declaration ", node.getSymbol());
        }
        // This is the JVM name for a constructor. createMethod tests for it to add the superclass
        // call, and the return type is fixed to void.
        methodName = "<init>";
        returnType = new Type.SimpleType("void");
        if (methodAccessFlag.contains(MethodAccessFlag.STATIC)) {
            throw new CompilerException("static not allowed for constructors", node.getSymbol());
        }
        // A constructor has a body, so the ABSTRACT flag added in this visitor's constructor is
        // removed and PUBLIC is added.
        methodAccessFlag.remove(MethodAccessFlag.ABSTRACT);
        methodAccessFlag.add(MethodAccessFlag.PUBLIC);
    }

    @Override
    public void begin(InterfaceGenericMethodDeclNode node)
            throws CompilerException {
        // Only static generic members are accepted; an instance generic method stops compilation
        // here.
        if (!methodAccessFlag.contains(MethodAccessFlag.STATIC)) {
            throw new CompilerException("Generic methods must be static for now. (To be implemented)");
        }

        // Opens a scope for the method's type parameters in both the environment and TypeUtils.
        // end(InterfaceGenericMethodDeclNode) closes both, so these calls must stay paired.
        stage2Env.addGenericFrame();
        stage2Env.getTypeUtils().addFrame();


    }

    @Override
    public void begin(VoidInterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        isVoid = true;
        returnType = new Type.SimpleType("void");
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
        stage2InterfaceMethodDeclaratorRest = new Stage2MethodHeadVisitor(stage2Env);
        return stage2InterfaceMethodDeclaratorRest;
    }

    @Override
    public Visitor visit(TjTypeDefConstructorDeclNode node)
            throws CompilerException {
        stage2TjTypeDefConstructorDecl = new Stage2TjTypeDefConstructorDeclVisitor(stage2Env);
        return stage2TjTypeDefConstructorDecl;
    }

    @Override
    public Visitor visit(InterfaceGenericMethodDeclNode node)
            throws CompilerException {
        // The child gets the same flag list object, not a copy, together with the name and void
        // flag taken from the node.
        stage2GenericIfaceVisitor = new Stage2TjTypeDefInterfaceGenericMethodDeclVisitor(
                stage2Env, node.getIdentifier(), node.isVoid(), methodAccessFlag
        );
        return stage2GenericIfaceVisitor;
    }

    @Override
    public Visitor visit(VoidInterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        stage2VoidInterfaceMethodDeclarator = new Stage2MethodHeadVisitor(stage2Env);
        return stage2VoidInterfaceMethodDeclarator;
    }

    @Override
    public void end(TypeNode node)
            throws CompilerException {
        // For a non-void declarator, this is the return type that createMethod puts into the
        // method type.
        returnType = stage2Type.getType();
    }

    @Override
    public void end(InterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        createMethod(stage2InterfaceMethodDeclaratorRest.getMethodHead(), node);
    }

    @Override
    public void end(TjTypeDefConstructorDeclNode node)
            throws CompilerException {
        createMethod(stage2TjTypeDefConstructorDecl.getMethodHead(), node);
    }

    @Override
    public void end(InterfaceGenericMethodDeclNode node)
            throws CompilerException {
        // createMethod reads returnType, isVoid and methodName from fields, so the child's results
        // are copied in before the call.
        returnType = stage2GenericIfaceVisitor.getReturnType();
        isVoid = stage2GenericIfaceVisitor.isVoid();
        methodName = stage2GenericIfaceVisitor.getMethodName();
        createMethod(stage2GenericIfaceVisitor.getMethodHead(), stage2GenericIfaceVisitor.getTypeParams(), node);
        // Closes the scopes opened in begin(InterfaceGenericMethodDeclNode), after the method has
        // been built inside them.
        stage2Env.dropGenericFrame();
        stage2Env.getTypeUtils().removeFrame();
    }

    @Override
    public void end(VoidInterfaceMethodDeclaratorRestNode node)
            throws CompilerException {
        createMethod(stage2VoidInterfaceMethodDeclarator.getMethodHead(), node);
    }


    private void createMethod(Pair<List<Pair<Type, String>>, List<String>> methodHead, SyntaxNode node)
            throws CompilerException {
        // Non-generic members have no type parameters, so null is passed for them.
        createMethod(methodHead, null, node);
    }

    private void createMethod(Pair<List<Pair<Type, String>>, List<String>> methodHead, List<Type.TypeParamType> typeParams, SyntaxNode node)
            throws CompilerException {
        List<Pair<Type, String>> paramList = methodHead.value1;
        List<Type> typeList = new ArrayList<Type>();
        boolean vararg = false;
        // Any array-typed parameter sets vararg, wherever it stands. A head (int x, String[] y)
        // and a head (String[] y, int x) both get the VARARGS flag.
        for (Pair<Type, String> pair : paramList) {
            if (pair.value1 instanceof Type.ArrayType) {
                vararg = true;
            }
            typeList.add(pair.value1);
        }
        // The method type combines the optional type parameters, the parameter types in declared
        // order, and returnType. It yields both the descriptor and the Signature attribute below.
        Type.MethodType methodType = new Type.MethodType(typeParams, typeList, returnType, null);
        MethodDescriptor methodDescriptor = stage2Env.getTypeUtils().makeMethodDescriptor(methodType);
        try {
            // Every member ends up public. A static member also loses ABSTRACT, because it is
            // given a body further down.
            methodAccessFlag.add(MethodAccessFlag.PUBLIC);
            if (methodAccessFlag.contains(MethodAccessFlag.STATIC)) {
                methodAccessFlag.remove(MethodAccessFlag.ABSTRACT);
            }

            MethodInfo minfo;
            // Both branches build the same MethodInfo; the only difference is that VARARGS is
            // added to the flags first.
            if (vararg) {
                methodAccessFlag.add(MethodAccessFlag.VARARGS);
                minfo = new MethodInfo(methodName, methodDescriptor,
                        stage2Env.getClassFile().getThis(),
                        methodAccessFlag);

            } else {
                minfo = new MethodInfo(methodName, methodDescriptor,
                        stage2Env.getClassFile().getThis(),
                        methodAccessFlag);
            }

            // Runs before addMethod, so the new method is compared against the methods already in
            // the class file and not against itself.
            MethodHeadBuilder.checkExistMethodInClassFile(
                    stage2Env.getClassFile(),
                    methodName,
                    minfo,
                    node);

            stage2Env.getClassFile().addMethod(minfo);

            // The Signature keeps the generic form of the method type, which the descriptor alone
            // does not carry.
            minfo.addAttribute(new Signature(SignatureEncoder.encode(methodType)));

            // Check the exception list
            if (!methodHead.value2.isEmpty()) {
                Exceptions exceptionsAttr = new Exceptions();
                ClassFinder.instance().find("java/lang/Throwable");
                for (String e : methodHead.value2) {
                    // Each exception name is resolved to its fully qualified form, falling back to
                    // the name as written. ClassFinder must then find it, or compilation fails at
                    // this node.
                    String qid = stage2Env.getSymbolFacade().getFullQualifiedId(e);
                    if (qid == null) {
                        qid = e;
                    }
                    exceptionsAttr.addException(new ClassInfo(qid));
                    ClassFileRef ref;
                    if ((ref = ClassFinder.instance().find(qid)) == null) {
                        throw new CompilerException(
                                "Class not found: " + qid,
                                node.getSymbol());
                    }
                }
                minfo.addAttribute(exceptionsAttr);
            }
            //Invoke dynamic for static methods
            if (methodAccessFlag.contains(MethodAccessFlag.STATIC)) {
                // The static body is appended to the code attribute that comes with the
                // MethodInfo. A missing one is raised as an Error, not a CompilerException.
                if (minfo.getCode() == null) {
                    throw new Error("Fatal error:" + minfo + " in file " +
                            stage2Env.getClassFile().getThis().getClassName() + " has no code attribute");
                }
                JVMInstructionList lst = minfo.getCode().getInstructionList();
                // Slots start at 0, with no receiver because the method is static. Each parameter
                // is loaded with the instruction of its type, and long and double take two slots:
                // for (J, I, Object) this emits lload 0, iload 2, aload 3.
                int slot = 0;
                // Parameter count and types come from the descriptor built above, so the loads
                // follow the declared parameter order.
                for (int i = 0; i < minfo.getDescriptor().getParameterCount(); i++) {
                    FieldDescriptor param = minfo.getDescriptor().getParameters().get(i);
                    if (param.isPrimitive()) {
                        switch (param.getBaseType()) {
                            case Float:
                                lst.add(new FLoad(slot));
                                break;
                            case Double:
                                lst.add(new DLoad(slot++));
                                break;
                            case Long:
                                lst.add(new LLoad(slot++));
                                break;
                            default:
                                lst.add(new ILoad(slot));
                        }
                    } else {
                        lst.add(new ALoad(slot));
                    }
                    slot++;
                }
                // With every argument on the stack, the call goes through an invokedynamic whose
                // call site the environment builds for this method.
                lst.add(new InvokeDynamic(stage2Env.invokeDynamic(minfo)));

                // A non-void result is returned with the return of its type; boolean, byte,
                // short, char and int use the int return.
                FieldDescriptor result = minfo.getDescriptor().getReturnType();
                // The void case is decided by isVoid, not by the descriptor's return type.
                if (isVoid) {
                    lst.add(new Return());
                } else if (!result.isPrimitive()) {
                    lst.add(new Return(ReturnType.Reference));
                } else {
                    switch (result.getBaseType()) {
                        case Float:
                            lst.add(new Return(ReturnType.Float));
                            break;
                        case Double:
                            lst.add(new Return(ReturnType.Double));
                            break;
                        case Long:
                            lst.add(new Return(ReturnType.Long));
                            break;
                        default:
                            lst.add(new Return(ReturnType.Integer));
                    }
                }
            }

            //Constructor
            if (methodName.equals("<init>")) {
                // Constructor body: load this, call the superclass constructor with a void
                // descriptor, then return. The constructor's declared parameters are not passed
                // on.
                minfo.getCode().getInstructionList().add(new ALoad(0));
                minfo.getCode()
                        .getInstructionList()
                        .add(new InvokeSpecial(MethodRefInfo.make(
                                        stage2Env.getClassFile().getSuper(),
                                        "<init>",
                                        FieldDescriptor.getVoid())
                        ));
                minfo.getCode().getInstructionList().add(new Return());
            }
        } catch (ByteCodeException ex) {
            // A bytecode error prints its stack trace and ends the process with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

}
