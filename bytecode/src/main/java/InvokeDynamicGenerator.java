/*
 * Builds and writes InvokeDynamic.class, a public class whose static main makes one invokedynamic
 * call and prints the class of the result. The BootstrapMethods attribute and its entry are
 * created before the call site, because the InvokeDynamicInfo refers to that entry. In main, null
 * is pushed as the call's only argument. invokedynamic consumes it and leaves a List-typed value,
 * getClass turns that into its Class, and dortetia/lang/IO.println takes the Class as an Object.
 */
import java.io.File;
import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethodEntry;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethods;
import dortetia.bytecode.attributes.code.AConstNull;
import dortetia.bytecode.attributes.code.InvokeDynamic;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.InvokeDynamicInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodHandleInfo;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.bytecode.methods.MethodKind;

public class InvokeDynamicGenerator
{
  public static void main(String[] args) throws ByteCodeException, IOException
  {
    ClassFile dyn = new ClassFile("InvokeDynamic", ClassAccessFlag.PUBLIC, ClassAccessFlag.SUPER);

    MethodInfo main = new MethodInfo("main", new MethodDescriptor(FieldDescriptor.getVoid(), FieldDescriptor.fromClass(String[].class)), dyn.getThis(), MethodAccessFlag.STATIC, MethodAccessFlag.PUBLIC);
    dyn.addMethod(main);

    JVMInstructionList lst = main.getCode().getInstructionList();

    BootstrapMethods boot = new BootstrapMethods();
    // Attached at class level, since invokedynamic sites find their bootstrap method by index in
    // the class's BootstrapMethods table.
    dyn.addAttribute(boot);

    // Erstellt einen Eintrag in der Datei, mit dessen Hilfe eine Referenz auf eine statische Methode
    // gelegt wird, welche von der JVM beim Ausführen des Opcodes invokedynamic aufgerufen wird.
    MethodRefInfo ref = MethodRefInfo.make("dortetia/runtime/Bootstraps", "bc", FieldDescriptor.fromClass(CallSite.class), FieldDescriptor.fromClass(MethodHandles.Lookup.class), FieldDescriptor.getString(), FieldDescriptor.fromClass(MethodType.class), FieldDescriptor.fromClass(Class.class));
    // The JVM fills the bootstrap descriptor's first three parameters (Lookup, String, MethodType)
    // at link time. The fourth, Class, receives the static argument given here, the class constant
    // for dortetia/lang/List.
    BootstrapMethodEntry bootstrapMethod = boot.addBootstrapMethod(new MethodHandleInfo<MethodRefInfo>(MethodKind.REF_invokeStatic, ref), new ClassInfo("dortetia/lang/List"));

    // null wird als Argument gepusht.
    lst.add(new AConstNull());

    // Ein Invoke Dynamic Befehl.
    FieldDescriptor listDescr = FieldDescriptor.fromString("dortetia/lang/List");
    // With the descriptor (List)List, invokedynamic pops the null pushed above and pushes one List
    // reference. The name anyName reaches the bootstrap method as its String parameter.
    lst.add(new InvokeDynamic(new InvokeDynamicInfo(bootstrapMethod, new NameAndTypeInfo<MethodDescriptor>("anyName", new MethodDescriptor(listDescr, listDescr)))));

    // getClass takes no arguments, so it consumes the invokedynamic result and leaves a
    // java/lang/Class on the stack for println.
    lst.add(new InvokeVirtual(MethodRefInfo.make("java/lang/Object", "getClass", "java/lang/Class")));
    lst.add(new InvokeStatic(MethodRefInfo.make(new ClassInfo("dortetia/lang/IO"), "println", FieldDescriptor.getVoid(), FieldDescriptor.getObject())));

    lst.add(new Return());

    dyn.write(new File("InvokeDynamic.class"));
  }
}
