/*
 * Builds the class file for a type-implementation declaration that implements a named class type.
 * Child visitors supply the implemented type and optional type parameters. When the class body
 * begins, the generic signature is checked, and the implemented type is recorded as both the
 * Signature attribute and the superclass. When the body ends, that superclass is read back as the
 * type definition, and several steps run against the shared class file of stage2Env. Bridge
 * methods are copied from the type definition. Delegating stubs are written for methods of its
 * ancestors and interfaces. The required methods are verified, and default constructors are added
 * if none were declared. visit(TypeNode) must run before begin(ClassBodyNode), because the latter
 * reads stage2Implements.
 */
package stage2;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.SyntaxNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjImplDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import stage2.utils.ConstructorBuilder;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.attributes.code.DLoad;
import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.FLoad;
import dortetia.bytecode.attributes.code.GetField;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.ILoad;
import dortetia.bytecode.attributes.code.IfNull;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.LLoad;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.attributes.code.Pop;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.code.ReturnType;
import dortetia.bytecode.attributes.code.StackMapTable;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeException;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.SignatureParser;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.TJBridge;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Each child visitor is stored in a field when it is created, so the begin and end hooks for later
 * nodes can read its results.
 */
class Stage2TjImplDeclarationVistor extends AbstractTjImplDeclarationVisitor {

    private final String implName;
    private final Stage2Environment stage2Env;
    /**
     * Null until visit(TypeNode) runs; begin(ClassBodyNode) dereferences it without a null check.
     */
    private Stage2TypeVisitor stage2Implements;
    /**
     * Stays null when the declaration has no type parameters, and begin(ClassBodyNode) tests for
     * exactly that case.
     */
    private Stage2TypeParametersVisitor stage2Generic;
    private Stage2TjImplClassBodyVisitor stage2tjImplBody;

