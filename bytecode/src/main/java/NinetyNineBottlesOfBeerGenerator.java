/*
 * Builds and writes NinetyNineBottlesOfBeer.class, a final class with a private constructor and a
 * static main that counts down verses from the first command-line argument, or from 99 when none
 * is given. generateMain assembles main's instructions together with StackMapTable frames at every
 * jump target, a LocalVariableTable and a NumberFormatException handler. Branch targets are
 * created as instruction objects before they are added to the list, so jumps can point forward.
 */
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.AALoad;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.AppendFrame;
import dortetia.bytecode.attributes.code.ArrayLength;
import dortetia.bytecode.attributes.code.CodeAttribute;
import dortetia.bytecode.attributes.code.FullFrame;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.IConst;
import dortetia.bytecode.attributes.code.IInc;
import dortetia.bytecode.attributes.code.ILoad;
import dortetia.bytecode.attributes.code.IMode;
import dortetia.bytecode.attributes.code.IStore;
import dortetia.bytecode.attributes.code.If0;
import dortetia.bytecode.attributes.code.IfICmp;
import dortetia.bytecode.attributes.code.InvokeSpecial;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.Ldc;
import dortetia.bytecode.attributes.code.LocalVariableTable;
import dortetia.bytecode.attributes.code.PlaceholderInstruction;
import dortetia.bytecode.attributes.code.Pop;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.code.StackMapTable;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;

public class NinetyNineBottlesOfBeerGenerator
{
  public static void main(String... args) throws ByteCodeException, IOException, ClassNotFoundException
  {
    ClassFile bottles = new ClassFile("NinetyNineBottlesOfBeer", ClassAccessFlag.SUPER, ClassAccessFlag.PUBLIC, ClassAccessFlag.FINAL);

    // public static void main(String[] args);
    MethodInfo main = new MethodInfo("main", new MethodDescriptor(FieldDescriptor.getVoid(), FieldDescriptor.fromClass(String[].class)), bottles.getThis(), MethodAccessFlag.PUBLIC, MethodAccessFlag.STATIC);
    bottles.addMethod(main);
    CodeAttribute code = main.getCode();
    generateMain(code);

    // private NinetyNineBottlesOfBeer();
    MethodInfo init = new MethodInfo("<init>", new MethodDescriptor(FieldDescriptor.getVoid()), bottles.getThis(), MethodAccessFlag.PRIVATE);
    bottles.addMethod(init);
    JVMInstructionList lst = init.getCode().getInstructionList();
    lst.add(new ALoad(0));
    lst.add(new InvokeSpecial(MethodRefInfo.make("java/lang/Object", "<init>", "void")));
    lst.add(new Return());

    File dest = new File("NinetyNineBottlesOfBeer.class");

    try
    {
      try (DataOutputStream out = new DataOutputStream(new FileOutputStream(dest)))
      {
        bottles.write(out);
      }
    }
    catch (ByteCodeException e)
    {
      e.printStackTrace(System.err);
      dest.delete();
    }
  }

