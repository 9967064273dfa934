/*
 * Emits JVM bytecode that reads or stores a named variable in an expression. The name can be a
 * static field reached through a class name, a field of the class being compiled, or a local
 * variable, and any of these can be followed by a chain of member selectors. The class and field
 * paths check static, private, protected and package access and throw CompilerException when a
 * check fails. A read inserts getstatic, getfield or aload and records the result type in the
 * shared expression environment; in lvalue mode the class path queues putstatic as a deferred
 * lvalue instruction instead. Any selectors left over go to the inherited accessToField with the
 * receiver already on the stack, and each method returns a count of pushes.
 */
package codegeneration.instruction;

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
import dortetia.bytecode.attributes.code.GetField;
import dortetia.bytecode.attributes.code.GetStatic;
import dortetia.bytecode.attributes.code.PutStatic;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.QIDTools;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

/**
 * Creates the instructions to access the variable.
 * 
 * TODO pattern for variable instructions
 */
public class RValueVariableInstructionCreator extends VariableInstructionCreator {

	public RValueVariableInstructionCreator(Stage3Environment stage3Env) {
		super(stage3Env);
	}

	/**
	 * Handles a name whose leading identifiers spell a class, such as System.out. The first
	 * selector after the class must be a static field; any further selectors are instance fields
	 * read from that field's value.
	 */
	@Override
	public int createClassInstruction(String ident,
			List<String> identifierList, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
		int pushCnt = 0;
		if (identifierList == null || identifierList.isEmpty()) {
			throw new CompilerException("Variable " + ident + " not found",
					node.getSymbol());
		}
		// flatten returns [class, selectors...]. For example, if System resolves to
		// java/lang/System, then System with [out] becomes [java/lang/System, out].
		List<String> flatList = flatten(ident, identifierList);
		if (flatList == null || flatList.isEmpty()) {
			throw new CompilerException("Class not found " + ident +identifierList.toString(), node.getSymbol());
		}
		// Splits the flattened list into the class name and the selectors after it. subList is a
		// view over flatten's ArrayList, so the remove(0) near the end of this method works on it.
		ident = flatList.get(0);
		flatList = flatList.subList(1, flatList.size());
		
		// A bare class name with no selector after it does not name a variable.
		if (flatList == null || flatList.isEmpty()) {
			throw new CompilerException("Variable " + ident + " not found",
					node.getSymbol());
		}

		ClassFile file = ClassFinder.instance().find(ident).get();
		String selector = flatList.get(0);
		// The field is looked up by name on the named class. findOwner supplies the class that the
		// access checks compare against, while the field ref below is built on file, the class
		// written in the source.
		FieldInfo field = FieldTypeResolver.find(file, selector);
		if (field == null) {
			throw new CompilerException("Field " + ident.replace('/', '.') +"." + selector + " does not exist",
					node.getSymbol());
		}
		if (!field.isStatic()) {
			throw new CompilerException("non static-variable "
					+ selector
					+ " cannot be referenced from a static-context", null);
		}
		ClassFile owner = FieldTypeResolver.findOwner(file, selector); 
		FieldRefInfo ref = FieldRefInfo.make(file.getThis(), selector, field.getDescriptor());
		
		
		// When the owner is the class being compiled, every access level is allowed, and only
		// stores are checked, against final.
		if (owner == env.getFile()) {
			if (env.isLvalue()) {
				if (field.isFinal()) {
					throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
				}
				// In lvalue mode the store is queued instead of emitted, so the assigned value can
				// be generated first; nothing is pushed, so pushCnt stays 0.
				env.addLValueInstruction(new PutStatic(ref), stage3Env.getTypeUtils().getFieldType(field));
			} else {
				env.insertCode(new GetStatic(ref));
				pushCnt++;
				env.setResultType(stage3Env.getTypeUtils().getFieldType(field));
			}
		} else {
			ClassFileRef ownerRef = ClassFinder.instance().find(owner.getThis().getClassName());
			ClassFileRef fileRef = ClassFinder.instance().find(env.getClassName());
			
			// When isDerivated relates the owner to the compiling class, protected fields pass.
			// Private fields, and package-private fields from another package, are still rejected.
			if (DerivationTree.instance().isDerivated(ownerRef, fileRef)) {
				if (field.isPrivate()) {
					throw new CompilerException("Access to private field " + selector
							+ " not allowed", node.getSymbol());
				}
				if (field.isPackagePrivate()) {
					String ownerPackage = QIDTools.packageName(owner.getThis().getClassName());
					String classFilePackage = QIDTools.packageName(env.getClassName());
					
					if (!QIDTools.samePackage(ownerPackage, classFilePackage)) {
						throw new CompilerException("Access to package private field " + selector
								+ "  is not allowed from other package",
								node.getSymbol());
					}
				}
				if (env.isLvalue()) {
					if (field.isFinal()) {
						throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
					}
					env.addLValueInstruction(new PutStatic(ref), stage3Env.getTypeUtils().getFieldType(field));
				} else {
					env.insertCode(new GetStatic(ref));
					pushCnt++;
					env.setResultType(stage3Env.getTypeUtils().getFieldType(field));
				}
			} else {
			// With no derivation, only public fields and package-private fields from the same
			// package get through.
			if  (field.isPrivate() || field.isProtected()) {
				throw new CompilerException("Access to private or protected field " + selector
						+ "not allowed", node.getSymbol());
				
			}
			if (field.isPackagePrivate()) {
				String ownerPackage = QIDTools.packageName(owner.getThis().getClassName());
				String classFilePackage = QIDTools.packageName(env.getClassName());
				
				if (!QIDTools.samePackage(ownerPackage, classFilePackage)) {
					throw new CompilerException("Access to package private field " + selector
							+ "  is not allowed from other package",
							node.getSymbol());
				}
			}
			if (env.isLvalue()) {
				if (field.isFinal()) {
					throw new CompilerException(field.getFieldName() + " is final", node.getSymbol());
				}
				env.addLValueInstruction(new PutStatic(ref), stage3Env.getTypeUtils().getFieldType(field));
			} else {
				env.insertCode(new GetStatic(ref));
				pushCnt++;
				env.setResultType(stage3Env.getTypeUtils().getFieldType(field));
			}
			}
		}
		
		// Drops the static field just handled. For System.out.x, the x is read from the field's
		// value with noAload0 set, because getstatic already left the receiver on the stack, and
		// the lookup starts from the class in the field's descriptor.
		flatList.remove(0);
		if (flatList.isEmpty()) {
			return pushCnt;
		}
		return pushCnt + accessToField(stage3Env, field.getDescriptor().getClassInfo().getClassName(), flatList, true, node);
	}
	

