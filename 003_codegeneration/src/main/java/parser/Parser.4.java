package parser;
import abstractsyntaxtree.AnnotationNode;
import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.AssertStatementNode;
import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.BlockStatementNode;
import abstractsyntaxtree.BlockStatementsNode;
import abstractsyntaxtree.BreakStatementNode;
import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.ConstantDeclaratorNode;
import abstractsyntaxtree.ConstantDeclaratorRestNode;
import abstractsyntaxtree.ConstantDeclaratorsRestNode;
import abstractsyntaxtree.ContinueStatementNode;
import abstractsyntaxtree.DoStatementNode;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.ForStatementNode;
import abstractsyntaxtree.FormalParameterDeclsNode;
import abstractsyntaxtree.FormalParameterDeclsRestNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.IdentDoublePointStatementNode;
import abstractsyntaxtree.IfStatementNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.InterfaceMethodOrFieldRestNode;
import abstractsyntaxtree.LocalVariableDeclarationsStatementNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;
import abstractsyntaxtree.ReturnStatementNode;
import abstractsyntaxtree.StatementExpressionNode;
import abstractsyntaxtree.StatementNode;
import abstractsyntaxtree.SwitchStatementNode;
import abstractsyntaxtree.SynchronizedStatementNode;
import abstractsyntaxtree.ThrowStatementNode;
import abstractsyntaxtree.TryStatementNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeSwitchStatementNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VariableDeclaratorsNode;
import abstractsyntaxtree.VariableInitializerNode;
import abstractsyntaxtree.VariableModifierNode;
import abstractsyntaxtree.WhileStatementNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.LinkedList;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * Recursive-descent parser. Each parse method returns null when its construct does not start at
 * the current token. It throws CompilerException once it has committed to a construct and then
 * finds a required token missing.
 */
public class Parser {
    private final LexerWrapper lex;
    /**
     * The current token, not yet accepted. Errors after a failed accept report it as the position,
     * and each method records it in s first so nodes carry their start position.
     */
    private Symbol lexSymbol;
    /**
     * Text of the most recently accepted token, read right after accept(Sym.IDENTIFIER) before any
     * further accept replaces it.
     */
    private String lastTokenText;

