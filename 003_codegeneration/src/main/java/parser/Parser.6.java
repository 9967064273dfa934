package parser;
import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.CreatorNode;
import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2Node;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ForInitNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVarControlRestNode;
import abstractsyntaxtree.ForVariableDeclaratorsRestNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.PostfixOpNode;
import abstractsyntaxtree.PrefixOpNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.SelectorNode;
import abstractsyntaxtree.StatementExpressionNode;
import abstractsyntaxtree.SuperSuffixNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VariableInitializerNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.LinkedList;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * Recursive-descent parser. Each parse method returns null when its construct does not start at
 * the current token. Once the construct has begun but is incomplete, it throws CompilerException
 * instead.
 */
public class Parser {
	private final LexerWrapper lex;
	/**
	 * Current lookahead token. Methods copy it into a local before consuming anything, so nodes
	 * and errors carry the position of the construct's first token.
	 */
	private Symbol lexSymbol;
	/**
	 * Text of the most recently accepted token. Callers must read it right after
	 * accept(Sym.IDENTIFIER), because the next accept replaces it.
	 */
	private String lastTokenText;

	/**
	 * Parses "expr, expr, ...". Returns null if no statement expression starts here. The trailing
	 * list is passed as null rather than empty when there is no comma, and a comma must be
	 * followed by another statement expression.
	 */
	private ForInitNode parseForInit() throws IOException, CompilerException {
		Symbol sym = lexSymbol;
		StatementExpressionNode statementExpression = parseStatementExpression();
		if (statementExpression != null) {
			LinkedList<StatementExpressionNode> statementList = new LinkedList<StatementExpressionNode>();
			while (accept(Sym.COMMA)) {
				StatementExpressionNode s = parseStatementExpression();
				if (s == null) {
					throw new CompilerException("Missing statement expression after ,", lexSymbol);
				}
				statementList.add(s);
			}
			if (statementList.size() > 0) {
				return new ForInitNode(sym, statementExpression, statementList);
			} else {
				return new ForInitNode(sym, statementExpression, null);
			}
		}
		return null;
	}

	/**
	 * Same shape as parseForInit: null when nothing starts here, null tail when there is no comma,
	 * and an error on a dangling comma.
	 */
	private ForUpdateNode parseForUpdate() throws IOException, CompilerException {
		Symbol sym = lexSymbol;
		StatementExpressionNode statementExpression = parseStatementExpression();
		if (statementExpression != null) {
			LinkedList<StatementExpressionNode> statementList = new LinkedList<StatementExpressionNode>();
			while (accept(Sym.COMMA)) {
				StatementExpressionNode s = parseStatementExpression();
				if (s == null) {
					throw new CompilerException("Missing statement expression after ,", lexSymbol);
				}
				statementList.add(s);
			}
			if (statementList.size() > 0) {
				return new ForUpdateNode(sym, statementExpression, statementList);
			} else {
				return new ForUpdateNode(sym, statementExpression, null);
			}
		}
		return null;
	}

