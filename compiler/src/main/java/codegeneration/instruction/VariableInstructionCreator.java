/*
 * Shared base for creators that turn a variable reference into field bytecode. It keeps the
 * Stage3Environment and its expression environment, declares the four entry points that subclasses
 * implement, and provides their helpers. flatten splits a dotted name into a class name and the
 * selectors after it. testField validates one step of a selector chain and yields the class of the
 * field's type. accessToField walks a whole chain, emitting getfield for each intermediate step
 * and then either a read or a queued store for the last. Failures throw CompilerException against
 * the node's symbol.
 */
package codegeneration.instruction;

import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import symbol.DerivationTree;
import symbol.FieldTypeResolver;
import symbol.LocalEntry;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.GetField;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.attributes.code.PutStatic;
import dortetia.bytecode.attributes.code.Swap;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.QIDTools;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

/**
 * Creates the instructions to access the variable.
 * 
 * TODO pattern for variable instructions
 */
public abstract class VariableInstructionCreator {
	protected final Stage3Environment stage3Env;
	/**
	 * Captured once from stage3Env at construction. accessToField fetches the expression
	 * environment again into a local variable of the same name.
	 */
	protected final ExpressionEnvironment env;
	
	public VariableInstructionCreator(Stage3Environment stage3Env) {
		this.stage3Env = stage3Env;
		this.env = stage3Env.getExpressionEnvironment();
	}
	