    /**
     * ## InterfaceMethodOrFieldRest :ConstantDeclaratorsRest ; | interfaceMethodDeclaratorRest
     */
    private InterfaceMethodOrFieldRestNode parseInteraceMethodOrFieldRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        ConstantDeclaratorsRestNode constantDeclaratorsRest = parseConstantDeclaratorsRest();
        // The constant rest is tried first. It consumes only [ ] pairs or =, so on a method it
        // returns null without consuming. Any constant is rejected, even a complete one, and the
        // error points at where the rest began.
        if (constantDeclaratorsRest != null) {
            if (accept(Sym.SEMICOLON)) {
                throw new CompilerException("Constant declaration in Interface not allowed", s);
            } else {
                throw new CompilerException("Missing ; after constant", lexSymbol);
            }
        } else {
            InterfaceMethodDeclaratorRestNode interfaceMethodDeclRest = parseInterfaceMethodDeclaratorRest();
            if (interfaceMethodDeclRest != null) {
                return new InterfaceMethodOrFieldRestNode(s, interfaceMethodDeclRest);
            }
        }
        return null;
    }

    /**
     * ## ConstantDeclaratorsRest : ConstantDeclaratorRest { , ConstantDeclarator }
     */
    private ConstantDeclaratorsRestNode parseConstantDeclaratorsRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        ConstantDeclaratorRestNode constantDeclaratorRest = parseConstantDeclaratorRest();
        if (constantDeclaratorRest == null) {
            return null;
        } else {
            LinkedList<ConstantDeclaratorNode> lConst = new LinkedList<>();
            while (accept(Sym.COMMA)) {
                ConstantDeclaratorNode constant = parseConstantDeclarator();
                if (constant == null) {
                    throw new CompilerException("Missing constant after ,", lexSymbol);
                } else {
                    lConst.add(constant);
                }
            }
            return new ConstantDeclaratorsRestNode(s, constantDeclaratorRest, lConst);
        }
    }

    /**
     * ## InterfaceMethodDeclaratorRest : FormalParameters { [ ] } [ throws QualifiedIdentifierList ] ;
     */
    private InterfaceMethodDeclaratorRestNode parseInterfaceMethodDeclaratorRest() throws IOException,
            CompilerException {
        Symbol s = lexSymbol;
        FormalParametersNode formalParamaters = parseFormalParameters();
        if (formalParamaters == null) {
            return null;
        } else {
            // cnt counts [] pairs after the parameter list, Java's array-suffix return form. For
            // example, int m()[] gives 1.
            int cnt = 0;
            while (accept(Sym.EDGECLAMPS_OPEN)) {
                if (!accept(Sym.EDGECLAMPS_CLOSE)) {
                    throw new CompilerException("Missing ] after [", lexSymbol);
                }
                cnt++;
            }
            if (accept(Sym.THROWS)) {
                QualifiedIdentifierListNode qList = parseQualifiedIdentifierList();
                if (qList != null) {
                    if (accept(Sym.SEMICOLON)) {
                        return new InterfaceMethodDeclaratorRestNode(s, formalParamaters, cnt, qList);
                    } else {
                        throw new CompilerException("Missing ; after identifier ", lexSymbol);
                    }
                } else {
                    throw new CompilerException("Missing identifier after throws ", lexSymbol);
                }
            }
            if (accept(Sym.SEMICOLON)) {
                return new InterfaceMethodDeclaratorRestNode(s, formalParamaters, cnt);
            } else if (cnt > 0) {
                throw new CompilerException("Missing ; after [] ", lexSymbol);
            }
        }
        return null;
    }

    private ConstantDeclaratorRestNode parseConstantDeclaratorRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        int cnt = 0;
        // [] pairs commit the parse: x[] = {1} gives cnt 1, while x[] with no = is an error. Null
        // is returned only if neither [ nor = is present.
        while (accept(Sym.EDGECLAMPS_OPEN)) {
            if (!accept(Sym.EDGECLAMPS_CLOSE)) {
                throw new CompilerException("Missing ] after [", lexSymbol);
            } else {
                cnt++;
            }
        }
        if (accept(Sym.OP_EQ)) {
            VariableInitializerNode varInit = parseVariableInitializer();
            if (varInit != null) {
                return new ConstantDeclaratorRestNode(s, cnt, varInit);
            } else {
                throw new CompilerException("Missing variable initalisation after = ", lexSymbol);
            }
        }
        if (cnt > 0) {
            throw new CompilerException("Missing = after [] ", lexSymbol);
        }
        return null;
    }

    /**
     * ## ConstantDeclarator : Identifier ConstantDeclaratorRest;
     */
    private ConstantDeclaratorNode parseConstantDeclarator() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // Once the identifier is read, a rest with [] or = must follow.
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            ConstantDeclaratorRestNode constantDeclRest = parseConstantDeclaratorRest();
            if (constantDeclRest != null) {
                return new ConstantDeclaratorNode(s, ident, constantDeclRest);
            } else {
                throw new CompilerException("Missing constant after identifier", lexSymbol);
            }
        }
        return null;
    }

    /**
     * ## VariableInitializer : ArrayInitializer | Expression;
     */
    private VariableInitializerNode parseVariableInitializer() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // The array initializer is tried first. It returns null unless a { is present, and only
        // then is an expression tried.
        ArrayInitializerNode arrayInit = parseArrayInitializer();
        if (arrayInit != null) {
            return new VariableInitializerNode(s, arrayInit);
        } else {
            ExpressionNode expression = parseExpression();
            if (expression != null) {
                return new VariableInitializerNode(s, expression);
            }
        }
        return null;
    }

    /**
     * ## FormalParameterDecls : {VariableModifier} Type FormalParameterDeclsRest;
     */
    private FormalParameterDeclsNode parseFormalParameterDecls() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        VariableModifierNode varMods = parseVariableModifier();
        LinkedList<VariableModifierNode> lVarMod = new LinkedList<VariableModifierNode>();
        while (varMods != null) {
            lVarMod.add(varMods);
            varMods = parseVariableModifier();
        }
        TypeNode type = parseType();
        if (type != null) {
            // Decls and DeclsRest call each other, so a list nests to the right: int a, int b
            // becomes Decls(int, Rest(a, Decls(int, Rest(b)))).
            FormalParameterDeclsRestNode formParameterDecls = parseFormalParameterDeclsRest();
            if (formParameterDecls != null) {
                if (lVarMod.size() > 0) {
                    return new FormalParameterDeclsNode(s, lVarMod, type, formParameterDecls);
                } else {
                    return new FormalParameterDeclsNode(s, type, formParameterDecls);
                }
            } else {
                throw new CompilerException("Missing formal parameters declarations after type", lexSymbol);
            }
        } else if (lVarMod.size() > 0) {
            throw new CompilerException("Missing type after variable modifier", lexSymbol);
        }
        return null;
    }

    /**
     * ## VariableModifier : final | Annotation;
     */
    private VariableModifierNode parseVariableModifier() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.FINAL)) {
            throw new CompilerException("Variable modifier not supported yet", s);
        }
        AnnotationNode annotation = parseAnnotation();
        if (annotation != null) {
            throw new CompilerException("Variable modifier not supported yet", s);
        }
        return null;
    }

    /**
     * ## FormalParameterDeclsRest : VariableDeclaratorId [ , FormalParameterDecls ] | ... VariableDeclaratorId;
     */
    private FormalParameterDeclsRestNode parseFormalParameterDeclsRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        VariableDeclaratorIdNode varDecId = parseVariableDeclaratorId();
        if (varDecId != null) {
            if (accept(Sym.COMMA)) {
                FormalParameterDeclsNode formalParameterDecls = parseFormalParameterDecls();
                if (formalParameterDecls != null) {
                    return new FormalParameterDeclsRestNode(s, varDecId, formalParameterDecls);
                } else {
                    throw new CompilerException("Missing fromal parameter declarations after ,", lexSymbol);
                }
            } else {
                return new FormalParameterDeclsRestNode(s, varDecId);
            }
        } else if (accept(Sym.TRIPLEDOT)) {
            VariableDeclaratorIdNode varDecTripleId = parseVariableDeclaratorId();
            if (varDecTripleId != null) {
                return new FormalParameterDeclsRestNode(s, true, varDecTripleId);
            } else {
                throw new CompilerException("Missing vaiable declarator id after ...", lexSymbol);
            }
        }
        return null;
    }

    /**
     * ## VariableDeclaratorId : Identifier { [ ] };
     */
    private VariableDeclaratorIdNode parseVariableDeclaratorId() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            int cnt = 0;
            String ident = lastTokenText;
            // Each [] after the name adds one dimension, so a[][] gives cnt 2. A [ without ] is an
            // error.
            while (accept(Sym.EDGECLAMPS_OPEN)) {
                if (!accept(Sym.EDGECLAMPS_CLOSE)) {
                    throw new CompilerException("Missing ] after [", lexSymbol);
                } else {
                    cnt++;
                }
            }
            return new VariableDeclaratorIdNode(s, ident, cnt);
        }
        return null;
    }

    /**
     * ## VariableDeclarators : VariableDeclarator {, VariableDeclarator};
     */
    private VariableDeclaratorsNode parseVariableDeclarators() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        VariableDeclaratorNode varDec = parseVariableDeclarator();
        if (varDec != null) {
            LinkedList<VariableDeclaratorNode> vList = new LinkedList<VariableDeclaratorNode>();
            // The first declarator is kept apart from the further ones, so a, b, c gives a plus
            // [b, c]. A single declarator uses the constructor without a list.
            while (accept(Sym.COMMA)) {
                VariableDeclaratorNode v = parseVariableDeclarator();
                if (v == null) {
                    throw new CompilerException("Missing variable declarator after ,", lexSymbol);
                } else {
                    vList.add(v);
                }
            }
            if (vList.size() > 0) {
                return new VariableDeclaratorsNode(s, varDec, vList);
            } else {
                return new VariableDeclaratorsNode(s, varDec);
            }
        }
        return null;
    }

    /**
     * ## ArrayInitializer : { [ VariableInitializer { , VariableInitializer} [ , ] ] } ;
     */
    private ArrayInitializerNode parseArrayInitializer() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.CURLY_OPEN)) {
            // The method returns null only when no { is present. Once { is consumed, every path
            // ends in a node or an exception.
            VariableInitializerNode varInit = parseVariableInitializer();
            if (varInit != null) {
                LinkedList<VariableInitializerNode> vList = new LinkedList<VariableInitializerNode>();
                boolean hasComma = false;
                l1:
                while (accept(Sym.COMMA)) {
                    VariableInitializerNode v = parseVariableInitializer();
                    if (v != null) {
                        vList.add(v);
                    } else if (accept(Sym.CURLY_CLOSE)) {
                        hasComma = true;
                        break l1;
                    } else {
                        throw new CompilerException("Missing variable initializer after ,", lexSymbol);
                    }
                }
                // Outcomes: {a} gives the one-element node, {a,} the one-element node flagged with
                // a trailing comma, and {a, b} and {a, b,} both give a as head with [b] as tail.
                // With a tail but no closing brace, control falls through to the final error.
                if (vList.size() > 0) {
                    if (hasComma) {
                        return new ArrayInitializerNode(s, varInit, vList);
                    } else if (accept(Sym.CURLY_CLOSE)) {
                        return new ArrayInitializerNode(s, varInit, vList);
                    }
                }
                if (vList.size() == 0) {
                    if (!hasComma) {
                        if (accept(Sym.CURLY_CLOSE)) {
                            return new ArrayInitializerNode(s, varInit);
                        } else {
                            throw new CompilerException("Missing } after variable init", lexSymbol);
                        }
                    } else {
                        return new ArrayInitializerNode(s, varInit, hasComma);
                    }
                }
            }
            // Reached when no first initializer was read: {} and {,} both give an empty
            // initializer.
            if (accept(Sym.COMMA) && accept(Sym.CURLY_CLOSE)) {
                return new ArrayInitializerNode(s);
            } else if (accept(Sym.CURLY_CLOSE)) {
                return new ArrayInitializerNode(s);
            }
            throw new CompilerException("Missing } after {", lexSymbol);
        }
        return null;
    }

    /**
     * ## Expression : Expression1 [AssignmentOperator Expression1];
     */
    private ExpressionNode parseExpression() throws CompilerException, IOException {
        Symbol s = lexSymbol;
        Expression1Node exp1 = parseExpression1();
        if (exp1 != null) {
            // At most one assignment operator is consumed, and both sides are Expression1, so the
            // right side is not itself parsed as an assignment.
            AssignmentOperatorNode assignOp = parseAssignmentOperator();
            if (assignOp != null) {
                Expression1Node assignExp = parseExpression1();
                if (assignExp != null) {
                    return new ExpressionNode(exp1, assignOp, assignExp);
                } else {
                    throw new CompilerException("Missing expression after assignment operator", lexSymbol);
                }
            } else {
                return new ExpressionNode(s, exp1);
            }
        }
        return null;
    }

    /**
     * ## BlockStatements : {BlockStatement};
     */
    private BlockStatementsNode parseBlockStatements() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        BlockStatementNode blockStatement = parseBlockStatement();
        LinkedList<BlockStatementNode> bList = new LinkedList<BlockStatementNode>();
        while (blockStatement != null) {
            bList.add(blockStatement);
            blockStatement = parseBlockStatement();
        }
        // This method never returns null. An empty sequence gives a node without a list, so
        // callers cannot use null to detect an absent body.
        if (bList.size() > 0) {
            return new BlockStatementsNode(s, bList);
        }
        return new BlockStatementsNode(s);
    }

    /**
     * ## BlockStatement : {VariableModifier} (LocalVariableDeclarationStatement | {ClassOrInterfaceDeclaration} | Statement);
     */
    private BlockStatementNode parseBlockStatement() throws IOException, CompilerException {
        Symbol s = lexSymbol;

        // ## Variable modifier
        VariableModifierNode varMod = parseVariableModifier();
        LinkedList<VariableModifierNode> vList = new LinkedList<VariableModifierNode>();
        while (varMod != null) {
            vList.add(varMod);
            varMod = parseVariableModifier();
        }

        // When class comes next, the declaration attempt is skipped so the class keyword is left
        // for the class or interface parser.
        if (!lex.lookahead(Sym.CLASS)) {
            // ## LocalVariableDeclarationStatement
            LocalVariableDeclarationsStatementNode localVarDecStatement = parseLocalVariableDeclarationsStatement(vList);
            if (localVarDecStatement != null) {
                return new BlockStatementNode(s, localVarDecStatement);
            }
        }
        // ## ClassOrInterfaceDeclaration
        ClassOrInterfaceDeclaratioNode classOrInterfaceDec = parseClassOrInterfaceDeclaration(vList);
        if (classOrInterfaceDec != null) {
            // Inner declarations are parsed only to report them. The error points at the start of
            // the block statement.
            throw new CompilerException("Inner class or interface declaration not allowed in DorteTia", s);
        }
        // ## Statement
        StatementNode statement = parseStatement();
        if (statement != null) {
            return new BlockStatementNode(s, statement);
        }
        return null;
    }


    /**
     * ## Statement : Block |
     * assert Expression [ : Expression ] ; |
     * if ParExpression Block [ else Block ] |
     * for ( ForControl ) Block |
     * while ParExpression Block |
     * do Block while ParExpression ; |
     * try Block ( Catches | [ Catches ] finally Block ) |
     * switch ParExpression { SwitchBlockStatementGroups } |
     * synchronized ParExpression Block |
     * return [ Expression ] ; |
     * throw Expression ; |
     * break [ Identifier ] ; |
     * continue [ Identifier ] ; |
     * ; |
     * StatementExpression ; |
     * Identifier : Statement
     */
    private StatementNode parseStatement() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // Alternatives are tried in turn and the first non-null result wins. A null result must
        // leave the token stream untouched for the next alternative, so reordering these calls
        // changes which construct claims a token.
        BlockNode block = parseBlock();
        if (block != null) {
            return new StatementNode(s, block);
        }
        if (accept(Sym.SEMICOLON)) {
            return new StatementNode(s, true);
        }


        // Two-token lookahead catches Identifier : before any alternative below consumes the
        // identifier. The statement expression parser could otherwise read the label as a name.
        boolean isIdentColonStatement = lex.lookahead(Sym.IDENTIFIER, Sym.COLON);
        if (isIdentColonStatement) {
            throw new CompilerException("Labels not supported", lexSymbol);
        }

        IfStatementNode ifStatement = parseIfStatement();
        if (ifStatement != null) {
            return new StatementNode(s, ifStatement);
        }

        AssertStatementNode assertStatement = parseAssertStatement();
        if (assertStatement != null) {
            // The assert alternative leaves its terminating ; to this method, so a missing ; is
            // reported here.
            if (accept(Sym.SEMICOLON)) {
                return new StatementNode(s, assertStatement);
            } else {
                throw new CompilerException("Missing ; after assert statement", lexSymbol);
            }
        }
        // Switch and synchronized statements are recognised only to reject them. The error points
        // at the statement start s, not at the token where parsing stopped.
        SwitchStatementNode switchStatement = parseSwitchStatement();
        if (switchStatement != null) {
            throw new CompilerException("Switch statement in DorteTia not supported, use if statement", s);
        }
        WhileStatementNode whileStatement = parseWhileStatement();
        if (whileStatement != null) {
            return new StatementNode(s, whileStatement);
        }

        DoStatementNode doStatement = parseDoStatement();
        if (doStatement != null) {
            return new StatementNode(s, doStatement);
        }
        ForStatementNode forStatement = parseForStatement();
        if (forStatement != null) {
            return new StatementNode(s, forStatement);
        }
        BreakStatementNode breakStatement = parseBreakStatement();
        if (breakStatement != null) {
            return new StatementNode(s, breakStatement);
        }
        ContinueStatementNode continueStatement = parseContinueStatement();
        if (continueStatement != null) {
            return new StatementNode(s, continueStatement);
        }
        ReturnStatementNode returnStatement = parseReturnStatement();
        if (returnStatement != null) {
            return new StatementNode(s, returnStatement);
        }
        ThrowStatementNode throwStatement = parseThrowStatement();
        if (throwStatement != null) {
            return new StatementNode(s, throwStatement);
        }
        SynchronizedStatementNode synchronizedStatement = parseSynchronizedStatement();
        if (synchronizedStatement != null) {
            throw new CompilerException("Synchronized statement not supoorted yet", s);
        }
        TryStatementNode tryStatement = parseTryStatement();
        if (tryStatement != null) {
            return new StatementNode(s, tryStatement);
        }
        // Once an expression is read, a missing ; is an error rather than a null, so the
        // alternatives after this one are never tried.
        StatementExpressionNode statementExpression = parseStatementExpression();
        if (statementExpression != null) {
            if (accept(Sym.SEMICOLON)) {
                return new StatementNode(s, statementExpression);
            } else {
                throw new CompilerException("Missing ; after statement", lexSymbol);
            }
        }

        TypeSwitchStatementNode typeSwitchStatement = parseTypeSwitchStatement();
        if (typeSwitchStatement != null) {
            return new StatementNode(s, typeSwitchStatement);
        }

        return null;
    }

    /**
     * ## LocalVariableDeclarationStatement : Type VariableDeclarators ;
     */
    private LocalVariableDeclarationsStatementNode parseLocalVariableDeclarationsStatement(LinkedList<VariableModifierNode> vList)
            throws IOException, CompilerException {
        Symbol s = lexSymbol;
        boolean isQualifiedVarDec;
        // A CLOSUREDEC token always starts a type here. For any other token, a non-consuming
        // lookahead against TypeRule decides whether to commit to a declaration before anything is
        // consumed.
        if (lexSymbol.sym != Sym.CLOSUREDEC) {
            isQualifiedVarDec = lex.lookahead(new TypeRule());
        } else {
            isQualifiedVarDec = true;
        }
        // If no type is seen ahead, null is returned and the caller goes on to its other
        // alternatives.
        if (isQualifiedVarDec) {
            TypeNode type = parseType();
            if (type != null) {
                VariableDeclaratorsNode varDecs = parseVariableDeclarators();
                if (varDecs != null) {
                    if (accept(Sym.SEMICOLON)) {
                        return new LocalVariableDeclarationsStatementNode(s, vList, type, varDecs);
                    } else {
                        throw new CompilerException("Missing ; after variable declarations", lexSymbol);
                    }
                } else {
                    throw new CompilerException("Missing variable declaration after type", lexSymbol);
                }
            } else if (vList.size() > 0) {
                throw new CompilerException("Missing type after modifier", lexSymbol);
            }
        }
        return null;
    }

    /**
     * ## IdentDoublePointStatement :Identifier : Statement;
     */

    private IdentDoublePointStatementNode parseIdentDoublePointStatement() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // Once an identifier is consumed, the colon and statement are required, so this must only
        // be entered after a lookahead for Identifier :.
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            if (accept(Sym.COLON)) {
                StatementNode statement = parseStatement();
                if (statement != null) {
                    return new IdentDoublePointStatementNode(s, ident, statement);
                } else {
                    throw new CompilerException("Missing statement after :", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing : after identifier", lexSymbol);
            }
        }
        return null;
    }

    /**
     * ## StatementExpression :Expression;
     */
    private StatementExpressionNode parseStatementExpression() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        ExpressionNode expression = parseExpression();
        if (expression != null) {
            return new StatementExpressionNode(s, expression);
        }
        return null;
    }

    /**
     * ## IfStatement : if ParExpression Block [ else IfStatement | else Block ];
     */
    private IfStatementNode parseIfStatement() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.IF)) {
            ParExpressionNode parExpression = parseParExpression();
            if (parExpression != null) {
                BlockNode block = parseBlock();
                if (block != null) {
                    // The else branch tries a block first, then an else-if. Anything else after
                    // else is reported as a missing block.
                    if (accept(Sym.ELSE)) {
                        BlockNode eBlock = parseBlock();
                        if (eBlock != null) {
                            return new IfStatementNode(s, parExpression, block, eBlock);
                        } else {
                            IfStatementNode elseif = parseIfStatement();
                            if (elseif != null) {
                                // wrap the else-if in a block so it can serve as the else branch
                                StatementNode elseifStatement = new StatementNode(s, elseif);
                                BlockStatementNode dummyBlockStatement = new BlockStatementNode(s, elseifStatement);

                                LinkedList<BlockStatementNode> lst = new LinkedList<>();
                                lst.add(dummyBlockStatement);
                                BlockStatementsNode dummyStatements = new BlockStatementsNode(s, lst);
                                BlockNode dummyBlock = new BlockNode(s, dummyStatements);

                                return new IfStatementNode(s, parExpression, block, dummyBlock);
                            } else {
                                throw new CompilerException("Missing block after else", lexSymbol);
                            }
                        }
                    } else {
                        return new IfStatementNode(s, parExpression, block);
                    }
                } else {
                    throw new CompilerException("Missing block after ( expression )", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing ( expression ) after if", lexSymbol);
            }
        }
        return null;
    }
}
