/*
 * Resolves a call on a named class to a MethodInfo. The MethodInfo is read from class files that
 * the shared ClassFinder locates, and DerivationTree supplies superclasses, assignability and
 * depth. Argument type names are first turned into ClassFileRefs and FieldDescriptors. An exact
 * descriptor match is tried before any scoring. Scoring adds up, per parameter, the depth
 * difference between the argument class and the parameter class, and the lowest total wins. Access
 * is checked only while scoring, against the calling class passed in, and a tie inside one class
 * ends in a CompilerException rather than a choice.
 */
package symbol;

import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Stream;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;
import dortetia.util.io.FileIterator;

public class MethodResolver {

  /**
   * Keeps every method that is not a bridge method; it is the filter for the exact lookup in the
   * named class, for each class in the best-specialized search and for constructor lookup.
   */
  private static final MethodFilter bridgeFilter = new MethodFilter() {

    @Override
    public boolean filter(MethodInfo info) {
      return !info.isBridge();
    }
  };

  /**
   * Registers the JDK module directories and the class path with the shared ClassFinder, which
   * every lookup here goes through, then resolves List.get(int) with no calling class and prints
   * the result.
   */
  public static void main(String... args) throws ByteCodeException, IOException,
          ResolveException, CompilerException {
    // JDK 9+ has no boot class path; the JDK's classes lie in the module directories of jrt:/modules.
    try (Stream<Path> modules = Files.list(FileSystems.getFileSystem(URI.create("jrt:/")).getPath("modules"))) {
      ClassFinder.instance().addPaths(modules.toArray(Path[]::new));
    }
    ClassFinder.instance().addPaths(new String[]{FileIterator.CLASSPATH});
    MethodInfo findStaticMethod = existMethod(null, "java/util/List", "get", "int");
    System.out.println(findStaticMethod);
  }

  /**
   * First tries an exact descriptor match among the static methods of the named class, then the
   * lowest-score static overload of that same class; superclasses are not searched. Each argument
   * name is resolved once into a ClassFileRef for scoring and a FieldDescriptor for the exact
   * match.
   */
  @Deprecated
  public static MethodInfo findStaticMethod(ClassFile currentClassFile,
          String qTypeName, String methodName,
          String... inputParameters) throws ByteCodeException, IOException,
          ResolveException, CompilerException {
    ClassFinder finder = ClassFinder.instance();
    ClassFileRef ref = finder.find(qTypeName);
    List<FieldDescriptor> checkParametersList = new ArrayList<FieldDescriptor>();
    List<ClassFileRef> classRefParameterList = new ArrayList<ClassFileRef>();
    for (String s : inputParameters) {
      ClassFileRef pClass = finder.find(s);
      classRefParameterList.add(pClass);
      checkParametersList.add(FieldDescriptor.fromClassFile(pClass.get()));
    }
    MethodInfo info = checkMethodsInClassFile(currentClassFile, ref, methodName,
            checkParametersList, new StaticMethodFilter());
    if (info == null) {
      return checkIsBestSpecializedMethod(currentClassFile, ref, methodName,
              checkParametersList, classRefParameterList, new StaticMethodFilter()).value1;
    }
    return info;
  }

  public static MethodInfo findStaticMethod(Stage3Environment env, String ident, FieldDescriptor[] callParameters) {
    env.getSymbolFacade().getStaticImports();
    return null;
  }

  /**
   * callerType must be a Type.ClassType or the cast throws ClassCastException; the environment's
   * class file becomes the calling class used for the private and protected checks.
   */
  @Deprecated
  public static MethodInfo existMethod(Stage3Environment env, Type callerType, String methodName,
          FieldDescriptor... parameters) throws ByteCodeException, IOException,
          ResolveException, CompilerException {
    return existMethod(env.getClassFile(), ((Type.ClassType) callerType).name,
            methodName, parameters);
  }

  /**
   * Turns each descriptor back into its class name so the string overload can resolve it again
   * through ClassFinder.
   */
  @Deprecated
  public static MethodInfo existMethod(ClassFile currentClassFile,
          String qTypeName, String methodName,
          FieldDescriptor... parameterTypeName) throws ByteCodeException,
          IOException, ResolveException, CompilerException {
    String[] types = new String[parameterTypeName.length];
    for (int i = 0; i < types.length; i++) {
      types[i] = parameterTypeName[i].getClassInfo().getClassName();
    }
    return existMethod(currentClassFile, qTypeName, methodName, types);
  }

