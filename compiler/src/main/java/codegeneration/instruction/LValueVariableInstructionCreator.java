/*
 * Emits code for the target of an assignment, which can be a local, a field of the current class,
 * or a static field reached through a class name. The final store (AStore, PutField or PutStatic)
 * is not written directly. Instead it is registered on the environment with its type through
 * addLValueInstruction, while reads along a selector chain go straight into the code through
 * insertCode. For compound operators other than SET, the current value is also loaded so the
 * operator has a left operand. Each create method returns an int count that callers add to what
 * accessToField reports for longer chains.
 */
package codegeneration.instruction;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.List;

import symbol.DerivationTree;
import symbol.FieldTypeResolver;
import symbol.LocalEntry;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.GetField;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.attributes.code.PutStatic;
import dortetia.bytecode.attributes.code.Swap;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.QIDTools;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

/**
 *
 * <sec class="section">
 * <title> Instructions to Access and Modify Local Variables and Fields</title>
 *
 * The two instructions in table <table-ref> are used to load a reference (in
 * case of an object on the heap) from a local variable onto the stack and to
 * store a reference from the stack to a local variable.
 *
 * <table id="INSTRUK02" cols="3" frame="box" pgwide="0">
 * <pgwide>0</pgwide>
 * <title>ALoad and AStore Instructions</title> <tgroup cols="3"> <colspec
 * colname="c1" colnum="1"/> <colspec colname="c2" colnum="2"/> <colspec
 * colname="c3" colnum="2"/> <thead> <row> <entry colname="c1">Name</entry>
 * <entry colname="c2">Format</entry> <entry colname="c3">Description</entry></row>
 * </thead> <tbody> <tentry>ALoad </tentry> <tentry>aload index:1 </tentry>
 * <tentry>Loads a reference from local variable denoted by index. </tentry>
 * </row> <row> <tentry>AStore </tentry> <tentry>astore index:1 </tentry>
 * <tentry>Modifies a reference at local variable index by the value popped
 * from the stack. </tentry> </row> </tbody> </tgroup> </table>
 *
 * </sec>
 *
 */
public class LValueVariableInstructionCreator extends VariableInstructionCreator {

  /**
   * The env and stage3Env used below are not declared here; they come from
   * VariableInstructionCreator.
   */
  public LValueVariableInstructionCreator(Stage3Environment stage3Env) {
    super(stage3Env);
  }

