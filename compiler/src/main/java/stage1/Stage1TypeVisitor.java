/*
 * Collects the segments of a type name into a shared identifier list and resolves the joined name,
 * queuing any TJ source found for it as a working node in the environment. Segments come from an
 * identifier suffix, a reference type name plus whatever the nested reference-type visitor
 * appends, or each qualified identifier of a list. process tries, in order, generic parameter, a
 * name the facade already knows, the classpath, the current package, then the bare name. Only the
 * reference-type path reports a missing type. Because process empties the list after each lookup,
 * the order of begin, visit and end calls decides which segments form one name.
 */
package stage1;

import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.EdgeClampsOpenCloseHelperNode;
import abstractsyntaxtree.IdentifierNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;
import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;
import codegeneration.environment.Stage1Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.List;

import selrevia.WorkingNode;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.io.Input;
import dortetia.util.io.TJSourceFinder;

class Stage1TypeVisitor extends AbstractTypeVisitor {

	private final Stage1Environment stage1Env;
	private final List<String> identifierList;

	public Stage1TypeVisitor(final Stage1Environment env, final List<String> identifierList) {
		this.stage1Env = env;
		this.identifierList = identifierList;
	}

	@Override
	public void begin(IdentifierSuffixNode node) throws CompilerException {
		// The node's own identifier goes first, then its identifier list minus element 0; for
		// identifier a and list [x, y, z] this appends a, y, z.
		identifierList.add(node.getIdentifier());

		final List<String> tmp = node.getIdentifierList();
		if (tmp != null && tmp.size() > 1) {
			identifierList.addAll(tmp.subList(1, tmp.size()));
		}
		// Called with error false, so a suffix name that resolves nowhere is skipped without a
		// compiler error.
		process(node, false);
	}

	@Override
	public void begin(BasicTypeNode node) throws CompilerException {
	}

	@Override
	public void visit(BasicTypeNode node) throws CompilerException {
	}

	@Override
	public void end(BasicTypeNode node) throws CompilerException {

	}

	@Override
	public void begin(ReferenceTypeNode node) throws CompilerException {
		// The name is added here, before the nested visitor runs, so any segments it appends
		// follow it; lookup waits until end.
		identifierList.add(node.getName());
	}

	@Override
	public Visitor visit(ReferenceTypeNode node) throws CompilerException {
		return new Stage1ReferenceTypeVisitor(stage1Env, identifierList);
	}

	@Override
	public void end(ReferenceTypeNode node) throws CompilerException {
		// Called with error true: a reference type found by none of the lookups fails compilation
		// with the node's symbol.
		process(node, true);
	}

	@Override
	public Visitor visit(QualifiedIdentifierListNode node) throws CompilerException {
		// Each qualified identifier in the list is resolved as its own path; the previous one is
		// resolved when the next begins, and end resolves the last.
		return new Visitor() {
			@Override
			public Visitor visit(QualifiedIdentifierNode node) {
				try {
					if (!identifierList.isEmpty()) {
						process(node, false);
					}
				} catch (CompilerException ex) {
					// This visit declares no checked exceptions, so a CompilerException from
					// process can only escape wrapped in an unchecked one.
					throw new IllegalStateException(ex);
				}
				for (IdentifierNode id : node.getList()) {
					identifierList.add(id.getName());
				}
				return null;
			}
		};
	}

	@Override
	public void end(QualifiedIdentifierListNode node) throws CompilerException {
		process(node, false);
	}

	/**
	 * Joins the list with '/', so [java, util, List] becomes java/util/List, then runs the lookup
	 * chain on that name.
	 */
	private void process(final SyntaxNode node, final boolean error) throws CompilerException {
		try {
			StringBuilder identifier = new StringBuilder();
			for (int i = 0; i < identifierList.size(); i++) {
				identifier.append(identifierList.get(i));
				if (i != identifierList.size() - 1) {
					identifier.append('/');
				}
			}
			final String ident = identifier.toString();
			/*
			 * 1. try generics
			 * 2. try implicit import
			 * 3. try classpath - load names into implicit
			 * 4. try same package
			 */
			if (!stage1Env.isGenericParameter(ident)) {
				Input find;
				if (stage1Env.getFacade().getFullQualifiedId(ident) == null) {
					if (ClassFinder.instance().find(ident) == null) {
						// With no package the name is looked up as is; package a/b gives the
						// candidate a/b/Foo for name Foo.
						String packageName = stage1Env.getPackageName();
						if (packageName == null) {
							packageName = "";
						} else {
							packageName += "/";
						}

						// The current package is tried before the bare name at the next lookup.
						find = TJSourceFinder.instance().find(packageName + ident);
						if (find != null) {
							// The package-qualified name is recorded with the facade as if
							// imported, and its source is queued for processing.
							stage1Env.getFacade().addNameFromImportNoCheck(packageName + ident);
							stage1Env.addWorkingNode(new WorkingNode(stage1Env.getFacade(), packageName + ident, find));
						} else {
							find = TJSourceFinder.instance().find(ident);
							if (find != null) {
								stage1Env.getFacade().addNameFromImportNoCheck(ident);
								stage1Env.addWorkingNode(new WorkingNode(stage1Env.getFacade(), ident, find));
							} else if (error) {
								throw new CompilerException("Type " + ident + " not found",
										node.getSymbol());
							}
						}
					} else {
						// A classpath hit registers the name; a working node is added only if a TJ
						// source also exists for it.
						stage1Env.getFacade().addNameFromImportNoCheck(ident);
						find = TJSourceFinder.instance().find(ident);
						if (find != null) {
							stage1Env.addWorkingNode(new WorkingNode(stage1Env.getFacade(), ident, find));
						}
					}
				} else {
					// The facade already maps this name, so its fully qualified id is what the
					// source finder searches for.
					final String qid = stage1Env.getFacade().getFullQualifiedId(ident);
					find = TJSourceFinder.instance().find(qid);
					if (find != null) {
						stage1Env.addWorkingNode(new WorkingNode(stage1Env.getFacade(), qid, find));
					}
				}
			}
			identifierList.clear(); // reset for next call.
		} catch (ByteCodeException | ResolveException | IOException ex) {
			// Bytecode, resolve and I/O failures during lookup print the stack trace and end the
			// process with status -1.
			ex.printStackTrace(System.err);
			System.exit(-1);
		}

	}

	@Override
	public void begin(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
	}

	@Override
	public void visit(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
	}

	@Override
	public void end(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
	}

	@Override
	public void begin(ClosureTypeDecNode node) throws CompilerException {
	}

	@Override
	public Visitor visit(ClosureTypeDecNode node) throws CompilerException {
		return null;
	}

	@Override
	public void end(ClosureTypeDecNode node) throws CompilerException {
	}

	@Override
	public String getTypeName() throws CompilerException {
		throw new UnsupportedOperationException("Not supported yet.");
	}
}
