/*
 * Runs a first pass over type declarations, creating an empty class file for each class, enum,
 * interface and impl declaration it visits. Modifier nodes are collected as access flags in a list
 * kept by the anonymous class-or-interface visitor. The nested class and interface visitors check
 * that list when their declaration begins, so only modifiers seen before then count. Each new
 * class file gets its access flags and a DorteTia attribute naming its kind, is registered with
 * ClassFinder, and is passed to the stage 0 environment. Any error while doing so is printed and
 * ends the process with status -1.
 */
package stage0;

import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.NormalClassDeclarationNode;
import abstractsyntaxtree.NormalInterfaceDeclarationNode;
import abstractsyntaxtree.TjImplDeclarationNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractClassOrInterfaceDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractInterfaceDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractTypeDeclarationVisitor;
import codegeneration.environment.Stage0Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.generics.writer.SignatureEncoder;
import dortetia.lang.TJComparable;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

class Stage0TypeDeclarationVisitor extends AbstractTypeDeclarationVisitor {

  private ClassFile file;
  /**
   * Joined to each type name with a slash, e.g. package a/b and class Foo give a/b/Foo; null means
   * the name gets no package prefix.
   */
  private final String packageName;
  /**
   * Receives each newly created class file through setClassFile and, for impls, the impl's name
   * through its symbol facade.
   */
  private final Stage0Environment stage0Env;

  Stage0TypeDeclarationVisitor(final String packageName, final Stage0Environment stage0Env) {
    this.packageName = packageName;
    this.stage0Env = stage0Env;
  }

  @Override
  public void begin(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
  }