    /**
     * implName is stored, but none of the methods shown here read it.
     */
    public Stage2TjImplDeclarationVistor(Stage2Environment stage2Env, String implName) {
        this.stage2Env = stage2Env;
        this.implName = implName;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void begin(ClassBodyNode node) throws CompilerException {
        ClassFile classFile = stage2Env.getClassFile();
        // Only a Type.ClassType can be implemented, so a type variable or any other resolved type
        // is rejected at the body's symbol.
        if (!(stage2Implements.getType() instanceof Type.ClassType)) {
            throw new CompilerException("Can not implement type variable " + stage2Implements.getType(), node.getSymbol());
        }
        Type.ClassSigType sigType;
        // Without type parameters, the signature is built with null formals, so the encoded
        // Signature carries only the implemented type.
        if (stage2Generic != null) {
            sigType = new Type.ClassSigType(stage2Generic.getTypeParams(), stage2Implements.getType(), null);
        } else {
            sigType = new Type.ClassSigType(null, stage2Implements.getType(), null);
        }

        try {
            try {
                // Both a false result and a TypeException from the signature comparison are
                // reported as a CompilerException located at the class body's symbol.
                if (!TypeUtils.signatureEquals(sigType)) {
                    throw new CompilerException("generic signature missmatch", node.getSymbol());
                }
            } catch (TypeException ex) {
                throw new CompilerException(ex.getMessage(), node.getSymbol());
            }

            // Making the implemented class the superclass is what lets end(ClassBodyNode) find the
            // type definition later through getSuper().
            classFile.addAttribute(new Signature(SignatureEncoder.encode(sigType)));
            classFile.setSuper(((Type.ClassType) stage2Implements.getType()).name);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return (stage2Implements = new Stage2TypeVisitor(stage2Env));
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        // A generic frame is pushed in both the environment and its TypeUtils before the
        // parameters are visited, so the declared type variables are in scope for the rest of this
        // declaration.
        stage2Env.addGenericFrame();
        stage2Env.getTypeUtils().addFrame();
        return (stage2Generic = new Stage2TypeParametersVisitor(stage2Env));
    }

    @Override
    public Visitor visit(ClassBodyNode node) throws CompilerException {
        return (stage2tjImplBody = new Stage2TjImplClassBodyVisitor(stage2Env));
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
        // The resolved type parameters are attached to the syntax node once the parameter visitor
        // has finished.
        node.setGeneric(stage2Generic.getTypeParams());
    }

    /**
     * Each method of the type definition that is flagged as a bridge is mirrored into this class.
     * The copy keeps the same name and descriptor, adds BRIDGE and drops ABSTRACT. Its code
     * forwards this and every argument to a virtual call on this class. That call uses the
     * descriptor derived from the generic signature stored in the method's TJBridge attribute.
     * Methods the class already has with the same name and descriptor are left untouched.
     */
    private void addBridgeMethods(ClassFile typedef, SyntaxNode node) throws CompilerException {
        try {

            Collection<List<MethodInfo>> tmpMethods = typedef.getMethods();
            // The loops walk copies of the method lists rather than the collections returned by
            // getMethods().
            Collection<List<MethodInfo>> methods = new ArrayList<>();
            methods.addAll(tmpMethods);

            for (List<MethodInfo> mTemp : methods) {
                List<MethodInfo> lInfo = new ArrayList<>();
                lInfo.addAll(mTemp);

                for (MethodInfo method : lInfo) {
                    if (!method.isBridge()) {
                        continue;
                    }

                    TJBridge bridgeAttribute = (TJBridge) method.getAttribute("TJBridge");
                    String signature = bridgeAttribute.getSignature();

                    // The TJBridge signature is parsed as a method type; a signature of any other
                    // kind fails this cast.
                    Type.MethodType mType = (Type.MethodType) SignatureParser.parse(signature);

                    Collection<MethodAccessFlag> tmp = method.getAccessFlags();
                    Collection<MethodAccessFlag> accessFlags = new LinkedList<>();
                    accessFlags.addAll(tmp);
                    accessFlags.add(MethodAccessFlag.BRIDGE);
                    // The copied flags are combined with BRIDGE, and ABSTRACT is removed so the
                    // generated method can carry code.
                    accessFlags.remove(MethodAccessFlag.ABSTRACT);

                    MethodInfo bridgeMethod
                            = new MethodInfo(
                                    method.getName().getValue(),
                                    method.getDescriptor(),
                                    this.stage2Env.getClassFile().getThis(),
                                    accessFlags
                            );
                    // This skips methods the user declared or that an earlier step generated,
                    // which avoids adding a duplicate name-and-descriptor pair.
                    if (!this.stage2Env.getClassFile().hasMethod(bridgeMethod.getName().getValue(), bridgeMethod.getDescriptor())) {
                        this.stage2Env.getClassFile().addMethod(bridgeMethod);

                        JVMInstructionList ins = bridgeMethod.getCode().getInstructionList();
                        // Slot 0 is the receiver of the forwarded call.
                        ins.add(new ALoad(0));

                        List<FieldDescriptor> parameters = bridgeMethod.getDescriptor().getParameters();
                        for (int i = 0; i < parameters.size(); i++) {
                            // Every parameter is loaded with ALoad from slot i+1. For a descriptor
                            // with two parameters, this emits ALoad(1) and then ALoad(2).
                            ins.add(new ALoad(i + 1));
                        }

                        // The call target's descriptor is the erasure of the TJBridge generic
                        // signature as computed by the environment's TypeUtils, so it can differ
                        // from the bridge's own descriptor.
                        MethodDescriptor makeMethodDescriptor = stage2Env.getTypeUtils().makeMethodDescriptor(mType);

                        ins.add(new InvokeVirtual(new MethodRefInfo(this.stage2Env.getClassFile().getThis(), new NameAndTypeInfo(bridgeMethod.getName().getValue(), makeMethodDescriptor))));
                        // A void target ends with a plain return; every other target ends with a
                        // reference return.
                        if (makeMethodDescriptor.getReturnType().isVoid()) {
                            ins.add(new Return());
                        } else {
                            ins.add(new Return(ReturnType.Reference));
                        }
                    }
                }
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * For each method of typedef that is neither private nor marked Hidden by its DorteTia
     * attribute, this class must have a method with the same name. One method with that name must
     * also have a matching descriptor and the same static and public flags. Constructors are
     * checked only when checkConstructor is true, and protected constructors are never required.
     * Any method that is not found raises a CompilerException at node's symbol.
     */
    private void checkMethods(ClassFile typedef, boolean checkConstructor, SyntaxNode node) throws CompilerException {
        Collection<List<MethodInfo>> typeDefMethods = typedef.getMethods();
        ClassFile typeImpl = stage2Env.getClassFile();
        for (List<MethodInfo> list : typeDefMethods) {
            for (MethodInfo info : list) {
                // A break leaves the current inner list, so any methods after <clinit> in the same
                // list are skipped as well.
                if (info.getName().getValue().equals("<clinit>")) {
                    break;
                }
                DorteTiaAttribute attr = (DorteTiaAttribute) info.getAttribute("DorteTia");
                if ((info.isPrivate()) || (attr != null && attr.getAccessType() == DorteTiaAttribute.AccessType.Hidden)) {
                    continue;
                }
                // When constructors are not required, reaching <init> also ends the current list
                // rather than skipping just that entry.
                if (info.getName().getValue().equals("<init>") && !checkConstructor) {
                    break;
                }
                if (info.getName().getValue().equals("<init>") && info.isProtected()) {
                    break;
                }

                List<MethodInfo> methods = typeImpl.getMethods(info.getName().getValue());
                // A null result means the implementation has no method at all with this name.
                if (methods == null) {
                    throw new CompilerException("Missing method " + info.getName().getValue() + " in typeimpl", node.getSymbol());
                }

                boolean exists = false;
                for (MethodInfo i : methods) {
                    MethodDescriptor descr;
                    // An implementation constructor takes an extra first parameter, so that
                    // parameter is dropped before comparing. For example, an implementation <init>
                    // of (LDef;I)V is compared as (I)V, which matches a definition constructor
                    // taking one int.
                    if (i.getName().getValue().equals("<init>")) {
                        List<FieldDescriptor> newParams = new LinkedList<>();
                        newParams.addAll(i.getDescriptor().getParameters().subList(1, i.getDescriptor().getParameterCount()));
                        descr = new MethodDescriptor(i.getDescriptor().getReturnType(), newParams);
                    } else {
                        descr = i.getDescriptor();
                    }
                    if (descr.equals(info.getDescriptor())) {
                        // The first descriptor match decides the result: if its static or public
                        // flag differs, the check fails even when a later entry would have
                        // matched.
                        exists = i.isStatic() == info.isStatic() && i.isPublic() == info.isPublic();
                        break;
                    }
                }
                if (!exists) {
                    throw new CompilerException("Missing method " + info + " in typeimpl", node.getSymbol());
                }
            }
        }
    }

    /**
     * Returns true when any parameter, or the return type, is a primitive other than void. For
     * example, (Ljava/lang/String;)V gives false, and (I)Ljava/lang/Object; gives true.
     */
    private static boolean containsPrimitivesExceptVoid(MethodDescriptor mdesc) {
        for (FieldDescriptor descr : mdesc.getParameters()) {
            if (descr.isPrimitive() && !descr.isVoid()) {
                return true;
            }
        }
        FieldDescriptor returnType = mdesc.getReturnType();
        if (returnType.isPrimitive() && !returnType.isVoid()) {
            return true;
        }
        return false;
    }

    /**
     * Starts the recursive stub writer with an empty set of interfaces already visited.
     */
    private void writeStubs(ClassFile typedef, boolean onlyBridge, SyntaxNode node) throws CompilerException, ByteCodeException {
        writeStubs(typedef, onlyBridge, node, new HashSet<ClassInfo>());
    }

    /**
     * This first recurses into typedef's interfaces in bridge-only mode, using visited so that
     * each interface is processed once. Then every public, non-static, non-final method of typedef
     * gets a stub unless this class already defines its name and descriptor. The stub either
     * bridges to a more specific method in this class or delegates the call. It delegates to the
     * object held in this class's "super" field, and falls back to an invokespecial on this when
     * that field is null.
     */
    private void writeStubs(ClassFile typedef, boolean onlyBridge, SyntaxNode node, Set<ClassInfo> visited) throws CompilerException, ByteCodeException {

        Collection<List<MethodInfo>> typeDefMethods = new ArrayList<>();
        typeDefMethods.addAll(typedef.getMethods());

        for (ClassInfo iface : typedef.getInterfaces()) {
            try {
                // The interface class file is loaded before the visited test runs, so the lookup
                // happens even for interfaces already seen.
                ClassFile get = ClassFinder.instance().find(iface.getClassName()).get();

                if (!visited.contains(iface)) {
                    visited.add(iface);
                    writeStubs(get, true, node, visited);
                }
            } catch (IOException | ResolveException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
        }

        ClassFile typeImpl = stage2Env.getClassFile();

        for (List<MethodInfo> list : typeDefMethods) {
            for (MethodInfo info : list) {
                // Constructors end the scan of the current list, in the same way as the break in
                // checkMethods.
                if (info.getName().getValue().equals("<init>")) {
                    break;
                }

                // Only public instance methods that can be overridden get stubs.
                if (info.isStatic() || info.isFinal() || info.isPrivate() || info.isProtected() || info.isPackagePrivate()) {
                    continue;
                }
                Collection<MethodInfo> methods = typeImpl.getMethods(info.getName().getValue());
                boolean exists = false;
                if (methods != null) {
                    for (MethodInfo minfo : methods) {
                        if (minfo.getDescriptor().equals(info.getDescriptor())) {

                            // When neither method is a bridge, both generic signatures are
                            // resolved against this class. They must then encode identically,
                            // otherwise a matching descriptor hides an incompatible generic
                            // override.
                            if (!(minfo.isBridge() || info.isBridge())) {
                                Type.MethodType methodSignatureByEnv1 = stage2Env.getTypeUtils().getMethodSignatureByEnv(minfo, stage2Env.getTypeUtils().createThis(stage2Env.getClassFile().getThis().getClassName()), null);
                                Type.MethodType methodSignatureByEnv2 = stage2Env.getTypeUtils().getMethodSignatureByEnv(info, stage2Env.getTypeUtils().createThis(stage2Env.getClassFile().getThis().getClassName()), null);

                                // Throws clauses are cleared before encoding, so differing
                                // exception lists never cause a mismatch.
                                methodSignatureByEnv1.throwsTypes.clear();
                                methodSignatureByEnv2.throwsTypes.clear();

                                String str1 = SignatureEncoder.encode(methodSignatureByEnv1);
                                String str2 = SignatureEncoder.encode(methodSignatureByEnv2);

                                if (!str1.equals(str2)) {
                                    throw new CompilerException("Incompatible signatures:METHODNAME:=" + minfo + " " + str1 + " != " + str2, node.getSymbol());
                                }
                            }

                            exists = true;
                            break;
                        }
                    }
                }
                // This continues whenever a matching method already exists; final methods were
                // already skipped at the first filter.
                if (!(!exists && !info.isFinal())) {
                    continue;
                }

                // The stub copies the original's flags, marks itself SYNTHETIC, and drops ABSTRACT
                // and NATIVE, because it receives generated code.
                Collection<MethodAccessFlag> flags = new HashSet<>();
                flags.addAll(info.getAccessFlags());
                flags.add(MethodAccessFlag.SYNTHETIC);
                flags.remove(MethodAccessFlag.ABSTRACT);
                flags.remove(MethodAccessFlag.NATIVE);

                MethodInfo impl = info.makeFresh(typeImpl.getThis(), flags);
                // The stub carries the original method's generic signature, not the one resolved
                // against this class.
                impl.addAttribute(new Signature(SignatureEncoder.encode(TypeUtils.getMethodSignature(info))));

                // Resolving the method against this class and erasing the result gives the
                // descriptor an override in this class would have. For example, a parameter of
                // type T bound to String becomes Ljava/lang/String;.
                Type.MethodType methodSignatureByEnv = stage2Env.getTypeUtils().getMethodSignatureByEnv(info, stage2Env.getTypeUtils().createThis(typeImpl.getThis().getClassName()), null);
                MethodDescriptor makeMethodDescriptor = stage2Env.getTypeUtils().makeMethodDescriptor(methodSignatureByEnv);

                //check for bridge
                List<MethodInfo> possibleMethods = typeImpl.getMethods(info.getName().getValue());
                boolean bridge = false;
                MethodInfo bridgeCall = null;
                if (possibleMethods != null) {
                    for (MethodInfo p : possibleMethods) {
                        // A method in this class that has the resolved descriptor becomes the call
                        // target, and the stub then acts as a bridge to it.
                        if (p.getDescriptor().equals(makeMethodDescriptor)) {
                            bridge = true;
                            bridgeCall = p;
                            break;
                        }
                    }
                }

                if (bridge) {
                    flags.add(MethodAccessFlag.BRIDGE);
                    flags.remove(MethodAccessFlag.SYNTHETIC);
                    // The stub is rebuilt with BRIDGE in place of SYNTHETIC, so the flags set
                    // earlier do not carry over to the method that gets added.
                    impl = info.makeFresh(typeImpl.getThis(), flags);
                }

                // In bridge-only mode, as used for interfaces, only bridge stubs are added to the
                // class.
                if ((!onlyBridge || (onlyBridge && bridge)) && !typeImpl.hasMethod(impl.getName().getValue(), impl.getDescriptor())) {
                    typeImpl.addMethod(impl);
                }

                JVMInstructionList lst = impl.getCode().getInstructionList();

                // Slot 0 is loaded first. On the delegate path it is the object whose "super"
                // field is read; on the bridge path it is the receiver.
                lst.add(new ALoad(0));
                if (!bridge) {
                    ClassFileRef realTypedef = ClassFinder.instance().find(stage2Env.getClassFile().getSuper().getClassName());
                    if (realTypedef == null) {
                        throw new CompilerException("Class not found: " + stage2Env.getClassFile().getSuper().getClassName(), node.getSymbol());
                    }
                    try {
                        // The "super" field is typed with the superclass of the type definition
                        // that was found through this class's own superclass.
                        FieldRefInfo finfo = FieldRefInfo.make(typeImpl.getThis(), "super", FieldDescriptor.fromClassInfo(realTypedef.get().getSuper()));

                        Label jmpOver = new Label();
                        Label jmpOver2 = new Label();
                        // This pushes super and duplicates it. IfNull consumes one copy, so the
                        // non-null path invokes on the remaining copy, while the null path arrives
                        // at jmpOver with that copy still on the stack.
                        lst.add(new GetField(finfo));
                        lst.add(new Dup());
                        lst.add(new IfNull(jmpOver));

                        MethodDescriptor descr = impl.getDescriptor();
                        List<FieldDescriptor> parameters = descr.getParameters();
                        writeArgs(parameters, makeMethodDescriptor, lst, bridge);

                        lst.add(new InvokeVirtual(bridgeCall != null ? bridgeCall.makeMethodRef() : info.makeMethodRef()));
                        lst.add(new Goto(jmpOver2));

                        StackMapTable stackMapTable = impl.getCode().getStackMapTable();

                        // At jmpOver the stack holds one value of the field's type, so the frame
                        // records that value before Pop clears it.
                        stackMapTable.addSameLocalsOneStackItemFrame(lst.add(jmpOver, new Pop())).
                                addStack(VerificationType.valueOf(finfo.getNameAndType().getDescriptor()));

                        lst.add(new ALoad(0));
                        MethodDescriptor implDescr = impl.getDescriptor();
                        List<FieldDescriptor> implParameters = implDescr.getParameters();
                        writeArgs(implParameters, makeMethodDescriptor, lst, bridge);

                        // When the field is null, the same method is called non-virtually on this,
                        // which reaches the inherited implementation.
                        lst.add(new InvokeSpecial(bridgeCall != null ? bridgeCall.makeMethodRef() : info.makeMethodRef()));

                        // Both paths meet at jmpOver2, leaving either the return value or nothing
                        // on the stack. The NOP gives the label an instruction so the frame can be
                        // attached.
                        if (!impl.getDescriptor().getReturnType().isVoid()) {
                            stackMapTable.addSameLocalsOneStackItemFrame(lst.add(jmpOver2, new NOP())).addStack(VerificationType.valueOf(impl.getDescriptor().getReturnType()));
                        } else {
                            stackMapTable.addSameFrame(lst.add(jmpOver2, new NOP()));
                        }

                    } catch (IOException | ResolveException ex) {
                        ex.printStackTrace(System.err);
                        System.exit(-1);
                    }
                } else {
                    MethodDescriptor descr = impl.getDescriptor();
                    List<FieldDescriptor> parameters = descr.getParameters();
                    // The bridge path calls the more specific method in this class directly, and
                    // writeArgs casts each reference argument to that method's parameter types.
                    writeArgs(parameters, makeMethodDescriptor, lst, bridge);

                    lst.add(new InvokeVirtual(bridgeCall != null ? bridgeCall.makeMethodRef() : info.makeMethodRef()));
                }
                if (info.getDescriptor().getReturnType().isVoid()) {
                    lst.add(new Return());
                } else {

                    // A bridge casts a reference result to the return type of the resolved
                    // descriptor before returning it.
                    if (bridge && !makeMethodDescriptor.getReturnType().isPrimitive()) {
                        //needs checkcast
                        lst.add(new CheckCast(makeMethodDescriptor.getReturnType().getClassInfo()));
                    }

                    // The return instruction follows the original descriptor. Boolean, byte,
                    // short, char and int all use the int return, and long, float and double each
                    // use their own.
                    if (info.getDescriptor().getReturnType().isPrimitive()) {
                        switch (info.getDescriptor().getReturnType().getBaseType()) {
                            case Boolean:
                            case Byte:
                            case Short:
                            case Char:
                            case Int:
                                lst.add(new Return(ReturnType.Integer));
                                break;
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
                                throw new AssertionError(info.getDescriptor().getReturnType().getBaseType().name());
                        }
                        // This skips the reference return that would otherwise follow the
                        // primitive return just added.
                        continue;
                    }
                    lst.add(new Return(ReturnType.Reference));
                }
            }
        }
    }

    /**
     * Loads each parameter from its local slot, starting after slot 0 (this). Long and double take
     * two slots, so longOrDoubleCount is raised after each of them. For example, with (J, I,
     * Object) this emits LLoad(1), ILoad(3) and ALoad(4). With bridge set, each reference argument
     * is cast to the parameter type at the same index in makeMethodDescriptor, which must have at
     * least as many parameters.
     */
    private static void writeArgs(List<FieldDescriptor> parameters, MethodDescriptor makeMethodDescriptor, JVMInstructionList lst, boolean bridge) throws ByteCodeException {
        int longOrDoubleCount = 0;
        for (int i = 1; i <= parameters.size(); i++) { // START AT 1
            //load the locals
            if (parameters.get(i - 1).isPrimitive()) {
                switch (parameters.get(i - 1).getBaseType()) {
                    case Boolean:
                    case Byte:
                    case Short:
                    case Char:
                    case Int:
                        lst.add(new ILoad(i + longOrDoubleCount));
                        break;
                    case Float:
                        lst.add(new FLoad(i + longOrDoubleCount));
                        break;
                    case Double:
                        lst.add(new DLoad(i + longOrDoubleCount++));
                        break;
                    case Long:
                        lst.add(new LLoad(i + longOrDoubleCount++));
                        break;
                    default:
                        throw new AssertionError(parameters.get(i - 1).getBaseType().name());
                }
            } else {
                lst.add(new ALoad(i + longOrDoubleCount));
            }

            if (bridge) {
                FieldDescriptor param = makeMethodDescriptor.getParameters().get(i - 1);
                if (!param.isPrimitive()) {
                    lst.add(new CheckCast(param.getClassInfo()));
                }
            }
        }
    }

    /**
     * Requires this class to match the non-constructor methods of every interface of typedef,
     * recursing into super-interfaces. No visited set is kept, so a shared super-interface is
     * checked once per path that reaches it.
     */
    private void interfaceCheck(ClassFile typedef, SyntaxNode node) throws ByteCodeException, CompilerException, IOException, ResolveException {
        for (ClassInfo iface : typedef.getInterfaces()) {
            ClassFile file = ClassFinder.instance().find(iface.getClassName()).get();
            checkMethods(file, false, node);
            interfaceCheck(file, node);
        }
    }

    @Override
    public void end(ClassBodyNode node) throws CompilerException {
        try {
            // The superclass set in begin(ClassBodyNode) is the type definition being implemented.
            ClassFile typeDefClass = ClassFinder.instance().find(stage2Env.getClassFile().getSuper().getClassName()).get();
            ClassFile typeImpl = stage2Env.getClassFile();
            addBridgeMethods(typeDefClass, node);
            // Stubs cover each ancestor strictly between the type definition and java/lang/Object,
            // so a definition that directly extends Object gets no ancestor stubs.
            ClassFile iter = ClassFinder.instance().find(typeDefClass.getSuper().getClassName()).get();

            while (!iter.getThis().getClassName().equals("java/lang/Object")) {
                writeStubs(iter, false, node);
                iter = ClassFinder.instance().find(iter.getSuper().getClassName()).get();
            }

            // The type definition's own interfaces only get bridge stubs here; writeStubs also
            // recurses into their super-interfaces.
            for (ClassInfo iface : typeDefClass.getInterfaces()) {
                try {
                    ClassFile get = ClassFinder.instance().find(iface.getClassName()).get();
                    writeStubs(get, true, node);
                } catch (IOException | ResolveException ex) {
                    ex.printStackTrace(System.err);
                    System.exit(-1);
                }
            }

            // The checks run after bridges and stubs are in place, and before any default
            // constructor is added, so they see only methods that were declared or generated by
            // those steps.
            checkMethods(typeDefClass, true, node);
            interfaceCheck(typeDefClass, node);

            // A constructor is generated only when the body declares none. It is a private <init>
            // that takes one parameter of the type definition's class, and its code is built by
            // ConstructorBuilder.
            if (typeImpl.getMethods("<init>") == null) {
                Type.MethodType constructor = new Type.MethodType(Arrays.asList((Type) new Type.ClassType(null, typeDefClass.getThis().getClassName(), null)), new Type.SimpleType("void"));
                MethodDescriptor makeMethodDescriptor = stage2Env.getTypeUtils().makeMethodDescriptor(constructor);
                MethodInfo constructorInfo = new MethodInfo("<init>", makeMethodDescriptor, typeImpl.getThis(), MethodAccessFlag.PRIVATE);
                ConstructorBuilder.build(constructorInfo, stage2Env);
                typeImpl.addMethod(constructorInfo);

                // A private no-argument method named $init$ is added alongside the generated
                // constructor, with no code built for it here.
                constructor = new Type.MethodType(Collections.EMPTY_LIST, new Type.SimpleType("void"));
                makeMethodDescriptor = stage2Env.getTypeUtils().makeMethodDescriptor(constructor);
                constructorInfo = new MethodInfo("$init$", makeMethodDescriptor, typeImpl.getThis(), MethodAccessFlag.PRIVATE);
                typeImpl.addMethod(constructorInfo);
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            // A missing class, an I/O error or a byte-code error during this phase terminates the
            // compiler with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }
}
