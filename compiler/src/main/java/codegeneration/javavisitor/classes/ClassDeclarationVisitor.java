/*
 * Builds the ClassFile for one class or enum declaration. begin creates the ClassFile from the
 * package, the simple name and the checked modifiers, and registers it with ClassFinder; visit
 * hands that ClassFile to a child visitor that fills in the body; end adds what the body did not
 * supply. For a class that is a default constructor; for an enum it is the constant fields,
 * values(), valueOf(String), the static initializer and the private constructor. The ClassFile
 * lives in a field read by getClassContainer, so begin must run before visit and end for the same
 * node.
 */
package codegeneration.javavisitor.classes;

import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.NormalClassDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractNormalClassDeclarationVisitor;
import codegeneration.javavisitor.enums.EnumDeclarationVisitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.AAStore;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.ANewArray;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.ILoad;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Ldc;
import dortetia.bytecode.attributes.code.New;
import dortetia.bytecode.attributes.code.PutStatic;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.code.ReturnType;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldAccessFlag;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.runtime.exceptions.DuplicateQualifiedIdentifierException;
import dortetia.util.io.ClassFinder;

public class ClassDeclarationVisitor extends AbstractClassDeclarationVisitor<ClassFile> {

    /**
     * Declaration modifiers; genClassFile checks them and turns them into class access flags.
     */
    private List<ModifierNode.Modifier> modList;
    private ClassFile classFile;
    private AbstractNormalClassDeclarationVisitor normalClassDeclarationVisitor;
    /**
     * Joined to the simple name with "/", or left out when null; for example "a/b" and "Foo" give
     * "a/b/Foo".
     */
    private final String packageName;
    private EnumDeclarationVisitor enumDeclVisitor;

    public ClassDeclarationVisitor(List<ModifierNode.Modifier> modList, String packageName) {
        this.modList = modList;
        this.packageName = packageName;
    }

    @Override
    public void begin(NormalClassDeclarationNode node) {
        // false selects the normal-class rules: FINAL is allowed, and the superclass is left to
        // the extends clause.
        genClassFile(node.getClassName(), false);
    }

    @Override
    public Visitor visit(NormalClassDeclarationNode node) {
        return new NormalClassDeclarationVisitor(classFile);
    }

    @Override
    public void end(NormalClassDeclarationNode node) {
        // Runs after the body has been visited, so a constructor declared in the body stops the
        // default one from being added.
        genDefaultConstructor(false);
    }

    @Override
    public void begin(EnumDeclarationNode node) {
        genClassFile(node.getName(), true);

        try {
            // $VALUES is a private static final synthetic one-dimensional array of this enum's own
            // type; the static initializer fills it and values() returns a copy. A failure here is
            // printed and the visit continues.
            classFile.addField(new FieldInfo("$VALUES",
                    FieldDescriptor.makeArray(FieldDescriptor.fromClassFile(classFile), 1),
                    new FieldAccessFlag[]{
                        FieldAccessFlag.PRIVATE, FieldAccessFlag.STATIC, FieldAccessFlag.FINAL,
                        FieldAccessFlag.SYNTHETIC
                    }));
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
        }

    }

    @Override
    public Visitor visit(EnumDeclarationNode node) {
        // Kept in a field because end(EnumDeclarationNode) reads the constant names this visitor
        // collects.
        enumDeclVisitor = new EnumDeclarationVisitor(classFile);
        return enumDeclVisitor;
    }