  /**
   * A fresh visitor is returned per declaration, so the modifier list starts empty for each type
   * and is shared by its nested class and interface visitors.
   */
  @Override
  public Visitor visit(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
    return new AbstractClassOrInterfaceDeclarationVisitor() {
      // Access flags gathered from this declaration's modifiers; only PUBLIC, ABSTRACT and FINAL
      // are recorded.
      private final List<ClassAccessFlag> modis = new ArrayList<>();

      public void begin(ModifierNode node) throws CompilerException {
        ModifierNode.Modifier modifier = node.getModifier();
        // Modifiers without a class-level flag are dropped, so a declaration marked only static or
        // private is treated as having no modifiers at all.
        switch (modifier) {
          case PUBLIC:
            modis.add(ClassAccessFlag.PUBLIC);
            break;
          case STRICTFP:
          case VOLATILE:
          case TRANSIENT:
          case SYNCHRONIZED:
          case NATIVE:
          case STATIC:
          case PRIVATE:
          case PROTECTED:
            break;
          case ABSTRACT:
            modis.add(ClassAccessFlag.ABSTRACT);
            break;
          case FINAL:
            modis.add(ClassAccessFlag.FINAL);
            break;
          // Any modifier not listed in this switch stops with an AssertionError carrying its name.
          default:
            throw new AssertionError(modifier.name());
        }
      }

      public Visitor visit(ModifierNode node) throws CompilerException {
        return null;
      }

      public void end(ModifierNode node) throws CompilerException {
      }

      @Override
      public void begin(ClassDeclarationNode node) throws CompilerException {
      }

      @Override
      public Visitor visit(ClassDeclarationNode node) throws CompilerException {
        // Supplies the handlers for class and enum declarations; both read the modis list of the
        // enclosing visitor.
        return new AbstractClassDeclarationVisitor() {

          @Override
          public void begin(NormalClassDeclarationNode node) throws CompilerException {
            // CompilerExceptions thrown inside this block are caught by its own catch clause, so
            // invalid modifiers end the process instead of reaching the caller.
            try {
              ClassFile file;
              // With no recorded modifier the class is package-private; both branches of this
              // method set SUPER.
              if (modis.isEmpty()) {
                if (packageName != null) {
                  file = new ClassFile(packageName + "/" + node.getClassName(),
                          ClassAccessFlag.PACKAGE_PRIVATE, ClassAccessFlag.SUPER);
                } else {
                  file = new ClassFile(node.getClassName(), ClassAccessFlag.PACKAGE_PRIVATE,
                          ClassAccessFlag.SUPER);
                }
              } else {
                // Exactly one modifier is accepted and it must be ABSTRACT; e.g. public class Foo
                // records PUBLIC and is rejected, and abstract final records two and is rejected.
                if (modis.size() > 1) {
                  throw new CompilerException(
                          "Modifier abstract is only allowed for class declaration in DorteTia",
                          node.getSymbol());
                } else if (modis.get(0) != ClassAccessFlag.ABSTRACT) {
                  throw new CompilerException("Modifier " + modis.get(0)
                          + " isn't allowed for class declaration", node.getSymbol());
                }
                // The class stays package-private and additionally carries the ABSTRACT flag.
                if (packageName != null) {
                  file = new ClassFile(packageName + "/" + node.getClassName(),
                          ClassAccessFlag.PACKAGE_PRIVATE, ClassAccessFlag.SUPER,
                          ClassAccessFlag.ABSTRACT);
                } else {
                  file = new ClassFile(node.getClassName(), ClassAccessFlag.PACKAGE_PRIVATE,
                          ClassAccessFlag.ABSTRACT, ClassAccessFlag.SUPER);
                }
              }
              // The same object goes to ClassFinder and to the environment, and the Class-kind
              // attribute is attached after both.
              ClassFinder.instance().addClassFile(file);
              stage0Env.setClassFile(file);
              file.addAttribute(new DorteTiaAttribute(DorteTiaAttribute.Type.Class));
            } catch (ByteCodeException | CompilerException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
          }

          @Override
          public Visitor visit(NormalClassDeclarationNode node) throws CompilerException {
            return null;
          }

          @Override
          public void end(NormalClassDeclarationNode node) throws CompilerException {
          }

          @Override
          public Object getClassContainer() {
            return null;
          }

          // Runs when an enum declaration starts; as with classes, any rejection prints the error
          // and exits.
          @Override
          public void begin(EnumDeclarationNode node) throws CompilerException {
            try {
              ClassFile file;
              // Every enum is FINAL and carries the ENUM and SUPER flags; only its visibility
              // depends on the modifiers.
              if (modis.isEmpty()) {
                if (packageName != null) {
                  file = new ClassFile(packageName + "/" + node.getName(), ClassAccessFlag.SUPER,
                          ClassAccessFlag.PACKAGE_PRIVATE, ClassAccessFlag.ENUM,
                          ClassAccessFlag.FINAL);
                } else {
                  file = new ClassFile(node.getName(), ClassAccessFlag.SUPER,
                          ClassAccessFlag.PACKAGE_PRIVATE, ClassAccessFlag.ENUM,
                          ClassAccessFlag.FINAL);
                }
                ClassFinder.instance().addClassFile(file);
              } else {
                // An enum accepts at most one modifier and it must be PUBLIC, so abstract or final
                // is rejected here.
                if (modis.size() > 1) {
                  throw new CompilerException("Enum declarations may only have one modifier.",
                          node.getSymbol());
                }
                if (modis.get(0) != ClassAccessFlag.PUBLIC) {
                  throw new CompilerException(
                          "Modifier " + modis.get(0) + " isn't allowed for enum declarations",
                          node.getSymbol());
                }
                if (packageName != null) {
                  file = new ClassFile(packageName + "/" + node.getName(), ClassAccessFlag.SUPER,
                          ClassAccessFlag.PUBLIC, ClassAccessFlag.ENUM, ClassAccessFlag.FINAL);
                } else {
                  file = new ClassFile(node.getName(), ClassAccessFlag.SUPER,
                          ClassAccessFlag.PUBLIC, ClassAccessFlag.ENUM, ClassAccessFlag.FINAL);
                }
                ClassFinder.instance().addClassFile(file);
              }
              // Unlike classes, enums get a fixed superclass and interface written into the class
              // file.
              file.addAttribute(new DorteTiaAttribute(DorteTiaAttribute.Type.Enum));
              file.setSuper("java/lang/Enum");
              file.addInterface(ClassInfo.fromClass(TJComparable.class));
              // The generic signature built next describes java/lang/Enum and TJComparable, each
              // parameterised by the enum's own class name as stored in the file.
              Type.ClassType superType = new Type.ClassType(null, "java/lang/Enum", Arrays
                      .asList(new Type[] { new Type.ClassType(null, file.getThis().getClassName(),
                              null) }));
              Type.ClassType iface = new Type.ClassType(null, "dortetia/lang/TJComparable",
                      Arrays.asList(new Type[] { new Type.ClassType(null, file.getThis()
                              .getClassName(), null) }));
              // The class signature pairs that superclass type with the single interface type and
              // is encoded into a Signature attribute.
              Type.ClassSigType sig = new Type.ClassSigType(null, superType, Arrays
                      .asList(new Type[] { iface }));
              file.addAttribute(new Signature(SignatureEncoder.encode(sig)));
              // For enums the environment is set last, after the attributes and signature are
              // attached.
              stage0Env.setClassFile(file);
            } catch (ByteCodeException | CompilerException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
          }

          @Override
          public Visitor visit(EnumDeclarationNode node) throws CompilerException {
            return null;
          }

          @Override
          public void end(EnumDeclarationNode node) throws CompilerException {
          }
        };
      }

      @Override
      public void end(ClassDeclarationNode node) throws CompilerException {
      }

      @Override
      public void begin(InterfaceDeclarationNode node) throws CompilerException {
      }

      @Override
      public Visitor visit(InterfaceDeclarationNode node) throws CompilerException {
        return new AbstractInterfaceDeclarationVisitor() {

          // Builds the class file for an ordinary interface, registering it with ClassFinder in
          // whichever branch applies before handing it to the environment.
          @Override
          public void begin(NormalInterfaceDeclarationNode node) throws CompilerException {
            try {
              ClassFile file;
              // Interfaces always carry INTERFACE and ABSTRACT; with no recorded modifier they are
              // package-private.
              if (modis.isEmpty()) {
                if (packageName != null) {
                  file = new ClassFile(packageName + "/" + node.getInterfaceName(),
                          ClassAccessFlag.PACKAGE_PRIVATE, ClassAccessFlag.INTERFACE,
                          ClassAccessFlag.ABSTRACT);
                } else {
                  file = new ClassFile(node.getInterfaceName(), ClassAccessFlag.PACKAGE_PRIVATE,
                          ClassAccessFlag.INTERFACE, ClassAccessFlag.ABSTRACT);
                }
                ClassFinder.instance().addClassFile(file);
              } else {
                // At most one modifier is accepted and it must be PUBLIC, so abstract interface or
                // final interface is rejected.
                if (modis.size() > 1) {
                  throw new CompilerException(
                          "Modifier isn't allowed for interface declaration", node.getSymbol());
                }
                if (modis.get(0) != ClassAccessFlag.PUBLIC) {
                  throw new CompilerException(
                          "Modifier " + modis.get(0) + " isn't allowed for interface declaration",
                          node.getSymbol());
                }
                if (packageName != null) {
                  file = new ClassFile(packageName + "/" + node.getInterfaceName(),
                          ClassAccessFlag.PUBLIC, ClassAccessFlag.INTERFACE,
                          ClassAccessFlag.ABSTRACT);
                } else {
                  file = new ClassFile(node.getInterfaceName(), ClassAccessFlag.PUBLIC,
                          ClassAccessFlag.INTERFACE, ClassAccessFlag.ABSTRACT);
                }
                ClassFinder.instance().addClassFile(file);
              }
              stage0Env.setClassFile(file);
              file.addAttribute(new DorteTiaAttribute(DorteTiaAttribute.Type.Interface));
            } catch (ByteCodeException | CompilerException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
          }

          // Annotation type declarations create no class file in this pass.
          @Override
          public void begin(AnnotationTypeDeclarationNode node) throws CompilerException {

          }

          @Override
          public Visitor visit(NormalInterfaceDeclarationNode node) throws CompilerException {
            return null;
          }

          @Override
          public Visitor visit(AnnotationTypeDeclarationNode node) throws CompilerException {
            return null;
          }

          @Override
          public void end(NormalInterfaceDeclarationNode node) throws CompilerException {

          }

          @Override
          public void end(AnnotationTypeDeclarationNode node) throws CompilerException {

          }
        };
      }

      @Override
      public void end(InterfaceDeclarationNode node) throws CompilerException {
      }

      @Override
      public Object getClassFileContainer() {
        return null;
      }
    };
  }

  @Override
  public void end(ClassOrInterfaceDeclaratioNode node) throws CompilerException {

  }

  /**
   * This method reads no modifiers: every impl is PUBLIC, FINAL and SUPER and is tagged with the
   * Impl kind.
   */
  @Override
  public void begin(TjImplDeclarationNode node) throws CompilerException {
    try {
      ClassFile file;
      if (packageName != null) {
        file = new ClassFile(packageName + "/" + node.getImplName(), ClassAccessFlag.FINAL,
                ClassAccessFlag.PUBLIC, ClassAccessFlag.SUPER);
      } else {
        file = new ClassFile(node.getImplName(), ClassAccessFlag.PUBLIC, ClassAccessFlag.FINAL,
                ClassAccessFlag.SUPER);
      }
      file.addAttribute(new DorteTiaAttribute(DorteTiaAttribute.Type.Impl));
      ClassFinder.instance().addClassFile(file);
      stage0Env.setClassFile(file);

      // The impl's own class name, as stored in its class file, is passed to addNameFromImport; an
      // IOException or ResolveException here is printed and ends the process like the bytecode
      // errors.
      stage0Env.getSymbolFacade().addNameFromImport(file.getThis().getClassName());
    } catch (ByteCodeException | IOException | ResolveException ex) {
      ex.printStackTrace(System.err);
      System.exit(-1);
    }
  }

  @Override
  public Visitor visit(TjImplDeclarationNode node) throws CompilerException {
    return null;
  }

  @Override
  public void end(TjImplDeclarationNode node) throws CompilerException {

  }
}
