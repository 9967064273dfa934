/*
 * Checks a constructor declaration's name against its class and hands the constructor's rest to a
 * ConstructorDeclaratorRestVisitor. Both constructors run the name check, so a mismatch makes
 * creation itself fail with a CompilerException. The modifiers given at construction, or an empty
 * list, are passed unchanged to the child visitor, which turns them into method access flags.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractConstructorDeclaratorRestHelperVisitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.ClassFile;

public class ConstructorDeclaratorRestHelperVisitor extends AbstractConstructorDeclaratorRestHelperVisitor {

	private final String constructorName;
	private List<ModifierNode> modis;
	private final ClassFile classFile;

	public ConstructorDeclaratorRestHelperVisitor(ClassFile classFile, List<ModifierNode> modis, String identifier)
			throws CompilerException {
		this.classFile = classFile;
		this.modis = modis;
		constructorName = identifier;
		isCorrectConstructorName();
	}

	/**
	 * Without modifiers the list is empty, so the resulting constructor gets no access flags.
	 */
	public ConstructorDeclaratorRestHelperVisitor(ClassFile classFile, String identifier) throws CompilerException {
		this.classFile = classFile;
		this.modis = new ArrayList<ModifierNode>();
		constructorName = identifier;
		isCorrectConstructorName();
	}

	@Override
	public void begin(ConstructorDeclaratorRestNode node) {
	}

	@Override
	public Visitor visit(ConstructorDeclaratorRestNode node) {
		return new ConstructorDeclaratorRestVisitor(classFile, modis);
	}

	@Override
	public void end(ConstructorDeclaratorRestNode node) {
	}

	/**
	 * Exact, case-sensitive comparison with the simple name of the class being built: in class
	 * Point, identifier point throws.
	 */
	private void isCorrectConstructorName() throws CompilerException {
		if (!classFile.getThis().getSimpleName().equals(constructorName)) {
			throw new CompilerException("Constructor name does not match with the class name");
		}
	}

}
