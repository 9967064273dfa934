/*
 * Turns binary operators and constructor lookups into JVM instructions for the code generator. To
 * handle an operator, it pops the two operand types from the ExpressionEnvironment. It then emits
 * one of three things: inline String conversion and concatenation, a call to the TJObjects equals
 * helper, or an invokestatic of an operator_* method found through MethodFinder. It then records
 * the result type back on the environment. The two operator-stack helpers drain a Deque of pending
 * operators, either completely or while the top entry's priority meets a threshold. In
 * CreateConstructor and PutOperatorInstruction, byte-code, I/O and resolution failures print a
 * stack trace and end the process with -1 instead of becoming CompilerExceptions.
 */
package codegeneration.instruction;

import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.javavisitor.VariableInitializerVisitor;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Deque;
import java.util.logging.Level;
import java.util.logging.Logger;

import symbol.LocalEntry;
import symbol.MethodResolver;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.IConst;
import dortetia.bytecode.attributes.code.IXOr;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.InvokeVirtual;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Swap;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;
import dortetia.methods.MethodFinder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

/**
 * Stateless helper: every method is static and works only through the environment and the
 * arguments it receives.
 */
public class InstructionCreator {

  /**
   * Resolves the constructor of type that accepts the given parameter descriptors and returns it
   * together with a method reference built from it. Errors in the source code raise a
   * CompilerException that carries the node's symbol as the location.
   */
  public static Pair<MethodInfo, MethodRefInfo> CreateConstructor(Stage3Environment stage3Env, Type type, FieldDescriptor[] paramaters, SyntaxNode node) throws CompilerException {
    MethodRefInfo ref = null;
    MethodInfo cInfo = null;
    try {

      // Any Type other than a class type is refused, because only class types can be instantiated
      // here.
      if (!(type instanceof Type.ClassType)) {
        throw new CompilerException("It's not possible to create object of class " + type, node.getSymbol());
      }

      Type.ClassType cType = (Type.ClassType) type;

      //// check if class exist and not abstract
      ClassFileRef cRef = ClassFinder.instance().find(cType.name);
      if (cRef == null) {
        throw new CompilerException("Class " + cType.name + " not found", node.getSymbol());
      }
      ClassFile cFile = cRef.get();
      if (cFile.isAbstract()) {
        throw new CompilerException("It's not possible to create object of abstract type", node.getSymbol());
      }

      // Constructors are looked up as <init> on the target class with a NON_VIRTUAL query, and the
      // current class is passed as the caller. A null result means no overload fits.
      Pair<MethodInfo, MethodFinder.DistanceTailPair> findMethod = MethodFinder.findMethod("<init>", Arrays.asList(paramaters), cType.name, stage3Env.getClassFile().getThis().getClassName(), null, MethodFinder.QueryType.NON_VIRTUAL);
      if (findMethod != null) {
        cInfo = findMethod.value1;
      }
      
      // Covers both a null lookup and a found entry without a MethodInfo, and reports the
      // attempted descriptors, e.g. [I, Ljava/lang/String;].
      if (cInfo == null) {
        throw new CompilerException("Constructor missmatch for class " + cType.name + " " + Arrays.toString(paramaters), node.getSymbol());
      }
      ref = cInfo.makeMethodRef();
    } catch (ByteCodeException | IOException | ResolveException ex) {
      ex.printStackTrace(System.err);
      System.exit(-1);
    }
    return new Pair<>(cInfo, ref);
  }
  
  /**
   * Builds an <init> reference from descriptor strings without checking that such a constructor
   * exists. A null first element selects the no-argument form, e.g. ("java/lang/Object", null)
   * gives a descriptor with an empty parameter list.
   */
  @Deprecated
  public static MethodRefInfo CreateConstructor(String typeName, String... parameters) throws CompilerException {
    
    MethodDescriptor desc;
    FieldDescriptor field[] = new FieldDescriptor[parameters.length];
    int i = 0;
    if (parameters[0] != null) {
      desc = new MethodDescriptor(FieldDescriptor.getVoid(), field);
      // if parameter found
      for (String p : parameters) {
        field[i] = FieldDescriptor.fromString(p);
        i++;
      }
    } else {
      desc = new MethodDescriptor(FieldDescriptor.getVoid(), new FieldDescriptor[0]);
    }

    NameAndTypeInfo nameInfo = new NameAndTypeInfo("<init>", desc);
    MethodRefInfo info = null;
    try {
      info = new MethodRefInfo(typeName, nameInfo);
    } catch (ByteCodeException ex) {
      ex.printStackTrace(System.err);
      System.exit(-1);
    }
    
    return info;
  }

