package parser;
import abstractsyntaxtree.AssertStatementNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.BlockStatementsNode;
import abstractsyntaxtree.BreakStatementNode;
import abstractsyntaxtree.CatchClauseNode;
import abstractsyntaxtree.CatchTypeNode;
import abstractsyntaxtree.CatchesNode;
import abstractsyntaxtree.ContinueStatementNode;
import abstractsyntaxtree.DoStatementNode;
import abstractsyntaxtree.EnumConstantNameNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.FinallyNode;
import abstractsyntaxtree.ForControlNode;
import abstractsyntaxtree.ForInitNode;
import abstractsyntaxtree.ForStatementNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVarControlNode;
import abstractsyntaxtree.ForVarControlRestNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.ResourceNode;
import abstractsyntaxtree.ResourceSpecificationNode;
import abstractsyntaxtree.ResourcesNode;
import abstractsyntaxtree.ReturnStatementNode;
import abstractsyntaxtree.SwitchBlockStatementGroupNode;
import abstractsyntaxtree.SwitchBlockStatementGroupsNode;
import abstractsyntaxtree.SwitchLabelNode;
import abstractsyntaxtree.SwitchLabelsNode;
import abstractsyntaxtree.SwitchStatementNode;
import abstractsyntaxtree.SynchronizedStatementNode;
import abstractsyntaxtree.ThrowStatementNode;
import abstractsyntaxtree.TryStatementNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableModifierNode;
import abstractsyntaxtree.WhileStatementNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.LinkedList;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * Recursive-descent parser for statements. Each parseX method returns null when its leading token
 * or construct is absent and throws a CompilerException once it has committed to a construct, so
 * callers can try alternatives in order and loop until null.
 */
public class Parser {

    private final LexerWrapper lex;
    private Symbol lexSymbol;
    private String lastTokenText;

    /**
     * Forms that build a node: try block with catches, try block with finally, try block with
     * both, and a resource specification followed by a block with no catches or finally. A
     * resource try with catches or finally is rejected by throwing. Without a block or a resource
     * specification after try, it throws.
     */
    private TryStatementNode parseTryStatement() throws IOException, CompilerException{
        // The start symbol is captured before accept, so the node is positioned at the try
        // keyword. The other methods capture it the same way.
        Symbol s = lexSymbol;
        if(accept(Sym.TRY)){
            BlockNode block=parseBlock();
            if(block!=null){
                CatchesNode catches=parseCatches();
                if(catches!=null){
                    FinallyNode f=parseFinally();
                    if(f!=null){
                        return new TryStatementNode(s,block,catches,f);
                    }
                    return new TryStatementNode(s,block,catches);
                }
                FinallyNode f=parseFinally();
                if(f!=null){
                    return new TryStatementNode(s,block,f);
                }
                // A bare try block is an error: at least one catch or a finally must follow.
                throw new CompilerException("Missing catches or finally after try",lexSymbol);
            }
            // Reached only when no block directly follows try, so the resource form is attempted
            // next.
            ResourceSpecificationNode resourceSpec= parseResourceSpecification();
            if(resourceSpec!=null){
                block=parseBlock();
                if(block!=null){
                    CatchesNode catches=parseCatches();
                    if(catches!=null){
                        FinallyNode f=parseFinally();
                        if(f!=null){
                            throw new CompilerException("finally not supported yet");
                        }
                        throw new CompilerException("Try with resource not supported yet");
                    }
                    FinallyNode f=parseFinally();
                    if(f!=null){
                        throw new CompilerException("finally not supported yet");
                    }
                    return new TryStatementNode(s,resourceSpec);
                }
                throw new CompilerException("Missing block after resource specification",lexSymbol);
            }
            throw new CompilerException("Missing block or resource specification",lexSymbol);
        }
        return null;
    }
    
