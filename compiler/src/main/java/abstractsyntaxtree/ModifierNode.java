package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

/**
 * A keyword modifier or an annotation. Exactly one of modifier and annotation is set.
 */
public class ModifierNode extends SyntaxNode {

	public static enum Modifier {
		PUBLIC, PROTECTED, PRIVATE, STATIC, ABSTRACT, FINAL, NATIVE, SYNCHRONIZED, TRANSIENT, VOLATILE, STRICTFP,
		/**
		 * Never written in a source; marks members the compiler generates itself.
		 */
		SYNTHETIC
	}

	private Modifier modifier = null;
	private AnnotationNode annotation = null;

	public ModifierNode(Symbol s, Modifier modifier) {
		super(s);
		this.modifier = modifier;
	}

	/**
	 * s is null when the annotation comes from a VariableModifierNode, which keeps no symbol; the
	 * annotation's own symbol is taken then.
	 */
	public ModifierNode(Symbol s, AnnotationNode annotation) {
		super(s != null ? s : annotation.getSymbol());
		this.annotation = annotation;
	}

	/**
	 * Null for the annotation form.
	 */
	public Modifier getModifier() {
		return modifier;
	}

	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);
		// The modifier is not a node; only the annotation is visited.
		checkNull(annotation, v);
		visitor.end(this);
	}

}