  /**
   * Runs three stages, each reached only when the one before found nothing: an exact match in the
   * named class without bridge methods, then an exact match in each superclass, then the
   * lowest-score overload across the class and its superclasses. Returns null if all three fail,
   * while an ambiguous stage throws instead of falling through.
   */
  @Deprecated
  public static MethodInfo existMethod(ClassFile currentClassFile,
          String qTypeName, String methodName,
          String... parameterTypeName) throws ByteCodeException, IOException,
          ResolveException, CompilerException {
    ClassFinder finder = ClassFinder.instance();
    ClassFileRef findClass = finder.find(qTypeName);
    List<FieldDescriptor> checkParametersList = new ArrayList<FieldDescriptor>();
    List<ClassFileRef> classRefParameterList = new ArrayList<ClassFileRef>();
    for (String s : parameterTypeName) {
      ClassFileRef pClass = finder.find(s);
      classRefParameterList.add(pClass);
      checkParametersList.add(FieldDescriptor.fromClassFile(pClass.get()));
    }
    MethodInfo correctMethod = checkMethodsInClassFile(currentClassFile, findClass,
            methodName, checkParametersList, bridgeFilter);
    if (correctMethod == null) {
      correctMethod = findMethodInDerivationTree(currentClassFile, findClass,
              methodName, checkParametersList);
      if (correctMethod == null) {
        return findBestSpecializedMethod(currentClassFile, findClass, methodName,
                checkParametersList, classRefParameterList);
      }
    }
    return correctMethod;
  }

  /**
   * Returns the first exact match in the order DerivationTree lists the superclasses; the filter
   * is null, so bridge methods are considered here.
   */
  private static MethodInfo findMethodInDerivationTree(ClassFile currentClassFile,
          ClassFileRef fileRef, String methodName, List<FieldDescriptor> parameters)
          throws ByteCodeException, IOException, ResolveException, CompilerException {
    LinkedList<ClassFileRef> superClasses = DerivationTree.instance().getSuperClasses(fileRef);
    for (ClassFileRef ref : superClasses) {
      MethodInfo info = checkMethodsInClassFile(currentClassFile, ref, methodName, parameters, null);
      if (info != null) {
        return info;
      }
    }
    return null;
  }

  /**
   * A candidate needs the same parameter count and, position by position, an equal
   * FieldDescriptor, except that a null argument matches any parameter. Zero matches give null,
   * and two or more throw, e.g. a null argument against overloads f(String) and f(Integer).
   */
  private static MethodInfo checkMethodsInClassFile(ClassFile currentClassFile,
          ClassFileRef ref, String methodName,
          List<FieldDescriptor> parametersList,
          MethodFilter methodFilter) throws ByteCodeException,
          IOException, ResolveException, CompilerException {
    ClassFile file = ref.get();
    List<MethodInfo> methods = file.getMethods(methodName);
    // A null list is treated as the class having no method of this name.
    if (methods == null) {
      return null;
    }
    List<MethodInfo> candidates = new ArrayList<MethodInfo>();
    // TODO: Check rights
    MethodInfo correctMethod = null;
    for (MethodInfo info : methods) {
      // A null filter accepts every method.
      if (methodFilter != null && !methodFilter.filter(info)) {
        continue;
      }
      MethodDescriptor desc = info.getDescriptor();
      if (desc.getParameterCount() != parametersList.size()) {
        continue;
      }
      boolean flag = true;
      List<FieldDescriptor> parameters = desc.getParameters();
      for (int i = 0; i < parameters.size(); i++) {
        FieldDescriptor paramDesc = parameters.get(i);
        if (!isNullObject(parametersList.get(i))) {
          if (!paramDesc.equals(parametersList.get(i))) {
            flag = false;
            break;
          }
        }
      }
      if (flag) {
        candidates.add(info);
      }
    }
    if (candidates.size() == 1) {
      return candidates.get(0);
    }
    if (candidates.size() > 1) {
      throw new CompilerException("Ambigiuous method reference " + candidates);
    }
    return null;
  }

