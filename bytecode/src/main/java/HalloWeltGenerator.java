import java.io.File;
import java.io.IOException;
import java.io.PrintStream;

import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Ldc;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;

/**
 * Generates a class file directly through the bytecode API instead of compiling Java source.
 */
public class HalloWeltGenerator
{
  public static void main(String[] args) throws ByteCodeException, IOException
  {
    ClassFile halloWelt = new ClassFile("HalloWelt", ClassAccessFlag.PUBLIC, ClassAccessFlag.SUPER);

    // Fügt der Klasse eine öffentliche, statische main-Methode hinzu.
    MethodInfo main = new MethodInfo("main", new MethodDescriptor(FieldDescriptor.getVoid(), FieldDescriptor.fromClass(String[].class)), halloWelt.getThis(), MethodAccessFlag.STATIC, MethodAccessFlag.PUBLIC);
    halloWelt.addMethod(main);

    // Instructions run in the order they are added, so the receiver goes on the stack before the
    // argument. The return after System.exit must stay: the verifier doesn't know that exit never
    // returns, and code may not run off the end of the method.
    JVMInstructionList lst = main.getCode().getInstructionList();

    // Pusht das von java.lang.System#out bereitgestellte PrintStream-Objekt auf den Stack.
    lst.add(new GetStatic(FieldRefInfo.make(ClassInfo.fromClass(System.class), "out", FieldDescriptor.fromClass(PrintStream.class))));

    // Pusht den String "Hallo Welt" auf den Stack.
    lst.add(new Ldc("Hallo Welt"));

    // Ruft die Methode PrintStream#println für das PrintStream-Objekt auf dem Stack auf.
    lst.add(new InvokeVirtual(MethodRefInfo.make(ClassInfo.fromClass(PrintStream.class), "println", FieldDescriptor.getVoid(), FieldDescriptor.getObject())));

    // Pusht -1 auf den Stack.
    lst.pushInt(-1);

    // Ruft die Methode System#exit mit dem auf dem Stack liegenden Int als Argument auf.
    lst.add(new InvokeStatic(MethodRefInfo.make("java/lang/System", "exit", "void", "int")));

    // Kehrt aus der main-Methode zurück.
    lst.add(new Return());

    // Sobald die Klassendatei zusammengebaut ist, wird diese in die Datei HalloWelt.class geschrieben.
    halloWelt.write(new File("HalloWelt.class"));
  }
}
