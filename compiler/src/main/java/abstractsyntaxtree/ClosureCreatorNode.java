/*
 * Holds a closure literal: its captured environment, return type, parameters and body, plus an
 * optional argument list. All five parts are final and set by the one constructor. accept visits
 * them in that order, environment through arguments, with the visitor returned by visit.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class ClosureCreatorNode extends SyntaxNode {
	private final ClosureEnvNode env;
	private final ClosureReturnNode ret;
	private final FormalParametersNode parameters;
	private final BlockNode block;
	private final ArgumentsNode args;

	public ClosureCreatorNode(final Symbol s,
						  final ClosureEnvNode env,
						  final ClosureReturnNode ret,
						  final FormalParametersNode parameters,
						  final BlockNode block,
						  final ArgumentsNode args) {
		super(s);
		this.env = env;
		this.ret = ret;
		this.parameters = parameters;
		this.block = block;
		this.args = args;
	}

	/**
	 * True exactly when an argument list was supplied to the constructor.
	 */
	boolean isCall() {
		return args != null;
	}

	@Override 
	  public void accept(Visitor visitor) throws CompilerException {
			visitor.begin(this);
			Visitor v = visitor.visit(this);
			checkNull(env, v);
			checkNull(ret, v);
			checkNull(parameters, v);
			checkNull(block, v);
			checkNull(args, v);
			visitor.end(this);
	}

}
