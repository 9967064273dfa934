/*
 * Generates class-file content for class and enum declarations. A normal class is passed to
 * Stage2NormalClassDeclarationVisitor with the collected modifiers and its name. For an enum,
 * begin adds the synthetic $VALUES array field, and visit creates the Stage2EnumDeclarationVisitor
 * whose constant names end reads. End then emits one static field per constant, plus values,
 * getConstants, tjCompareTo, valueOf and a <clinit> that builds the constants and fills $VALUES.
 * The calls must run begin, visit, end in that order, since end relies on the visitor stored by
 * visit and the field added by begin.
 */
package stage2;

import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.NormalClassDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.AAStore;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.ANewArray;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.GetStatic;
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
import dortetia.util.ArrayUtils;

class Stage2ClassDeclarationVisitor extends AbstractClassDeclarationVisitor {

    private final Stage2Environment stage2Env;
    private final List<ModifierNode.Modifier> modifierList;
    /**
     * Set by visit(EnumDeclarationNode) and read in end for the constant names.
     */
    private Stage2EnumDeclarationVisitor enumDeclVisitor;

    public Stage2ClassDeclarationVisitor(Stage2Environment stage2Env, List<ModifierNode.Modifier> modifierList) {
        this.stage2Env = stage2Env;
        this.modifierList = modifierList;
    }

