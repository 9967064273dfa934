/*
 * Handles an enum declaration in stage 2. The enum body goes to a Stage2EnumBodyVisitor that
 * collects constant names, and the implemented type list is passed over with this same visitor.
 * When the body ends, the class file gets a default constructor if it has none. That constructor
 * is private, takes a String and an int, and forwards both to the superclass constructor with the
 * same descriptor. getContainer exposes the collected names and works only after the body has been
 * visited.
 */
package stage2;

import abstractsyntaxtree.EnumBodyNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import java.util.List;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.ILoad;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;

/**
 * 
 * How does a EnumDeclaration look like?
 * -> EnumDeclaration (NonTerminal)
 *      -> ID (Terminal)
 *      -> ID TypeList [optional] (NonTerminal)
 *      -> ID EnumBody (NonTerminal)
 * 
 */
public class Stage2EnumDeclarationVisitor extends AbstractEnumDeclarationVisitor {
    private Stage2EnumBodyVisitor enumBodyVisitor;
    private final Stage2Environment stage2Env;
    private final List<ModifierNode.Modifier> modifierList;

    Stage2EnumDeclarationVisitor(Stage2Environment stage2Env, List<ModifierNode.Modifier> modifierList) {
        this.stage2Env = stage2Env;
        this.modifierList = modifierList;
    }

    @Override
    public void begin(TypeListNode node) {
    }

    @Override
    public void begin(EnumBodyNode node) {
    }

    @Override
    public Visitor visit(TypeListNode node) {
        // Type lists are ignored for the moment;
        // this visitor does nothing with them.
        return this;
    }

    @Override
    public Visitor visit(EnumBodyNode node) {
        enumBodyVisitor = new Stage2EnumBodyVisitor();
        return enumBodyVisitor;
    }

    @Override
    public void end(TypeListNode node) {
    }

    @Override
    public void end(EnumBodyNode node) {
        // Without a user-defined constructor, add a private (String, int) one calling the super constructor
        ClassFile classFile = stage2Env.getClassFile();
        // Any method already named <init> prevents the generated one; a null result from
        // getMethods is read as no constructors.
        if(classFile.getMethods("<init>") == null) {
            try {
                // The descriptor (Ljava/lang/String;I)V serves both for the new constructor and
                // for the superclass constructor it calls.
                MethodDescriptor baseConstr = new MethodDescriptor(
                        FieldDescriptor.getVoid(), new FieldDescriptor[]{
                            FieldDescriptor.fromClass(String.class),
                            FieldDescriptor.fromBaseType(BaseType.Int)
                        });

                MethodInfo minfo = new MethodInfo("<init>", baseConstr,
                        classFile.getThis(), new MethodAccessFlag[]{MethodAccessFlag.PRIVATE});
                classFile.addMethod(minfo);
                minfo.addAttribute(new Signature("()V"));

                NameAndTypeInfo init = new NameAndTypeInfo("<init>",
                        baseConstr);
                // The reference is resolved against the superclass entry, so invokespecial targets
                // the parent's (String, int) constructor rather than this one.
                MethodRefInfo mref = new MethodRefInfo(classFile.getSuper(), init);

                JVMInstructionList lst = minfo.getCode().getInstructionList();
                // Slot 0 holds this, and slots 1 and 2 hold the String and int arguments; all
                // three are pushed in order as the receiver and arguments of the super call.
                lst.add(new ALoad(0));
                lst.add(new ALoad(1));
                lst.add(new ILoad(2));
                lst.add(new InvokeSpecial(mref));
                // Returns void once the super constructor finishes; the generated constructor does
                // nothing else.
                lst.add(new Return());
            } catch (ByteCodeException e) {
                // A bytecode error here is not turned into a CompilerException: the stack trace
                // goes to standard error and the JVM exits with status -1.
                e.printStackTrace(System.err);
                System.exit(-1);
            }
        }
    }
    
    public List<String> getContainer() {
        // Throws NullPointerException if called before visit(EnumBodyNode) has created the body
        // visitor.
        return enumBodyVisitor.getContainer();
    }
}
