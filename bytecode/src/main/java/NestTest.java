/*
 * Builds and writes OuterClass.class, a public final class with a private static String field
 * named my, a public no-argument constructor, and a static main that prints that field. Nothing in
 * the generated code assigns my. When main runs it therefore reads the default null, and
 * println(String) prints "null".
 */
import java.io.File;
import java.io.IOException;

import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.CodeAttribute;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Return;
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

public class NestTest
{
  public static void main(String... args) throws ByteCodeException, IOException, ClassNotFoundException
  {
    ClassFile outer = new ClassFile("OuterClass", ClassAccessFlag.SUPER, ClassAccessFlag.PUBLIC, ClassAccessFlag.FINAL);
    outer.addField(new FieldInfo("my", FieldDescriptor.getString(), FieldAccessFlag.PRIVATE, FieldAccessFlag.STATIC));

    MethodInfo init = new MethodInfo("<init>", new MethodDescriptor(FieldDescriptor.getVoid()), outer.getThis(), MethodAccessFlag.PUBLIC);
    outer.addMethod(init);
    CodeAttribute code = init.getCode();
    JVMInstructionList il = code.getInstructionList();
    // Slot 0 of an instance method holds this. It is loaded so invokespecial can run Object's
    // constructor on it, which the verifier requires before a constructor returns.
    il.add(new ALoad(0));
    il.add(new InvokeSpecial(MethodRefInfo.make("java/lang/Object", "<init>", "void")));
    il.add(new Return());

    MethodInfo main = new MethodInfo("main", new MethodDescriptor(FieldDescriptor.getVoid(), FieldDescriptor.fromClass(String[].class)), outer.getThis(), MethodAccessFlag.PUBLIC, MethodAccessFlag.STATIC);
    outer.addMethod(main);
    il = main.getCode().getInstructionList();

    FieldDescriptor printStream = FieldDescriptor.fromString("java/io/PrintStream");
    FieldRefInfo systemOut = new FieldRefInfo(new ClassInfo("java/lang/System"), new NameAndTypeInfo<>("out", printStream));
    FieldDescriptor voidDescr = FieldDescriptor.fromClass(void.class);
    // The descriptor (String)void selects the String overload of println, matching the type of the
    // field pushed as its argument.
    MethodRefInfo printlnString = new MethodRefInfo(printStream.getClassInfo(), new NameAndTypeInfo<MethodDescriptor>("println", new MethodDescriptor(voidDescr, FieldDescriptor.fromClass(String.class))));
    // The PrintStream receiver is pushed first because invokevirtual expects the receiver below
    // its arguments on the stack.
    il.add(new GetStatic(systemOut));
    // The owner is outer.getThis(), so main reads the private field of its own class, which access
    // checks permit.
    il.add(new GetStatic(FieldRefInfo.make(outer.getThis(), "my", FieldDescriptor.getString())));
    il.add(new InvokeVirtual(printlnString));
    il.add(new Return());

    outer.write(new File("OuterClass.class"));
  }
}
