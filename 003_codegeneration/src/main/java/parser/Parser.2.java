package parser;

import abstractsyntaxtree.AnnotationElementNode;
import abstractsyntaxtree.AnnotationNode;
import abstractsyntaxtree.AnnotationTypeBodyNode;
import abstractsyntaxtree.AnnotationTypeElementDeclarationsNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.BoundNode;
import abstractsyntaxtree.ClassBodyDeclarationNode;
import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.ElementValueArrayInitializerNode;
import abstractsyntaxtree.ElementValueNode;
import abstractsyntaxtree.ElementValuePairNode;
import abstractsyntaxtree.ElementValuePairsNode;
import abstractsyntaxtree.ElementValuesNode;
import abstractsyntaxtree.EnumBodyDeclarationsNode;
import abstractsyntaxtree.EnumBodyNode;
import abstractsyntaxtree.EnumConstantsNode;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2Node;
import abstractsyntaxtree.InterfaceBodyDeclarationNode;
import abstractsyntaxtree.InterfaceBodyNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsOrDiamond;
import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.TypeArgumentNode;
import abstractsyntaxtree.TypeArgumentsListHelperNode;
import abstractsyntaxtree.TypeArgumentsNode;
import abstractsyntaxtree.TypeArgumentsOrDiamondNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParameterNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * Recursive-descent parser. Each parseX method returns null when its construct does not start at
 * the current token, and throws CompilerException once it has consumed a token that commits it to
 * the construct but the rest is missing. Callers rely on the null to try the next alternative, so
 * the order of attempts matters.
 */
public class Parser {
    private final LexerWrapper lex;
    /**
     * Current token. Each method copies it into s before accepting anything, so a node records
     * where its construct begins, and errors report the token that failed to match.
     */
    private Symbol lexSymbol;
    /**
     * Text of the token just accepted. Identifier names are copied from it immediately after
     * accept(IDENTIFIER), before any nested parse moves on.
     */
    private String lastTokenText;

    /**
     * Parses a class body { ... },returns null if there is no class body.
     *	PRODUCTION: ClassBody
     * @return The  Abstract syntax tree represented by a ClassBodyNode.
     */
    private ClassBodyNode parseClassBody() throws java.io.IOException, CompilerException {

        // ClassBody : { ClassBodyDeclarationopt }
        Symbol s = lexSymbol;

        // Without an opening brace nothing is consumed and null is returned; after it, the closing
        // brace is mandatory. An empty body "{ }" gives an empty declaration list, not null.
        if (accept(Sym.CURLY_OPEN)) {
            ClassBodyDeclarationNode bodyDecl = parseClassBodyDeclaration();
            ArrayList<ClassBodyDeclarationNode> cList = new ArrayList<>();
            // Declarations are collected until parseClassBodyDeclaration reports none, so any
            // token it cannot start with must be the closing brace.
            while (bodyDecl != null) {
                cList.add(bodyDecl);
                bodyDecl = parseClassBodyDeclaration();
            }
            if (accept(Sym.CURLY_CLOSE)) {
                return new ClassBodyNode(s, cList);
            } else {
                throw new CompilerException("Missing } after {", lexSymbol);
            }
        }

        return null;
    }