    @Override
    public void end(EnumDeclarationNode node) {

        try {
            // Constant names in declaration order; that order gives each constant its ordinal in
            // the initializer below.
            List<String> enumConstants = enumDeclVisitor.getContainer();
            for (String name : enumConstants) {
                // Each constant becomes a public static final ENUM field of the enum's own type,
                // so a constant RED in a/b/Color becomes a field RED with type La/b/Color;.
                classFile.addField(
                        new FieldInfo(
                                name,
                                FieldDescriptor.fromClassFile(classFile),
                                new FieldAccessFlag[]{
                                    FieldAccessFlag.PUBLIC, FieldAccessFlag.STATIC, FieldAccessFlag.FINAL,
                                    FieldAccessFlag.ENUM}));

            }

            // values() loads $VALUES, calls clone on it, narrows the Object result back to the
            // array type with checkcast and returns it, so callers get a copy of the shared array,
            // not the array itself.
            MethodInfo values = new MethodInfo("values",
                    new MethodDescriptor(FieldDescriptor.makeArray(FieldDescriptor.fromClassFile(classFile), 1)),
                    classFile.getThis(), new MethodAccessFlag[]{MethodAccessFlag.PUBLIC, MethodAccessFlag.STATIC});
            classFile.addMethod(values);
            JVMInstructionList valuesInstructions = values.getCode().getInstructionList();
            FieldRefInfo valuesField = new FieldRefInfo(classFile.getThis(),
                    new NameAndTypeInfo("$VALUES", FieldDescriptor.makeArray(FieldDescriptor.fromClassFile(classFile), 1)));
            valuesInstructions.add(new GetStatic(valuesField));
            ClassInfo array = FieldDescriptor.makeArray(FieldDescriptor.fromClassFile(classFile), 1).getClassInfo();
            // clone is referenced on the array class with descriptor ()Ljava/lang/Object;, which
            // is why the CheckCast after the call is needed.
            MethodRefInfo mref = new MethodRefInfo(array, new NameAndTypeInfo("clone",
                    new MethodDescriptor(FieldDescriptor.fromClass(Object.class))));
            valuesInstructions.add(new InvokeVirtual(mref));
            valuesInstructions.add(new CheckCast(array));
            valuesInstructions.add(new Return(ReturnType.Reference));
            MethodInfo valueOfMethod = new MethodInfo("valueOf",
                    new MethodDescriptor(FieldDescriptor.fromClassFile(classFile),
                    FieldDescriptor.fromClass(String.class)), classFile.getThis(),
                    new MethodAccessFlag[]{MethodAccessFlag.PUBLIC, MethodAccessFlag.STATIC});
            classFile.addMethod(valueOfMethod);
            JVMInstructionList valueOfInstructions = valueOfMethod.getCode().getInstructionList();
            // The method is static, so slot 0 holds the String argument; ldc of this class's
            // constant pushes its Class object as the first argument of Enum.valueOf.
            valueOfInstructions.add(new Ldc(classFile.getThis()));
            valueOfInstructions.add(new ALoad(0));
            // Enum.valueOf(Class, String) is declared to return Enum, so the result is cast to
            // this enum type before it is returned.
            MethodRefInfo enumValueOfRef = new MethodRefInfo(ClassInfo.fromClass(Enum.class),
                    new NameAndTypeInfo("valueOf", new MethodDescriptor(
                    FieldDescriptor.fromClass(Enum.class),
                    FieldDescriptor.fromClass(Class.class),
                    FieldDescriptor.fromClass(String.class))));
            valueOfInstructions.add(new InvokeStatic(enumValueOfRef));
            valueOfInstructions.add(new CheckCast(classFile.getThis()));
            valueOfInstructions.add(new Return(ReturnType.Reference));
            // now class initializer
            MethodInfo clinit = new MethodInfo("<clinit>", 
                    new MethodDescriptor(FieldDescriptor.getVoid()),
                    classFile.getThis(), new MethodAccessFlag[]{MethodAccessFlag.STATIC});
            classFile.addMethod(clinit);
            JVMInstructionList clinitInstructions = clinit.getCode().getInstructionList();
            // Refers to this class's private (String, int) constructor, which
            // genDefaultConstructor(true) adds at the end of this method.
            MethodRefInfo init = MethodRefInfo.make(classFile.getThis(),
                    "<init>",FieldDescriptor.getVoid(),
                    FieldDescriptor.fromClass(String.class),FieldDescriptor.fromBaseType( BaseType.Int) );
            int i = 0;
            // For each constant: new, dup, push the name, push the ordinal i, invokespecial the
            // constructor, putstatic into the constant's field. invokespecial consumes one of the
            // two references, and the dup keeps the other for putstatic. For constants RED, GREEN,
            // GREEN is built with ("GREEN", 1).
            for(String name : enumConstants){
                clinitInstructions.add(new New(classFile.getThis()));
                clinitInstructions.add(new Dup());
                clinitInstructions.add(new Ldc(name));
                clinitInstructions.pushInt(i);
                clinitInstructions.add(new InvokeSpecial(init));
                FieldRefInfo finfo = new FieldRefInfo(classFile.getThis(),new NameAndTypeInfo(name, FieldDescriptor.fromClassFile(classFile)));
                clinitInstructions.add(new PutStatic(finfo));
                ++i;
            }
            // After the loop i equals the number of constants, so three constants give an array of
            // length 3.
            clinitInstructions.pushInt(i);
            clinitInstructions.add(new ANewArray(classFile.getThis()));
            clinitInstructions.add(new Dup());
            i = 0;
            // aastore consumes array, index and value, so before each store a dup leaves one array
            // reference behind. The last iteration skips the dup, which leaves exactly one
            // reference for putstatic $VALUES. With two constants the stack goes [arr, arr] →
            // store 0 → [arr] → dup → store 1 → [arr].
            for(String name : enumConstants){
                clinitInstructions.pushInt(i);
                FieldRefInfo finfo = new FieldRefInfo(classFile.getThis(), new NameAndTypeInfo(name,FieldDescriptor.fromClassFile(classFile)));
                clinitInstructions.add(new GetStatic(finfo));
                clinitInstructions.add(new AAStore());
                ++i;
                if(i<enumConstants.size()){
                    clinitInstructions.add(new Dup());
                }
            }
            FieldRefInfo valuesFieldPut = new FieldRefInfo(classFile.getThis(),
                                        new NameAndTypeInfo("$VALUES", 
                                            FieldDescriptor.makeArray(FieldDescriptor.fromClassFile(classFile),1)));
            clinitInstructions.add(new PutStatic(valuesFieldPut));
            clinitInstructions.add(new Return());
            
            // The initializer above already calls this constructor, so it is added now, and only
            // if the body declared no <init>.
            genDefaultConstructor(true);

        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public ClassFile getClassContainer() {
        return classFile;
    }

    /**
     * Adds a constructor only when getMethods("<init>") returns null. A class gets a public
     * no-argument constructor that runs aload_0, invokespecial of the superclass no-argument
     * <init>, return. An enum gets the private (String, int) constructor instead.
     */
    private void genDefaultConstructor(boolean isEnum) {
        if (!isEnum) {
            if (classFile.getMethods("<init>") == null) {
                try {
                    MethodDescriptor baseConstructor = new MethodDescriptor(FieldDescriptor.getVoid());
                    NameAndTypeInfo objectInit = new NameAndTypeInfo("<init>",
                            baseConstructor);
                    MethodRefInfo ref = new MethodRefInfo(
                            classFile.getSuper(), objectInit);

                    MethodDescriptor desc = new MethodDescriptor(FieldDescriptor.getVoid());
                    MethodInfo method = new MethodInfo("<init>", desc, classFile.getThis(),
                            new MethodAccessFlag[]{MethodAccessFlag.PUBLIC});

                    classFile.addMethod(method);

                    method.getCode().getInstructionList().add(new ALoad(0));
                    method.getCode().getInstructionList().add(new InvokeSpecial(ref));
                    method.getCode().getInstructionList().add(new Return());
                } catch (ByteCodeException e) {
                    e.printStackTrace(System.err);
                    System.exit(-1);
                }
            }
        } else { // is enum 
            // The enum constructor forwards name and ordinal to java/lang/Enum's (String, int)
            // constructor: slot 0 is this, slot 1 the name reference, slot 2 the int ordinal
            // (hence ILoad).
            if (classFile.getMethods("<init>") == null) {
                try {
                    MethodDescriptor baseConstr = new MethodDescriptor(FieldDescriptor.getVoid(),
                            FieldDescriptor.fromClass(String.class),
                            FieldDescriptor.fromBaseType(BaseType.Int));
                    MethodInfo minfo = new MethodInfo("<init>", baseConstr,
                            classFile.getThis(), new MethodAccessFlag[]{MethodAccessFlag.PRIVATE});
                    classFile.addMethod(minfo);
                    // The Signature attribute gives the constructor the signature ()V, with no
                    // parameters, while its descriptor takes (String, int).
                    minfo.addAttribute(new Signature("()V"));
                    NameAndTypeInfo init = new NameAndTypeInfo("<init>",
                            baseConstr);
                    MethodRefInfo mref = new MethodRefInfo(classFile.getSuper(), init);
                    JVMInstructionList lst = minfo.getCode().getInstructionList();
                    lst.add(new ALoad(0));
                    lst.add(new ALoad(1));
                    lst.add(new ILoad(2));
                    lst.add(new InvokeSpecial(mref));
                    lst.add(new Return());
                } catch (ByteCodeException e) {
                    e.printStackTrace(System.err);
                    System.exit(-1);
                }
            }
        }
    }

    /**
     * Composes the class name, validates the modifiers and creates the ClassFile with matching
     * access flags. Then, for enums, it sets the java/lang/Enum superclass and generic signature,
     * and registers the result with ClassFinder. Any failure prints the exception and exits with
     * status -1.
     */
    private void genClassFile(String simpleName, boolean isEnum) {
        String className;
        if (packageName != null) {
            className = packageName + "/" + simpleName;
        } else {
            className = simpleName;
        }
        try {
            ArrayList<ClassAccessFlag> flagList = new ArrayList<>();
            // Index 0 tracks ABSTRACT, 1 FINAL and 2 PUBLIC; a second occurrence of any of them
            // throws, so "public public class A" fails on the second PUBLIC.
            boolean[] isRepeatedModifier = new boolean[]{false, false, false, false};
            for (ModifierNode.Modifier mod : modList) {
                switch (mod) {
                    case ABSTRACT:
                        if (!isRepeatedModifier[0]) {
                            flagList.add(ClassAccessFlag.ABSTRACT);
                        } else {
                            throw new CompilerException("Repeated modifier " + mod.name()
                                    + " in class declaration " + className);
                        }
                        isRepeatedModifier[0] = true;
                        break;
                    case FINAL:
                        // An explicit final is rejected for enums; enums receive FINAL below
                        // anyway.
                        if (isEnum) {
                            throw new CompilerException("modifier final not allowed for enums in " + className);
                        }
                        if (!isRepeatedModifier[1]) {
                            flagList.add(ClassAccessFlag.FINAL);
                        } else {
                            throw new CompilerException("Repeated modifier " + mod.name()
                                    + " in class declaration " + className);
                        }
                        isRepeatedModifier[1] = true;
                        break;
                    case PUBLIC:
                        if (!isRepeatedModifier[2]) {
                            flagList.add(ClassAccessFlag.PUBLIC);
                        } else {
                            throw new CompilerException("Repeated modifier " + mod.name()
                                    + " in class declaration " + className);
                        }
                        isRepeatedModifier[2] = true;
                        break;
                    // STRICTFP and every other modifier, such as private or static, throw, so a
                    // class accepts only abstract, final and public.
                    case STRICTFP:
                        /* not allowed for class, allowed for method only */
                        throw new CompilerException("modifier strictfp not allowed for class, in " + className);
                    default:
                        throw new CompilerException("Modifier" + mod.name()
                                + " not allowed in class declaration " + className);
                }
            }
            // SUPER is added for every class; enums also get ENUM and FINAL.
            flagList.add(ClassAccessFlag.SUPER);
            if (isEnum) {
                flagList.add(ClassAccessFlag.ENUM);
                flagList.add(ClassAccessFlag.FINAL);
            }
            classFile = new ClassFile(className,
                    flagList.toArray(new ClassAccessFlag[0]));
            if (isEnum) {
                classFile.setSuper("java/lang/Enum");
                // For a/b/Color the signature is Ljava/lang/Enum<La/b/Color;>;, matching the
                // Enum<Color> superclass.
                classFile.addAttribute(new Signature("Ljava/lang/Enum<L" + classFile.getThis().getClassName() + ";>;"));
            }
            // Registration lets later lookups through ClassFinder find this class by name; any of
            // the three exceptions caught below ends the process.
            ClassFinder.instance().addClassFile(classFile);
        } catch (ByteCodeException | CompilerException | DuplicateQualifiedIdentifierException e) {
            e.printStackTrace(System.err);
            System.exit(-1);
        }
    }
}
