/*
 * Checks the modifiers in front of a typedef member and turns the allowed ones into method access
 * flags. STATIC and SYNCHRONIZED are collected, and every other modifier is rejected with an error
 * at its symbol. The collected flags are handed, as the same list object, to the member
 * declaration visitor. Each body declaration gets its own instance of this visitor, so flags do
 * not leak between declarations.
 */
package stage2;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefMemberDeclNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefBodyDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import dortetia.bytecode.methods.MethodAccessFlag;

class Stage2TjTypeDefBodyDeclarationVisitor extends AbstractTjTypeDefBodyDeclarationVisitor {

	private final Stage2Environment stage2Env;
	/**
	 * The list is passed by reference, so only modifiers that have begun before
	 * visit(TjTypeDefMemberDeclNode) creates the member visitor are seen by it at that point.
	 */
	private List<MethodAccessFlag> flags = new LinkedList<>();

	public Stage2TjTypeDefBodyDeclarationVisitor(
			final Stage2Environment stage2Env) {
		this.stage2Env = stage2Env;
	}

	@Override
	public void begin(final ModifierNode node) throws CompilerException {
		final ModifierNode.Modifier modifier = node.getModifier();
		switch (modifier) {
			case PUBLIC:
				// Writing public is an error, because the message states that typedef methods are
				// all public already.
				throw new CompilerException("All methods in typedef are public",
						node.getSymbol());
			case PROTECTED:
				throw new CompilerException(
						"protected methods in typedef not allowed",
						node.getSymbol());
			case PRIVATE:
				throw new CompilerException(
						"private methods in typedef not allowed",
						node.getSymbol());
			case STATIC:
				// Each static modifier adds an entry as it is met, in source order.
				flags.add(MethodAccessFlag.STATIC);
				break;
			case ABSTRACT:
				throw new CompilerException(
						"abstract methods in typedef not allowed",
						node.getSymbol());
			case FINAL:
				throw new CompilerException(
						"final methods in typedef not allowed", node.getSymbol());
			case NATIVE:
				throw new CompilerException(
						"native methods in dortetia not allowed", node.getSymbol());
			case SYNCHRONIZED:
				flags.add(MethodAccessFlag.SYNCHRONIZED);
				break;
			case TRANSIENT:
				throw new CompilerException(
						"transient methods in typedef not supported",
						node.getSymbol());
			case VOLATILE:
				throw new CompilerException(
						"voltaile methods in typedef not supported",
						node.getSymbol());
			case STRICTFP:
				throw new CompilerException(
						"strictfp methods in typedef not supported",
						node.getSymbol());
			default:
				throw new AssertionError(modifier.name());
		}
	}

	@Override
	public Visitor visit(final ModifierNode node) throws CompilerException {
		// A modifier has no children, so no child visitor is returned.
		return null;
	}

	@Override
	public void end(final ModifierNode node) throws CompilerException {
	}

	@Override
	public void begin(final TjTypeDefMemberDeclNode node)
			throws CompilerException {
	}

	@Override
	public Visitor visit(final TjTypeDefMemberDeclNode node)
			throws CompilerException {
		return new Stage2TjTypeDefMemberDeclVisitor(stage2Env,
				node.getIdentifier(), flags);
	}

	@Override
	public void end(final TjTypeDefMemberDeclNode node)
			throws CompilerException {
	}
}