  /**
   * Puts fileRef in front of its superclasses, takes each class's own best overload and keeps the
   * lowest score. The strict comparison lets the earlier class in the list win a tie across
   * classes, but an ambiguity inside any one class throws first.
   */
  private static MethodInfo findBestSpecializedMethod(ClassFile currentClassFile,
          ClassFileRef fileRef, String methodName, List<FieldDescriptor> parametersList,
          List<ClassFileRef> callRefParameterList) throws ByteCodeException,
          IOException, ResolveException, CompilerException {
    LinkedList<ClassFileRef> allClasses = DerivationTree.instance().getSuperClasses(fileRef);
    LinkedList<Pair<MethodInfo, Integer>> resultList = new LinkedList<Pair<MethodInfo, Integer>>();
    allClasses.addFirst(fileRef);

    for (ClassFileRef ref : allClasses) {
      Pair p = checkIsBestSpecializedMethod(currentClassFile, ref, methodName,
              parametersList, callRefParameterList, bridgeFilter);
      if (p != null) {
        resultList.add(p);
      }
    }
    int distance = Integer.MAX_VALUE;
    MethodInfo info = null;
    for (Pair<MethodInfo, Integer> p : resultList) {
      if (distance > p.value2) {
        distance = p.value2;
        info = p.value1;
      }
    }
    return info;
  }

  /**
   * Scores only the named class's <init> methods, so an argument may be a subclass of the declared
   * parameter. Bytecode, I/O and resolve failures print the stack trace and end the process with
   * status -1, and the return after System.exit only satisfies the compiler. Ambiguity still
   * surfaces as CompilerException.
   */
  public static MethodInfo findConstructor(Stage3Environment stage3Env, Type.ClassType typeOfClass, FieldDescriptor... params) throws CompilerException {
    try {
      // Umwandeln der FieldDescriptoren in Strings
      String methodName = "<init>";
      String[] types = new String[params.length];
      for (int i = 0; i < types.length; i++) {
        types[i] = params[i].getClassInfo().getClassName();
      }
      // Rest wie in existMethod
      ClassFinder finder = ClassFinder.instance();
      ClassFileRef findClass = finder.find(typeOfClass.name);
      List<FieldDescriptor> checkParametersList = new ArrayList<FieldDescriptor>();
      List<ClassFileRef> classRefParameterList = new ArrayList<ClassFileRef>();
      for (String s : types) {
        ClassFileRef pClass = finder.find(s);
        classRefParameterList.add(pClass);
        checkParametersList.add(FieldDescriptor.fromClassFile(pClass.get()));
      }
      Pair<MethodInfo, Integer> bestConstructor = checkIsBestSpecializedMethod(stage3Env.getClassFile(), findClass, methodName, checkParametersList, classRefParameterList, bridgeFilter);
      if (bestConstructor == null) {
        return null;
      }
      return bestConstructor.value1;
    } catch (ByteCodeException | IOException | ResolveException ex) {
      ex.printStackTrace(System.err);
      System.exit(-1);
      return null;
    }
  }

