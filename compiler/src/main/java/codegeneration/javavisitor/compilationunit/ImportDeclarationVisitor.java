/*
 * Registers one import declaration with the symbol facade of a Stage0Environment. begin creates a
 * QualifiedIdentifierVisitor, visit hands it out, and end joins the name parts with '/' and calls
 * one of four facade methods, chosen by the wildcard and static flags. If the facade throws
 * CompilerException, TJSourceFinder is searched for the same name, and what it finds is added to
 * the environment's working queue in the queue method of the same kind. If the finder also finds
 * nothing, a CompilerException is thrown with the first message and the node's symbol. Bytecode,
 * IO and resolve failures are rethrown unchecked.
 */
package codegeneration.javavisitor.compilationunit;

import abstractsyntaxtree.QualifiedIdentifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractImportDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractQualifiedIdentifierVisitor;
import codegeneration.environment.Stage0Environment;
import codegeneration.javavisitor.QualifiedIdentifierVisitor;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import symbol.SymbolFacade;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.Input;
import dortetia.util.io.TJSourceFinder;

public class ImportDeclarationVisitor extends AbstractImportDeclarationVisitor {
	private AbstractQualifiedIdentifierVisitor qVisitor;
	private final boolean isStatic;
	private final boolean hasWildcard;
	private final Stage0Environment stage0Env;

	public ImportDeclarationVisitor(boolean hasWildcard, boolean isStaticImport) throws CompilerException {
		this.hasWildcard = hasWildcard;
		this.isStatic = isStaticImport;
		this.stage0Env = null;
	}

	/**
	 * Supplies the environment whose symbol facade and working queues end uses.
	 */
	public ImportDeclarationVisitor(boolean hasWildcard, boolean isStaticImport, Stage0Environment stage0Env) throws CompilerException {
		this.hasWildcard = hasWildcard;
		this.isStatic = isStaticImport;
		this.stage0Env = stage0Env;
	}

	@Override
	public void begin(QualifiedIdentifierNode node) throws CompilerException {
		qVisitor = new QualifiedIdentifierVisitor();
	}

	@Override
	public Visitor visit(QualifiedIdentifierNode node) throws CompilerException {
		return qVisitor;
	}

	@Override
	public void end(QualifiedIdentifierNode node) throws CompilerException {
		StringBuilder builder = new StringBuilder();
		// The parts [java, util, List] become "java/util/List", the same slash form the package
		// name uses.
		Iterator<String> iter = qVisitor.getQualifiedNameList().iterator();
		while (iter.hasNext()) {
			builder.append(iter.next());
			if (iter.hasNext()) {
				builder.append("/");
			}
		}

		String importName = builder.toString();

		SymbolFacade facade = stage0Env.getSymbolFacade();


		CompilerException ex = null;

		// The four branches cover each pair of flag values once. For example, a static import with
		// a wildcard calls addNameFromStaticImportWithWildcard.
		try {
			if (hasWildcard && isStatic) {
				facade.addNameFromStaticImportWithWildcard(importName);
			}
			else if (hasWildcard && !isStatic) {
				facade.addNameFromImportWithWildcard(importName);
			}
			else if (!hasWildcard && isStatic) {
				facade.addNameFromStaticImport(importName);
			}
			else {
				facade.addNameFromImport(importName);
			}
		} catch (ByteCodeException | IOException | ResolveException e) {
			// These failures are not retried through the source finder; they are wrapped as a
			// RuntimeException and stop the visit.
			throw new RuntimeException(e);
		} catch (CompilerException e) {
			// not resolvable as a compiled class: look for a source file instead
			TJSourceFinder finder = TJSourceFinder.instance();
			// The facade's error is kept so that, if the source search also fails, the error
			// thrown carries this message.
			ex = e;

			if (hasWildcard && isStatic) {
				// A wildcard import asks for every input under the name, which comes back as a map
				// rather than a single Input.
				Map<String, Input> findAll = finder.findAll(importName);

				// Only null counts as not found; an empty map passes this check and is queued.
				if (findAll == null) {
					throw new CompilerException(ex.getMessage(), node.getSymbol());
				}

				stage0Env.addStaticInputWildcardToWokingQueue(importName, findAll);

			}
			else if (hasWildcard && !isStatic) {
				Map<String, Input> findAll = finder.findAll(importName);

				if (findAll == null) {
					throw new CompilerException(ex.getMessage(), node.getSymbol());
				}

				stage0Env.addInputWildcardToWorkinQueue(importName, findAll);
			}
			else if (!hasWildcard && isStatic) {
				// Without a wildcard, a single Input is looked up for the exact name.
				Input find = finder.find(importName);

				if (find == null) {
					throw new CompilerException(ex.getMessage(), node.getSymbol());
				}

				stage0Env.addStaticInputToWorkingQueue(importName, find);
			}
			else {
				Input find = finder.find(importName);

				if (find == null) {
					throw new CompilerException(ex.getMessage(), node.getSymbol());
				}

				stage0Env.addInputToWorkingQueue(importName, find);
			}
		}
	}
}
