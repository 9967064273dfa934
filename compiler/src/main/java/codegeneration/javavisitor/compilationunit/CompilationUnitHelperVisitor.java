/*
 * Collects the package name of a compilation unit. begin creates a QualifiedIdentifierVisitor,
 * visit hands it to the traversal, and end joins the parts it gathered with '/' and stores the
 * result for getPackageName. Annotation nodes are walked with this same visitor but add nothing to
 * the result.
 */
package codegeneration.javavisitor.compilationunit;

import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCompilationUnitHelperVisitor;
import codegeneration.abstractvisitors.AbstractQualifiedIdentifierVisitor;
import codegeneration.javavisitor.QualifiedIdentifierVisitor;

import exceptions.CompilerException;

import java.util.Iterator;

public class CompilationUnitHelperVisitor extends AbstractCompilationUnitHelperVisitor {
	private AbstractQualifiedIdentifierVisitor qIdVisitor;
	private String packageName;

	@Override
	public void begin(QualifiedIdentifierNode node) throws CompilerException {
		this.qIdVisitor = new QualifiedIdentifierVisitor();
	}

	@Override
	public Visitor visit(QualifiedIdentifierNode node) throws CompilerException {
		return this.qIdVisitor;
	}

	@Override
	public void end(QualifiedIdentifierNode node) throws CompilerException {
		StringBuilder builder = new StringBuilder();
		// The separator goes only between parts, so [a, b, c] gives "a/b/c" with no trailing
		// slash, and an empty list gives an empty string.
		Iterator<String> iter = qIdVisitor.getQualifiedNameList().iterator();
		while (iter.hasNext()) {
			builder.append(iter.next());
			if (iter.hasNext()) {
				builder.append('/');
			}
		}
		this.packageName = builder.toString();
	}

	@Override
	public void begin(AnnotationsNode node) throws CompilerException {
		// do nothing
	}

	@Override
	public Visitor visit(AnnotationsNode node) throws CompilerException {
		return this;
	}

	@Override
	public void end(AnnotationsNode node) throws CompilerException {
		// do nothing
	}

	@Override
	public String getPackageName() {
		// Null until end(QualifiedIdentifierNode) has run at least once; a later run overwrites
		// the earlier name.
		return this.packageName;
	}
}