	public abstract int createClassInstruction(String ident, List<String> identifierList, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException;
	public abstract int createFieldInstruction(String ident, List<String> identifierList, boolean isArrayAccess, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException;
	
	public abstract int createLocalVariableInstruction(LocalEntry entry, String ident, List<String> identifierList, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException;
	public abstract int createLocalVariableInstruction(LocalEntry entry, String ident, List<String> identifierList, IdentifierSuffixNode node, IdentifierSuffixNode.SuffixType suffixType) throws ByteCodeException, CompilerException, IOException, ResolveException;
	
	/**
	 * Returns the class name followed by the selectors after it, or null if no class can be found.
	 */
	protected List<String> flatten(String ident, List<String> identifierList) {
		// If the symbol facade can fully qualify ident, ident alone is the class and every
		// identifier becomes a selector.
		String fullQualifiedId = stage3Env.getSymbolFacade().getFullQualifiedId(ident);
		if (fullQualifiedId != null) {
			ArrayList<String> list = new ArrayList<String>();
			list.add(fullQualifiedId);
			list.addAll(identifierList);
			return list;
		}
		
		// Otherwise segments are appended one at a time with '/', and the first prefix that
		// ClassFinder finds is taken as the class. For java with [lang, String, X], java/lang is
		// tried first, then java/lang/String; if the latter is the first hit, the result is
		// [java/lang/String, X].
		for (int i = 0; i < identifierList.size(); i++) {
			ident = ident + "/"+ identifierList.get(i);
			if (ClassFinder.instance().find(ident) != null) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(ident);
				list.addAll(identifierList.subList(i+1, identifierList.size()));
				return list;
			}	
		}
		
		return null;
	}
	
	/**
	 * Checks that fieldName may be read through an instance of ownerClass from code in
	 * fromPackage. It returns the class file of the field's declared type, which becomes the owner
	 * for the next selector in a chain.
	 */
	protected ClassFile testField(ClassFile ownerClass,
			String fieldName, String fromPackage, ExpressionEnvironment env,
			SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
		FieldInfo field = FieldTypeResolver.find(ownerClass, fieldName);
		if (field == null) {
			throw new CompilerException("Field "+ fieldName+ " in class " + ownerClass.getThis().getSimpleName() + " does not exist", node.getSymbol());
		}
		
		ClassFile fieldClassFile = ClassFinder.instance().find(field.getDescriptor().getClassInfo().getClassName()).get();
				

		// A field reached through an object reference must be an instance field.
		if (field.isStatic()) {
			throw new CompilerException("Access to static field "
					+ fieldName + " from variable is not allowed", node.getSymbol());
		}

		// Private fields pass only when ownerClass is the class being compiled.
		if (field.isPrivate()
				&& !ownerClass.getThis().equals(
						env.getFile().getThis())) {
			throw new CompilerException("Access to private field " + fieldName
					+ "  is not allowed", node.getSymbol());
		}
		// The package is compared with fromPackage, which accessToField sets to the package of the
		// class the chain starts from.
		if (field.isPackagePrivate()) {
			String fieldPackage = QIDTools.packageName(ownerClass.getThis().getClassName());
			if (!QIDTools.samePackage(fromPackage, fieldPackage)) {
				throw new CompilerException("Access to package private field " + fieldName
						+ " is not allowed from other package",
						node.getSymbol());
			}
		}
		// A protected field needs isDerivated to relate ownerClass to the compiling class.
		if (field.isProtected()) {
			ClassFileRef ownerRef = ClassFinder.instance().find(ownerClass.getThis().getClassName());
			ClassFileRef ref = ClassFinder.instance().find(env.getClassName());
			if (!DerivationTree.instance().isDerivated(ownerRef, ref)) {
				throw new CompilerException("Access to protected field "
						+ fieldName + " is not allowed because "+ ownerClass.getThis().getSimpleName() + "is not base of " + ownerClass.getThis().getSimpleName(), node.getSymbol());
			}
			
		}
		return fieldClassFile;
	}
	
	/**
	 * Variant for a chain that starts at an implicit this. With noAload0 false, an instance field
	 * on the last step gets aload_0 as its receiver.
	 */
	protected int accessToField(Stage3Environment stage3Env, String className, List<String> selectors, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
		return accessToField(stage3Env, className, selectors, false, node);
	}
	
	protected int accessToField(Stage3Environment stage3Env, String className, List<String> selectors, boolean noAload0, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
		ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
		ClassFileRef accessClass = ClassFinder.instance().find(className);
		ClassFile accessingClass = accessClass.get();
		
		ClassFile next, iter = accessingClass;
		FieldInfo field;
		FieldRefInfo ref;
		int pushCnt = 0;
				
		// Every selector except the last is an intermediate object: its getfield replaces the
		// reference on the stack with the field's value, and iter moves to the field's type class.
		// For class C and selectors [a, b], this emits getfield C.a and then handles b on a's
		// type.
		for (int i = 0; i < selectors.size() - 1; i++) {
			next = testField(iter, selectors.get(i), QIDTools.packageName(className), env, node);
			field = FieldTypeResolver.find(iter, selectors.get(i));
			ref = FieldRefInfo.make(iter.getThis(), selectors.get(i), field.getDescriptor());
			env.insertCode(new GetField(ref));
			env.setResultType(stage3Env.getTypeUtils().getFieldType(field));
			iter = next;
			pushCnt++;
		}
		testField(iter, selectors.get(selectors.size() - 1), QIDTools.packageName(className), env, node);

		field = FieldTypeResolver.find(iter, selectors.get(selectors.size() - 1));
		// The ref names iter, the class the selector was looked up in.
		ref = FieldRefInfo.make(iter.getThis(), selectors.get(selectors.size() - 1), field.getDescriptor());
		
		// In lvalue mode the final store is queued to run after the value is computed, and it adds
		// nothing to pushCnt.
		if (env.isLvalue()) {
			/* must switch order for putfield: objectref value */
			if ( !field.isStatic() && !noAload0) {
				// aload_0 is queued to follow the value, and Swap then moves this beneath the
				// value.
				env.addLValueInstruction(new ALoad(0), stage3Env.getThis());
				env.setLValueInstruction(new Swap());
			}

			if (field.isFinal()) {
				throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
			}

			env.addLValueInstruction(field.isStatic() ? new PutStatic(ref) : new PutField(ref), stage3Env.getTypeUtils().getFieldType(field));
			// A compound operator needs the field's current value, read from the receiver on the
			// stack. Its type replaces the receiver's, which the putfield consumes with it.
			if (noAload0 && env.getLValueOperator() != AssignmentOperatorNode.Operators.SET) {
				env.insertCode(new Dup());
				env.insertCode(new GetField(ref));
				env.popType();
				env.setResultType(stage3Env.getTypeUtils().getFieldType(field));
			}
		} else {
			// A read loads this first unless a receiver is already on the stack, and pushCnt
			// counts the final value.
			if ( !field.isStatic() ) {
				if (!noAload0) {
					env.insertCode(new ALoad(0));
				}
				env.insertCode(new GetField(ref));
			} else {
				env.insertCode(new GetStatic(ref));
			}
			pushCnt++;
			env.setResultType(stage3Env.getTypeUtils().getFieldType(field));
		}
		// One push for each intermediate getfield plus one for a final read: [a, b] returns 2 as a
		// read and 1 as an lvalue.
		return pushCnt;
	}
}
