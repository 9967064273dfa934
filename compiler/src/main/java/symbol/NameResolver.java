/*
 * Maps simple type names to slash-separated qualified names for one compilation unit. The map is
 * seeded with a fixed set of java/lang names and then every class in dortetia/lang, so a
 * dortetia/lang class can replace a java/lang entry. Each import call adds entries, and a later
 * entry for the same simple name replaces an earlier one. Static imports go to a separate map that
 * only getStaticImports reads. Checked imports throw CompilerException when ClassFinder cannot
 * find the class or package.
 */
package symbol;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.QIDTools;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

public class NameResolver {

  /**
   * These are simple names of java/lang classes that resolve without an import.
   */
  private static final String[] javaStdLibDefaultImports = {
    "String",
    "Boolean",
    "System",
    "Object",
    "Throwable",
    "Exception",
    "NullPointerException",
    "IndexOutOfBoundsException",
    "IllegalArgumentException",
    "ArithmeticException",
    "Error",
    "IllegalStateException",
    "RuntimeException",
    "AssertionError",
    "Class",
    "Enum",
    "NumberFormatException",
    "OutOfMemoryError",
    "StackOverflowError",
    "Runtime",
    "Thread",
    "Runnable",
    "CharSequence"};
  /**
   * Maps a simple name to a qualified name, e.g. "List" to "java/util/List", and the last put for
   * a simple name wins.
   */
  private HashMap<String, String> exisitingNames = new HashMap<String, String>();

  /**
   * Keyed by the class's simple name and never read by getQualifiedNameBySimpleName.
   */
  private HashMap<String, String> staticImports = new HashMap<String, String>();

  /**
   * dortetia/lang is read from ClassFinder only here, so the finder needs its paths before
   * construction.
   */
  public NameResolver() {
    ClassFinder finder = ClassFinder.instance();
    for (String s : javaStdLibDefaultImports) {
      exisitingNames.put(s, "java/lang/" + s);
    }
    // Added after the java/lang list, so a dortetia/lang class with the same simple name replaces
    // the java/lang mapping.
    Map<String, ClassFileRef> res = finder.findAll("dortetia/lang");
    for (String s : res.keySet()) {
      exisitingNames.put(s, "dortetia/lang/" + s);
    }
  }

  public void addNameFromPackage(String qId) throws CompilerException,
          ByteCodeException, IOException, ResolveException {
    ClassFileRef ref = ClassFinder.instance().find(qId);
    if (ref == null) {
      throw new CompilerException("Import " + qId + " does not exist");
    }
    // The key is the found class file's own simple name, not a piece of qId.
    exisitingNames.put(ref.get().getThis().getSimpleName(), qId);
  }

  public void addNamesFromImportNoCheck(String qualifiedImportName) {
    // The class is not looked up, and the simple name is cut from the string by QIDTools.
    exisitingNames.put(QIDTools.simpleName(qualifiedImportName), qualifiedImportName);
  }

  public void addNamesFromImport(String qualifiedImportName) throws CompilerException,
          ByteCodeException, IOException, ResolveException {
    ClassFinder finder = ClassFinder.instance();
    ClassFileRef findClass = finder.find(qualifiedImportName);
    if (findClass == null) {
      throw new CompilerException("Import " + qualifiedImportName + " does not exist");
    }
    exisitingNames.put(findClass.get().getThis().getSimpleName(), qualifiedImportName);
  }

  public void addNamesFromStaticImport(String qualifiedImportName) throws ByteCodeException,
          IOException, CompilerException, ResolveException {
    ClassFinder finder = ClassFinder.instance();
    ClassFileRef ref = finder.find(qualifiedImportName);
    if (ref == null) {
      throw new CompilerException("Import " + qualifiedImportName + " does not exist");
    }
    staticImports.put(ref.get().getThis().getSimpleName(), qualifiedImportName);
  }

  public void addNamesFromImportWildcard(String importNameWildcard) throws
          CompilerException, ByteCodeException, IOException, ResolveException {
    ClassFinder finder = ClassFinder.instance();
    Map<String, ClassFileRef> findAll = finder.findAll(importNameWildcard);
    // Only a null result counts as a missing package; an empty map adds nothing and raises no
    // error.
    if (findAll == null) {
      throw new CompilerException("Import " + importNameWildcard + " does not exist");
    }
    for (String s : findAll.keySet()) {
      // Importing "java/util" maps each found simple name s to "java/util/" + s, e.g. "List" to
      // "java/util/List".
      exisitingNames.put(s, importNameWildcard + '/' + s);
    }
  }

  public void addNamesFromStaticImportWildcard(String importNameWildcard) throws
          CompilerException, ByteCodeException, IOException, ResolveException {
    ClassFinder finder = ClassFinder.instance();
    Map<String, ClassFileRef> findAll = finder.findAll(importNameWildcard);
    if (findAll == null) {
      throw new CompilerException("Import " + importNameWildcard + " does not exist");
    }
    for (String s : findAll.keySet()) {
      staticImports.put(s, importNameWildcard + '/' + s);
    }
  }

  public String getQualifiedNameBySimpleName(String simpleName) {
    return exisitingNames.get(simpleName);
  }

  public boolean isQualifiedName(String qID) {
    return ClassFinder.instance().find(qID) != null;
  }

  /**
   * Builds a new list on each call by looking every stored qualified name up again through
   * ClassFinder.
   */
  public List<ClassFileRef> getStaticImports() {
    Collection<String> values = staticImports.values();
    List<ClassFileRef> list = new ArrayList<ClassFileRef>();
    for (String v : values) {
      list.add(ClassFinder.instance().find(v));
    }
    return list;
  }

  @Override
  public String toString() {
    return exisitingNames.toString();
  }
}