  /**
   * Private methods stay only when the calling class has the same name as this class. Protected
   * ones stay only when the calling class is assignable to it, and bridge methods are always
   * dropped. Returns the pair with the single lowest score, or null when no overload applies.
   */
  private static Pair<MethodInfo, Integer> checkIsBestSpecializedMethod(
          ClassFile currentClassFile, ClassFileRef ref, String methodName,
          List<FieldDescriptor> parametersList, List<ClassFileRef> callRefList,
          MethodFilter methodFilter) throws ByteCodeException, IOException,
          ResolveException, CompilerException {
    ClassFinder finder = ClassFinder.instance();
    ClassFileRef currFileRef = finder.find(currentClassFile.getThis().getClassName());
    ClassFile file = ref.get();
    List<MethodInfo> methods = file.getMethods(methodName);
    if (methods == null) {
      return null;
    }
    MethodInfo correctMethod = null;
    List<Pair> possibleMethods = new LinkedList<Pair>();
    for (MethodInfo info : methods) {
      if ((methodFilter != null && !methodFilter.filter(info))
              || (info.isPrivate()
              && !currentClassFile.getThis().getClassName().equals(ref.get().getThis().getClassName()))
              || (info.isProtected()
              && !DerivationTree.instance().isAssignable(currFileRef, ref))
              || info.isBridge()) {
        continue;
      }
      MethodDescriptor desc = info.getDescriptor();
      if (desc.getParameterCount() != parametersList.size()) {
        continue;
      }
      boolean methodIsNotPossibleToCall = false;
      List<FieldDescriptor> parameters = desc.getParameters();
      int calculateDepth = 0;
      // The same ClassFileRef object or a null argument adds 0. Primitives that differ, an unknown
      // parameter class or an argument not derived from the parameter rule the overload out.
      // Otherwise the depth difference is added, e.g. an argument of depth 3 adds 2 against a
      // parameter of depth 1 but 1 against depth 2, so the closer parameter scores lower.
      for (int i = 0; i < parameters.size(); i++) {
        ClassFileRef pcRef = callRefList.get(i);
        ClassFileRef pRef = finder.find(parameters.get(i).getClassInfo().getClassName());
        if (pRef == null) {
          methodIsNotPossibleToCall = true;
          break;
        }
        /*
         * Ist "le" von "isDerivated(...)" true? Wenn ja, wie muss die Zahl 
         * berechnet werden, um sie von anderen korrekten Zahlen unterscheiden?
         * 
         * Es muss eine andere Zahl sein als alle Zahlen die nicht korrekt
         * sind. Ist sie niedriger, wird die Methode nicht gewählt, wenn eine
         * korrekte Methode zum Aufruf zur Verfügung steht.
         */
        if (pcRef == pRef) {
          calculateDepth += 0;
        } else if (pcRef.referencesNull()) {
          calculateDepth += 0;
        } else if (pcRef.referencesPrimitive() || pRef.referencesPrimitive()) {
          methodIsNotPossibleToCall = true;
          break;
        } else if (!DerivationTree.instance().isDerivated(pRef, pcRef)) {
          methodIsNotPossibleToCall = true;
          break;
        } else {
          calculateDepth += (DerivationTree.instance().getDepth(pcRef) - DerivationTree.instance().getDepth(pRef));
        }
      }
      if (!methodIsNotPossibleToCall) {
        possibleMethods.add(new Pair(info, calculateDepth));
      }
    }
    // A tie with the current minimum sets ambiguous, and a strictly lower score clears it again.
    // So scores 2, 2, 1 return the 1, while 1, 2, 1 throw.
    int distance = Integer.MAX_VALUE;
    boolean ambigiuous = true;
    Pair result = null;
    for (Pair<MethodInfo, Integer> p : possibleMethods) {
      if (distance > p.value2) {
        distance = p.value2;
        result = p;
        ambigiuous = false;
      } else if (distance == p.value2) {
        ambigiuous = true;
      }
    }
    if (result != null) {
      if (ambigiuous) {
        throw new CompilerException("Ambigiuous method " + result.value1);
      } else {
        return result;
      }
    } else {
      return null;
    }
  }

  /**
   * A descriptor naming the class "null" marks a null argument, which checkMethodsInClassFile lets
   * match any parameter.
   */
  private static boolean isNullObject(FieldDescriptor obj) {
    return obj.getClassInfo().getClassName().equals("null");
  }

  /**
   * filter returns true to keep a method as a candidate and false to skip it.
   */
  private abstract static class MethodFilter {

    public MethodFilter() {
    }

    public abstract boolean filter(MethodInfo info);
  }

  /**
   * Keeps only static methods.
   */
  private static class StaticMethodFilter extends MethodFilter {

    @Override
    public boolean filter(MethodInfo info) {
      return info.isStatic();
    }
  }

  private <T> void test(LinkedList<? extends Number> numbers, T value) {
    MethodInfo info = null;
    LinkedList<Type> parameterTypes = new LinkedList<Type>();
    parameterTypes.add(new Type.ClassType(null, "java/lang/Number", null));
    Type methodType = new Type.MethodType(parameterTypes, new Type.SimpleType("void"));
    info.addAttribute(new Signature(SignatureEncoder.encode(methodType)));

    test(new LinkedList<Number>(), new String());
  }
}