	/**
	 * Resolves fieldName on the class being compiled and emits a read whatever the lvalue mode;
	 * isArrayAccess takes no part in the code emitted.
	 */
	@Override
	public int createFieldInstruction(String fieldName,
			List<String> selectors, boolean isArrayAccess, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
		int pushCnt = 0;
		FieldInfo field = FieldTypeResolver.find(env.getFile(), fieldName);
		// A static context has no receiver in slot 0, so instance fields are rejected there.
		if (env.staticContext() && !field.isStatic()) {
			throw new CompilerException("Access to non-static field " + fieldName
					+ " not allowed", node.getSymbol());
		}
		
		ClassFile owner = FieldTypeResolver.findOwner(env.getFile(), fieldName);
		// A field declared by the compiling class itself needs no access check.
		if (owner.getThis().equals(env.getFile().getThis())) {
			if (field.isStatic()) {
			} else {
			}
		} else {
			// For a field found on another class, protected and public pass, and package-private
			// needs the compiling class's package. Anything else is private and is rejected.
			if (field.isProtected()) {
			} else if (field.isPublic()) {
			} else if (field.isPackagePrivate()) {
				String ownerPackage = QIDTools.packageName(owner.getThis().getClassName());
				String classFilePackage = QIDTools.packageName(env.getClassName());
				if (!QIDTools.samePackage(ownerPackage, classFilePackage)) {
					throw new CompilerException("Access to package private field " + fieldName,
							node.getSymbol());
				}
			} else {
				throw new CompilerException("Access to private field " + fieldName,
						node.getSymbol());
			}
		}
		// The ref names the owner class, unlike createClassInstruction, which names the class
		// written in the source.
		FieldRefInfo ref = FieldRefInfo.make(owner.getThis(), fieldName, field.getDescriptor());
		Type fieldType = stage3Env.getTypeUtils().getFieldType(field);

		if (!field.isStatic()) {
			// Slot 0 holds this, so aload_0 supplies the receiver that getfield consumes.
			env.insertCode(new ALoad(0));
			env.insertCode(new GetField(ref));
			pushCnt++;
		} else {
			env.insertCode(new GetStatic(ref));
			pushCnt++;
		}
		
		env.setResultType(fieldType);
		// Further selectors read from the field's value, which is now on the stack; hence noAload0
		// is true.
		if (selectors != null && !selectors.isEmpty()) {
			int pCnt = accessToField(stage3Env, field.getDescriptor().getClassInfo().getClassName(), selectors, true, node);
			return pCnt + pushCnt;
		}
		return pushCnt;
	}

	@Override
	public int createLocalVariableInstruction(LocalEntry entry,
			String ident, List<String> selector, SyntaxNode node) throws CompilerException, ByteCodeException, IOException, ResolveException {
		// aload loads the reference from the local's slot. With selectors, the local's QID names
		// the class the chain starts from, and only accessToField's count is returned.
		if (selector != null && !selector.isEmpty()) {
			env.insertCode(new ALoad(entry.getIndex()));
			env.setResultType(entry.getType());
			return accessToField(stage3Env, entry.getQID(), selector, true, node);
		}
		env.insertCode(new ALoad(entry.getIndex()));
		env.setResultType(entry.getType());
		// A plain local costs one push.
		return 1;
	}
	
	/**
	 * Emits the same code as the SyntaxNode overload above, for an identifier-suffix node.
	 */
	@Override
	public int createLocalVariableInstruction(LocalEntry entry,
			String ident, List<String> selector, IdentifierSuffixNode node, IdentifierSuffixNode.SuffixType suffixType) throws ByteCodeException, CompilerException, IOException, ResolveException {
		if (selector != null && !selector.isEmpty()) {
			env.insertCode(new ALoad(entry.getIndex()));
			env.setResultType(entry.getType());
			return accessToField(stage3Env, entry.getQID(), selector, true, node);
		}
		env.insertCode(new ALoad(entry.getIndex()));
		env.setResultType(entry.getType());
		return 1;
	}
}