  /**
   * Fills code with main's body; slot 0 holds args and slot 1 the bottle count. With the argument
   * "1", it prints the singular wall and beer lines and the "Take one down" line, then decrements
   * to 0. Since 0 >= 0, it prints one more verse of "0 bottles" lines without the take-one line,
   * decrements to -1 and returns.
   */
  private static void generateMain(CodeAttribute code) throws ByteCodeException
  {
    StackMapTable table = code.getStackMapTable();

    LocalVariableTable lt = new LocalVariableTable();
    code.addAttribute(lt);

    MethodDescriptor parseIntDescr = new MethodDescriptor(FieldDescriptor.fromBaseType(BaseType.Int), FieldDescriptor.fromClass(String.class));
    MethodRefInfo parseInt = new MethodRefInfo(new ClassInfo("java/lang/Integer"), new NameAndTypeInfo<MethodDescriptor>("parseInt", parseIntDescr));
    FieldDescriptor printStream = FieldDescriptor.fromString("java/io/PrintStream");
    FieldRefInfo systemOut = new FieldRefInfo(new ClassInfo("java/lang/System"), new NameAndTypeInfo<>("out", printStream));
    FieldDescriptor voidDescr = FieldDescriptor.fromClass(void.class);
    MethodRefInfo printString = new MethodRefInfo(printStream.getClassInfo(), new NameAndTypeInfo<MethodDescriptor>("print", new MethodDescriptor(voidDescr, FieldDescriptor.fromClass(String.class))));
    MethodRefInfo printInt = new MethodRefInfo(printStream.getClassInfo(), new NameAndTypeInfo<MethodDescriptor>("print", new MethodDescriptor(voidDescr, FieldDescriptor.fromClass(int.class))));

    JVMInstructionList lst = code.getInstructionList();
    Label defaultLength = new Label();
    // Created before being added, so the goto, the local-variable mapping and the loop branch can
    // refer to them.
    JVMInstruction jumpback = new GetStatic(systemOut);
    JVMInstruction voidreturn = new Return();
    JVMInstruction startPC = lst.add(new ALoad(0));
    lst.add(new ArrayLength());
    lst.add(new IConst(1));
    // When args.length < 1, control jumps to defaultLength and the count becomes 99.
    lst.add(new IfICmp(IMode.lt, defaultLength));
    lst.add(new ALoad(0));
    lst.add(new IConst(0));
    lst.add(new AALoad());
    lst.add(new InvokeStatic(parseInt));
    // Names slot 1 bottlesOfBeer from this store up to the return that ends the loop.
    lt.addMapping(lst.add(new IStore(1)), voidreturn, "bottlesOfBeer", FieldDescriptor.fromBaseType(BaseType.Int), 1);
    lst.add(new Goto(jumpback));
    // The frame at defaultLength equals the entry state: only args as a local and an empty stack.
    table.addSameFrame(lst.add(defaultLength, new IConst(99)));
    lst.add(new IStore(1));
    PlaceholderInstruction iinc = new PlaceholderInstruction();
    JVMInstruction getstatic1 = new GetStatic(systemOut);
    JVMInstruction getstatic2 = new GetStatic(systemOut);
    JVMInstruction iload1 = new ILoad(1);
    JVMInstruction getstatic4 = new GetStatic(systemOut);
    lst.add(jumpback);
    // Both paths have stored an int in slot 1 by this point, so the frame appends one Integer
    // local to the entry frame.
    AppendFrame frame1 = table.addAppendFrame(jumpback);
    frame1.addLocal(new VerificationType[]{VerificationType.makeInteger()});
    lst.add(new ILoad(1));
    lst.add(new InvokeVirtual(printInt));
    lst.add(new ILoad(1));
    lst.add(new IConst(1));
    // Only a count of exactly 1 takes the singular text; every other value, including 0 and
    // negatives, uses "bottles".
    lst.add(new IfICmp(IMode.eq, getstatic2));
    lst.add(new GetStatic(systemOut));
    lst.add(new Ldc(" bottles of beer on the wall,\n"));
    lst.add(new InvokeVirtual(printString));
    lst.add(new Goto(getstatic1));
    lst.add(getstatic2);
    table.addSameFrame(getstatic2);
    lst.add(new Ldc(" bottle of beer on the wall,\n"));
    lst.add(new InvokeVirtual(printString));
    lst.add(getstatic1);
    table.addSameFrame(getstatic1);
    lst.add(new ILoad(1));
    lst.add(new InvokeVirtual(printInt));
    lst.add(new ILoad(1));
    lst.add(new IConst(1));
    lst.add(new IfICmp(IMode.eq, getstatic4));
    lst.add(new GetStatic(systemOut));
    lst.add(new Ldc(" bottles of beer.\n"));
    lst.add(new InvokeVirtual(printString));
    lst.add(new Goto(iload1));
    lst.add(getstatic4);
    table.addSameFrame(getstatic4);
    lst.add(new Ldc(" bottle of beer.\n"));
    lst.add(new InvokeVirtual(printString));
    lst.add(iload1);
    table.addSameFrame(iload1);
    // A count of 0 skips the "Take one down" line and goes straight to the decrement.
    lst.add(new If0(IMode.eq, iinc));
    lst.add(new GetStatic(systemOut));
    lst.add(new Ldc("Take one down, pass it around,\n"));
    lst.add(new InvokeVirtual(printString));
    lst.add(iinc);
    table.addSameFrame(iinc);
    lst.add(new ILoad(1));
    // Loops while the decremented count is at least 0. A start of -3 prints one verse with the
    // take-one line, decrements to -4 and falls through to the return.
    lst.add(new If0(IMode.ge, jumpback));
    lst.add(voidreturn);
    // The first handler instruction discards the exception object the JVM pushes. The full frame
    // below records that stack entry, with args as the only local.
    JVMInstruction exceptionHandler = lst.add(new Pop());
    lst.add(new GetStatic(systemOut));
    FullFrame full = table.addFullFrame(exceptionHandler);
    ClassInfo nfe = ClassInfo.fromClass(NumberFormatException.class);
    full.addStack(new VerificationType[]{VerificationType.valueOf(nfe)});
    full.addLocal(VerificationType.valueOf(String[].class));
    lst.add(new Ldc("Expecting integer argument.\n"));
    lst.add(new InvokeVirtual(printString));
    JVMInstruction lastInstr = lst.add(new Return());
    lt.addMapping(startPC, lastInstr, "args", FieldDescriptor.fromClass(String[].class), 0);

    // The range runs from the first instruction up to voidreturn. A non-numeric argument that
    // makes parseInt throw lands in the handler, which prints the error and returns.
    code.addExceptionHandler(startPC, voidreturn, exceptionHandler, nfe);
    // The decrement is filled in last, after all jumps to it are in place.
    iinc.setInstruction(new IInc(1, -1));
  }
}