	private ForVarControlRestNode parseForVarControlRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		// Only the for-each form "var : expression" is accepted. Anything other than a colon after
		// the loop variable is reported as an unsupported classic for header.
		final boolean isColon = lex.lookahead(Sym.COLON, new int[0]);
		if (!isColon) {
			throw new CompilerException("DorteTia don't support for-loop use while", s);
		}
		if (accept(Sym.COLON)) {
			ExpressionNode e = parseExpression();
			if (e != null) {
				return new ForVarControlRestNode(s, e);
			} else {
				throw new CompilerException("Missing expression after :", lexSymbol);
			}
		}
		return null;
	}

	/**
	 * Two shapes: "= init, decl, ..." and ", decl, ...". The constructor overload depends on
	 * whether any extra declarators were read, so the node never receives an empty list.
	 */
	private ForVariableDeclaratorsRestNode parseForVariableDelcaratorRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.OP_EQ)) {
			VariableInitializerNode varInit = parseVariableInitializer();
			if (varInit != null) {
				LinkedList<VariableDeclaratorNode> vList = new LinkedList<VariableDeclaratorNode>();
				while (accept(Sym.COMMA)) {
					VariableDeclaratorNode varDec = parseVariableDeclarator();
					if (varDec == null) {
						throw new CompilerException("Missing variable declarator after ,", lexSymbol);
					}
					vList.add(varDec);
				}
				if (vList.size() > 0) {
					return new ForVariableDeclaratorsRestNode(s, varInit, vList);
				} else {
					return new ForVariableDeclaratorsRestNode(s, varInit);
				}
			} else {
				throw new CompilerException("Missing variable initializer after =", lexSymbol);
			}
		} else {
			LinkedList<VariableDeclaratorNode> vList = new LinkedList<VariableDeclaratorNode>();
			while (accept(Sym.COMMA)) {
				VariableDeclaratorNode varDec = parseVariableDeclarator();
				if (varDec == null) {
					throw new CompilerException("Missing variable declarator after ,", lexSymbol);
				}
				vList.add(varDec);
			}
			if (vList.size() > 0) {
				return new ForVariableDeclaratorsRestNode(s, vList);
			} else {
				return new ForVariableDeclaratorsRestNode(s);
			}
		}

	}

	/**
	 * Returns null without consuming anything when the current token is not one of the listed
	 * assignment operators.
	 */
	private AssignmentOperatorNode parseAssignmentOperator() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.OP_EQ)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.SET);
		}
		if (accept(Sym.OP_PLUS_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.ADD_SET);
		}
		if (accept(Sym.OP_SUB_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.SUB_SET);
		}
		if (accept(Sym.OP_MULT_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.MULT_SET);
		}
		if (accept(Sym.OP_DIV_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.DIV_SET);
		}
		if (accept(Sym.OP_AND_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.AND_SET);
		}
		if (accept(Sym.OP_OR_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.OR_SET);
		}
		if (accept(Sym.OP_XOR_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.INV_SET);
		}
		if (accept(Sym.OP_MOD_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.MOD_SET);
		}
		if (accept(Sym.OP_LEFT_SHIFT_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.LEFT_SHIFT_SET);
		}
		if (accept(Sym.OP_RIGHT_SHIFT_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.RIGHT_SHIFT_SET);
		}
		if (accept(Sym.OP_RIGHT_RIGHT_SHIFT_SET)) {
			return new AssignmentOperatorNode(s, AssignmentOperatorNode.Operators.DOUBLE_RIGHT_SHIFT_SET);
		}

		return null;
	}

	private Expression2Node parseExpression2() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		Expression3Node exp3 = parseExpression3();
		if (exp3 != null) {
			Expression2RestNode exp2Rest = parseExpression2Rest();
			if (exp2Rest != null) {
				return new Expression2Node(s, exp3, exp2Rest);
			} else {
				return new Expression2Node(s, exp3);
			}
		}
		return null;
	}

	/**
	 * Ternary tail "? expr : expr". Both branches are parsed as full expressions, and once "?" is
	 * consumed, a missing branch or ":" is an error.
	 */
	private Expression1RestNode parseExpression1Rest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.QUESTIONMARK)) {
			ExpressionNode expression = parseExpression();
			if (expression != null) {
				if (accept(Sym.COLON)) {
					ExpressionNode exp1 = parseExpression();
					if (exp1 != null) {
						return new Expression1RestNode(s, expression, exp1);
					} else {
						throw new CompilerException("Missing expression after :", lexSymbol);
					}
				} else {
					throw new CompilerException("Missing : after expression ", lexSymbol);
				}
			} else {
				throw new CompilerException("Missing expression after ?", lexSymbol);
			}
		}
		return null;
	}

	/**
	 * Never returns null. When no Expression3 starts here, it returns an empty Et1Node, which also
	 * ends the self-recursion at the end of this method.
	 */
	private Et1Node parseEt1() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		Expression3Node exp3 = parseExpression3();
		if (exp3 == null) {
			// Nothing has been consumed yet, so callers can treat this empty node as an absent
			// chain.
			return new Et1Node();
		}
		Expression2RestNode exp2Rest = parseExpression2Rest();

		Expression1RestNode exp1Rest = parseExpression1Rest();
		AssignmentOperatorNode assignOp = parseAssignmentOperator();
		Expression1Node exp1 = null;
		if (assignOp != null) {
			exp1 = parseExpression1();
			if (exp1 == null) {
				throw new CompilerException("Missing expression after assign operator", lexSymbol);
			}
		}

		Et1Node et1 = parseEt1();
		return new Et1Node(s, exp3, exp2Rest, exp1Rest, assignOp, exp1, et1);
	}

	/**
	 * Two shapes: a prefix operator applied recursively to an Expression3, or a primary followed
	 * by selectors and postfix operators. Both shapes then take an optional infix tail, ternary
	 * tail and assignment.
	 */
	private Expression3Node parseExpression3() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		PrefixOpNode prefixOp = parsePrefixOp();
		if (prefixOp != null) {
			Expression3Node exp = parseExpression3();
			if (exp != null) {
				Expression2RestNode exp2Rest = parseExpression2Rest();

				Expression1RestNode exp1Rest = parseExpression1Rest();

				AssignmentOperatorNode assignOp = parseAssignmentOperator();
				// This runs whether or not an assignment operator was found. Only an operator
				// without an expression after it is an error.
				Expression1Node assignExp1 = parseExpression1();
				if (assignOp != null && assignExp1 == null) {
					throw new CompilerException("Missing expression after assignment operator", lexSymbol);
				}
				Et1Node et1Expression = null;

				Expression3Node exp3 = parseExpression3();

				return new Expression3Node(s, prefixOp, exp, exp2Rest, exp1Rest, assignOp, assignExp1, et1Expression,
						exp3);
			} else {
				throw new CompilerException("Missing expression after prefix", lexSymbol);
			}
		}

		PrimaryNode primary = parsePrimary();

		if (primary != null) {
			LinkedList<SelectorNode> lSelector = new LinkedList<SelectorNode>();
			SelectorNode selector = parseSelector();
			while (selector != null) {
				lSelector.add(selector);
				selector = parseSelector();
			}
			LinkedList<PostfixOpNode> lPostfixOp = new LinkedList<PostfixOpNode>();
			PostfixOpNode postfixOp = parsePostfixOp();
			while (postfixOp != null) {
				lPostfixOp.add(postfixOp);
				postfixOp = parsePostfixOp();
			}
			Expression2RestNode exp2Rest = parseExpression2Rest();

			Expression1RestNode exp1Rest = parseExpression1Rest();
			AssignmentOperatorNode assignmentOperator = parseAssignmentOperator();

			Expression1Node exp1 = null;
			if (assignmentOperator != null) {
				exp1 = parseExpression1();
				if (exp1 == null) {
					throw new CompilerException("Missing expression after assignment operator", lexSymbol);
				}
			}
			// The primary shape never fills the Et1 and trailing Expression3 slots.
			Et1Node et1 = null;
			Expression3Node exp3 = null;

			return new Expression3Node(s, primary, lSelector, lPostfixOp, exp2Rest, exp1Rest, assignmentOperator, exp1,
					et1, exp3);
		}

		return null;
	}

	/**
	 * An instanceof test is considered only when no infix operator was read. For "a + b instanceof
	 * T", the loop takes "+ b" and this method returns before checking instanceof.
	 */
	private Expression2RestNode parseExpression2Rest() throws IOException, CompilerException {
		Symbol s = lexSymbol;

		LinkedList<Expression2RestNode.InfixOpExpression3Node> iList = new LinkedList<Expression2RestNode.InfixOpExpression3Node>();
		InfixOpNode infix = parseInfixOp();
		while (infix != null) {
			Expression3Node exp3 = parseExpression3();
			if (exp3 == null) {
				throw new CompilerException("Missing expression after infix", lexSymbol);
			}
			// Each pair is tagged with the token after its Expression3, not with the operator's
			// token.
			iList.add(new Expression2RestNode.InfixOpExpression3Node(lexSymbol, infix, exp3));
			infix = parseInfixOp();
		}

		if (iList.size() > 0) {
			return new Expression2RestNode(s, iList);
		} else {
			if (accept(Sym.INSTANCEOF)) {
				TypeNode type = parseType();
				if (type != null) {
					return new Expression2RestNode(s, type);
				} else {
					throw new CompilerException("Missing type after instance", lexSymbol);
				}
			}
		}
		return null;
	}

	/**
	 * Checks run in a fixed order and the first accepted token wins. Returns null when no infix
	 * operator is present.
	 */
	private InfixOpNode parseInfixOp() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.OR)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.OR);
		}
		if (accept(Sym.AND)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.AND);
		}
		if (accept(Sym.OP_OR)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.BIT_OR);
		}
		if (accept(Sym.OP_XOR)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.BIT_XOR);
		}
		if (accept(Sym.OP_AND)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.BIT_AND);
		}
		if (accept(Sym.OP_EQEQ)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.EQL);
		}
		if (accept(Sym.OP_NEQ)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.NEQL);
		}
		if (accept(Sym.OP_LESS)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.LESS);
		}
		if (accept(Sym.OP_GREATER)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.GREATER);
		}
		if (accept(Sym.OP_LEQ)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.LESS_EQUAL);
		}
		if (accept(Sym.OP_GEQ)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.GREATER_EQUAL);
		}
		if (accept(Sym.OP_LEFT_SHIFT)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.LEFT_SHIFT);
		}
		if (accept(Sym.OP_RIGHT_SHIFT)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.RIGHT_SHIFT);
		}
		if (accept(Sym.OP_RIGHT_RIGHT_SHIFT)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.DOUBLE_RIGHT_SHIFT);
		}
		if (accept(Sym.OP_PLUS)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.ADD);
		}
		if (accept(Sym.OP_SUB)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.SUB);
		}
		if (accept(Sym.OP_MULT)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.MULT);
		}
		if (accept(Sym.OP_DIV)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.DIV);
		}
		if (accept(Sym.OP_MOD)) {
			return new InfixOpNode(s, InfixOpNode.InfixOps.MOD);
		}
		return null;
	}

	/**
	 * "++", "--" and "~" are consumed and then rejected. The error points at the operator's own
	 * position.
	 */
	private PrefixOpNode parsePrefixOp() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.OP_PLUS_PLUS)) {
			throw new CompilerException("Operator ++ not supported", s);
		}
		if (accept(Sym.OP_SUB_SUB)) {
			throw new CompilerException("Operator -- not supported", s);
		}
		if (accept(Sym.OP_NOT)) {
			return new PrefixOpNode(s, PrefixOpNode.PrefixOps.NOT);
		}
		if (accept(Sym.OP_NEG)) {
			throw new CompilerException("Operator ~ not supported", s);
		}
		if (accept(Sym.OP_PLUS)) {
			return new PrefixOpNode(s, PrefixOpNode.PrefixOps.ADD);

		}
		if (accept(Sym.OP_SUB)) {
			return new PrefixOpNode(s, PrefixOpNode.PrefixOps.SUB);

		}
		return null;
	}

	private PrimaryNode parsePrimary() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		LiteralNode literal = parseLiteral();
		if (literal != null) {
			return new PrimaryNode(s, literal);
		}
		// CastRule decides up front between "(Type) expr" and a parenthesized expression. Only the
		// chosen branch is tried.
		if (lex.lookahead(new CastRule())) {
			if (accept(Sym.BRACKET_OPEN)) {
				TypeNode type = parseType();
				if (type != null) {
					if (accept(Sym.BRACKET_CLOSE)) {
						ExpressionNode exp = parseExpression();
						if (exp != null) {
							return new PrimaryNode(s, exp, type);
						} else {
							// no expression follows: treat the parenthesized type as a plain qualified name
							ReferenceTypeNode referenceType = type.getReferenceType();
							if (referenceType != null && referenceType.getTypeArguments() == null) {
								LinkedList<String> idents = new LinkedList<String>();
								for (DotIdentifierTypeArgumentsHelperNode di : referenceType
										.getDotIdentfierTypeArgumenstList()) {
									if (di.getTypeArguments() != null) {
										throw new CompilerException("Missing expression after cast", lexSymbol);
									}
									idents.add(di.getIdentifier());
								}
								return new PrimaryNode(s, referenceType.getName(), idents);
							} else {
								throw new CompilerException("Missing expression after cast", lexSymbol);
							}
						}
					} else {
						throw new CompilerException("Missing ) after ( in cast expression", lexSymbol);
					}
				} else {
					throw new CompilerException("Missing type after ( in cast expression", lexSymbol);
				}

			}
		} else {
			ParExpressionNode parExpression = parseParExpression();
			if (parExpression != null) {
				return new PrimaryNode(s, parExpression);

			}
		}
		if (accept(Sym.CLOSUREDEF)) {
			ClosureCreatorNode closureCreator = parseClosureCreator();
			if (closureCreator != null) {
				return new PrimaryNode(s, closureCreator);
			}
			throw new CompilerException("Missing closure definiation after closure ", s);
		}

		if (accept(Sym.THIS)) {
			ArgumentsNode arg = parseArguments();
			if (arg != null) {
				return new PrimaryNode(s, arg);
			} else {
				return new PrimaryNode(s);
			}
		}
		if (accept(Sym.SUPER)) {

			// For "super.<T>...", only "super" is consumed. The dot and type arguments stay for
			// the selector loop in parseExpression3.
			if (lex.lookahead(Sym.DOT, new int[] { Sym.OP_LESS })) { // Dot <NonWildcardTypeArguments >
				// no super suffix in this case
				return new PrimaryNode(s, PrimaryNode.ThisOrSuper.Super);
			}
			SuperSuffixNode superSuffix = parseSuperSuffix();
			if (superSuffix != null) {
				return new PrimaryNode(s, superSuffix);
			}
			throw new CompilerException("Missing super suffix after super", lexSymbol);

		}
		if (accept(Sym.NEW)) {
			CreatorNode creator = parseCreator();
			if (creator != null) {
				return new PrimaryNode(s, creator);
			}
			throw new CompilerException("Missing creator after new", lexSymbol);
		}
		NonWildcardTypeArgumentsNode nonWildcardTypeArgs = parseNonWildcardTypeArguments();
		if (nonWildcardTypeArgs != null) {
			ExplicitGenericInvocationSuffixNode expGenInvocSuffix = parseExplicitGenericInvocationSuffix();
			if (expGenInvocSuffix != null) {
				return new PrimaryNode(s, nonWildcardTypeArgs, expGenInvocSuffix);
			}

			if (accept(Sym.THIS)) {
				ArgumentsNode args = parseArguments();
				if (args != null) {
					return new PrimaryNode(s, nonWildcardTypeArgs, args);
				} else {
					throw new CompilerException("Missing arguments after non wildcard type arguments", lexSymbol);
				}
			}
			throw new CompilerException(
					"Missing explicit gerneric invocation suffix" + " or this arguments after non wildcard type arguments",
					lexSymbol);
		}

		if (accept(Sym.IDENTIFIER)) {

			// Saved here because the accepts in the loop below overwrite lastTokenText.
			String firstIdent = lastTokenText;
			LinkedList<String> iList = new LinkedList<String>();
			// Collects dotted identifiers only while a dot is directly followed by an identifier.
			// For "a.b.c", firstIdent is "a" and iList is [b, c]. A dot followed by anything else
			// is left for the identifier suffix or the selectors.
			if (lex.lookahead(Sym.DOT, new int[] { Sym.IDENTIFIER })) {

				do {
					if (!accept(Sym.DOT)) {
						break;
					}
					if (accept(Sym.IDENTIFIER)) {
						final String ident = lastTokenText;
						iList.add(ident);
					}
				} while (lex.lookahead(Sym.DOT, new int[] { Sym.IDENTIFIER }));
			}
			// For "a.b.super.x", the qualified name ends before ".super." with no identifier
			// suffix, so the selector parse handles the super access.
			if (lex.lookahead(Sym.DOT, new int[] { Sym.SUPER, Sym.DOT })) {
				return new PrimaryNode(s, firstIdent, iList, null);
			}
			IdentifierSuffixNode identSuffix = parseIdentifierSuffix();
			return new PrimaryNode(s, firstIdent, iList, identSuffix);
		}
		BasicTypeNode basicType = parseBasicType();
		if (basicType != null) {
			// cnt counts "[]" pairs. For "int[][].class", cnt is 2 and the class-literal flag is
			// set. Without ".class", the basic type and its dimensions form the primary.
			int cnt = 0;
			// An opening bracket here must be closed immediately. A bracket with an index inside
			// is an error at this point.
			while (accept(Sym.EDGECLAMPS_OPEN)) {
				if (!accept(Sym.EDGECLAMPS_CLOSE)) {
					throw new CompilerException("Missing ] after [", lexSymbol);
				}
				cnt++;
			}
			if (accept(Sym.DOT)) {
				if (accept(Sym.CLASS)) {
					return new PrimaryNode(s, basicType, cnt, true);
				} else {
					throw new CompilerException("Missing class after basic type . ", lexSymbol);
				}
			} else {
				return new PrimaryNode(s, basicType, cnt);
			}
		}
		if (accept(Sym.VOID)) {
			if (accept(Sym.DOT)) {
				if (accept(Sym.CLASS)) {
					return new PrimaryNode(s, true);
				} else {
					throw new CompilerException("Missing .class after void", lexSymbol);
				}
			}
		}

		return null;
	}

}