    @Override
    public void begin(NormalClassDeclarationNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(NormalClassDeclarationNode node) throws CompilerException {
        return new Stage2NormalClassDeclarationVisitor(stage2Env, modifierList, node.getClassName());
    }

    @Override
    public void end(NormalClassDeclarationNode node) throws CompilerException {
    }

    @Override
    public Object getClassContainer() throws CompilerException {
        return null;
    }

    @Override
    public void begin(EnumDeclarationNode node) throws CompilerException {
        // static field $VALUES
        try {
            // $VALUES is a one-dimensional array of the enum's own type; <clinit> fills it and
            // values returns copies of it.
            stage2Env.getClassFile().addField(new FieldInfo("$VALUES",FieldDescriptor.makeArray(FieldDescriptor.
                fromClassFile(stage2Env.getClassFile()), 1), new FieldAccessFlag[] {
                    FieldAccessFlag.PRIVATE,
                    FieldAccessFlag.STATIC,
                    FieldAccessFlag.FINAL,
                    FieldAccessFlag.SYNTHETIC
                }));
        } catch (ByteCodeException ex) {
            // A bytecode error prints a stack trace and ends the process with status -1; end
            // handles errors the same way.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public Visitor visit(EnumDeclarationNode node) throws CompilerException {
        return enumDeclVisitor = new Stage2EnumDeclarationVisitor(stage2Env, modifierList);
    }

    @Override
    public void end(EnumDeclarationNode node) throws CompilerException {
        try {

            ClassFile classFile = stage2Env.getClassFile();
            // Constant names in declaration order; this order fixes both the field order and the
            // index each constant's constructor receives in <clinit>.
            List<String> enumConstants = enumDeclVisitor.getContainer();

            // adding enum fields
            for (String name : enumConstants) {
                // Each constant becomes a public static final field flagged ENUM, typed as the
                // enum class itself.
                classFile.addField(new FieldInfo(name, FieldDescriptor.fromClassFile(classFile), new FieldAccessFlag[] {
                    FieldAccessFlag.PUBLIC,
                    FieldAccessFlag.STATIC,
                    FieldAccessFlag.FINAL,
                    FieldAccessFlag.ENUM
                }));
            }
            // Class name spliced into the generic Signature strings below.
            String enumName = stage2Env.getClassFile().getThis().getClassName();


            // adding values method
            MethodInfo valuesMethod = new MethodInfo("values", new MethodDescriptor(FieldDescriptor.makeArray(FieldDescriptor.
                fromClassFile(classFile), 1), new FieldDescriptor[0]), classFile.getThis(), new MethodAccessFlag[]{
                MethodAccessFlag.PUBLIC, MethodAccessFlag.STATIC});
            classFile.addMethod(valuesMethod);

            // values loads $VALUES, clones it, casts the Object result back to the array type and
            // returns it, so callers get a copy and writing to it leaves $VALUES unchanged.
            JVMInstructionList valuesInstructions = valuesMethod.getCode().getInstructionList();
            FieldRefInfo valuesRef = new FieldRefInfo(classFile.getThis(), new NameAndTypeInfo("$VALUES", FieldDescriptor.
                makeArray(FieldDescriptor.fromClassFile(classFile), 1)));
            valuesInstructions.add(new GetStatic(valuesRef));

            // clone is referenced on the array class with an Object return descriptor, which is
            // why a CheckCast to the array class follows the call.
            ClassInfo arrayClass = FieldDescriptor.makeArray(FieldDescriptor.fromClassFile(classFile), 1).getClassInfo();
            MethodRefInfo cloneRef = new MethodRefInfo(arrayClass, new NameAndTypeInfo("clone", new MethodDescriptor(FieldDescriptor.fromClass(Object.class), new FieldDescriptor[0])));
            valuesInstructions.add(new InvokeVirtual(cloneRef));
            valuesInstructions.add(new CheckCast(arrayClass));
            valuesInstructions.add(new Return(ReturnType.Reference));



            // getConstants passes the array returned by values to ArrayUtils.toList and returns
            // what that gives.
            MethodInfo getConstantsMethod = new MethodInfo("getConstants", new MethodDescriptor(FieldDescriptor.fromClass(dortetia.lang.List.class), new FieldDescriptor[0]), classFile.getThis(), new MethodAccessFlag[] {
                MethodAccessFlag.PUBLIC, MethodAccessFlag.STATIC
            });

            classFile.addMethod(getConstantsMethod);
            // The descriptor only says List; the Signature attribute adds the element type, e.g.
            // ()Ldortetia/lang/List<LColor;>; for an enum named Color.
            getConstantsMethod.addAttribute(new Signature("()Ldortetia/lang/List<L" + enumName +";>;"));
            JVMInstructionList constantsInstructions = getConstantsMethod.getCode().getInstructionList();

            // toList declares an Object[] parameter; the enum array can be passed directly because
            // reference arrays are assignable to Object[].
            MethodRefInfo toList = MethodRefInfo.make(ClassInfo.fromClass(ArrayUtils.class), "toList", FieldDescriptor.fromClass(dortetia.lang.List.class), new FieldDescriptor[] {
                FieldDescriptor.fromClass(Object[].class)
            });

            // The array left on the stack by values becomes toList's argument.
            constantsInstructions.add(new InvokeStatic(valuesMethod.makeMethodRef()));
            constantsInstructions.add(new InvokeStatic(toList));
            constantsInstructions.add(new Return(ReturnType.Reference));

            // add TJ method
            MethodInfo tjComp = new MethodInfo("tjCompareTo", new MethodDescriptor(FieldDescriptor.fromString("dortetia/lang/Number"), new FieldDescriptor[] {
                FieldDescriptor.getObject()
            }), classFile.getThis(),new MethodAccessFlag[] {
                MethodAccessFlag.PUBLIC
            });
            // The descriptor takes Object, so the Signature attribute carries the enum type as the
            // parameter for generic-aware readers.
            tjComp.addAttribute(new Signature("(L" + enumName +";)Ldortetia/lang/Number;"));
            classFile.addMethod(tjComp);

            JVMInstructionList tjCompInstructions = tjComp.getCode().getInstructionList();

            // An Enum parameter and int result match the erased descriptor of
            // java.lang.Enum.compareTo.
            MethodRefInfo compareTo = MethodRefInfo.make(classFile.getThis(), "compareTo", FieldDescriptor.getInt(), new FieldDescriptor[] {
                FieldDescriptor.fromClass(Enum.class)
            });
            // Loads this and the argument, casting the argument to the enum class; an argument of
            // another type fails with ClassCastException at run time.
            tjCompInstructions.add(new ALoad(0));
            tjCompInstructions.add(new ALoad(1));
            tjCompInstructions.add(new CheckCast(classFile.getThis()));
            tjCompInstructions.add(new InvokeVirtual(compareTo));
            // Boxes the int result of compareTo into a dortetia Number.
            tjCompInstructions.add(new InvokeStatic(MethodRefInfo.make("dortetia/lang/Number", "$valueOf", "dortetia/lang/Number", new String[] {
                "int"
            })));
            tjCompInstructions.add(new Return(ReturnType.Reference));


            //valueOf
            MethodInfo valueOfMethod = new MethodInfo("valueOf", new MethodDescriptor(FieldDescriptor.fromClassFile(classFile), new FieldDescriptor[] {
                FieldDescriptor.fromClass(String.class)
            }), classFile.getThis(),new MethodAccessFlag[] {
                MethodAccessFlag.PUBLIC, MethodAccessFlag.STATIC
            });
            // valueOf(String) calls Enum.valueOf with this class's Class object and the given
            // name, then casts the Enum result to the enum type.
            classFile.addMethod(valueOfMethod);
            JVMInstructionList valueOfInstructions = valueOfMethod.getCode().getInstructionList();
            // Ldc of a class constant pushes the Class object, the first argument Enum.valueOf
            // expects.
            valueOfInstructions.add(new Ldc(classFile.getThis()));
            valueOfInstructions.add(new ALoad(0));
            MethodRefInfo valueOfRef = new MethodRefInfo(ClassInfo.fromClass(Enum.class), new NameAndTypeInfo("valueOf", new MethodDescriptor(FieldDescriptor.fromClass(Enum.class), new FieldDescriptor[] {
                FieldDescriptor.fromClass(Class.class),
                FieldDescriptor.fromClass(String.class)
            })));
            valueOfInstructions.add(new InvokeStatic(valueOfRef));
            valueOfInstructions.add(new CheckCast(classFile.getThis()));
            valueOfInstructions.add(new Return(ReturnType.Reference));

            // static initialiser

            MethodInfo clinit = new MethodInfo("<clinit>", new MethodDescriptor(FieldDescriptor.getVoid(), new FieldDescriptor[0]), classFile.getThis(), new MethodAccessFlag[] {
                MethodAccessFlag.STATIC    
            });

            classFile.addMethod(clinit);
            JVMInstructionList clinitInstructions = clinit.getCode().getInstructionList();

            // Constructor taking the constant's name and its index in the list, as String and int.
            MethodRefInfo constructorRef = MethodRefInfo.make(classFile.getThis(), "<init>", FieldDescriptor.getVoid(), new FieldDescriptor[] {
                FieldDescriptor.fromClass(String.class),
                FieldDescriptor.fromBaseType(BaseType.Int)
            });

            // For each constant the sequence is new, dup, push name, push index, invokespecial
            // <init>, putstatic. The dup keeps one reference for putstatic after invokespecial
            // consumes the other. With constants A and B, A is built with index 0 and B with 1.
            int i = 0;
            for (String name : enumConstants) {
                clinitInstructions.add(new New(classFile.getThis()));
                clinitInstructions.add(new Dup());
                clinitInstructions.add(new Ldc(name));
                clinitInstructions.pushInt(i);
                clinitInstructions.add(new InvokeSpecial(constructorRef));

                FieldRefInfo finfo = new FieldRefInfo(classFile.getThis(), new NameAndTypeInfo(name, FieldDescriptor.fromClassFile(classFile)));
                clinitInstructions.add(new PutStatic(finfo));
                i++;
            }
            // filling the $VALUES array
            clinitInstructions.pushInt(i);
            clinitInstructions.add(new ANewArray(classFile.getThis()));
            clinitInstructions.add(new Dup());

            // For each constant the stack starts as [array, array], then the index and the field
            // value are pushed. AAStore consumes three entries to leave [array], and Dup restores
            // two copies except after the last constant, leaving one array for the PutStatic.
            i = 0;

            for (String name : enumConstants) {
                clinitInstructions.pushInt(i);
                FieldRefInfo finfo = new FieldRefInfo(classFile.getThis(), new NameAndTypeInfo(name, FieldDescriptor.fromClassFile(classFile)));
                clinitInstructions.add(new GetStatic(finfo));
                clinitInstructions.add(new AAStore());
                i++;
                if (i < enumConstants.size()) {
                    clinitInstructions.add(new Dup());
                }
            }
            // Stores the filled array in the $VALUES field added in begin.
            FieldRefInfo valuesPutRef = new FieldRefInfo(classFile.getThis(), new NameAndTypeInfo("$VALUES", FieldDescriptor.makeArray(FieldDescriptor.fromClassFile(classFile), 1)));
            clinitInstructions.add(new PutStatic(valuesPutRef));

            // Plain void return ends the static initialiser.
            clinitInstructions.add(new Return());
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        
    }
}