  /**
   * Resolves Class.field[.field...], where the first selector must be a static field. As the
   * lvalue's last selector, a PutStatic is registered as the pending store. Otherwise a GetStatic
   * is emitted. Returns the number of values pushed.
   */
  @Override
  public int createClassInstruction(String ident, List<String> identifierList, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
    int pushCnt = 0;
    List<String> flatList;
    if (identifierList == null || identifierList.isEmpty()) {
      throw new CompilerException("Variable " + ident + " not found", node.getSymbol());
    } else {
      // get full QID from context imports
      flatList = flatten(ident, identifierList);
      if (flatList == null || flatList.isEmpty()) {
        throw new CompilerException("Class not found " + ident + identifierList.toString(), node.getSymbol());
      }
    }
    // After flattening, element 0 is the class name and the rest are field selectors: a flattened
    // [a/B, x, y] gives class a/B and selectors [x, y].
    ident = flatList.get(0);

    flatList = flatList.subList(1, flatList.size());
    // A class name alone, with no field after it, cannot be assigned.
    if (flatList == null || flatList.isEmpty()) {
      throw new CompilerException("Variable " + ident + " not found", node.getSymbol());
    } else {

      ClassFile file = ClassFinder.instance().find(ident).get();
      // trying accessing a another field
      String selector = flatList.get(0);
      FieldInfo field = FieldTypeResolver.find(file, selector);
      if (field == null) {
        throw new CompilerException("Field " + selector + "does not exist", node.getSymbol());
      }
      // A field reached through a class name must be static.
      if (!field.isStatic()) {
        throw new CompilerException("non static-variable " + selector + " cannot be referenced from a static-context", null);
      }
      ClassFile owner = FieldTypeResolver.findOwner(file, selector);
      // The reference names the class in which lookup started, not necessarily the owner that
      // declares the field.
      FieldRefInfo ref = FieldRefInfo.make(file.getThis(), selector, field.getDescriptor());

      // Only the last selector is the store target; a static field followed by more selectors is read.
      boolean store = env.isLvalue() && flatList.size() == 1;
      // The owner is compared with the current class file by reference identity. Inside the
      // current class every access level is allowed, and only final blocks a store.
      if (owner == env.getFile()) {
        if (store) {
          if (field.isFinal()) {
            throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
          }
          env.addLValueInstruction(new PutStatic(ref), this.stage3Env.getTypeUtils().getFieldType(field));
        } else {
          env.insertCode(new GetStatic(ref));
          pushCnt++;
          env.setResultType(this.stage3Env.getTypeUtils().getFieldType(field));
        }
      } else {
        // if the classfile is accessible 
        ClassFileRef ownerRef = ClassFinder.instance().find(owner.getThis().getClassName());
        ClassFileRef fileRef = ClassFinder.instance().find(env.getClassName());
        // From a subclass, private fields are refused and package-private ones require the same
        // package; protected and public fields pass.
        if (DerivationTree.instance().isDerivated(ownerRef, fileRef)) {
          if (!field.isPrivate()) {
            if (field.isPackagePrivate()) {
              String ownerPackage = QIDTools.packageName(owner.getThis().getClassName());
              String classFilePackage = QIDTools.packageName(env.getClassName());
              if (!QIDTools.samePackage(ownerPackage, classFilePackage)) {
                throw new CompilerException("Access to package private field " + selector + "  is not allowed from other package", node.getSymbol());
              }
            }

            if (store) {
              if (field.isFinal()) {
                throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
              }
              env.addLValueInstruction(new PutStatic(ref), this.stage3Env.getTypeUtils().getFieldType(field));
            } else {
              env.insertCode(new GetStatic(ref));
              pushCnt++;
              env.setResultType(this.stage3Env.getTypeUtils().getFieldType(field));
            }
          } else {
            throw new CompilerException("Access to private field " + selector + " not allowed", node.getSymbol());
          }
        } else {

        // An unrelated class sees only public fields, plus package-private fields when it is in
        // the same package.
        if (field.isPrivate() || field.isProtected()) {
          throw new CompilerException("Access to private or protected field " + selector + "not allowed", node.getSymbol());
        }

        if (field.isPackagePrivate()) {
          String ownerPackage = QIDTools.packageName(owner.getThis().getClassName());
          String classFilePackage = QIDTools.packageName(env.getClassName());
          if (!QIDTools.samePackage(ownerPackage, classFilePackage)) {
            throw new CompilerException("Access to package private field " + selector + "  is not allowed from other package", node.getSymbol());
          }
        }

        if (store) {
          if (field.isFinal()) {
            throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
          }
          env.addLValueInstruction(new PutStatic(ref), this.stage3Env.getTypeUtils().getFieldType(field));
        } else {
          env.insertCode(new GetStatic(ref));
          pushCnt++;
          env.setResultType(this.stage3Env.getTypeUtils().getFieldType(field));
        }
        }
      }

      // flatList is a subList view, so removing the consumed selector also changes the flattened
      // list behind it.
      flatList.remove(0);
      // check for next access
      if (flatList.isEmpty()) {
        // For a compound assignment such as B.x += 1, the current value is read so that the
        // operator has a left operand.
        if (store && env.getLValueOperator() != AssignmentOperatorNode.Operators.SET) {
          env.insertCode(new GetStatic(ref));
          env.setResultType(this.stage3Env.getTypeUtils().getFieldType(field));
        }
        return pushCnt;
      }
      // Any remaining selectors are resolved from the field's declared class, and their pushes are
      // added to this one.
      return pushCnt + accessToField(stage3Env, field.getDescriptor().getClassInfo().getClassName(), flatList, true, node);
    }
  }