    private SynchronizedStatementNode parseSynchronizedStatement() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.SYNCHRONIZED)){
            ParExpressionNode parExpression=parseParExpression();
            if(parExpression!=null){
                BlockNode block=parseBlock();
                if(block!=null){
                    return new SynchronizedStatementNode(s,parExpression,block);
                }
                throw new CompilerException("Missing block after synchronized( expression )",lexSymbol);
            }
            throw new CompilerException("Missing ( expression ) after synchronized",lexSymbol);
        }
        return null;
    }
    
    /**
     * Unlike return, throw requires an expression.
     */
    private ThrowStatementNode parseThrowStatement() throws IOException, CompilerException {
        Symbol s=lexSymbol;
        if(accept(Sym.THROW)){
            ExpressionNode expression=parseExpression();
            if(expression!=null){
                if(accept(Sym.SEMICOLON)){
                    return new ThrowStatementNode(s,expression);
                }
                throw new CompilerException("Missing ; after throw expression",lexSymbol);
            }
            throw new CompilerException("Missing expression after throw",lexSymbol);
        }
        return null;
    }
    
    /**
     * The expression is optional: "return;" builds a node without one. An expression not followed
     * by ';' throws rather than being treated as the bare form.
     */
    private ReturnStatementNode parseReturnStatement() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.RETURN)){
            ExpressionNode expression=parseExpression();
            if(expression!=null){
                if(accept(Sym.SEMICOLON)){
                    return new ReturnStatementNode(s,expression);
                }
                throw new CompilerException("Missing ; after return expression",lexSymbol);
            }
            if(accept(Sym.SEMICOLON))
                return new ReturnStatementNode(s);
            throw new CompilerException("Missing ; after return",lexSymbol);
        }
        return null;
    }
    
    /**
     * A labeled continue is rejected even when it is well formed. That error is reported at the
     * continue keyword.
     */
    private ContinueStatementNode parseContinueStatement() throws IOException, CompilerException{
        Symbol s= lexSymbol;
        if(accept(Sym.CONTINUE)){
            if(accept(Sym.IDENTIFIER)){
                // ident is read straight after the identifier is accepted, before any other
                // accept.
                String ident=lastTokenText;
                if (accept(Sym.SEMICOLON)){
                    throw new CompilerException("Labeled continue statement not supported", s);
                }
                throw new CompilerException("Missing ; after continue identifier", lexSymbol);
            }
            else if(accept(Sym.SEMICOLON)){
                return new ContinueStatementNode(s);
            }
            throw new CompilerException("Missing ; after continue", lexSymbol);
        }
        return null;
    }
    
    /**
     * A labeled break is rejected even when it is well formed. Only "break;" builds a node.
     */
    private BreakStatementNode parseBreakStatement() throws IOException,CompilerException{
        if(accept(Sym.BREAK)){
            Symbol s= lexSymbol;
            if(accept(Sym.IDENTIFIER)){
                String ident=lastTokenText;
                if (accept(Sym.SEMICOLON))
                    throw new CompilerException("Labeled break statement not supported", s);
                throw new CompilerException("Missing ; after break identifier", lexSymbol);
            }
            else if(accept(Sym.SEMICOLON)){
                return new BreakStatementNode(s);
            }
            throw new CompilerException("Missing ; after break", lexSymbol);
        }
        return null;
    }
    
    /**
     * The loop body must be parsed by parseBlock. Nothing else is accepted after the closing ')'.
     */
    private ForStatementNode parseForStatement() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.FOR)){
            if(accept(Sym.BRACKET_OPEN)){
                ForControlNode forControl=parseForControl();
                if(forControl!=null){
                    if(accept(Sym.BRACKET_CLOSE)){
                        BlockNode block=parseBlock();
                        if(block!=null){
                            return new ForStatementNode(s,forControl,block);
                        }
                        throw new CompilerException("Missing statement after for control",lexSymbol);
                    }
                    throw new CompilerException("Missing ) after for control",lexSymbol);
                }
                throw new CompilerException("Missing for control after for(",lexSymbol);
            }
            throw new CompilerException("Missing ( after for",lexSymbol);
        }
        return null;
    }
    
    /**
     * Parses "do block while ( expression ) ;". The trailing ';' is required.
     */
    private DoStatementNode parseDoStatement() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.DO)){
            BlockNode block=parseBlock();
            if(block!=null){
                if(accept(Sym.WHILE)){
                    ParExpressionNode parExpression=parseParExpression();
                    if(parExpression!=null){
                        if(accept(Sym.SEMICOLON)){
                            return new DoStatementNode(s,block,parExpression);
                        }
                        throw new CompilerException("Missing ; after (expression) ",lexSymbol);
                    }
                    throw new CompilerException("Missing ( expression ) after while",lexSymbol);
                }
                throw new CompilerException("Missing while after statements",lexSymbol);
            }
            throw new CompilerException("Missing statement after do",lexSymbol);
        }
        return null;
    }
    
    private WhileStatementNode parseWhileStatement() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.WHILE)){
            ParExpressionNode parExpression=parseParExpression();
            if(parExpression!=null){
                BlockNode block=parseBlock();
                if(block!=null){
                    return new WhileStatementNode(s,parExpression,block);
                }
                throw new CompilerException("Missing block after while( expression )",lexSymbol);
            }
            throw new CompilerException("Missing ( expression ) after while",lexSymbol);
        }
        return null;
    }
    
    /**
     * The ": message" part is optional. If ':' is present, the second expression is required.
     */
    private AssertStatementNode parseAssertStatement() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.ASSERT)){
            ExpressionNode expression=parseExpression();
            if(expression!=null){
                if(accept(Sym.COLON)){
                    ExpressionNode e=parseExpression();
                    if(e!=null){
                        return new AssertStatementNode(s,expression,e);
                    }
                    throw new CompilerException("Missing expression after :",lexSymbol);
                }
                else{
                    return new AssertStatementNode(s,expression);
                }
            }
            throw new CompilerException("Missing expression after assert",lexSymbol);
        }
        return null;
    }
    
    /**
     * The body between '{' and '}' may be empty. Then the list is empty, but a node is still
     * built.
     */
    private SwitchStatementNode parseSwitchStatement() throws IOException, CompilerException {
        Symbol s=lexSymbol;
        if(accept(Sym.SWITCH)){
            ParExpressionNode parExpression=parseParExpression();
            if(parExpression!=null){
                if(accept(Sym.CURLY_OPEN)){
                    SwitchBlockStatementGroupsNode switchBlockStatementGroups=parseSwitchBlockStatementGroups();
                    LinkedList<SwitchBlockStatementGroupsNode> l = new LinkedList<>();
                    // parseSwitchBlockStatementGroups itself loops until no group parses, so this
                    // loop normally stops after its second call.
                    while(switchBlockStatementGroups!=null){
                        l.add(switchBlockStatementGroups);
                        switchBlockStatementGroups=parseSwitchBlockStatementGroups();
                    }
                    if(accept(Sym.CURLY_CLOSE)){
                        return new SwitchStatementNode(s,parExpression,l);
                    }
                    throw new CompilerException("Missing } after { in switch statement",lexSymbol);
                }
                throw new CompilerException("Missing {  after swicth expression",lexSymbol);
            }
            throw new CompilerException("Missing (expression) after swicth",lexSymbol);
        }
        return null;
    }
    
    private ParExpressionNode parseParExpression() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.BRACKET_OPEN)){
            ExpressionNode exp = parseExpression();
            if(exp!=null){
                if(accept(Sym.BRACKET_CLOSE)){
                    return new ParExpressionNode(s,exp);
                }
                throw new CompilerException("Missing ) after ( expression ",lexSymbol);
            }
            throw new CompilerException("Missing expression after (",lexSymbol);
        }
        return null;
    }
    
    /**
     * Returns null when no group parses, so a returned node always holds at least one group.
     */
    private SwitchBlockStatementGroupsNode parseSwitchBlockStatementGroups() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        SwitchBlockStatementGroupNode iter=parseSwitchBlockStatementGroup();
        LinkedList<SwitchBlockStatementGroupNode> lSwitch = new LinkedList<>();
        while(iter!=null){
            lSwitch.add(iter);
            iter=parseSwitchBlockStatementGroup();
        }
        if(lSwitch.size()>0){
            return new SwitchBlockStatementGroupsNode(s,lSwitch);
        }
        return null;
    }
    
    /**
     * The first clause is kept apart from the rest. The list form is used only when there are two
     * or more clauses. Returns null when no catch follows, which parseTryStatement uses to look
     * for finally instead.
     */
    private CatchesNode parseCatches() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        CatchClauseNode catchClause = parseCatchClause();
        if(catchClause!=null){
            LinkedList<CatchClauseNode> lCatch = new LinkedList<>();
            CatchClauseNode iter=parseCatchClause();
            while(iter!=null){
                lCatch.add(iter);
                iter=parseCatchClause();
            }
            if(lCatch.size()>0){
                return new CatchesNode(s,catchClause,lCatch);
            }
            return new CatchesNode(s,catchClause);
        }
        return null;
    }
    
    /**
     * Parses "( resources [;] )". The true flag records a ';' just before ')'.
     */
    private ResourceSpecificationNode parseResourceSpecification() throws IOException, CompilerException {
        Symbol s=lexSymbol;
        if(accept(Sym.BRACKET_OPEN)){
            ResourcesNode resource=parseResources();
            if(resource!=null){
                if(accept(Sym.SEMICOLON)){
                    if(accept(Sym.BRACKET_CLOSE)){
                        return new ResourceSpecificationNode(s,resource,true);
                    }
                    throw new CompilerException("Missing ) after ( resource ",lexSymbol);
                }
                if(accept(Sym.BRACKET_CLOSE)){
                    return new ResourceSpecificationNode(s,resource);
                }
                throw new CompilerException("Missing ) after ( resource ",lexSymbol);
            }
            throw new CompilerException("Missing resource after (",lexSymbol);
        }
        return null;
    }
    
    private FinallyNode parseFinally() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.FINALLY)){
            BlockNode block=parseBlock();
            if(block!=null){
                return new FinallyNode(s,block);
            }
            throw new CompilerException("Missing block after finally",lexSymbol);
        }
        return null;
    }
    
    /**
     * Alternatives are tried in this order: variable control when the lookahead matches, then an
     * init clause, then a leading ';' with an empty init.
     */
    private ForControlNode parseForControl() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        // lookahead decides whether the for control starts with a variable declaration
        boolean isForVarControlNode = lex.lookahead(new ForVarControlRule());
        if(isForVarControlNode){
            ForVarControlNode forVarControl= parseForVarControl();
            // If the variable control yields nothing, parsing falls through to the init forms.
            if (forVarControl != null){
                return new ForControlNode(s,forVarControl);
            }
        }
        ForInitNode forInit = parseForInit();
        if(forInit!=null){
            if(accept(Sym.SEMICOLON)){
                ExpressionNode expression = parseExpression();
                if(expression!=null){
                    if(accept(Sym.SEMICOLON)){
                        ForUpdateNode forUpdate=parseForUpdate();
                        if(forUpdate!=null){
                            return new ForControlNode(s,forInit,expression,forUpdate);
                        }
                        // Forms with an init clause: "init; cond; update", "init; cond;", "init;;
                        // update" and "init;;". Each has its own constructor.
                        return new ForControlNode(s,forInit,expression);
                    }
                    throw new CompilerException("Missing ; after expression",lexSymbol);
                }
                if(accept(Sym.SEMICOLON)){
                    ForUpdateNode forUpdate=parseForUpdate();
                    if(forUpdate!=null){
                        return new ForControlNode(s,forInit,forUpdate);
                    }
                    return new ForControlNode(s,forInit);
                }
                throw new CompilerException("Missing ; after empty expression",lexSymbol);
            }
            throw new CompilerException("Missing ; afte for init",lexSymbol);
        }
        // With an empty init, the condition and update are each optional and passed as null when
        // absent. For example, "; ;" gives a node with all three parts null.
        if(accept(Sym.SEMICOLON)){
            ExpressionNode expression = parseExpression();
            if(accept(Sym.SEMICOLON)){
                ForUpdateNode forUpdate=parseForUpdate();
                return new ForControlNode(s,null,expression,forUpdate);
            }
            throw new CompilerException("Missing ; after expression in for loop",lexSymbol);
        }
        return null;
    }
    
    /**
     * Parses "catch ( modifiers* CatchType identifier ) block". The modifier list is passed only
     * when it is non-empty.
     */
    private CatchClauseNode parseCatchClause() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.CATCH)){
            if(accept(Sym.BRACKET_OPEN)){
                VariableModifierNode varMod = parseVariableModifier();
                LinkedList<VariableModifierNode> varList= new LinkedList<>();
                while(varMod!=null){
                    varList.add(varMod);
                    varMod=parseVariableModifier();
                }
                CatchTypeNode catchType = parseCatchType();
                if(catchType!=null){
                    if(accept(Sym.IDENTIFIER)){
                        String ident=lastTokenText;
                        if(accept(Sym.BRACKET_CLOSE)){
                            BlockNode block=parseBlock();
                            if(block!=null){
                                if(varList.size()>0){
                                    return new CatchClauseNode(s,varList,catchType,ident,block);
                                }
                                return new CatchClauseNode(s,catchType,ident,block);
                            }
                            throw new CompilerException("Missing block after catch(clause)",lexSymbol);
                        }
                        throw new CompilerException("Missing ) after identifier ",lexSymbol);
                    }
                    throw new CompilerException("Missing idetifier after catch",lexSymbol);
                }
                throw new CompilerException("Missing catch type in catch ",lexSymbol);
            }
            throw new CompilerException("Missing ( after catch ",lexSymbol);
        }
        return null;
    }
    
    /**
     * Alternatives separated by '|' are parsed so that syntax errors surface first. Any
     * alternative then causes a rejection, so only a single type builds a node, with null as the
     * third argument.
     */
    private CatchTypeNode parseCatchType()throws IOException, CompilerException{
        Symbol s=lexSymbol;
        QualifiedIdentifierNode ident= parseQualifiedIdentfier();
        if(ident!=null){
            LinkedList<QualifiedIdentifierNode> identList= new LinkedList<>();
            while(accept(Sym.OP_OR)){
                QualifiedIdentifierNode iter=parseQualifiedIdentfier();
                if(iter!=null){
                    identList.add(iter);
                    continue;
                }
                throw new CompilerException("Missing identifier after |",lexSymbol);
            }
            if(identList.size()>0){
                throw new CompilerException("Multicatch not supported yet",lexSymbol);
            }
            return new CatchTypeNode(s,ident,null);
        }
        return null;
    }
    
    /**
     * Resources are separated by ';'. A ';' not followed by a resource ends the list, and that ';'
     * has already been consumed at that point.
     */
    private ResourcesNode parseResources() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        ResourceNode resource = parseResource();
        ResourceNode r;
        LinkedList<ResourceNode> rList=new LinkedList<>();
        while (accept(Sym.SEMICOLON)){
            r=parseResource();
            if(r!=null){
                rList.add(r);
                continue;
            }
            break;
        }
        // The extra-resource list is passed only when it is non-empty. Otherwise null is passed.
        if(resource!=null){
            if(rList.size()>0){
                return new ResourcesNode(s,resource,rList);
            }
            return new ResourcesNode(s,resource,null);
        }
        return null;
    }
    
    /**
     * Every resource needs a reference type, a declarator id, '=' and an initializer expression. A
     * declaration without "= expression" throws.
     */
    private ResourceNode parseResource() throws IOException, CompilerException{
        Symbol s = lexSymbol;
        VariableModifierNode varMod = parseVariableModifier();
        LinkedList<VariableModifierNode> varList = new LinkedList<>();
        while(varMod!=null){
            varList.add(varMod);
            varMod=parseVariableModifier();
        }
        ReferenceTypeNode referenceType=parseReferenceType();
        if(referenceType!=null){
            VariableDeclaratorIdNode varDecId = parseVariableDeclaratorId();
            if(varDecId!=null){
                if(accept(Sym.OP_EQ)){
                    ExpressionNode expression = parseExpression();
                    if(expression!=null){
                        if(varList.size()>0){
                            return new ResourceNode(s,varList,referenceType,varDecId,expression);
                        }
                        return new ResourceNode(s,null,referenceType,varDecId,expression);
                    }                    
                    throw new CompilerException("Missing expression after =", lexSymbol);
                }
                throw new CompilerException("Missing = after variale declarator id",lexSymbol);
            }
            throw new CompilerException("Missing variale declarator id after reference type",lexSymbol);
        }
        // Modifiers already consumed commit the parser to a resource, so a missing type throws.
        // With no modifiers and no type, null lets the caller stop.
        if (varList.size()>0){
            throw new CompilerException("Missing reference type after variable modifier",lexSymbol);
        }
        return null;
    }
    
    /**
     * Labels must be followed by at least one block statement. For example, "case 1: }" throws
     * here.
     */
    private SwitchBlockStatementGroupNode parseSwitchBlockStatementGroup() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        SwitchLabelsNode switchLabels=parseSwitchLabels();
        if(switchLabels!=null){
            BlockStatementsNode blockStatements=parseBlockStatements();
            if(blockStatements!=null)
                return new SwitchBlockStatementGroupNode(s,switchLabels,blockStatements);
            throw new CompilerException("Missing block statement after switch labels",lexSymbol);
        }
        return null;
    }

    /**
     * The first label is kept apart from the rest. Null is passed when there is only one label.
     */
    private SwitchLabelsNode parseSwitchLabels() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        SwitchLabelNode switchLabel = parseSwitchLabel();
        if(switchLabel!=null){
            SwitchLabelNode iter=parseSwitchLabel();
            LinkedList<SwitchLabelNode> sLabelList= new LinkedList<>();
            while(iter!=null){
                sLabelList.add(iter);
                iter=parseSwitchLabel();
            }
            if(sLabelList.size()>0){
                return new SwitchLabelsNode(s,switchLabel,sLabelList);
            }
            return new SwitchLabelsNode(s,switchLabel,null);
        }
        return null;
    }
    
    /**
     * After case, an expression is tried before an enum constant name. The name is parsed only
     * when no expression parses. "default:" builds a node flagged true.
     */
    private SwitchLabelNode parseSwitchLabel() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.CASE)){
            ExpressionNode expression=parseExpression();
            if(expression!=null){
                if(accept(Sym.COLON)){
                    return new SwitchLabelNode(s,expression);
                }
                throw new CompilerException("Missing : after expression",lexSymbol);
            }
            EnumConstantNameNode enumConstName = parseEnumConstantName();
            if(enumConstName!=null){
                if(accept(Sym.COLON)){
                    return new SwitchLabelNode(s,enumConstName);
                }
                throw new CompilerException("Missing : after enum constant name",lexSymbol);
            }
            throw new CompilerException("Missing expressio or enum constant name after case",lexSymbol);
        }
        if(accept(Sym.DEFAULT)){
            if(accept(Sym.COLON)){
                return new SwitchLabelNode(s,true);
            }
            throw new CompilerException("Missing : after default",lexSymbol);
        }
        return null;
    }
    
    /**
     * Accepts any single identifier. The text is taken straight after the accept.
     */
    private EnumConstantNameNode parseEnumConstantName() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        if(accept(Sym.IDENTIFIER)){
            String ident=lastTokenText;
            return new EnumConstantNameNode(s,ident);
        }
        return null;
    }
    
    /**
     * Parses "modifiers* Type declaratorId ForVarControlRest". The modifier list is passed as null
     * when it is empty.
     */
    private ForVarControlNode parseForVarControl() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        VariableModifierNode iter=parseVariableModifier();
        LinkedList<VariableModifierNode> vList = new LinkedList<>();
        while(iter!=null){
            vList.add(iter);
            iter=parseVariableModifier();                        
        }
        TypeNode type=parseType();
        if(type!=null){
            VariableDeclaratorIdNode varDecId=parseVariableDeclaratorId();
            if (varDecId != null){
                ForVarControlRestNode forVarControlRest = parseForVarControlRest();
                if(forVarControlRest!=null){
                    if(vList.size()>0){
                        return new ForVarControlNode(s,vList,type,varDecId,forVarControlRest);
                    }
                    return new ForVarControlNode(s,null,type,varDecId,forVarControlRest);
                }
                throw new CompilerException("Missing for variable control rest after variable declarator id",lexSymbol);
            }
            throw new CompilerException("Missing variable delcarator id after type",lexSymbol);
        }
        // As in parseResource, consumed modifiers without a type throw. Only the case with no
        // modifiers and no type returns null.
        if (vList.size()>0){
            throw new CompilerException("Missing type after variable modifier",lexSymbol);
        }
        return null;
    }
}