  /**
   * Appends getstatic System.out, aload of a local slot and invokevirtual println. The println
   * overload is chosen from the local's qualified type.
   */
  public static void MakeDebugOutputOfLocalReference(MethodInfo info, String varName) throws CompilerException {
    // If java/lang/System cannot be found, nothing is emitted.
    ClassFileRef ref = ClassFinder.instance().find("java/lang/System");
    if (ref != null) {
      ClassFile file;
      try {
        file = ref.get();
        FieldInfo finfo = file.getField("out");
        // The declared type of System.out gives the class on which println is resolved.
        ClassInfo cinfo = finfo.getDescriptor().getClassInfo();

        LocalEntry entry = null;
        MethodInfo printlnMethodInfo = MethodResolver.existMethod(null, cinfo.getClassName(), "println", entry.getQID());
        NameAndTypeInfo nameAndType = new NameAndTypeInfo("println", printlnMethodInfo.getDescriptor());
        MethodRefInfo mRef = new MethodRefInfo(cinfo, nameAndType);

        JVMInstructionList instructionList = info.getCode().getInstructionList();
        instructionList.add(new GetStatic(finfo.getFieldRefInfo(file.getThis())));
        instructionList.add(new ALoad(entry.getIndex()));
        instructionList.add(new InvokeVirtual(mRef));
      } catch (ByteCodeException | IOException | ResolveException ex) {
        // Unlike the constructor helpers, failures here are only logged and compilation continues.
        Logger.getLogger(VariableInitializerVisitor.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
  }

  /**
   * Emits every pending operator, top of the deque first. Each emission consumes two operand types
   * and pushes one result type, so the stack must hold exactly one operator fewer than there are
   * pending operands.
   */
  public static void PutOperatorInstructions(ExpressionEnvironment env, Deque<InfixOpNode.InfixOps> stack, SyntaxNode node) throws CompilerException {
    while (!stack.isEmpty()) {
      InfixOpNode.InfixOps op = stack.pop();
      PutOperatorInstruction(env, op, node);
    }
  }

  /**
   * Finds a static two-argument operator method in the left or right operand's class and emits an
   * invokestatic to it. When returnType is given, the match must return exactly that class.
   * Otherwise the result type comes from the method's generic signature.
   */
  private static void putStaticOperator(String methodName, ExpressionEnvironment env, String s1, String s2, Type.ClassType returnType, SyntaxNode node) throws CompilerException {
    String caller = env.getStage3Env().getClassFile().getThis().getClassName();
    // first search the operator in the class of the left operand
    Pair<MethodInfo, MethodFinder.DistanceTailPair> pair = MethodFinder.findMethod(methodName, s1, caller, node, MethodFinder.QueryType.STATIC_ONLY, FieldDescriptor.fromString(s1), FieldDescriptor.fromString(s2));
    // Two String operands always resolve against dortetia/runtime/StringType, replacing any match
    // found in String.
    if (s1.equals("java/lang/String") && s2.equals("java/lang/String")) {
      pair = MethodFinder.findMethod(methodName, "dortetia/runtime/StringType", caller, node, MethodFinder.QueryType.STATIC_ONLY, FieldDescriptor.fromString(s1), FieldDescriptor.fromString(s2));
    } else if (pair == null) {
      pair = MethodFinder.findMethod(methodName, s2, caller, node, MethodFinder.QueryType.STATIC_ONLY, FieldDescriptor.fromString(s1), FieldDescriptor.fromString(s2));  
    } else {

      // Both classes may define the operator. The right one wins only with a strictly smaller
      // distance: left 2 and right 1 picks the right, while 1 and 1 keeps the left.
      Pair<MethodInfo, MethodFinder.DistanceTailPair> tmp = MethodFinder.findMethod(methodName, s2, caller, node, MethodFinder.QueryType.STATIC_ONLY, FieldDescriptor.fromString(s1), FieldDescriptor.fromString(s2));

      if (tmp != null) {
        int s2dist = tmp.value2.distance;
        int s1dist = pair.value2.distance;
        if (s2dist < s1dist) {
          pair = tmp;
        }
      }
    }

    // Any required return type is compared by class name, e.g. the comparison operators demand
    // java/lang/Boolean.
    if (pair == null || (returnType != null && !pair.value1.getDescriptor().getReturnType().getClassInfo().getClassName().equals(returnType.name))) {
      throw new CompilerException("no such method: " + ((returnType != null) ? returnType : "?") + " " + methodName + "(" + s1 + "," + s2 + ")", node.getSymbol());
    }
    if (pair.value1.isVarArgs()) {
      throw new CompilerException("operator methods may not be varargs", node.getSymbol());
    }
    if (pair.value1.getDescriptor().getReturnType().isVoid()) {
      throw new CompilerException("operator methods must have a return value", node.getSymbol());
    }
    // The operands already lie on the stack in left, right order, which matches the (s1, s2)
    // parameter order of the static call.
    env.insertCode(new InvokeStatic(pair.value1.makeMethodRef()));
    Type retType = returnType;
    // With no expected type, a non-primitive SimpleType in the method's signature is refused.
    if (retType == null) {
      retType = TypeUtils.getMethodSignature(pair.value1).returnType;
      if (retType instanceof Type.SimpleType) {
        Type.SimpleType simpleType = (Type.SimpleType) retType;
        if (!simpleType.isPrimitiveType()) {
          throw new CompilerException("generic static operators not supported yet", node.getSymbol());
        }
      }
    }
    env.setResultType(retType);
  }

  /**
   * Emits code for one binary operator whose two operands are already on the operand stack. The
   * right operand's type is popped first because it was pushed last.
   */
  public static void PutOperatorInstruction(ExpressionEnvironment env, InfixOpNode.InfixOps op, SyntaxNode node) throws CompilerException {
    try {
      Type t2 = env.popType();
      Type t1 = env.popType();
      TypeUtils utils = env.getStage3Env().getTypeUtils();
      FieldDescriptor f2 = utils.makeFieldDescriptor(t2);
      FieldDescriptor f1 = utils.makeFieldDescriptor(t1);
      if (f1.isVoid() || f2.isVoid()) {
        throw new CompilerException("cannot apply operators to void", node.getSymbol());
      }
      // These class names drive dispatch; for a primitive descriptor, the same name is passed
      // below as the valueOf parameter type.
      String s2 = f2.getClassInfo().getClassName();
      String s1 = f1.getClassInfo().getClassName();
      switch (op) {
        case ADD:
          // If either side is a String, + means concatenation and no operator method is looked up.
          if (s1.equals("java/lang/String") || s2.equals("java/lang/String")) {
            MethodRefInfo concat = MethodRefInfo.make("java/lang/String", "concat", "java/lang/String", new String[]{"java/lang/String"});
            // stringify s1
            MethodRefInfo valueOf1;
            if (f1.isPrimitive()) {
              valueOf1 = MethodRefInfo.make("java/lang/String", "valueOf", "java/lang/String", new String[]{f1.getClassInfo().getClassName()});
            } else {
              valueOf1 = MethodRefInfo.make("java/lang/String", "valueOf", "java/lang/String", new String[]{"java/lang/Object"});
            }
            // stringify s2
            MethodRefInfo valueOf2;
            if (f2.isPrimitive()) {
              valueOf2 = MethodRefInfo.make("java/lang/String", "valueOf", "java/lang/String", new String[]{f2.getClassInfo().getClassName()});
            } else {
              valueOf2 = MethodRefInfo.make("java/lang/String", "valueOf", "java/lang/String", new String[]{"java/lang/Object"});
            }

            // Stack [left, right]: convert right, swap, convert left, swap back, then
            // left.concat(right). For "a" + 1 this gives valueOf(int) on 1, then valueOf(Object)
            // on "a", then "a".concat("1").
            env.insertCode(new InvokeStatic(valueOf2));
            env.insertCode(new Swap());
            env.insertCode(new InvokeStatic(valueOf1));
            env.insertCode(new Swap());
            env.insertCode(new InvokeVirtual(concat));
            env.setResultType(new Type.ClassType(null, "java/lang/String", null));

          } else {
            putStaticOperator("operator_add", env, s1, s2, null, node);
          }
          break;
        case BIT_AND:
          throw new CompilerException("operator " + op + " not supported", node.getSymbol());
        case BIT_OR:
          throw new CompilerException("operator " + op + " not supported", node.getSymbol());
        case BIT_XOR:
          throw new CompilerException("operator " + op + " not supported", node.getSymbol());
        case DIV:
          putStaticOperator("operator_div", env, s1, s2, null, node);
          break;
        case EQL:
          // == compares objects through TJObjects.equals, which takes two Objects and returns a
          // Boolean; primitive operands are refused.
          if (f1.isPrimitive() || f2.isPrimitive()) {
            throw new CompilerException("primitive types not supported by ==");
          } else {
            MethodRefInfo info = MethodRefInfo.make("dortetia/util/TJObjects", "equals", "java/lang/Boolean", new String[]{"java/lang/Object", "java/lang/Object"});
            env.insertCode(new InvokeStatic(info));
            env.setResultType(new Type.ClassType(null, "java/lang/Boolean", null));
          }
          break;
        case GREATER:
          // Comparison operators must return java/lang/Boolean, so the result type is fixed in
          // advance.
          putStaticOperator("operator_greater", env, s1, s2, new Type.ClassType(null, "java/lang/Boolean", null), node);
          break;
        case GREATER_EQUAL:
          putStaticOperator("operator_geq", env, s1, s2, new Type.ClassType(null, "java/lang/Boolean", null), node);
          break;
        case LEFT_SHIFT:
          throw new CompilerException("unsupported operator: " + op, node.getSymbol());
        case LESS:
          putStaticOperator("operator_less", env, s1, s2, new Type.ClassType(null, "java/lang/Boolean", null), node);
          break;
        case LESS_EQUAL:
          putStaticOperator("operator_leq", env, s1, s2, new Type.ClassType(null, "java/lang/Boolean", null), node);
          break;
        case MOD:
          throw new CompilerException("unsupported operator: " + op, node.getSymbol());
        case MULT:
          putStaticOperator("operator_mult", env, s1, s2, null, node);
          break;
        case NEQL:
          if (f1.isPrimitive() || f2.isPrimitive()) {
            throw new CompilerException("primitive types not supported by !=", node.getSymbol());
          } else {
            MethodRefInfo info = MethodRefInfo.make("dortetia/util/TJObjects", "equals", "java/lang/Boolean", new String[]{"java/lang/Object", "java/lang/Object"});
            env.insertCode(new InvokeStatic(info));
            // negate the equals result
            MethodRefInfo booleanValue = MethodRefInfo.make("java/lang/Boolean", "booleanValue", FieldDescriptor.fromString("boolean"), new FieldDescriptor[0]);
            // Unbox, XOR with 1 and rebox, so != also yields a Boolean. If equals gives TRUE,
            // booleanValue gives 1, 1 ^ 1 = 0, and valueOf(false) is pushed.
            env.insertCode(new InvokeVirtual(booleanValue));
            env.insertCode(new IConst(1));
            env.insertCode(new IXOr());
            MethodRefInfo valueOf = MethodRefInfo.make("java/lang/Boolean", "valueOf", "java/lang/Boolean", new String[]{"boolean"});
            env.insertCode(new InvokeStatic(valueOf));
            env.setResultType(new Type.ClassType(null, "java/lang/Boolean", null));
          }
          break;
        case RIGHT_SHIFT:
        case DOUBLE_RIGHT_SHIFT:
          throw new CompilerException("unsupported operator: " + op, node.getSymbol());
        case SUB:
          putStaticOperator("operator_sub", env, s1, s2, null, node);
          break;
        // Any operator without a case above aborts with an AssertionError that names it.
        default:
          throw new AssertionError(op.name());

      }

    } catch (ByteCodeException ex) {
      ex.printStackTrace(System.err);
      System.exit(-1);
    }

  }

  /**
   * Emits pending operators whose priority is at least opPriority. Because of the >=, equal
   * priorities associate to the left: for a - b + c, the pending - is emitted before + is pushed.
   */
  public static void PutOperatorInstructionsByPriority(ExpressionEnvironment env, Deque<InfixOpNode.InfixOps> stack, int opPriority, InfixOpNode node) throws CompilerException {
    while (!stack.isEmpty() && stack.peek().getPriority() >= opPriority) {
      InfixOpNode.InfixOps op = stack.pop();
      PutOperatorInstruction(env, op, node);
    }
  }

}
