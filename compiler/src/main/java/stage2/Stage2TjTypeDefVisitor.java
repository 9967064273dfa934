/*
 * Handles a typedef declaration in stage 2. It gathers the type parameters, the extended type and
 * the implemented types through child visitors, writes them into the class file when the body
 * begins, and hands the body to a body visitor. When the body ends, it makes sure the class has a
 * constructor. begin(TjTypeDefBodyNode) reads the child visitors, so the header nodes must be
 * visited and ended before the body. A header part that is absent leaves its visitor null.
 */
package stage2;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

class Stage2TjTypeDefVisitor
        extends AbstractTjTypeDefVisitor {

    private final Stage2Environment stage2Env;
    /**
     * Each stays null when its clause is absent. begin(TjTypeDefBodyNode) reads that as no type
     * parameters, the default superclass, or no interfaces.
     */
    private Stage2TypeParametersVisitor stage2TypeParameters;
    private Stage2TypeVisitor stage2Type;
    private Stage2TypeListVisitor stage2TypeList;

    public Stage2TjTypeDefVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;

        // A new TypeUtils is installed on the shared environment for each typedef; the frames
        // pushed here and by the member visitors go onto it.
        this.stage2Env.setTypeUtils(new TypeUtils());
    }


    @Override
    public void begin(TypeParametersNode node)
            throws CompilerException {
        // Type parameter scopes are opened in two places: a TypeUtils frame here and a generic
        // frame in visit(TypeParametersNode).
        stage2Env.getTypeUtils().addFrame();
    }

    @Override
    public void begin(TypeNode node)
            throws CompilerException {
    }

    @Override
    public void begin(TypeListNode node)
            throws CompilerException {
    }

    @Override
    public void begin(TjTypeDefBodyNode node)
            throws CompilerException {

        List<Type.TypeParamType> generics;
        if (stage2TypeParameters == null) {
            generics = null;
        } else {
            generics = stage2TypeParameters.getTypeParams();
        }

        Type extendsType;
        if (stage2Type == null) {
            // With no extends clause, the superclass defaults to dortetia/lang/TJObject.
            extendsType = new Type.ClassType(null, "dortetia/lang/TJObject", null);
        } else {
            extendsType = stage2Type.getType();
            // Only an explicit extends clause is checked; the default superclass is not.
            checkIsExtendsTypeDef(extendsType, node);
        }

        List<Type> implementsList;
        if (stage2TypeList == null) {
            implementsList = null;
        } else {
            implementsList = stage2TypeList.getImplementsList();
        }
        // Absent parts are passed as null into the class signature type.
        Type.ClassSigType sigType = new Type.ClassSigType(generics, extendsType, implementsList);

        ClassFile classFile = stage2Env.getClassFile();
        try {
            // The Signature attribute records the generic header, while the superclass and
            // interface entries below record its plain class names.
            classFile.addAttribute(new Signature(SignatureEncoder.encode(sigType)));

            // extendsType is a ClassType here: it is either the default or one that passed
            // checkIsExtendsTypeDef, which rejects every other kind.
            classFile.setSuper(((Type.ClassType) extendsType).name);
            if (implementsList != null) {
                for (Type classType : implementsList) {
                    Type.ClassType c = (Type.ClassType) classType;
                    // Each implemented type is looked up by name through ClassFinder, and the
                    // class entry of the found class file is added as an interface.
                    classFile.addInterface(ClassFinder.instance().find(c.name).get().getThis());
                }
            }
            // The signature type is stored on the environment, where later code can read it back.
            stage2Env.setClassSigType(sigType);
        } catch (ByteCodeException | IOException | ResolveException ex) {
            // Any bytecode, I/O or resolve error prints its stack trace and ends the process with
            // status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public Visitor visit(TypeParametersNode node)
            throws CompilerException {
        stage2Env.addGenericFrame();
        stage2TypeParameters = new Stage2TypeParametersVisitor(stage2Env);
        return stage2TypeParameters;
    }

    @Override
    public Visitor visit(TypeNode node)
            throws CompilerException {
        stage2Type = new Stage2TypeVisitor(stage2Env);
        return stage2Type;
    }

    @Override
    public Visitor visit(TypeListNode node)
            throws CompilerException {
        stage2TypeList = new Stage2TypeListVisitor(stage2Env);
        return stage2TypeList;
    }

    @Override
    public Visitor visit(TjTypeDefBodyNode node)
            throws CompilerException {
        // A new body visitor is created for each body; it shares the environment and its class
        // file.
        return new Stage2TjTypeDefBodyVisitor(stage2Env);
    }

    @Override
    public void end(TypeParametersNode node)
            throws CompilerException {
        // The child's result is also written onto the syntax node, so the node itself carries the
        // resolved type parameters.
        node.setGeneric(stage2TypeParameters.getTypeParams());
    }

    @Override
    public void end(TypeNode node)
            throws CompilerException {
        node.setType(stage2Type.getType());
    }

    @Override
    public void end(TypeListNode node)
            throws CompilerException {
        node.setTypeList(stage2TypeList.getImplementsList());
    }

    @Override
    public void end(TjTypeDefBodyNode node)
            throws CompilerException {
        try {
            // null means no constructor was declared, so a protected no-argument constructor is
            // added and nothing else is checked.
            List<MethodInfo> methods = stage2Env.getClassFile().getMethods("<init>");
            if (methods == null) {
                createProtectedConstructor(stage2Env.getClassFile());
                return;
            }
            // A probe for a public no-argument constructor. It is used only for the comparison
            // below and is never added to the class.
            MethodInfo cons = new MethodInfo(
                    "<init>",
                    new MethodDescriptor(FieldDescriptor.getVoid()),
                    stage2Env.getClassFile().getThis(),
                    MethodAccessFlag.PUBLIC);

            // If constructors exist but none equals the probe, a protected no-argument constructor
            // is added beside them; a match means one is already there.
            for (MethodInfo info : methods) {
                if (info.equals(cons)) {
                    /* A default constructor has already been created.*/
                    return;
                }
            }
            createProtectedConstructor(stage2Env.getClassFile());
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * Only a class type whose class file has a DorteTia attribute of kind Typedef or TJBuiltinType,
     * and whose access type is not Final, may be extended. A plain JVM class without the attribute
     * is rejected.
     */
    private void checkIsExtendsTypeDef(Type extendsType, TjTypeDefBodyNode node)
            throws CompilerException {
        // A type variable cannot serve as a superclass, so anything other than a class type is
        // rejected.
        if (!(extendsType instanceof Type.ClassType)) {
            throw new CompilerException(
                    "Can not extend from type variable " + extendsType,
                    node.getSymbol());
        }
        Type.ClassType classType = (Type.ClassType) extendsType;
        // The name is resolved through the symbol facade before ClassFinder loads the class file
        // and reads its DorteTia attribute.
        String className = stage2Env.getSymbolFacade().getFullQualifiedId(
                classType.name);
        try {
            AttributeInfo attribute = ClassFinder.instance().find(className).get().getAttribute("DorteTia");
            if (attribute == null) {
                throw new CompilerException(
                        "Can only extend typedefs",
                        node.getSymbol());
            }
            if (!(((DorteTiaAttribute) attribute).getType() == DorteTiaAttribute.Type.Typedef) &&
                    !(((DorteTiaAttribute) attribute).getType() == DorteTiaAttribute.Type.TJBuiltinType)) {
                throw new CompilerException(
                        "Can only extend typedefs",
                        node.getSymbol());
            }
            // An allowed kind is still rejected when its access type is Final.
            if (((DorteTiaAttribute) attribute).getAccessType() == DorteTiaAttribute.AccessType.Final) {
                throw new CompilerException(
                        "Can not extend final typedef",
                        node.getSymbol());
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    /**
     * Adds a protected constructor that takes no arguments. Its body loads this, calls the
     * superclass constructor with a void descriptor, and returns.
     */
    private void createProtectedConstructor(ClassFile classFile)
            throws CompilerException {
        Type.MethodType methodType = new Type.MethodType(
                Collections.EMPTY_LIST,
                new Type.SimpleType("void")
        );
        MethodDescriptor methodDescriptor = stage2Env.getTypeUtils().makeMethodDescriptor(methodType);
        try {
            MethodInfo minfo = new MethodInfo(
                    "<init>",
                    methodDescriptor,
                    classFile.getThis(),
                    MethodAccessFlag.PROTECTED);
            MethodRefInfo refInfo = MethodRefInfo.make(
                    classFile.getSuper(),
                    "<init>",
                    FieldDescriptor.getVoid());
            // A missing method reference is raised as an Error, not a CompilerException.
            if (refInfo == null) {
                throw new Error("Fatal error:" + classFile.getSuper() +
                        "has no constructor");
            }
            minfo.getCode().getInstructionList().add(new ALoad(0));
            minfo.getCode().getInstructionList().add(new InvokeSpecial(refInfo));
            minfo.getCode().getInstructionList().add(new Return());
            classFile.addMethod(minfo);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void begin(ModifierNode node)
            throws CompilerException {
    }

    @Override
    public Visitor visit(ModifierNode node)
            throws CompilerException {
        // Modifiers are not walked by this visitor: no child visitor is returned, and begin and
        // end do nothing.
        return null;
    }

    @Override
    public void end(ModifierNode node)
            throws CompilerException {


    }
}
