/*
 * Collects a class declaration's header (type parameters, extended type and implemented types)
 * through child visitors and writes it to the class file before the class body is visited. Each
 * header part is optional: its visitor field stays null when the part is absent, and
 * begin(ClassBodyNode) replaces a missing part with a null list or with java/lang/Object. The
 * resulting class signature is encoded as a Signature attribute, the super class and interfaces
 * are set, and the signature is stored in the environment. A fresh TypeUtils is installed for each
 * class declaration.
 */
package stage2;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractNormalClassDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;
import dortetia.generics.parser.Type.ClassSigType;
import dortetia.generics.parser.Type.ClassType;
import dortetia.generics.parser.Type.TypeParamType;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Stage 2 normal class declaration visitor
 */
class Stage2NormalClassDeclarationVisitor extends AbstractNormalClassDeclarationVisitor {

    /**
     * class environment of stage 2
     */
    private final Stage2Environment stage2Env;

    /**
     * canonical name of class
     */
    private final String className;

    /**
     * Stage2 type parameters visitor of class
     */
    private Stage2TypeParametersVisitor genericParameters;

    /**
     * Stage2 type of class extends
     */
    private Stage2TypeVisitor extendsTypeVisitor;

    /**
     * Stage2 type list of class implements
     */
    private Stage2TypeListVisitor implementsVisitor;

    public Stage2NormalClassDeclarationVisitor(Stage2Environment stage2Env,
                                               List<ModifierNode.Modifier> modifierList,
                                               String className) {
        this.stage2Env = stage2Env;
        this.className = className;

        // Each class declaration starts with a new TypeUtils instance, so frames added for an
        // earlier declaration are not in it.
        this.stage2Env.setTypeUtils(new TypeUtils());
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
        // Both frames are opened before the type parameter subtree is visited; a class without
        // type parameters opens neither.
        stage2Env.addGenericFrame();
        stage2Env.getTypeUtils().addFrame();
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        genericParameters = new Stage2TypeParametersVisitor(stage2Env);
        return genericParameters;
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {

    }

    @Override
    public void begin(TypeNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // Kept so that begin(ClassBodyNode) can read the extends type after this subtree has been
        // walked.
        extendsTypeVisitor = new Stage2TypeVisitor(stage2Env);
        return extendsTypeVisitor;
    }

    @Override
    public void end(TypeNode node) throws CompilerException {

    }

    @Override
    public void begin(TypeListNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(TypeListNode node) throws CompilerException {
        implementsVisitor = new Stage2TypeListVisitor(stage2Env);
        return implementsVisitor;
    }

    @Override
    public void end(TypeListNode node) throws CompilerException {

    }

    @Override
    public void begin(ClassBodyNode node) throws CompilerException {
        List<TypeParamType> generics;
        // Without type parameters the signature gets a null list rather than an empty one.
        if(genericParameters == null) {
            generics = null;
        } else {
            generics = genericParameters.getTypeParams();
        }

        Type extendsType;
        if(extendsTypeVisitor == null) {
            // With no extends clause the super class is java/lang/Object, written in internal
            // slash form.
            extendsType = new ClassType(null, "java/lang/Object", null);
        } else {
            extendsType = extendsTypeVisitor.getType();
            // An explicit super type must be a class whose class file carries a DorteTia attribute
            // of kind Class.
            checkIsExtendsClass(extendsType, node);
        }

        List<Type> implementsList;
        if (implementsVisitor==null) {
            implementsList = null;
        } else {
            // The implements list is taken from the type list visitor only after its subtree has
            // been walked.
            implementsList = implementsVisitor.getImplementsList();
        }

        ClassSigType sigType;
        sigType = new ClassSigType(generics, extendsType, implementsList);

        ClassFile classFile = stage2Env.getClassFile();
        try {
            classFile.addAttribute(new Signature(SignatureEncoder.encode(sigType)));
            // The cast holds because an explicit extends type has passed checkIsExtendsClass and
            // the default is a ClassType.
            classFile.setSuper(((ClassType)extendsType).name);
            if (implementsList!=null) {
                for (Type classType : implementsList) {
                    // A type variable in the implements list stops compilation; interfaces are
                    // resolved by class name, which only a ClassType carries.
                    if (!(classType instanceof ClassType)) {
                        throw new CompilerException("Can not implement type variable " + classType, node.getSymbol());
                    }
                    ClassType c = ((ClassType) classType);
                    // Each interface is looked up through ClassFinder, and the class reference it
                    // reports for itself is added to the class file.
                    classFile.addInterface(ClassFinder.instance().find(c.name).get().getThis());
                }
            }
            // Stored only after the attribute, the super class and every interface have been
            // written without error.
            stage2Env.setClassSigType(sigType);
        } catch(ByteCodeException | IOException | ResolveException ex) {
            // Resolution, IO or byte code failures print the trace and end the process with status
            // -1 rather than raising a compiler error.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public Visitor visit(ClassBodyNode node) throws CompilerException {
        // This visit follows begin(ClassBodyNode), so the header is already in the class file when
        // the body is visited.
        return new Stage2ClassBodyVisitor(
                stage2Env);
    }

    @Override
    public void end(ClassBodyNode node) throws CompilerException {
    }

    /**
     * Rejects type variables and any class whose class file has no DorteTia attribute or one of
     * another kind than Class. Resolution failures end the process.
     */
    private void checkIsExtendsClass(Type extendsType, ClassBodyNode node) throws CompilerException {
        // A type variable such as T falls through to the else branch and is rejected with its name
        // in the message.
        if(extendsType instanceof ClassType) {
            ClassType classType = (ClassType) extendsType;
            final String className = classType.name;
            try {
                // The super class is resolved by its internal name, and its custom attribute is
                // read by the name DorteTia.
                AttributeInfo attribute = ClassFinder.instance().find(className).get().getAttribute("DorteTia");
                if(attribute == null) {
                    throw new CompilerException("Can only extend classes", node.getSymbol());
                } else if (((DorteTiaAttribute)attribute).getType() != DorteTiaAttribute.Type.Class) {
                    throw new CompilerException("Can only extend classes", node.getSymbol());
                }

            } catch (ByteCodeException | IOException | ResolveException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }

        } else {
            throw new CompilerException("Can not extend from type variable " + extendsType, node.getSymbol());
        }
    }
}