    /**
     * Parses an enum body, returns null if there is no body.
     * PRODUCTION: EnumBody
     * @return The AST representing the EnumBody statement
     */
    private EnumBodyNode parseEnumBody() throws java.io.IOException, CompilerException {

        // { EnumConstantsopt ,opt EnumBodyDeclarationsopt }
        Symbol s = lexSymbol;

        if (accept(Sym.CURLY_OPEN)) {
            EnumConstantsNode enumConstants;
            EnumBodyDeclarationsNode enumBodyDecls;

            // Constants come first, then an optional comma, then optional body declarations, then
            // the closing brace. Every path that has consumed "{" either returns a node or throws.
            if ((enumConstants = parseEnumConstantsParse()) != null) {

                // After a comma with no declarations, control falls through to the second
                // declarations attempt below. So "{ A, }" is consumed but gives the same node as
                // "{ A }".
                if (accept(Sym.COMMA)) {
                    enumBodyDecls = parseEnumBodyDeclarations();
                    if (enumBodyDecls != null) {
                        if (accept(Sym.CURLY_CLOSE)) {
                            return new EnumBodyNode(s, enumConstants, true, enumBodyDecls);
                        } else {
                            throw new CompilerException("Missing } after { enum constants , enum body declaration", lexSymbol);
                        }
                    }
                }

                // Reached both without a comma and after a comma with no declarations behind it.
                enumBodyDecls = parseEnumBodyDeclarations();
                if (enumBodyDecls != null) {
                    if (accept(Sym.CURLY_CLOSE)) {
                        return new EnumBodyNode(s, enumConstants, true, enumBodyDecls);
                    } else {
                        throw new CompilerException("Missing } after { enum constants , enum body declaration", lexSymbol);
                    }
                }

                if (accept(Sym.CURLY_CLOSE)) {
                    return new EnumBodyNode(s, enumConstants);
                } else {
                    throw new CompilerException("Missing } after { enum constants , enum body declaration", lexSymbol);
                }

            } else {
                // No constants: a leading comma is optional here too. Every node built in this
                // branch passes true, whether or not a comma was seen.
                if (accept(Sym.COMMA)) {
                    enumBodyDecls = parseEnumBodyDeclarations();
                    if (enumBodyDecls != null) {
                        if (accept(Sym.CURLY_CLOSE)) {
                            return new EnumBodyNode(s, true, enumBodyDecls);
                        } else {
                            throw new CompilerException("Missing } after { enum constants , enum body declaration", lexSymbol);
                        }
                    }
                    if (accept(Sym.CURLY_CLOSE)) {
                        return new EnumBodyNode(s, true);
                    } else {
                        throw new CompilerException("Missing } after { enum constants , enum body declaration", lexSymbol);
                    }

                } else {
                    enumBodyDecls = parseEnumBodyDeclarations();
                    if (enumBodyDecls != null) {
                        if (accept(Sym.CURLY_CLOSE)) {
                            return new EnumBodyNode(s, true, enumBodyDecls);
                        } else {
                            throw new CompilerException("Missing } after { enum constants , enum body declaration", lexSymbol);
                        }
                    }
                    if (accept(Sym.CURLY_CLOSE)) {
                        return new EnumBodyNode(s, true);
                    } else {
                        throw new CompilerException("Missing } after { enum constants , enum body declaration", lexSymbol);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Parses an interfaceBody statement
     * PRODUCTION: InterfaceBody
     * @returnThe AST representing the InterfaceBody
     */
    private InterfaceBodyNode parseInterfaceBody() throws java.io.IOException, CompilerException {

        // { InterfaceBodyDeclarationopt }
        Symbol s = lexSymbol;

        // Same shape as the class body: declarations repeat until none match, then "}" is
        // required.
        if (accept(Sym.CURLY_OPEN)) {

            ArrayList<InterfaceBodyDeclarationNode> interfaceList = new ArrayList<InterfaceBodyDeclarationNode>();
            InterfaceBodyDeclarationNode interfaceBodyDecl = parseInterfaceBodyDeclaration();

            while (interfaceBodyDecl != null) {
                interfaceList.add(interfaceBodyDecl);
                interfaceBodyDecl = parseInterfaceBodyDeclaration();
            }

            if (accept(Sym.CURLY_CLOSE)) {
                return new InterfaceBodyNode(s, interfaceList);
            } else {
                throw new CompilerException("Missing } after { ", lexSymbol);
            }
        }

        return null;
    }

    /**
     * Parses an annotation type body if it exists
     * PRODUCTION: AnnotationTypeBody
     * @return The AST representing the AnnotationTypeBody
     */
    private AnnotationTypeBodyNode parseAnnotationTypeBody() throws java.io.IOException, CompilerException {

        // { AnnotationTypeElementDeclarationsopt }
        Symbol s = lexSymbol;
        // An empty annotation body "{ }" builds the single-argument node rather than one holding
        // an empty declaration list.
        if (accept(Sym.CURLY_OPEN)) {
            AnnotationTypeElementDeclarationsNode annotTypeElementDecls;
            if ((annotTypeElementDecls = parseAnnotationTypeElementDeclarations()) != null) {
                if (accept(Sym.CURLY_CLOSE)) {
                    return new AnnotationTypeBodyNode(s, annotTypeElementDecls);
                } else {
                    throw new CompilerException("Missing } after { ", lexSymbol);
                }
            } else if (accept(Sym.CURLY_CLOSE)) {
                return new AnnotationTypeBodyNode(s);
            } else {
                throw new CompilerException("Missing } after { ", lexSymbol);
            }
        }
        return null;
    }

    /**
     * Parses a BasicType statement
     * PRODUCTION: BasicType
     * @return The AST representing the BasicType or Null
     * if there is no BasicType declared
     */
    private BasicTypeNode parseBasicType() throws IOException, CompilerException {
//::= byte | short | char | int | long | float | double | boolean
        Symbol s = lexSymbol;

        // Only one keyword can match. On no match nothing is consumed and null is returned, so
        // callers can go on to try a reference type.
        if (accept(Sym.BYTE)) {
            return new BasicTypeNode(s, BasicTypeNode.BasicType.BYTE);
        }
        if (accept(Sym.SHORT)) {
            return new BasicTypeNode(s, BasicTypeNode.BasicType.SHORT);
        }
        if (accept(Sym.CHAR)) {
            return new BasicTypeNode(s, BasicTypeNode.BasicType.CHAR);
        }
        if (accept(Sym.INT)) {
            return new BasicTypeNode(s, BasicTypeNode.BasicType.INT);
        }
        if (accept(Sym.LONG)) {
            return new BasicTypeNode(s, BasicTypeNode.BasicType.LONG);
        }
        if (accept(Sym.FLOAT)) {
            return new BasicTypeNode(s, BasicTypeNode.BasicType.FLOAT);
        }
        if (accept(Sym.DOUBLE)) {
            return new BasicTypeNode(s, BasicTypeNode.BasicType.DOUBLE);
        }
        if (accept(Sym.BOOLEAN)) {
            return new BasicTypeNode(s, BasicTypeNode.BasicType.BOOLEAN);
        }
        return null;
    }

    private ReferenceTypeNode parseReferenceType() throws IOException, CompilerException {
// ReferenceType :: = Identifier [ TypeArguments ] { . Identifier [ TypeArguments ]}
        Symbol s = lexSymbol;

        // The leading identifier is stored apart from the dotted parts. typeArguments may be null,
        // and dotedArguments is empty for a simple name such as "String".
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            TypeArgumentsNode typeArguments = parseTypeArguments();
            DotIdentifierTypeArgumentsHelperNode dotedArgument = parseDotIdentifierTypeArgumentsHelper();
            ArrayList<DotIdentifierTypeArgumentsHelperNode> dotedArguments = new ArrayList<>();
            while (dotedArgument != null) {
                dotedArguments.add(dotedArgument);
                dotedArgument = parseDotIdentifierTypeArgumentsHelper();
            }

            return new ReferenceTypeNode(s, ident, typeArguments, dotedArguments);
        }
        return null;
    }

    /**
     * Parses TypeArguments statements
     * PRODUCTION: TypeArguments
     * @return The AST representing the declared TypeArguments
     */
    private TypeArgumentsNode parseTypeArguments() throws IOException, CompilerException {

        // TypeArguments ::= < TypeArgument { TypeArgumentsListHelper } >
        Symbol s = lexSymbol;
        // The lexer stays in template state from the accepted "<" until the matching ">" is
        // accepted. Only that success path resets it.
        if (accept(Sym.OP_LESS)) {
            lex.setTemplateState();
            TypeArgumentNode typeArgument = parseTypeArgument();
            // "<" commits to type arguments here, so an empty "<>" is an error. Diamonds must be
            // caught by the OrDiamond parsers before this one is called.
            if (typeArgument != null) {
                ArrayList<TypeArgumentsListHelperNode> tlist = new ArrayList<>();
                TypeArgumentsListHelperNode thelp = parseTypeArgumentsListHelper();
                while (thelp != null) {
                    tlist.add(thelp);
                    thelp = parseTypeArgumentsListHelper();
                }
                if (accept(Sym.OP_GREATER)) {
                    lex.resetTemplateState();
                    return new TypeArgumentsNode(s, typeArgument, tlist);
                } else {
                    throw new CompilerException("Missing > after < ", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing type argument after < ", lexSymbol);
            }
        }
        return null;
    }

    /**
     * Parses a DotIdentifierTypeArgumentsHelper statement
     * PRODUCTION: DotIdentifierTypeArgumentsHelper
     * @return the generated AST (DotIdentifierTypeArgumentsHelperNode)
     * Returns null if there is no DotIdentifierTypeArgumentsHelper
     */
    private DotIdentifierTypeArgumentsHelperNode parseDotIdentifierTypeArgumentsHelper()
            throws IOException, CompilerException {

        // DotIdentifierTypeArgumentsHelper ::= . Identifier [ TypeArguments ]
        if (accept(Sym.DOT)) {
            // Unlike the other methods, the position is taken after the dot, so the node points at
            // the identifier.
            Symbol s = lexSymbol;
            if (accept(Sym.IDENTIFIER)) {

                String ident = lastTokenText;

                TypeArgumentsNode arguments = parseTypeArguments();

                return new DotIdentifierTypeArgumentsHelperNode(s, ident, arguments);
            } else {
                throw new CompilerException("Missing identifier after . ", lexSymbol);
            }
        }
        return null;
    }

    /**
     * Parses a TypeArgumentsList statement if it exists
     * PRODUCTION: TypeArgumentsListHelper
     * @return the generated Abstract Syntax Tree
     * or Null if there is no TypeArgumentsList
     */
    private TypeArgumentsListHelperNode parseTypeArgumentsListHelper() throws IOException, CompilerException {

        // TypeArgumentsListHelper ::= , TypeArgument
        Symbol s = lexSymbol;
        // If no type argument follows, the comma has still been consumed and null ends the
        // caller's loop.
        if (accept(Sym.COMMA)) {
            TypeArgumentNode type = parseTypeArgument();
            if (type != null) {
                return new TypeArgumentsListHelperNode(s, type);
            }
        }
        return null;
    }

    /**
     * Parses a TypeArgument from the Lexer
     * PRODUCTION: TypeArgument
     * @return The generated AST
     */
    private TypeArgumentNode parseTypeArgument() throws IOException, CompilerException {

// TypeArgument :: = Type 
//                   | ? extends Type 
//                   | ? super Type
//                   | ?
        Symbol s = lexSymbol;

        // A plain type is tried before the wildcard forms. The three boolean flags below are, by
        // their call sites: wildcard, extends-bounded, super-bounded.
        TypeNode type = parseType();
        if (type != null) {
            return new TypeArgumentNode(s, type);
        }

        if (accept(Sym.QUESTIONMARK)) {
            // "super" is checked before "extends". If neither bound yields a type, an unbounded
            // "?" is returned.
            if (accept(Sym.SUPER)) {
                type = parseType();
                if (type != null) {
                    return new TypeArgumentNode(s, true, false, true, type);
                }
            }
            if (accept(Sym.EXTENDS)) {
                type = parseType();
                if (type != null) {
                    return new TypeArgumentNode(s, true, true, false, type);
                }
            }
            // Unbounded wildcard: the type is null.
            return new TypeArgumentNode(s, true, false, false, null);
        }
        return null;
    }

    /**
     * Parses NonWildCardTypeArguments
     * PRODUCTION: NonWildCardTypeArguments
     * @return the AST for the NonWildCardTypeArguments pr null
     * if there are none
     */
    private NonWildcardTypeArgumentsNode parseNonWildcardTypeArguments() throws IOException, CompilerException {

        // NonWildcardTypeArguments :: < TypeList >
        Symbol s = lexSymbol;
        if (accept(Sym.OP_LESS)) {
            // Template state is switched on right after "<" and back off only when ">" is
            // accepted.
            lex.setTemplateState();
            TypeListNode typeList = parseTypeList();
            if (typeList != null) {
                if (accept(Sym.OP_GREATER)) {
                    lex.resetTemplateState();
                    return new NonWildcardTypeArgumentsNode(s, typeList);
                } else {
                    throw new CompilerException("Missing > after <", lexSymbol);
                }
            }
        }
        return null;
    }

    /**
     * Parses TypeArgumentsOrDiamond from the Lexer
     * PRODUCTION: TypeArgumentsOrDiamond
     * @return The generated AST
     */
    private TypeArgumentsOrDiamondNode parseTypeArgumentsOrDiamond() throws IOException, CompilerException {
// TypeArgumentsOrDiamond :: = < > | TypeArguments

        Symbol s = lexSymbol;
        // Peeks for "<" directly followed by ">" without consuming, so "<>" is told apart from
        // "<T>". The accept below then consumes the "<" it confirmed.
        boolean isDiamond = lex.lookahead(Sym.OP_LESS, new int[]{Sym.OP_GREATER});

        if (isDiamond && accept(Sym.OP_LESS)) {
            if (accept(Sym.OP_GREATER)) {
                return new TypeArgumentsOrDiamondNode(s, true);
            } else {
                throw new CompilerException("Missing > after <", lexSymbol);
            }

        }
        // Not a diamond: normal type arguments, or null if there is no "<" at all.
        TypeArgumentsNode typeArguments = parseTypeArguments();

        if (typeArguments != null) {
            return new TypeArgumentsOrDiamondNode(s, typeArguments);
        }

        return null;
    }

    /**
     * Parses NonWildcardTypeArgumentsOrDiamond from the Lexer
     * PRODUCTION: NonWildcardTypeArgumentsOrDiamond
     * @return The generated AST or null if there are none
     */
    private NonWildcardTypeArgumentsOrDiamond parseNonWildcardTypeArgumentsOrDiamond() throws IOException, CompilerException {
// NonWildcardTypeArgumentsOrDiamond :: = < > | NonWildcardTypeArguments
        Symbol s = lexSymbol;
        // Same diamond check as parseTypeArgumentsOrDiamond. This variant also toggles template
        // state around the empty pair.
        boolean isDiamond = lex.lookahead(Sym.OP_LESS, new int[]{Sym.OP_GREATER});

        if (isDiamond && accept(Sym.OP_LESS)) {
            lex.setTemplateState();
            if (accept(Sym.OP_GREATER)) {
                lex.resetTemplateState();
                return new NonWildcardTypeArgumentsOrDiamond(s, true);
            } else {
                throw new CompilerException("Missing > after <", lexSymbol);
            }
        }

        NonWildcardTypeArgumentsNode typeArguments = parseNonWildcardTypeArguments();

        if (typeArguments != null) {

            return new NonWildcardTypeArgumentsOrDiamond(s, typeArguments);
        }

        return null;
    }

    /**
     * Parses a TypeParameter statement
     * PRODUCTION: TypeParameter
     * @return The Abstract Syntax tree representing the TypeParameter 
     * or null if there is none
     */
    private TypeParameterNode parseTypeParameter() throws java.io.IOException, CompilerException {

        // TypeParameter :: = Identifier [ extends Bound ]
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            // "extends" commits to a bound, so "T extends" with nothing usable after it throws
            // instead of returning an unbounded parameter.
            if (accept(Sym.EXTENDS)) {
                BoundNode bound = parseBound();
                if (bound != null) {
                    return new TypeParameterNode(s, ident, bound);
                }
                throw new CompilerException("Bound statement error", lexSymbol);
            } else {
                return new TypeParameterNode(s, ident, null);
            }
        }
        return null;
    }

    /**
     * Parses a Bound statement
     * PRODUCTION: Bound
     * @return the generated AST representation of the Bound statement
     * returns null if there is no Bound
     */
    private BoundNode parseBound() throws java.io.IOException, CompilerException {

        // Bound :: = ReferenceType {& ReferenceType }
        Symbol s = lexSymbol;
        ReferenceTypeNode referenceTypeNode = parseReferenceType();

        // The first reference type is kept apart; rList holds only the ones after "&". For "T
        // extends A & B" it holds just B, and it is empty for a single bound.
        if (referenceTypeNode != null) {
            ArrayList<ReferenceTypeNode> rList = new ArrayList<>();
            // Each "&" demands another reference type.
            while (accept(Sym.OP_AND)) {
                ReferenceTypeNode ref = parseReferenceType();
                if (ref != null) {
                    rList.add(ref);
                } else {
                    throw new CompilerException("Missing reference type ", lexSymbol);
                }
            }
            return new BoundNode(s, referenceTypeNode, rList);
        }

        return null;
    }

    /**
     * Parses an Annotation if it exists
     * PRODUCTION: Annotation
     * @return the AST represention of the Annotation
     * or Null if there is no Annotation
     */
    private AnnotationNode parseAnnotation() throws java.io.IOException, CompilerException {

        // Annotation :: = @ QualifiedIdentifier [ ( AnnotationElementopt ) ]
        Symbol s = lexSymbol;

        // "@interface" starts an annotation type declaration, not an annotation. Null is returned
        // without consuming "@" so the declaration parser can take it.
        if (lex.lookahead(Sym.AT, new int[]{Sym.INTERFACE})) {
            return null;
        }

        if (accept(Sym.AT)) {
            QualifiedIdentifierNode qId = parseQualifiedIdentfier();
            if (qId != null) {
                // Parentheses are optional. "@A" and "@A()" both produce a node with a null
                // element.
                if (accept(Sym.BRACKET_OPEN)) {

                    AnnotationElementNode element;
                    if ((element = parseAnnotationElement()) != null) {
                        if (accept(Sym.BRACKET_CLOSE)) {
                            return new AnnotationNode(s, qId, element);
                        } else {
                            throw new CompilerException("Missing ) after ( ", lexSymbol);
                        }
                    }
                    if (accept(Sym.BRACKET_CLOSE)) {
                        return new AnnotationNode(s, qId, null);
                    } else {
                        throw new CompilerException("Missing ) after ( ", lexSymbol);
                    }
                }
                return new AnnotationNode(s, qId, null);
            }
            throw new CompilerException("Missing qualified identifier after @", lexSymbol);
        }
        return null;
    }

    /**
     * Parses AnnotationElement
     * PRODUCTION: AnnotationElement
     * @return the AST representing the AnnotationElement (if it exists)
     * or Returns null if there is no AnnotationElement
     */
    private AnnotationElementNode parseAnnotationElement() throws java.io.IOException, CompilerException {

        // AnnotationElement :: = ElementValuePairs | ElementValue
        Symbol s = lexSymbol;

        // A pair list is assumed only when an identifier is directly followed by "=". Without this
        // check, a bare value such as "@A(X)" would enter parseElementValuePair and fail with
        // "Missing = after identifier".
        boolean isValuePair = lex.lookahead(Sym.IDENTIFIER, new int[]{Sym.OP_EQ});

        if (isValuePair) {
            ElementValuePairsNode valuePairs;
            // If the pair list yields nothing, the single-value parse below is still attempted.
            if ((valuePairs = parseElementValuePairs()) != null) {
                return new AnnotationElementNode(s, valuePairs);
            }
        }

        ElementValueNode value;
        if ((value = parseElementValue()) != null) {
            return new AnnotationElementNode(s, value);
        }
        return null;
    }

    /**
     * Parses Element Value Pairs statements
     * PRODUCTION: ElementValuePairs
     * @return the AST representation of the ElementValues
     * or null if there are no ElementValues
     */
    private ElementValuePairsNode parseElementValuePairs() throws java.io.IOException, CompilerException {

        // ElementValuePairs :: = ElementValuePair {, ElementValuePair }
        Symbol s = lexSymbol;

        ElementValuePairNode valuePair = parseElementValuePair();
        // The first pair is stored apart; eList holds only pairs after commas, and a comma must be
        // followed by another pair.
        if (valuePair != null) {
            ArrayList<ElementValuePairNode> eList = new ArrayList<>();
            while (accept(Sym.COMMA)) {

                ElementValuePairNode v = parseElementValuePair();
                if (v != null) {
                    eList.add(v);

                } else {
                    throw new CompilerException("Missing element value", lexSymbol);
                }
            }
            return new ElementValuePairsNode(s, valuePair, eList);
        }
        return null;
    }

    /**
     * Parses ElementValue statements
     * PRODUCTION: ElementValue
     * @return the AST representation of an ElementValue
     * (if there is a ElementValue)
     * or null if there is none
     */
    private ElementValueNode parseElementValue() throws java.io.IOException, CompilerException {

        // ElementValue :: = Annotation | Expression1 | ElementValueArrayInitializer
        Symbol s = lexSymbol;

        AnnotationNode annotation;
        // Order matters: annotation, then expression, then "{...}" array initializer.
        // parseAnnotation declines "@interface", so that case falls through to the expression
        // attempt.
        if ((annotation = parseAnnotation()) != null) {
            return new ElementValueNode(s, annotation);
        }

        Expression1Node expr;
        if ((expr = parseExpression1()) != null) {
            return new ElementValueNode(s, expr);
        }

        ElementValueArrayInitializerNode valueArray;
        if ((valueArray = parseElementValueArrayInitializer()) != null) {
            return new ElementValueNode(s, valueArray);
        }

        return null;
    }

    /**
     * Parses an ElementValuePair
     *  PRODUCTION: ElementValuePair
     * @return the AST representation
     * or null if there is none 
     */
    private ElementValuePairNode parseElementValuePair() throws java.io.IOException, CompilerException {

// ElementValuePair :: = Identifier = ElementValue
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;

            // An identifier here must be followed by "=". parseAnnotationElement only calls this
            // path after its lookahead saw that pair.
            if (accept(Sym.OP_EQ)) {
                ElementValueNode value = parseElementValue();
                if (value != null) {
                    return new ElementValuePairNode(s, ident, value);
                } else {
                    throw new CompilerException("Expected element value aufter =", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing = after identifier", lexSymbol);
            }
        }
        return null;
    }

    /**
     * Parses Expression2 and optional Expression1Rest
     * PRODUCTION: Expression1
     * @return the AST representation for Expression1
     * or null if there is no Expression1
     */
    private Expression1Node parseExpression1() throws java.io.IOException, CompilerException {

        Symbol s = lexSymbol;

        // Expression1 :: = Expression2 [Expression1Rest]
        Expression2Node exp2;
        if ((exp2 = parseExpression2()) != null) {
            Expression1RestNode exp1Rest;
            // The rest part is optional; its absence selects the two-argument constructor.
            if ((exp1Rest = parseExpression1Rest()) != null) {
                return new Expression1Node(s, exp2, exp1Rest);
            }
            return new Expression1Node(s, exp2);
        }
        return null;
    }

    /**
     * Parses the ElementValueArrayInitialier statement
     * PRODUCTION: ElementValueArrayInitializer
     * return the AST representation of the ElementValueArrayInitializer
     * or null if it cannot be found
     */
    private ElementValueArrayInitializerNode parseElementValueArrayInitializer()
            throws java.io.IOException, CompilerException {

//ElementValueArrayInitializer :: = { [ElementValues]  , }
        Symbol s = lexSymbol;
        if (accept(Sym.CURLY_OPEN)) {
            // values is null for "{}"; the closing brace is still required.
            ElementValuesNode values = parseElementValues();
            if (accept(Sym.CURLY_CLOSE)) {
                return new ElementValueArrayInitializerNode(s, values, false);
            } else {
                throw new CompilerException("Missing } after {", lexSymbol);
            }
        }
        return null;
    }

    /**
     * Parses ElementValues statements
     * PRODUCTION: ElementValues
     * @return the AST representation of the ElementValues
     * or null if there is none
     */
    private ElementValuesNode parseElementValues() throws IOException, CompilerException {

// ElementValues :: = ElementValue { , ElementValue }
        Symbol s = lexSymbol;
        ElementValueNode value = parseElementValue();

        if (value != null) {
            ArrayList<ElementValueNode> eList = new ArrayList<>();
            // The first value is stored apart, and eList holds only those after commas.
            while (accept(Sym.COMMA)) {
                ElementValueNode v = parseElementValue();
                if (v != null) {
                    eList.add(v);
                } else {
                    // A comma with no value after it ends the list instead of failing, so a
                    // trailing comma as in "{a, b,}" is accepted.
                    break;
                }
            }
            return new ElementValuesNode(s, value, eList);
        }
        return null;
    }

    /**
     * Parses ClassBodyDeclaration statements
     * PRODUCTION: ClassBodyDeclaration
     * @return the AST representation of the ClassBodyDeclaration
     * or null if there is none
     */
    private ClassBodyDeclarationNode parseClassBodyDeclaration() throws java.io.IOException, CompilerException {
        //ClassBodyDeclaration :: =
        //;
        //| static Block
        //| { Modifiers } MemberDecl

        Symbol s = lexSymbol;

        // A lone ";" is an empty declaration.
        if (accept(Sym.SEMICOLON)) {
            return new ClassBodyDeclarationNode(s, true);
        }

        ModifierNode modifier;
        // Once any modifier is read, a member declaration must follow. Modifiers are collected
        // greedily until parseModifier returns null.
        if ((modifier = parseModifier()) != null) {
            ArrayList<ModifierNode> mList = new ArrayList<>();

            while (modifier != null) {
                mList.add(modifier);
                modifier = parseModifier();
            }

            MemberDeclNode member;
            if ((member = parseMemberDecl()) != null) {
                return new ClassBodyDeclarationNode(s, mList, member);
            } else {
                throw new CompilerException("Expected member declaration after modifiers", lexSymbol);
            }
        } else {
            MemberDeclNode member;
            if ((member = parseMemberDecl()) != null) {
                // Without modifiers, the modifier list is null, not empty, so consumers must check
                // for null.
                return new ClassBodyDeclarationNode(s, null, member);
            }
        }

        // Tried only after both the modifier path and the bare member path failed to match.
        // "static" must then be followed by a block.
        if (accept(Sym.STATIC)) {
            BlockNode block = parseBlock();
            if (block != null) {
                return new ClassBodyDeclarationNode(s, true, block);
            }
            throw new CompilerException("Expected block after static ", lexSymbol);
        }
        // Nothing here starts a declaration. Null ends the caller's loop, which then expects "}".
        return null;
    }

}
