package parser;
import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ArrayCreatorRestNode;
import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.CreatorNode;
import abstractsyntaxtree.EnumBodyDeclarationsNode;
import abstractsyntaxtree.EnumConstantNode;
import abstractsyntaxtree.EnumConstantsNode;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsOrDiamond;
import abstractsyntaxtree.PostfixOpNode;
import abstractsyntaxtree.SelectorNode;
import abstractsyntaxtree.SuperSuffixNode;
import abstractsyntaxtree.TypeArgumentsOrDiamondNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.LinkedList;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * Recursive-descent parser: each parseX returns null when the current token cannot start X, so
 * callers try alternatives in order, and throws CompilerException once part of X has been
 * accepted.
 */
public class Parser {

    private final LexerWrapper lex;
    /**
     * Current symbol; each parse method copies it first so the node and errors refer to where the
     * construct began.
     */
    private Symbol lexSymbol;
    /**
     * Text of the last accepted token, read right after accept and copied into a local before
     * further parse calls run.
     */
    private String lastTokenText;    

    //selector: ( ‘.’ Identifier arguments? | ‘.’ explicitGenericInvocation | ‘.’ "this" | ‘.’ "super" superSuffix | ‘.’ "new" innerCreator | '[' expression ']' | arguments );
    private SelectorNode parseSelector() throws IOException, CompilerException {
        // Kept before any accept so the node carries the position of its first token.
        Symbol s = lexSymbol;
        if (accept(Sym.DOT)) {
            // An identifier is tried before the explicit generic invocation; the latter starts
            // with type arguments, not an identifier.
            if (accept(Sym.IDENTIFIER)) {
                // Copied now because parseArguments runs next.
                String ident = lastTokenText;
                ArgumentsNode args = parseArguments();
                if (args != null) {
                    return new SelectorNode(s, ident, args);
                } else {
                    return new SelectorNode(s, ident);
                }
            }
            ExplicitGenericInvocationNode explicitInvoc = parseExplicitGenericInvocation();
            if (explicitInvoc != null) {
                return new SelectorNode(s, explicitInvoc);
            }
            if (accept(Sym.THIS)) {
                return new SelectorNode(s, SelectorNode.ThisOrSuper.This);
            }
            if (accept(Sym.SUPER)) {
                // Decided by the lexer's lookahead on DOT and OP_LESS; when it fails, a super
                // suffix must follow or this throws.
                if (lex.lookahead(Sym.DOT, new int[]{Sym.OP_LESS})) {
                    return new SelectorNode(s, SelectorNode.ThisOrSuper.Super);
                }
                SuperSuffixNode superSuffix = parseSuperSuffix();                
                if (superSuffix != null) {
                    return new SelectorNode(s, superSuffix);
                }  
                throw new CompilerException("Missing super suffix after super", lexSymbol);
            }
            if (accept(Sym.NEW)) {
                NonWildcardTypeArgumentsNode nWildcarsTypeArgs = parseNonWildcardTypeArguments();
                if (nWildcarsTypeArgs != null) {
                    InnerCreatorNode innerCreator = parseInnerCreator();    
                    if (innerCreator != null) {
                        return new SelectorNode(s, nWildcarsTypeArgs, innerCreator);
                    } else {
                        throw new CompilerException("Missing inner creator after new", lexSymbol);
                    }
                } else {
                    InnerCreatorNode innerCreator = parseInnerCreator();    
                    if (innerCreator != null) {
                        return new SelectorNode(s, innerCreator);
                    } else {
                        throw new CompilerException("Missing inner creator after new", lexSymbol);
                    }
                }         
            } 
            throw new CompilerException("Missing this, super... after .", lexSymbol);

        }
        // Index selector "[expr]"; once "[" is taken an expression and "]" are required.
        if (accept(Sym.EDGECLAMPS_OPEN)) {
            ExpressionNode exp = parseExpression();
            if (exp != null) {
                if (accept(Sym.EDGECLAMPS_CLOSE)) {
                    return new SelectorNode(s, exp);
                } else {
                    throw new CompilerException("Missing ] after [ expression", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing expression after [", lexSymbol);
            }            
        }
        // A bare argument list is the last alternative, so a selector that matches nothing returns
        // null.
        ArgumentsNode arguments = parseArguments();
        if (arguments != null) {
            return new SelectorNode(s, arguments);
        }
        return null;
    }

    // postfixOp: ( '++' | '--');
    private PostfixOpNode parsePostfixOp() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // Both postfix operators are rejected at parse time rather than turned into a node.
        if (accept(Sym.OP_PLUS_PLUS)) {
            throw new CompilerException("Operator ++ not supported", s);
        }
        if (accept(Sym.OP_SUB_SUB)) {
            throw new CompilerException("Operator -- not supported", s);
        }
        return null;
    }

    // literal: Literal | "true" | "false" | "null"
    private LiteralNode parseLiteral() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.INT_L)) {
            return new LiteralNode(s, LiteralNode.LiteralType.INT, lastTokenText);
        }
        if (accept(Sym.LONG_L)) {
            return new LiteralNode(s, LiteralNode.LiteralType.LONG, lastTokenText);
        }
        if (accept(Sym.FLOAT_L)) {
            return new LiteralNode(s, LiteralNode.LiteralType.FLOAT, lastTokenText);
        }
        if (accept(Sym.DOUBLE_L)) {
            return new LiteralNode(s, LiteralNode.LiteralType.DOUBLE, lastTokenText);
        }
        if (accept(Sym.CHAR_L)) {
            return new LiteralNode(s, LiteralNode.LiteralType.CHAR, lastTokenText);
        }
        if (accept(Sym.STRING_L)) {
            return new LiteralNode(s, LiteralNode.LiteralType.STRING, lastTokenText);
        }
        if (accept(Sym.BOOL_L)) {
            return new LiteralNode(s, LiteralNode.LiteralType.BOOLEAN, lastTokenText);
        }
        if (accept(Sym.NULL_L)) {
            // Uses fixed text for null instead of lastTokenText.
            return new LiteralNode(s, LiteralNode.LiteralType.NULL, "null");
        }
        return null;
    }

    // identifierSuffix: ( '[' ']' )+ '.' 'class' | ( '[' expression ']' )+ | arguments | '.' 'class' | '.' explicitGenericInvocation | '.' 'this' | '.' 'super' arguments | '.' 'new' nonWildcardTypeArguments? innerCreator | '.' 'super' superSuffix
    private IdentifierSuffixNode parseIdentifierSuffix() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.EDGECLAMPS_OPEN)) {
            int cnt = 0;
            // cnt counts empty bracket pairs, so "[][].class" gives cnt 2.
            if (accept(Sym.EDGECLAMPS_CLOSE)) {
                cnt++;
            }
            while(accept(Sym.EDGECLAMPS_OPEN)) {
                if (accept(Sym.EDGECLAMPS_CLOSE)) {
                    cnt++;
                } else {
                    throw new CompilerException("Missing ] after [", lexSymbol);
                }
            }
            if (accept(Sym.DOT)) {
                if (accept(Sym.CLASS)) {
                    return new IdentifierSuffixNode(s, cnt, IdentifierSuffixNode.Suffixes.CLASS);
                } else {
                    throw new CompilerException("Missing .class after []", lexSymbol);
                }
            }
            // Otherwise the bracket holds an index expression; repeated "[expr]" pairs build the
            // list in source order.
            ExpressionNode exp = parseExpression();
            if (exp != null) {
                if (accept(Sym.EDGECLAMPS_CLOSE)) {
                    LinkedList<IdentifierSuffixNode.EdgeClampsExpression> eList = new LinkedList<>();
                    eList.add(new IdentifierSuffixNode.EdgeClampsExpression(lexSymbol, exp));                    
                    while (accept(Sym.EDGECLAMPS_OPEN)) {
                        exp = parseExpression();
                        if (exp != null) {
                            if (accept(Sym.EDGECLAMPS_CLOSE)) {
                                eList.add(new IdentifierSuffixNode.EdgeClampsExpression(lexSymbol, exp));
                            } else {
                                throw new CompilerException("Missing ] after [", lexSymbol);
                            }
                        } else {
                            throw new CompilerException("Missing exp ] after [", lexSymbol);
                        }
                    }
                    return new IdentifierSuffixNode(s, eList);
                } else {
                    throw new CompilerException("Missing ] after [ exp ", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing expression after [,", lexSymbol);
            }                        
        }
        // Arguments are tried before the dot alternatives, so "(...)" directly after an identifier
        // is a call suffix.
        ArgumentsNode args = parseArguments();
        if (args != null) {
            return new IdentifierSuffixNode(s, args);
        } 
        // After the dot only ".class" and an explicit generic invocation build a node; ".this",
        // ".super(...)" and ".new" are parsed far enough to tell a malformed suffix from an
        // unsupported one, then always throw.
        if (accept(Sym.DOT)) {
            if (accept(Sym.CLASS)) {
                return new IdentifierSuffixNode(s, IdentifierSuffixNode.Suffixes.CLASS);
            }
            else if (accept(Sym.THIS)) {
                throw new CompilerException("Inner this access not allowed in DorteTia", s);
            }
            else if (accept(Sym.SUPER)) {
                args = parseArguments();
                if (args != null) {
                    throw new CompilerException("Inner super access not allowed in DorteTia", s);
                } else {
                    throw new CompilerException("Missing arguments after super", lexSymbol);
                }
            }
            else if (accept(Sym.NEW)) {
                NonWildcardTypeArgumentsNode nWTypeArgs = parseNonWildcardTypeArguments();
                if (nWTypeArgs != null) {
                    InnerCreatorNode innerCreator = parseInnerCreator();
                    if (innerCreator != null) {
                        throw new CompilerException("Inner creation of type is not allowed", s);
                    }
                    else {
                        throw new CompilerException("Missing inner creator after new non wildcard type arguments", lexSymbol);
                    }
                    
                } else {
                    InnerCreatorNode innerCreator = parseInnerCreator();
                    if (innerCreator != null) {
                        throw new CompilerException("Inner creation of type is not allowed", s);
                    } else {

                        throw new CompilerException("Missing inner creator after new " , lexSymbol);
                    }
                }


            }
            ExplicitGenericInvocationNode eGenInv = parseExplicitGenericInvocation();
            if (eGenInv != null) {
                return new IdentifierSuffixNode(s, eGenInv);
            } else {
                throw new CompilerException("Missing class or this, super arguments, or this or explicit generic invokation or new after dot", lexSymbol);
            }

        }
        return null;
    }


    // arguments: '(' ( expression ( ',' expression )* )? ')';
    private ArgumentsNode parseArguments() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.BRACKET_OPEN)) {
            // The first expression is held apart from the rest: "(a, b, c)" gives exp a and list
            // [b, c].
            ExpressionNode exp = parseExpression();
            if (exp != null) {
                LinkedList<ExpressionNode> eList = new LinkedList<>();
                // Each comma must be followed by an expression; "(a,)" throws.
                while (accept(Sym.COMMA)) {
                    ExpressionNode e = parseExpression();
                    if (e != null) {
                        eList.add(e);
                    } else {
                        throw new CompilerException("Missing expression after ,", lexSymbol);
                    }
                }
                if (accept(Sym.BRACKET_CLOSE)) {
                    // A single argument is passed with a null list rather than an empty one.
                    if (eList.size() > 0) {
                        return new ArgumentsNode(s, exp, eList);
                    } else {
                        return new ArgumentsNode(s, exp, null);
                    }                    
                } else {
                    throw new CompilerException("Missing ) after ( expression ", lexSymbol);
                }
            } else {
                // No expression means only "()" is accepted.
                if (accept(Sym.BRACKET_CLOSE)) {
                    return new ArgumentsNode(s);
                } else {
                    throw new CompilerException("Missing ) after ( ", lexSymbol);
                }

            }
        }
        return null;
    }


    // explicitGenericInvocationSuffix: 'super' superSuffix | Identifier arguments;
    private ExplicitGenericInvocationSuffixNode parseExplicitGenericInvocationSuffix() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // "super" is checked before an identifier; either one commits to its form.
        if (accept(Sym.SUPER)) {
            SuperSuffixNode superSuffix = parseSuperSuffix();        
            if (superSuffix  != null) {
                return new ExplicitGenericInvocationSuffixNode(s, superSuffix);
            } else {
                throw new CompilerException("Missing super suffix after super", lexSymbol);
            }
        }
        if (accept(Sym.IDENTIFIER)) {
            String ident= lastTokenText;
            ArgumentsNode args = parseArguments();
            if (args != null) {
                return new ExplicitGenericInvocationSuffixNode(s, ident, args);
            } else {
                throw new CompilerException("Missing arguments after identifier", lexSymbol);
            }
        }
        return null;
    }

    // creator: nonWildcardTypeArguments createdName classCreatorRest | createdName (arrayCreatorRest | classCreatorRest);
    private CreatorNode parseCreator() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // With leading type arguments only a class creator may follow; an array creator is not
        // tried on this path.
        NonWildcardTypeArgumentsNode nonWildcardTypeArgs = parseNonWildcardTypeArguments();
        if (nonWildcardTypeArgs != null) {
            CreatedNameNode createdName = parseCreatedName();
            if (createdName != null) {
                ClassCreatorRestNode classCreatorRest = parseClassCreatorRest();
                if (classCreatorRest != null) {
                    return new CreatorNode(s, nonWildcardTypeArgs, createdName, classCreatorRest);
                } else {
                    throw new CompilerException("Missing class creator after created name", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing created name after non wildcard type arguments", lexSymbol);
            }
        } else {

            CreatedNameNode createdName = parseCreatedName();
            if (createdName != null) {
                // Class creator is tried before array creator; an array creator is parsed in full
                // and then rejected.
                ClassCreatorRestNode classCreatorRest = parseClassCreatorRest();
                if (classCreatorRest != null) {
                    return new CreatorNode(s, createdName, classCreatorRest);
                } else {
                    ArrayCreatorRestNode arrayCreatorRest = parseArrayCreatorRest();
                    if (arrayCreatorRest != null) {
                        throw new CompilerException("Array creation not supported in Dortetia use List", s);
                    } else {
                        throw new CompilerException("Missing class creator or array creator after created name", lexSymbol);
                    }
                }
            } else {
                // Null only when neither type arguments nor a created name were found, so nothing
                // from this creator has been accepted.
                return null;
            }

        }
    }

    // superSuffix: arguments | '.' Identifier  arguments? ;
    private SuperSuffixNode parseSuperSuffix() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // Arguments come first: "super(...)" needs no dot.
        ArgumentsNode args = parseArguments();
        if (args != null) {
            return new SuperSuffixNode(s, args);
        }
        if (accept(Sym.DOT)) {
            if (accept(Sym.IDENTIFIER)) {
                String ident = lastTokenText;
                // A call is required here; "super.Identifier" alone throws.
                ArgumentsNode iargs = parseArguments();
                if (iargs != null) {
                    return new SuperSuffixNode(s, ident, iargs);
                } else {
                    throw new CompilerException("Missing function call after super", lexSymbol);
                }

            } else {
                throw new CompilerException("Missing identifier after .", lexSymbol);
            }
        }
        return null;
    }



    // explicitGenericInvocation: nonWildcardTypeArguments explicitGenericInvocationSuffix;
    private ExplicitGenericInvocationNode parseExplicitGenericInvocation() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // Type arguments decide the match; once they are taken a suffix is required.
        NonWildcardTypeArgumentsNode nonWildCardTypeArgs = parseNonWildcardTypeArguments();
        if (nonWildCardTypeArgs != null) {
            ExplicitGenericInvocationSuffixNode explicitGenInvocSuffix = parseExplicitGenericInvocationSuffix();
            if (explicitGenInvocSuffix != null) {
                return new ExplicitGenericInvocationNode(s, nonWildCardTypeArgs, explicitGenInvocSuffix);
            } else {
                throw new CompilerException("Missing explicit generic invocation suffix after non wildcard type arguments", lexSymbol);
            }            
        }
        return null;
    }

    // innerCreator: Identifier nonWildcardTypeArgumentsOrDiamond? classCreatorRest;
    private InnerCreatorNode parseInnerCreator() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            // Optional type arguments or diamond; the class creator rest is required either way.
            NonWildcardTypeArgumentsOrDiamond nonWildcardtypeArgsOrDiamiond = parseNonWildcardTypeArgumentsOrDiamond();
            if (nonWildcardtypeArgsOrDiamiond != null) {
                ClassCreatorRestNode cCreatorRest = parseClassCreatorRest();
                if (cCreatorRest!=null) {
                    return new InnerCreatorNode(s, ident, nonWildcardtypeArgsOrDiamiond, cCreatorRest);
                }
                throw new CompilerException("Missing class creator after non wildcard type or < > ", lexSymbol);
                
            }
            ClassCreatorRestNode cCreatorRest = parseClassCreatorRest();
            if (cCreatorRest != null) {
                return new InnerCreatorNode(s, ident, cCreatorRest);
            }
            throw new CompilerException("Missing class creator after identifier " , lexSymbol);            
        }
        return null;
    }

    // createdName: Identifier typeArgumentsOrDiamond? ('.' Identifier typeArgumentsOrDiamond?)* | primitiveType;     
    private CreatedNameNode parseCreatedName() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            // The two branches differ only in whether the head carries type arguments; trailing
            // segments are parsed the same way in both.
            TypeArgumentsOrDiamondNode tArgsOrDia = parseTypeArgumentsOrDiamond();
            if (tArgsOrDia != null) {
                LinkedList<CreatedNameNode.IdentTypeArgumentsOrDiamondNode> l = new LinkedList<>();
                // Each ".Identifier" segment may carry its own type arguments: "a.b<T>.c" gives
                // head a and list [b<T>, c].
                while (accept(Sym.DOT)) {
                    if (!accept(Sym.IDENTIFIER)) {
                        throw new CompilerException("Missing identifier after .", lexSymbol);
                    }
                    String identifier = lastTokenText;
                    TypeArgumentsOrDiamondNode t = parseTypeArgumentsOrDiamond();
                    if (t != null) {
                        l.add(new CreatedNameNode.IdentTypeArgumentsOrDiamondNode(lexSymbol, identifier, t));
                    } else {
                        l.add(new CreatedNameNode.IdentTypeArgumentsOrDiamondNode(lexSymbol, identifier));
                        
                    }
                }
                
                // No trailing segments is passed as a null list rather than an empty one.
                if (l.size() > 0) {
                    return new CreatedNameNode(s, ident, tArgsOrDia, l);
                } else {
                    return new CreatedNameNode(s, ident, tArgsOrDia, null);
                }
                
                
            } else {
                LinkedList<CreatedNameNode.IdentTypeArgumentsOrDiamondNode> l = new LinkedList<>();
                while (accept(Sym.DOT)) {
                    if (!accept(Sym.IDENTIFIER)) {
                        throw new CompilerException("Missing identifier after .", lexSymbol);
                    }
                    String identifier = lastTokenText;
                    TypeArgumentsOrDiamondNode t = parseTypeArgumentsOrDiamond();
                    if (t != null) {
                        l.add(new CreatedNameNode.IdentTypeArgumentsOrDiamondNode(lexSymbol, identifier, t));
                    } else {
                        l.add(new CreatedNameNode.IdentTypeArgumentsOrDiamondNode(lexSymbol, identifier));

                    }
                }

                if (l.size() > 0) {
                    return new CreatedNameNode(s, ident, l);
                } else {
                    return new CreatedNameNode(s, ident, null);
                }

            }

        }
        // A created name not starting with an identifier may be a basic type; null only when
        // neither matches.
        BasicTypeNode baseType = parseBasicType();        
        if (baseType != null) {
            return new CreatedNameNode(s, baseType);
        } else {
            return null;
        }
    }


    // classCreatorRest: arguments classBody?;
    private ClassCreatorRestNode parseClassCreatorRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        ArgumentsNode args = parseArguments();
        if (args != null) {
            // A class body after the arguments means an anonymous class, which always throws.
            ClassBodyNode classBody = parseClassBody();
            if (classBody != null) {
                throw new CompilerException("Anonymous type implementation not supported", s);
            } else {
                return new ClassCreatorRestNode(s, args);
            }
        } else {
            return null;
        }
    }

    // arrayCreatorRest: ( '[' ']' )+ arrayInitializer | '[' expression ']' ( '[' expression ']' )* ( '[' ']' )*;
    private ArrayCreatorRestNode parseArrayCreatorRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // Two shapes: "[]" pairs followed by an initializer, or sized dimensions optionally
        // followed by "[]" pairs.
        if (accept(Sym.EDGECLAMPS_OPEN)) {
            // After the first "[]", cnt counts only the further empty pairs.
            if (accept(Sym.EDGECLAMPS_CLOSE)) {
                int cnt = 0;
                while (accept(Sym.EDGECLAMPS_OPEN)) {
                    if (accept(Sym.EDGECLAMPS_CLOSE)) {
                        cnt++;
                    } else {
                        throw new CompilerException("Missing ] after [", lexSymbol);
                    }
                }
                // The unsized form requires an initializer.
                ArrayInitializerNode arrayInit = parseArrayInitializer();
                if (arrayInit != null) {
                    return new ArrayCreatorRestNode(s, cnt, arrayInit);
                }
                throw new CompilerException("Missing array init after []", lexSymbol);
            }
            ExpressionNode exp = parseExpression();
            if (exp != null) {
                if (accept(Sym.EDGECLAMPS_CLOSE)) {                    
                    LinkedList<ExpressionNode> expList = new LinkedList<>();
                    int cnt = 0;
                    // Further sized dimensions: only "[expr]" is added here; the first dimension
                    // stays in exp and is not part of expList.
                    while (accept(Sym.EDGECLAMPS_OPEN)) {
                        ExpressionNode e = parseExpression();
                        if (e != null) {
                            if (accept(Sym.EDGECLAMPS_CLOSE)) {
                                expList.add(e);
                            } else {
                                throw new CompilerException("Missing expression or ] after[", lexSymbol);
                            }
                        } else {
                            // An empty pair ends the expression loop, so no sized dimension may
                            // follow an unsized one.
                            if (accept(Sym.EDGECLAMPS_CLOSE)) {
                                cnt++;
                                break;
                            } else {
                                throw new CompilerException("Missing expression or ] after[", lexSymbol);
                            }
                        }
                    }
                    // Trailing empty pairs after the dimension expressions, so "[n][m][][]" gives
                    // exp n, expList [m] and cnt 2, counting the pair that ended the first loop.
                    while (accept(Sym.EDGECLAMPS_OPEN)) {
                        if (accept(Sym.EDGECLAMPS_CLOSE)) {
                            cnt++;
                        } else {
                            throw new CompilerException("Missing ] after [", lexSymbol);
                        }
                    }
                    return new ArrayCreatorRestNode(s, exp, expList, cnt);
                } else {
                    throw new CompilerException("Missing ] after [ expression", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing ] after [", lexSymbol);
            }                                    
        } 
        return null;
    }

    // enumConstants: enumConstant (',' enumConstant)*;
    private EnumConstantsNode parseEnumConstantsParse() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // Null when no constant starts here, so an enum body with no constants yields no node.
        EnumConstantNode enumConstant = parseEnumConstant();
        if (enumConstant != null) {
            if (accept(Sym.COMMA)) {
                LinkedList<EnumConstantNode> eList = new LinkedList<>();
                // A comma with no constant after it just ends the loop, so a trailing comma is
                // accepted: "A, B," gives enumConstant A and list [B].
                for(;;) {                    
                    EnumConstantNode eIter = parseEnumConstant();
                    if (eIter != null) {
                        eList.add(eIter);
                        if (!accept(Sym.COMMA)) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // The list is passed as null rather than empty, which also covers "A," where the
                // loop adds nothing.
                if (eList.size() > 0) {
                    return new EnumConstantsNode(s, enumConstant, eList);
                }
                return new EnumConstantsNode(s, enumConstant, null);
                
            }
            return new EnumConstantsNode(s, enumConstant, null);            
        }
        return null;
    }

    // enumBodyDeclarations: ';' (classBodyDeclaration)*;
    private EnumBodyDeclarationsNode parseEnumBodyDeclarations() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.SEMICOLON)) {
        }
        return null;
    }

    // enumConstant: annotations? Identifier arguments? classBody?;
    private EnumConstantNode parseEnumConstant() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // An annotated constant needs an identifier next to build a node here.
        AnnotationsNode annotations = parseAnnotations();
        if (annotations != null) {
            if (accept(Sym.IDENTIFIER)) {
                String ident = lastTokenText;
                ArgumentsNode args = parseArguments();
                if (args != null) {
                    ClassBodyNode classBody = parseClassBody();
                    if (classBody != null) {
                        return new EnumConstantNode(s, annotations, ident, args, classBody);
                    } else {
                        return new EnumConstantNode(s, annotations, ident, args);
                    }
                } else {
                    // A class body may follow without arguments; args is then passed as null.
                    ClassBodyNode classBody = parseClassBody();
                    if (classBody != null) {
                        return new EnumConstantNode(s, annotations, ident, null, classBody);
                    } else {
                        return new EnumConstantNode(s, annotations, ident);
                    }
                }                    
            }
        }
        // Unannotated constant, same four shapes as the annotated one: identifier, then optional
        // arguments, then optional class body.
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            ArgumentsNode args = parseArguments();
            if (args != null) {
                ClassBodyNode classBody = parseClassBody();
                if (classBody != null) {
                    return new EnumConstantNode(s, ident, args, classBody);
                } else {
                    return new EnumConstantNode(s, ident, args);
                }
            } else {
                ClassBodyNode classBody = parseClassBody();
                if (classBody != null) {
                    return new EnumConstantNode(s, ident, null, classBody);
                } else {
                    return new EnumConstantNode(s, ident);
                }
            }                
        }
        return null;
    }
    
}