  /**
   * Handles an unqualified field name looked up from the current class, optionally followed by
   * selectors or an array index. Access is checked against the class that declares the field.
   */
  @Override
  public int createFieldInstruction(String fieldName, List<String> selectors, boolean isArrayAccess, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
    int pushCnt = 0;
    FieldInfo field = FieldTypeResolver.find(env.getFile(), fieldName);

    // In a static context, only static fields may be named without qualification.
    if (env.staticContext()) {
      if (!field.isStatic()) {
        throw new CompilerException("Access to non-static field " + fieldName + " not allowed", node.getSymbol());
      }
    }

    // find has to store the owner
    ClassFile owner = FieldTypeResolver.findOwner(env.getFile(), fieldName);
    // compare this type and current calling class
    if (owner.getThis().equals(env.getFile().getThis())) {
      if (field.isStatic()) {

      } else {
      }
    } else {
      // if the classfile is accessible 
      if (!field.isProtected() && field.isPublic()) {
      }
      // A field from another class needs the same package if it is package-private and is refused
      // if it is private.
      if (field.isPackagePrivate()) {
        String ownerPackage = QIDTools.packageName(owner.getThis().getClassName());
        String classFilePackage = QIDTools.packageName(env.getClassName());
        if (!QIDTools.samePackage(ownerPackage, classFilePackage)) {
          throw new CompilerException("Access to package private field " + fieldName, node.getSymbol());
        }
      } else if (field.isPrivate()) {
        throw new CompilerException("Access to private field " + fieldName, node.getSymbol());
      }
    }

    // This reference names the declaring owner, unlike the class-qualified path above.
    FieldRefInfo ref = FieldRefInfo.make(owner.getThis(), fieldName, field.getDescriptor());

    Type fieldType = this.stage3Env.getTypeUtils().getFieldType(field);
    if (selectors == null || selectors.isEmpty()) {

      // For an indexed target such as arr[i] = v, the pending sequence loads the array itself
      // (this, then getfield) rather than storing into the field.
      if (isArrayAccess) {
        env.addLValueInstruction(new ALoad(0), this.stage3Env.getThis()); ///// this
        env.addLValueInstruction(new GetField(ref), fieldType);
      } else if (!field.isStatic()) {
        if (field.isFinal()) {
          throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
        }
        // aload_0 then swap turns [value] into [this, value], which is the order putfield needs
        // once the value is on the stack.
        env.addLValueInstruction(new ALoad(0), this.stage3Env.getThis());
        env.setLValueInstruction(new Swap());
        env.addLValueInstruction(new PutField(ref), fieldType);

        // Compound operators read the field's current value first.
        if (env.getLValueOperator() != AssignmentOperatorNode.Operators.SET) {
          env.insertCode(new ALoad(0));
          env.insertCode(new GetField(ref));
          env.setResultType(fieldType);
        }
      } else {
        // static
        if (field.isFinal()) {
          throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
        }
        env.addLValueInstruction(new PutStatic(ref), fieldType);
        if (env.getLValueOperator() != AssignmentOperatorNode.Operators.SET) {
          env.insertCode(new GetStatic(ref));
          env.setResultType(fieldType);
        }
      }

    } else {
      // check for next access
      if (field.isStatic()) {
        env.insertCode(new GetStatic(ref));
      } else {
        env.insertCode(new ALoad(0));
        env.insertCode(new GetField(ref));
      }
      env.setResultType(fieldType);
      pushCnt = 1 + accessToField(stage3Env, field.getDescriptor().getClassInfo().getClassName(), selectors, true, node);
      return pushCnt;
    }
    return pushCnt;
  }

  /**
   * A plain local as target gets a pending AStore to its slot. When selectors follow, the local is
   * loaded and the chain is resolved by accessToField.
   */
  @Override
  public int createLocalVariableInstruction(LocalEntry entry, String ident, List<String> selector, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {

    if (selector == null || selector.isEmpty()) {
      env.addLValueInstruction(new AStore(entry.getIndex()), entry.getType());
      // For a compound operator, the old value is loaded first so the operator has a left operand.
      if (env.getLValueOperator() != AssignmentOperatorNode.Operators.SET) {
        env.insertCode(new ALoad(entry.getIndex()));
        env.setResultType(entry.getType());
      }
      return 1;
    } else {
      env.insertCode(new ALoad(entry.getIndex()));
      env.setResultType(entry.getType());
      return accessToField(stage3Env, entry.getQID(), selector, true, node);
    }
  }

  /**
   * Used when the local carries a suffix: instead of storing into the slot, the pending sequence
   * loads the local's reference, so the store happens in whatever the suffix adds.
   */
  @Override
  public int createLocalVariableInstruction(LocalEntry entry, String ident, List<String> selector, IdentifierSuffixNode node, IdentifierSuffixNode.SuffixType suffixType) throws ByteCodeException, CompilerException, IOException, ResolveException {

    if (selector == null || selector.isEmpty()) {

      env.addLValueInstruction(new ALoad(entry.getIndex()), entry.getType());
      if (env.getLValueOperator() != AssignmentOperatorNode.Operators.SET) {
        env.insertCode(new ALoad(entry.getIndex()));
        env.setResultType(entry.getType());
      }

      return 1;
    } else {

      env.insertCode(new ALoad(entry.getIndex()));
      env.setResultType(entry.getType());
      return accessToField(stage3Env, entry.getQID(), selector, true, node);
    }
  }
}
