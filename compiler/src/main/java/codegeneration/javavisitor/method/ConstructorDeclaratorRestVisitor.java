/*
 * Builds the JVM <init> method for one constructor in the current class file. A
 * FormalParametersVisitor collects the parameters. When that subtree ends, the parameter types and
 * the modifier-derived access flags form a void MethodInfo, which is added to the class file at
 * once. The throws list and the body are attached to that same MethodInfo afterwards, so the
 * parameters must end before either is visited. Bytecode or compiler errors in these steps print
 * their message and terminate the process with status -1.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractConstructorDeclaratorRestVisitor;
import codegeneration.abstractvisitors.AbstractFormalParametersVisitor;
import codegeneration.abstractvisitors.AbstractQualifiedIdentifierListVisitor;
import codegeneration.javavisitor.BlockVisitor;
import codegeneration.javavisitor.QualifiedIdentifierListVisitor;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.Exceptions;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;

public class ConstructorDeclaratorRestVisitor extends AbstractConstructorDeclaratorRestVisitor {

	/**
	 * Null until end(FormalParametersNode) creates it; the throws and body callbacks read it.
	 */
	private MethodInfo info;
	private final List<ModifierNode> modis;
	private final ClassFile classFile;
	private AbstractFormalParametersVisitor<List<Pair<FieldDescriptor, String>>> formalParametersVisitor;
	private AbstractQualifiedIdentifierListVisitor qualifiedIdentifierListVisitor;

	ConstructorDeclaratorRestVisitor(ClassFile classFile, List<ModifierNode> modis) {
		this.classFile = classFile;
		this.modis = modis;
	}

	@Override
	public void begin(FormalParametersNode node) {
	}

	@Override
	public void begin(QualifiedIdentifierListNode node) {
	}

	@Override
	public void begin(BlockNode node) {
		// Prints a trace line to standard output; end(BlockNode) prints the matching end line.
		System.out.println("Begin <init>");
	}

	@Override
	public Visitor visit(FormalParametersNode node) {
		// Kept in a field so end(FormalParametersNode) can read the collected parameters.
		return formalParametersVisitor = new FormalParametersVisitor();
	}

	@Override
	public Visitor visit(QualifiedIdentifierListNode node) {
		return qualifiedIdentifierListVisitor = new QualifiedIdentifierListVisitor();
	}

	@Override
	public Visitor visit(BlockNode node) {
		// The body visitor receives this MethodInfo and emits into this constructor's code, so
		// info must already exist here.
		return new BlockVisitor(classFile, info);
	}

	@Override
	public void end(FormalParametersNode node) {
		try {
			// Flags are computed first, so a duplicate modifier aborts before anything is added to
			// the class file.
			MethodAccessFlag[] flags = getMethodAccessFlags();
			List<Pair<FieldDescriptor, String>> list = formalParametersVisitor.getFieldContainer();
			List<FieldDescriptor> fList = new LinkedList<>();
			// Only the types go into the descriptor; the parameter names in value2 are dropped
			// here. Example: (int x, String s) yields a void descriptor with two parameter types
			// in source order.
			for (Pair<FieldDescriptor, String> p : list) {
				fList.add(p.value1);
			}
			MethodDescriptor desc = new MethodDescriptor(FieldDescriptor.getVoid(), fList);
			info = new MethodInfo("<init>", desc, classFile.getThis(), flags);
			classFile.addMethod(info);
		} catch (ByteCodeException | CompilerException ex) {
			System.err.println(ex.getMessage());
			System.exit(-1);
		}

	}

	@Override
	public void end(QualifiedIdentifierListNode node) {
		List<String> qIdList = qualifiedIdentifierListVisitor.getQualifiedIdentifiers();
		// The Exceptions attribute is attached to the constructor's MethodInfo, so this callback
		// depends on the parameters having ended first.
		Exceptions ex = new Exceptions();
		for (String s : qIdList) {

		}
		info.addAttribute(ex);
	}

	@Override
	public void end(BlockNode node) {
		try {
			// Appends a return after everything the body visitor emitted, so each constructor body
			// ends with a void return instruction.
			info.getCode().getInstructionList().add(new Return());
		} catch (ByteCodeException ex) {
			System.err.println(ex.getMessage());
			System.exit(-1);
		}
		System.out.println("End <init>");
	}

	/**
	 * Maps each modifier to a MethodAccessFlag at the same index of an array sized to the modifier
	 * count. One boolean per modifier kind records what was seen, in the order abstract, final,
	 * static, synchronized, public, protected, private, native, strictfp. A second occurrence of
	 * any kind throws a CompilerException carrying that modifier's symbol. Example: [PUBLIC,
	 * FINAL] yields {PUBLIC, FINAL}, while [PUBLIC, PUBLIC] throws at index 1.
	 */
	private MethodAccessFlag[] getMethodAccessFlags() throws CompilerException {
		MethodAccessFlag[] flags = new MethodAccessFlag[modis.size()];
		boolean[] uniqueAccess = { false, false, false, false, false, false, false, false, false };
		int i = 0;
		for (ModifierNode mod : modis) {
			switch (mod.getModifier()) {
			case ABSTRACT:
				if (!uniqueAccess[0]) {
					flags[i] = MethodAccessFlag.ABSTRACT;
					uniqueAccess[0] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			case FINAL:
				if (!uniqueAccess[1]) {
					flags[i] = MethodAccessFlag.FINAL;
					uniqueAccess[1] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			case STATIC:
				if (!uniqueAccess[2]) {
					flags[i] = MethodAccessFlag.STATIC;
					uniqueAccess[2] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			case SYNCHRONIZED:
				if (!uniqueAccess[3]) {
					flags[i] = MethodAccessFlag.SYNCHRONIZED;
					uniqueAccess[3] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			case PUBLIC:
				if (!uniqueAccess[4]) {
					flags[i] = MethodAccessFlag.PUBLIC;
					uniqueAccess[4] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			case PROTECTED:
				if (!uniqueAccess[5]) {
					flags[i] = MethodAccessFlag.PROTECTED;
					uniqueAccess[5] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			case PRIVATE:
				if (!uniqueAccess[6]) {
					flags[i] = MethodAccessFlag.PRIVATE;
					uniqueAccess[6] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			case NATIVE:
				if (!uniqueAccess[7]) {
					flags[i] = MethodAccessFlag.NATIVE;
					uniqueAccess[7] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			// The source keyword strictfp maps to the STRICT access flag.
			case STRICTFP:
				if (!uniqueAccess[8]) {
					flags[i] = MethodAccessFlag.STRICT;
					uniqueAccess[8] = true;
				} else {
					throw new CompilerException("Dublicate modifier at " + classFile.getThis().getSimpleName(),
							mod.getSymbol());
				}
				break;
			default:
				break;
			}
			i++;
		}
		return flags;
	}

}
