/*
 * Writes an interface declaration's header to the class file. Optional type parameters and an
 * optional list of extended types are gathered by child visitors. When the body begins, they are
 * combined into a class signature whose super type is always java/lang/Object. The signature is
 * encoded as a Signature attribute, each listed type is added as an interface of the class file,
 * and the signature is stored in the environment. A fresh TypeUtils is installed for each
 * interface declaration.
 */
package stage2;

import abstractsyntaxtree.InterfaceBodyNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractNormalInterfaceDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.List;

import dortetia.bytecode.ClassFile;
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

/**
 * Stage 2 normal interface declaration visitor
 */
class Stage2NormalInterfaceDeclarationVisitor extends AbstractNormalInterfaceDeclarationVisitor {

    /**
     * Class environment in stage 2
     */
    private final Stage2Environment stage2Env;

    /**
     * list of modifiers
     */
    private final List<ModifierNode.Modifier> modifierList;

    /**
     * name of interface
     */
    private final String interfaceName;

    /**
     * Stage 2 type parameters visitor of interface
     */
    private Stage2TypeParametersVisitor stage2TypeParameters;

    /**
     * Stage 2 type list visitor of interface
     */
    private Stage2TypeListVisitor stage2TypeList;

    public Stage2NormalInterfaceDeclarationVisitor(Stage2Environment stage2Env,
                                                   List<ModifierNode.Modifier> modifierList,
                                                   String interfaceName) {
        this.stage2Env = stage2Env;
        this.modifierList = modifierList;
        this.interfaceName = interfaceName;

        // A new TypeUtils per interface declaration, so frames added for an earlier declaration
        // are not in it.
        this.stage2Env.setTypeUtils(new TypeUtils());
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
        // Both frames are opened only when type parameters exist, and before their subtree is
        // visited.
        stage2Env.getTypeUtils().addFrame();
        stage2Env.addGenericFrame();
    }

    @Override
    public void begin(TypeListNode node) throws CompilerException {

    }

    @Override
    public void begin(InterfaceBodyNode node) throws CompilerException {
        List<TypeParamType> generics;
        if(stage2TypeParameters == null) {
            generics = null;
        } else {
            generics = stage2TypeParameters.getTypeParams();
        }

        Type extendsType;
        // Interfaces name no super class of their own, so the super type is fixed to
        // java/lang/Object and the type list fills the interfaces instead.
        extendsType = new ClassType(null, "java/lang/Object", null);

        List<Type> implementsList;
        if (stage2TypeList==null) {
            implementsList = null;
        } else {
            // The visited type list becomes the interface list of the signature; for example,
            // interface I<T> extends J gives generics [T], super Object and interfaces [J].
            implementsList = stage2TypeList.getImplementsList();
        }

        ClassSigType sigType;
        sigType = new ClassSigType(generics, extendsType, implementsList);

        ClassFile classFile = stage2Env.getClassFile();
        try {
            classFile.addAttribute(new Signature(SignatureEncoder.encode(sigType)));
            // The cast holds because extendsType is always the ClassType created above.
            classFile.setSuper(((ClassType)extendsType).name);
            if (implementsList!=null) {
                for (Type classType : implementsList) {
                    // Each entry is cast to ClassType, and its name is used to resolve the
                    // interface through ClassFinder.
                    ClassType c = ((ClassType) classType);
                    classFile.addInterface(ClassFinder.instance().find(c.name).get().getThis());
                }
            }
            // Set only after the attribute, the super class and every interface have been written
            // without error.
            stage2Env.setClassSigType(sigType);
        } catch(ByteCodeException | IOException | ResolveException ex) {
            // Failures here print the trace and end the process with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        stage2TypeParameters = new Stage2TypeParametersVisitor(stage2Env);
        return stage2TypeParameters;
    }

    @Override
    public Visitor visit(TypeListNode node) throws CompilerException {
        stage2TypeList = new Stage2TypeListVisitor(stage2Env);
        return stage2TypeList;
    }

    @Override
    public Visitor visit(InterfaceBodyNode node) throws CompilerException {
        // Created after begin(InterfaceBodyNode) has written the header and stored the class
        // signature.
        return new Stage2InterfaceBodyVisitor(
                stage2Env
        );
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {

    }

    @Override
    public void end(TypeListNode node) throws CompilerException {

    }

    @Override
    public void end(InterfaceBodyNode node) throws CompilerException {

    }
}
