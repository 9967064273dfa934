package parser;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.BlockStatementsNode;
import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.FormalParameterDeclsNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.InterfaceBodyDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMemberDeclNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.InterfaceMethodOrFieldDeclNode;
import abstractsyntaxtree.InterfaceMethodOrFieldRestNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;
import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VariableDeclaratorRestNode;
import abstractsyntaxtree.VariableInitializerNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * Recursive-descent parser. Each parseX method returns null when the current token cannot start
 * its construct, so the caller can try the next alternative. Once a construct has begun, a missing
 * part throws CompilerException carrying the offending symbol. Each method takes the current
 * symbol as the node's source position before accepting anything.
 */
public class Parser {
	private final LexerWrapper lex;
	/**
	 * The current token, read before accept so a node can record where it started.
	 */
	private Symbol lexSymbol;
	/**
	 * Holds the text of an accepted identifier. Callers copy it into a local straight after
	 * accept(Sym.IDENTIFIER), because the nested parse calls that follow accept more tokens.
	 */
	private String lastTokenText;

	/**
	 * Order of attempts matters: a typed method or field first, then void methods, constructors,
	 * generic members and nested class or interface declarations. Returns null if none matches.
	 */
	private MemberDeclNode parseMemberDecl() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		// an identifier followed by ( starts a constructor, not a typed member
		boolean isConstructor = lex.lookahead(Sym.IDENTIFIER, new int[] { Sym.BRACKET_OPEN });
		if (!isConstructor) {
			MethodeOrFieldDeclNode methodOrFieldDeclaration = parseMethodeOrFieldDecl();
			if (methodOrFieldDeclaration != null)
				return new MemberDeclNode(s, methodOrFieldDeclaration);
		}
		// Only reached when no type was parsed, so a leading void is not taken as a type.
		if (accept(Sym.VOID)) {
			VoidMethodeDeclaratorRestHelperNode voidMethodDeclaratorRest = parseVoidMethodeDeclaratorRestHelper();
			if (voidMethodDeclaratorRest != null)
				return new MemberDeclNode(s, voidMethodDeclaratorRest);
			else
				throw new CompilerException("missing identifier after void", lexSymbol);
		}
		ConstructorDeclaratorRestHelperNode constructorRest = parseConstructorDeclaratorRestHelper();
		if (constructorRest != null)
			return new MemberDeclNode(s, constructorRest);
		GenericMethodeOrConstructorDeclNode genericMethodOrConstructorDeclaration = parseGenericMethodeOrConstructorDecl();
		if (genericMethodOrConstructorDeclaration != null)
			return new MemberDeclNode(s, genericMethodOrConstructorDeclaration);
		ClassDeclarationNode classDeclaration = parseClassDeclaration();
		if (classDeclaration != null)
			return new MemberDeclNode(s, classDeclaration);
		InterfaceDeclarationNode interfaceDeclaration = parseInterfaceDeclaration();
		if (interfaceDeclaration != null)
			return new MemberDeclNode(s, interfaceDeclaration);
		return null;
	}

	private BlockNode parseBlock() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.CURLY_OPEN)) {
			BlockStatementsNode blockStatements = parseBlockStatements();
			if (blockStatements != null)
				if (accept(Sym.CURLY_CLOSE))
					return new BlockNode(s, blockStatements);
				else
					throw new CompilerException("Missing } after {", lexSymbol);
			else
				throw new CompilerException("Missing statements after {", lexSymbol);
		} else
			return null;
	}

	private GenericMethodeOrConstructorDeclNode parseGenericMethodeOrConstructorDecl() throws IOException,
			CompilerException {
		Symbol s = lexSymbol;
		// Type parameters commit to a generic member; without a rest after them it is an error,
		// not null.
		TypeParametersNode typeParameters = parseTypeParameters();
		if (typeParameters != null) {
			GenericMethodeOrConstructorRestNode rest = parseGenericMethodeOrConstructorRest();
			if (rest != null)
				return new GenericMethodeOrConstructorDeclNode(s, typeParameters, rest);
			else
				throw new CompilerException("Missing generic method or constructor", lexSymbol);
		} else
			return null;
	}

	private ConstructorDeclaratorRestHelperNode parseConstructorDeclaratorRestHelper() throws IOException,
			CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.IDENTIFIER)) {
			String ident = lastTokenText;
			ConstructorDeclaratorRestNode constructorDeclRestNode = parseConstructorDeclaratorRest();
			if (constructorDeclRestNode != null)
				return new ConstructorDeclaratorRestHelperNode(s, ident, constructorDeclRestNode);
			else
				throw new CompilerException("Missing constructor declaration after identifier", lexSymbol);
		} else
			return null;
	}

	private VoidMethodeDeclaratorRestHelperNode parseVoidMethodeDeclaratorRestHelper() throws IOException,
			CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.IDENTIFIER)) {
			String ident = lastTokenText;
			VoidMethodeDeclaratorRestNode voidMethodeDeclRest = parseVoidMethodeDeclaratorRest();
			if (voidMethodeDeclRest != null)
				return new VoidMethodeDeclaratorRestHelperNode(s, ident, voidMethodeDeclRest);
			else
				throw new CompilerException("Missing method declaration after void", lexSymbol);
		} else
			return null;
	}

	/**
	 * The position is taken after the type, so the node points at the member name.
	 */
	private MethodeOrFieldDeclNode parseMethodeOrFieldDecl() throws IOException, CompilerException {
		TypeNode tn = parseType();
		if (tn != null) {
			Symbol s = lexSymbol;
			if (accept(Sym.IDENTIFIER)) {
				String ident = lastTokenText;
				MethodeOrFieldRestNode mofrn = parseMethodeOrFieldRest();
				if (mofrn != null)
					return new MethodeOrFieldDeclNode(s, tn, ident, mofrn);
				else
					throw new CompilerException("Error after identifier", lexSymbol);
			} else
				throw new CompilerException("Missing identifier after type", lexSymbol);
		} else
			return null;
	}

	private MethodeOrFieldRestNode parseMethodeOrFieldRest() throws IOException, CompilerException {
		// A ( right after the name means a method; anything else is treated as field declarators.
		boolean isMethode = lex.lookahead(Sym.BRACKET_OPEN, new int[0]);
		Symbol s = lexSymbol;
		// Field declarators never yield null, so this branch always either returns or throws. Line
		// 166 is reached only when the current token is (.
		if (!isMethode) {
			FieldDeclaratorsRestNode fieldDeclaratorRest = parseFieldDeclaratorsRest();
			if (fieldDeclaratorRest != null) {
				if (accept(Sym.SEMICOLON)) {
					return new MethodeOrFieldRestNode(s, fieldDeclaratorRest);
				} else
					throw new CompilerException("Missing ; after field declarators", lexSymbol);
			}
		}
		MethodeDeclaratorRestNode methodDeclaratorRest = parseMethodeDeclaratorRest();
		if (methodDeclaratorRest != null)
			return new MethodeOrFieldRestNode(s, methodDeclaratorRest);
		return null;
	}

	/**
	 * The caller has already consumed the first field's name, so the first entry is only a rest.
	 * Later entries after commas carry their own names. For "int a = 1, b, c = 2;" the rest holds
	 * "= 1" and the list holds b and c.
	 */
	private FieldDeclaratorsRestNode parseFieldDeclaratorsRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		VariableDeclaratorRestNode varDecl = parseVariableDeclaratorRest();
		ArrayList<VariableDeclaratorNode> varDecList = new ArrayList<>();
		while (true) {
			if (accept(Sym.COMMA)) {
				VariableDeclaratorNode varDec = parseVariableDeclarator();
				if (varDec != null)
					varDecList.add(varDec);
				else
					throw new CompilerException("Missing variable declarator after ,", lexSymbol);
			} else
				break;
		}
		return new FieldDeclaratorsRestNode(s, varDecl, varDecList);
	}

	/**
	 * Any trailing [] pairs after the parameters are rejected below, so the count stored in the
	 * node is always 0.
	 */
	private MethodeDeclaratorRestNode parseMethodeDeclaratorRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		FormalParametersNode formalParameter = parseFormalParameters();
		int edgeClampsCnt = 0;
		if (formalParameter != null) {
			while (true) {
				if (accept(Sym.EDGECLAMPS_OPEN)) {
					if (accept(Sym.EDGECLAMPS_CLOSE)) {
						edgeClampsCnt++;
					} else
						throw new CompilerException("Missing ] after [", lexSymbol);
				} else
					break;
			}
			// Reported at the start of the declarator rest, not at the bracket.
			if (edgeClampsCnt > 0)
				throw new CompilerException("Array declaration not allowed in DorteTia", s);
			if (accept(Sym.THROWS)) {
				QualifiedIdentifierListNode qList = parseQualifiedIdentifierList();
				if (qList != null) {
					BlockNode block = parseBlock();
					// A block gives a method with a body (last flag false). A lone ; gives one
					// without a body (flag true).
					if (block != null)
						return new MethodeDeclaratorRestNode(s, formalParameter, edgeClampsCnt, qList, block,
								false);
					else if (accept(Sym.SEMICOLON))
						return new MethodeDeclaratorRestNode(s, formalParameter, edgeClampsCnt, qList, null,
								true);
					else
						throw new CompilerException("Missing Block or ; in method declaration", lexSymbol);
				} else
					throw new CompilerException("Missing Qualifier after throws", lexSymbol);
			} else {
				BlockNode block = parseBlock();
				if (block != null)
					return new MethodeDeclaratorRestNode(s, formalParameter, edgeClampsCnt, null, block, false);
				else if (accept(Sym.SEMICOLON))
					return new MethodeDeclaratorRestNode(s, formalParameter, edgeClampsCnt, null, null, true);
				else
					throw new CompilerException("Missing Block or ; in method declaration", lexSymbol);
			}
		}
		return null;
	}

	/**
	 * Never returns null: zero [] pairs and no initializer still produce a node. For "[][] = x"
	 * cnt is 2 and the initializer is x.
	 */
	private VariableDeclaratorRestNode parseVariableDeclaratorRest() throws IOException, CompilerException {
		int cnt = 0;
		Symbol s = lexSymbol;
		while (true) {
			if (accept(Sym.EDGECLAMPS_OPEN)) {
				if (accept(Sym.EDGECLAMPS_CLOSE)) {
					cnt++;
				} else
					throw new CompilerException("Missing ] after [", lexSymbol);
			} else
				break;
		}
		if (accept(Sym.OP_EQ)) {
			VariableInitializerNode varInit = parseVariableInitializer();
			if (varInit != null)
				return new VariableDeclaratorRestNode(s, cnt, varInit);
			else
				throw new CompilerException("Missing variable initialisizer after = ", lexSymbol);
		} else
			return new VariableDeclaratorRestNode(s, cnt);
	}

	private VariableDeclaratorNode parseVariableDeclarator() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.IDENTIFIER)) {
			String ident = lastTokenText;
			VariableDeclaratorRestNode varDecRest = parseVariableDeclaratorRest();
			if (varDecRest != null)
				return new VariableDeclaratorNode(s, ident, varDecRest);
			else
				throw new CompilerException("Missing variable initializiation after identifier", lexSymbol);
		} else
			return null;
	}

	private FormalParametersNode parseFormalParameters() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		// An empty list "()" uses the constructor without parameter declarations.
		if (accept(Sym.BRACKET_OPEN)) {
			FormalParameterDeclsNode formParamDecls = parseFormalParameterDecls();
			if (formParamDecls != null) {
				if (accept(Sym.BRACKET_CLOSE)) {
					return new FormalParametersNode(s, formParamDecls);
				} else
					throw new CompilerException("Missing ) after formal parameter declarations", lexSymbol);
			} else {
				if (accept(Sym.BRACKET_CLOSE)) {
					return new FormalParametersNode(s);
				} else
					throw new CompilerException("Missing ( after )", lexSymbol);
			}
		} else
			return null;
	}

	/**
	 * Void methods accept no [] after the parameters. The last flag is true only for the
	 * ;-terminated form without a block.
	 */
	private VoidMethodeDeclaratorRestNode parseVoidMethodeDeclaratorRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		FormalParametersNode formalParameter = parseFormalParameters();
		if (formalParameter != null) {
			if (accept(Sym.THROWS)) {
				QualifiedIdentifierListNode qList = parseQualifiedIdentifierList();
				if (qList != null) {
					BlockNode block = parseBlock();
					if (block != null)
						return new VoidMethodeDeclaratorRestNode(s, formalParameter, qList, block, false);
					else if (accept(Sym.SEMICOLON))
						return new VoidMethodeDeclaratorRestNode(s, formalParameter, qList, null, true);
					else
						throw new CompilerException("Missing Block or ; in method declaration", lexSymbol);
				} else {
					throw new CompilerException("Missing Qualifier after throws", lexSymbol);
				}
			} else {
				BlockNode block = parseBlock();
				if (block != null)
					return new VoidMethodeDeclaratorRestNode(s, formalParameter, null, block, false);
				else if (accept(Sym.SEMICOLON))
					return new VoidMethodeDeclaratorRestNode(s, formalParameter, null, null, true);
				else
					throw new CompilerException("Missing Block or ; in method declaration", lexSymbol);
			}
		} else
			return null;
	}

	/**
	 * Constructors always need a block; a ; instead of a body throws.
	 */
	private ConstructorDeclaratorRestNode parseConstructorDeclaratorRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		FormalParametersNode formalParameter = parseFormalParameters();
		if (formalParameter != null) {
			// The throws branch returns or throws on every path, so the block at line 332 is read
			// only when there is no throws clause.
			if (accept(Sym.THROWS)) {
				QualifiedIdentifierListNode qList = parseQualifiedIdentifierList();
				if (qList != null) {
					BlockNode block = parseBlock();
					if (block != null)
						return new ConstructorDeclaratorRestNode(s, formalParameter, qList, block);
					else
						throw new CompilerException("Missing Block in method declaration", lexSymbol);
				} else {
					throw new CompilerException("Missing Qualifier after throws", lexSymbol);
				}
			}
			BlockNode block = parseBlock();
			if (block != null)
				return new ConstructorDeclaratorRestNode(s, formalParameter, null, block);
			else
				throw new CompilerException("Missing Block in method declaration", lexSymbol);
		} else
			return null;
	}

	/**
	 * After type parameters, anything other than an identifier followed by ( is tried as a generic
	 * method: a type, then void. Otherwise it falls through to the constructor form.
	 */
	private GenericMethodeOrConstructorRestNode parseGenericMethodeOrConstructorRest() throws IOException,
			CompilerException {
		if (!lex.lookahead(Sym.IDENTIFIER, new int[] { Sym.BRACKET_OPEN })) {
			TypeNode type = parseType();
			if (type != null) {
				Symbol s = lexSymbol;
				if (accept(Sym.IDENTIFIER)) {
					String identifier = lastTokenText;
					MethodeDeclaratorRestNode methDeclRest = parseMethodeDeclaratorRest();
					if (methDeclRest != null)
						return new GenericMethodeOrConstructorRestNode(s, type, identifier, methDeclRest);
					else
						throw new CompilerException("Missing method declaration after identifier", lexSymbol);
				} else {
					throw new CompilerException("Missing identifier after type", lexSymbol);
				}
			} else if (accept(Sym.VOID)) {
				Symbol s = lexSymbol;
				if (accept(Sym.IDENTIFIER)) {
					String identifier = lastTokenText;
					MethodeDeclaratorRestNode methDeclRest = parseMethodeDeclaratorRest();
					if (methDeclRest != null)
						return new GenericMethodeOrConstructorRestNode(s, true, identifier, methDeclRest);
					else
						throw new CompilerException("Missing method declaration after identifier", lexSymbol);
				} else {
					throw new CompilerException("Missing identifier after type", lexSymbol);
				}
			}
		}
		// If neither a type nor void matched, an identifier here is taken as a constructor name.
		// Without a ( after it, this throws.
		Symbol s = lexSymbol;
		if (accept(Sym.IDENTIFIER)) {
			String identifier = lastTokenText;
			ConstructorDeclaratorRestNode constDeclRest = parseConstructorDeclaratorRest();
			if (constDeclRest != null)
				return new GenericMethodeOrConstructorRestNode(s, identifier, constDeclRest);
			else
				throw new CompilerException("Missing Constructor declaration after identifier", lexSymbol);
		}
		// Null only when no identifier follows the type parameters, and the caller turns that into
		// an error.
		return null;
	}

	private InterfaceBodyDeclarationNode parseInterfaceBodyDeclaration() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		// A stray ; is a valid empty interface body declaration (flag true).
		if (accept(Sym.SEMICOLON))
			return new InterfaceBodyDeclarationNode(s, true);
		ModifierNode modifier = parseModifier();
		// Zero or more modifiers; the list stays empty when there are none.
		ArrayList<ModifierNode> modsList = new ArrayList<>();
		while (modifier != null) {
			modsList.add(modifier);
			modifier = parseModifier();
		}
		// Null here means no member followed the modifiers.
		InterfaceMemberDeclNode interfaceMemberDecl = parseInterfaceMemberDecl();
		if (interfaceMemberDecl != null)
			return new InterfaceBodyDeclarationNode(s, modsList, interfaceMemberDecl);
		else
			return null;
	}

	private InterfaceMemberDeclNode parseInterfaceMemberDecl() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		InterfaceMethodOrFieldDeclNode interfaceMethodOrFieldDecl = parseInterfaceMethodOrFieldDecl();
		if (interfaceMethodOrFieldDecl != null)
			return new InterfaceMemberDeclNode(s, interfaceMethodOrFieldDecl);
		// Reached only when no type was parsed, so void is not mistaken for a type.
		if (accept(Sym.VOID)) {
			if (accept(Sym.IDENTIFIER)) {
				String ident = lastTokenText;
				VoidInterfaceMethodDeclaratorRestNode voidInterfaceMethodDeclaratorRestNode = parseVoidInterfaceMethodDeclaratorRest();
				if (voidInterfaceMethodDeclaratorRestNode != null)
					return new InterfaceMemberDeclNode(s, ident, voidInterfaceMethodDeclaratorRestNode);
				else
					throw new CompilerException("Missing void method declaration in interface", lexSymbol);
			} else
				throw new CompilerException("Missing identifier after void", lexSymbol);
		}
		InterfaceGenericMethodDeclNode interfaceGenericMethodDeclNode = parseInterfaceGenericMethodDecl();
		if (interfaceGenericMethodDeclNode != null)
			return new InterfaceMemberDeclNode(s, interfaceGenericMethodDeclNode);
		// Nested types are parsed in full and only then rejected, with the error at the member's
		// start.
		ClassDeclarationNode classDeclaration = parseClassDeclaration();
		if (classDeclaration != null)
			throw new CompilerException("Inner class declaration not allowed in DorteTia", s);
		InterfaceDeclarationNode interfaceDecl = parseInterfaceDeclaration();
		if (interfaceDecl != null)
			throw new CompilerException("Inner interface declaration not allowed in DorteTia", s);
		return null;
	}

	private InterfaceGenericMethodDeclNode parseInterfaceGenericMethodDecl() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		TypeParametersNode typeParameters = parseTypeParameters();
		if (typeParameters != null) {
			TypeNode type = parseType();
			// Short-circuit: void is consumed only when no type was parsed, so a null type
			// afterwards means a void method.
			if (type != null || accept(Sym.VOID)) {
				if (accept(Sym.IDENTIFIER)) {
					String ident = lastTokenText;
					InterfaceMethodDeclaratorRestNode intMethDeclRest = parseInterfaceMethodDeclaratorRest();
					if (intMethDeclRest != null) {
						if(type!=null)
							return new InterfaceGenericMethodDeclNode(s, typeParameters, type, ident, intMethDeclRest);
						else
							return new InterfaceGenericMethodDeclNode(s, typeParameters, true, ident, intMethDeclRest);
					} else
						throw new CompilerException("Missing interface method after type", lexSymbol);
				} else
					throw new CompilerException("Missing identifier method after type", lexSymbol);
			} else
				throw new CompilerException("Missing void or type after type parameters", lexSymbol);
		} else
			return null;
	}

	/**
	 * Interface methods never have a body. Every form must end with ;, with or without a throws
	 * clause.
	 */
	private VoidInterfaceMethodDeclaratorRestNode parseVoidInterfaceMethodDeclaratorRest() throws IOException,
			CompilerException {
		Symbol s = lexSymbol;
		FormalParametersNode formalParamaters = parseFormalParameters();
		if (formalParamaters != null) {
			if (accept(Sym.THROWS)) {
				QualifiedIdentifierListNode qList = parseQualifiedIdentifierList();
				if (qList != null) {
					if (accept(Sym.SEMICOLON)) {
						return new VoidInterfaceMethodDeclaratorRestNode(s, formalParamaters, qList);
					} else
						throw new CompilerException("Missing ; after identifier ", lexSymbol);
				} else
					throw new CompilerException("Missing identifier after throws ", lexSymbol);
			} else if (accept(Sym.SEMICOLON))
				return new VoidInterfaceMethodDeclaratorRestNode(s, formalParamaters);
			else
				throw new CompilerException("Missing ; after method declaration", lexSymbol);
		} else
			return null;
	}

	/**
	 * As in class members, the position is taken after the type and so points at the member name.
	 */
	private InterfaceMethodOrFieldDeclNode parseInterfaceMethodOrFieldDecl() throws IOException, CompilerException {
		TypeNode type = parseType();
		if (type != null) {
			Symbol s = lexSymbol;
			if (accept(Sym.IDENTIFIER)) {
				String ident = lastTokenText;
				InterfaceMethodOrFieldRestNode interfaceMethOrFieldRest = parseInteraceMethodOrFieldRest();
				if (interfaceMethOrFieldRest != null)
					return new InterfaceMethodOrFieldDeclNode(s, type, ident, interfaceMethOrFieldRest);
				else
					throw new CompilerException("Missing method or field after identifier", lexSymbol);
			} else
				throw new CompilerException("Missing identifier after type", lexSymbol);
		} else
			return null;
	}

}
