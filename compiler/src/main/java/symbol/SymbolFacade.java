/*
 * Gives later stages one object for name lookup and the current local table. Import calls go
 * straight to the NameResolver made in the constructor. The local table is whatever setLocalTable
 * last stored, and it is null before the first call.
 */
package symbol;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.List;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;

public class SymbolFacade {
  private NameResolver nameResolver;
  private LocalTable localTable;

  public SymbolFacade() {
    nameResolver = new NameResolver();
  }

  @Override
  public String toString() {
    return nameResolver.toString();
  }

  public void addNameFromPackage(String className) throws CompilerException,
          ByteCodeException, IOException, ResolveException {
    nameResolver.addNameFromPackage(className);
  }

  public void addNameFromImport(String importName) throws CompilerException,
          ByteCodeException, IOException, ResolveException {
    nameResolver.addNamesFromImport(importName);
  }

  public void addNameFromImportNoCheck(String importName) throws CompilerException,
          ByteCodeException, IOException, ResolveException {
    nameResolver.addNamesFromImportNoCheck(importName);
  }

  public void addNameFromImportWithWildcard(String importName) throws CompilerException,
          ByteCodeException, IOException, ResolveException {
    nameResolver.addNamesFromImportWildcard(importName);
  }

  public void addNameFromStaticImport(String importName) throws CompilerException,
          ByteCodeException, IOException, ResolveException {
    nameResolver.addNamesFromStaticImport(importName);
  }

  public void addNameFromStaticImportWithWildcard(String importName) throws CompilerException,
          ByteCodeException, IOException, ResolveException {
    addNameFromImportWithWildcard(importName);
  }

  /**
   * Simple names are tried first. An id unknown there is returned unchanged only if ClassFinder
   * finds it as a qualified name, and otherwise the result is null. After importing
   * java/util/List, "List" gives "java/util/List".
   */
  public String getFullQualifiedId(String id) {
    String qID = nameResolver.getQualifiedNameBySimpleName(id);
    if (qID == null && nameResolver.isQualifiedName(id)) {
      qID = id;
    }
    return qID;
  }

  /**
   * Each call resolves the static imports again through ClassFinder.
   */
  public List<ClassFileRef> getStaticImports() {
    return nameResolver.getStaticImports();
  }

  public void setLocalTable(LocalTable table) {
    localTable = table;
  }

  public LocalTable getLocalTable() {
    return localTable;
  }
}
