package parser;
import abstractsyntaxtree.AnnotationMethodOrConstantRestNode;
import abstractsyntaxtree.AnnotationMethodRestNode;
import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.AnnotationTypeElementDeclarationNode;
import abstractsyntaxtree.AnnotationTypeElementDeclarationsNode;
import abstractsyntaxtree.AnnotationTypeElementRestNode;
import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.ClosureEnvItemNode;
import abstractsyntaxtree.ClosureEnvListNode;
import abstractsyntaxtree.ClosureEnvNode;
import abstractsyntaxtree.ClosureReturnNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.ClosureTypeFormalParamNode;
import abstractsyntaxtree.ConstantDeclaratorsRestNode;
import abstractsyntaxtree.ElementValueNode;
import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.ExpressionHelperNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjImplDeclarationNode;
import abstractsyntaxtree.TjTypeDefBodyDeclarationNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TjTypeDefConstructorDeclNode;
import abstractsyntaxtree.TjTypeDefMemberDeclNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;
import abstractsyntaxtree.TypeSwitchBlockNode;
import abstractsyntaxtree.TypeSwitchBlocksNode;
import abstractsyntaxtree.TypeSwitchLabelNode;
import abstractsyntaxtree.TypeSwitchStatementNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * Recursive-descent parser. Most parse methods return null when their construct does not start at
 * the current symbol, and throw CompilerException once they have consumed part of it. Callers can
 * therefore try alternatives in turn only while nothing has been consumed.
 */
public class Parser {

    private final LexerWrapper lex;
    /**
     * The current symbol. Each parse method stores it on entry, so the node it builds carries the
     * position where the construct began.
     */
    private Symbol lexSymbol;
    /**
     * Text of the most recently accepted token. Callers copy it right after accepting an
     * identifier, before parsing anything else.
     */
    private String lastTokenText;
    
    /**
     * Parses one or more element declarations and returns null when there are none. The first is
     * kept apart from the rest, so the node gets a separate list only when at least two were
     * found.
     */
    private AnnotationTypeElementDeclarationsNode parseAnnotationTypeElementDeclarations() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        AnnotationTypeElementDeclarationNode a = parseAnnotationTypeElementDeclaration();
        if (a != null) {
            AnnotationTypeElementDeclarationNode aIter = parseAnnotationTypeElementDeclaration();
            LinkedList<AnnotationTypeElementDeclarationNode> aList = new LinkedList<AnnotationTypeElementDeclarationNode>();
            while (aIter != null) {
                aList.add(aIter);
                aIter = parseAnnotationTypeElementDeclaration();
            }
            
            // An empty tail selects the constructor without a list, so the node never holds an
            // empty list.
            if (aList.size() > 0)
                return new AnnotationTypeElementDeclarationsNode(s, a, aList);
            else
                return new AnnotationTypeElementDeclarationsNode(s, a);
        } else {
            return null;
        }
    }

    private AnnotationTypeElementDeclarationNode parseAnnotationTypeElementDeclaration() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        ModifierNode mIter = parseModifier();
        LinkedList<ModifierNode> mList = new LinkedList<ModifierNode>();
        while (mIter != null) {
            mList.add(mIter);
            mIter = parseModifier();
        }
        AnnotationTypeElementRestNode aTRest = parseAnnotationTypeElementRest();
        if (aTRest != null) {
            if (mList.size() > 0)
                return new AnnotationTypeElementDeclarationNode(s, mList, aTRest);
            else
                return new AnnotationTypeElementDeclarationNode(s, mList, aTRest);
        } else {
            // The modifiers are already consumed here, so a missing rest is an error rather than a
            // null result. Only with no modifiers and no rest does null mark the end of the
            // element list.
            if (mList.size() > 0)
                throw new CompilerException("Missing annotation type element rest", lexSymbol);
            else
                return null;
        }
    }

    /**
     * A leading type commits to Type IDENT rest ;. Without a type, nested class, interface, enum
     * and annotation type declarations are tried in that order. Null means none of them matched.
     */
    private AnnotationTypeElementRestNode parseAnnotationTypeElementRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        TypeNode type = parseType();
        if (type != null) {            
            if (accept(Sym.IDENTIFIER)) {
                String ident = lastTokenText;
                AnnotationMethodOrConstantRestNode amcr = parseAnnotationMethodOrConstantRest();                
                if (amcr != null) {
                    if (accept(Sym.SEMICOLON)) {                        
                        return new AnnotationTypeElementRestNode(s, type, ident, amcr);
                    } else {
                        throw new CompilerException("Missing ; after annotation method or constante", lexSymbol);
                    }
                } else {
                    throw new CompilerException("Missing annotation method or constante after identifier", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing identifier after type", lexSymbol);
            }
        } else {
            // This is reached only after parseType returned null. Each alternative must return
            // null without consuming input, or the next one cannot be tried.
            ClassDeclarationNode classDecl = parseClassDeclaration();
            if (classDecl != null) {
                return new AnnotationTypeElementRestNode(s, classDecl);
            } else {
                InterfaceDeclarationNode interfaceDecl = parseInterfaceDeclaration();
                if (interfaceDecl != null) {
                    return new AnnotationTypeElementRestNode(s, interfaceDecl);
                } else {
                    EnumDeclarationNode enumDecl = parseEnumDeclaration();
                    if (enumDecl != null) {
                        return new AnnotationTypeElementRestNode(s, enumDecl);
                    } else {
                        AnnotationTypeDeclarationNode atd = parseAnnotationTypeDeclaration();
                        if (atd != null) {
                            return new AnnotationTypeElementRestNode(s, atd);
                        } else {
                            return null;
                        }
                    }
                }
            }
        }
    }

    private AnnotationMethodOrConstantRestNode parseAnnotationMethodOrConstantRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        // The method rest returns null unless the next symbol is (, which leaves that input for
        // the constant declarators.
        AnnotationMethodRestNode amr = parseAnnotationMethodRest();
        if (amr != null) {
            return new AnnotationMethodOrConstantRestNode(s, amr);
        } else {
            ConstantDeclaratorsRestNode constDeclsRest = parseConstantDeclaratorsRest();
            if (constDeclsRest != null) {
                return new AnnotationMethodOrConstantRestNode(s, constDeclsRest);
            } else {
                return null;
            }
        }
    }

    /**
     * Accepts ( ), then an optional [ ], then an optional default ElementValue. Returns null only
     * when no ( is present.
     */
    private AnnotationMethodRestNode parseAnnotationMethodRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if (accept(Sym.BRACKET_OPEN)) {
            if (accept(Sym.BRACKET_CLOSE)) {
                if (accept(Sym.EDGECLAMPS_OPEN)) {
                    if (accept(Sym.EDGECLAMPS_CLOSE)) {
                        if (accept(Sym.DEFAULT)) {
                            ElementValueNode eVal = parseElementValue();
                            if (eVal == null) {
                                throw new CompilerException("Missing element value after default", lexSymbol);
                            } else {
                                return new AnnotationMethodRestNode(s, true, eVal);
                            }
                        } else {
                            return new AnnotationMethodRestNode(s, true);
                        }
                    } else {
                        throw new CompilerException("Missing ] after [", lexSymbol);
                    }
                } else {
                    // Without [ ], a default value may still follow.
                    if (accept(Sym.DEFAULT)) {
                        ElementValueNode eVal = parseElementValue();
                        if (eVal == null) {
                            throw new CompilerException("Missing element value after default", lexSymbol);
                        } else {
                            return new AnnotationMethodRestNode(s, true, eVal);
                        }
                    } else { 
                        return new AnnotationMethodRestNode(s);
                    }
                }                    
            } else {
                throw new CompilerException("Missing ) after (", lexSymbol);
            }            
        } else {
            return null;
        }
    }

    /**
     * This never returns null. An empty helper ends the chain, so a run of n expressions gives n+1
     * nested nodes; two expressions give three. Recursion depth grows with the length of the run.
     */
    private ExpressionHelperNode parseExpressionHelper() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        ExpressionNode exp = parseExpression();
        if (exp != null) {
            ExpressionHelperNode expHelper=parseExpressionHelper();
            return new ExpressionHelperNode(s, exp, expHelper);
        } else {
            return new ExpressionHelperNode(s);
        }
        
    }
    
    /**
     * Form: typeswitch ( IDENT ) { case-blocks default-block }. Errors before the identifier is
     * read are reported at the typeswitch symbol; later ones are reported at the current symbol.
     */
    private TypeSwitchStatementNode parseTypeSwitchStatement() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if(accept(Sym.TYPESWITCH))
        {
            if(accept(Sym.BRACKET_OPEN))
            {
                if(accept(Sym.IDENTIFIER))
                {
                    String ident=lastTokenText;
                    if(accept(Sym.BRACKET_CLOSE))
                    {
                        if(accept(Sym.CURLY_OPEN))
                        {
                            TypeSwitchBlocksNode typeSwitchBlocks = parseTypeSwitchBlocks();
                            if(typeSwitchBlocks==null)
                            {
                                throw new CompilerException("Empty typeswitch", lexSymbol);
                            }
                            if(accept(Sym.CURLY_CLOSE))
                            {
                                return new TypeSwitchStatementNode(s, ident, typeSwitchBlocks);
                            }
                            else
                            {
                                throw new CompilerException("Missing } after typeswitch (identifier ) { ...", lexSymbol);
                            }
                            
                        }
                        else
                        {
                            throw new CompilerException("Missing { after typeswitch (identifier) ", lexSymbol);
                        }
                    }
                    else
                    {
                        throw new CompilerException("Missing ) after typeswitch (identifier ", lexSymbol);
                    }
                }
                else
                {
                    throw new CompilerException("Missing identifier after typeswitch", s);
                }
            }
            else
            {
                throw new CompilerException("Missing ( identifier ) after typeswitch", s);
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Collects zero or more case blocks, then requires a default block. The case loop ends first,
     * so default must come last. This method throws instead of returning null.
     */
    private TypeSwitchBlocksNode parseTypeSwitchBlocks() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        List<TypeSwitchBlockNode> list = new LinkedList<TypeSwitchBlockNode>();
        TypeSwitchBlockNode b = parseTypeSwitchBlock();
        while(b!=null)
        {
            list.add(b);
            b = parseTypeSwitchBlock();
        }
        // A typeswitch with only a default block is accepted, and its case list is then empty.
        if(accept(Sym.DEFAULT))
        {
            BlockNode block = parseBlock();
            if(block!=null)
            {
                return new TypeSwitchBlocksNode(s, list , block);
            }
            else
            {
                throw new CompilerException("Missing block after default in typeswitch", s);
            }
        }
        else
        {
            throw new CompilerException("missing default case in typeswitch", s);
        }
    }
    
    /**
     * Null when no case label starts here, which ends the loop in parseTypeSwitchBlocks.
     */
    private TypeSwitchBlockNode parseTypeSwitchBlock() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        TypeSwitchLabelNode label = parseTypeSwitchLabel();
        if(label!=null)
        {
            BlockNode block = parseBlock();
            if(block!=null)
            {
                return new TypeSwitchBlockNode(s, label, block);
            }
            else
            {
                throw new CompilerException("Missing block after type in typeswitch", lexSymbol);
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * case must be followed by a type.
     */
    private TypeSwitchLabelNode parseTypeSwitchLabel() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if(accept(Sym.CASE))
        {
            TypeNode type = parseType();
            if(type!=null)
            {
                return  new TypeSwitchLabelNode(s, type);
            }
            else
            {
                throw new CompilerException("Missing type after case in typeswitch", s);
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Form: closuredec [< Type >] ( Types ). With a return type the parameter list is optional and
     * may be null in the node. Without a return type it is required.
     */
    private ClosureTypeDecNode parseClosureTypeDec() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if(accept(Sym.CLOSUREDEC))
        {
            if(accept(Sym.OP_LESS))
            {
                TypeNode type = parseType();
                if(type!=null)
                {
                    // From here on, both the node and the error below point at the symbol where >
                    // is expected, not at closuredec.
                    s = lexSymbol;
                    if(accept(Sym.OP_GREATER))
                    {
                        ClosureTypeFormalParamNode formalParam=parseClosureTypeFormalParam();
                        return new ClosureTypeDecNode(s, type, formalParam);
                    }
                    else
                    {
                        throw new CompilerException("Missing > after < in closure declaration ", s);
                    }
                }
                else
                {
                    throw new CompilerException("Missing return type in closure declaration ", s);
                }
            }
            else
            {
                ClosureTypeFormalParamNode formalParam=parseClosureTypeFormalParam();
                if(formalParam==null)
                {
                    throw new CompilerException("Missing formal parameters for Closure-type", s);
                }
                return  new ClosureTypeDecNode(s,null, formalParam);
            }
        }
        return null;
    }
    
    /**
     * Form: ( Type {, Type} ). An empty () gives an empty list, and null is returned when no ( is
     * present.
     */
    private ClosureTypeFormalParamNode parseClosureTypeFormalParam() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if(accept(Sym.BRACKET_OPEN))
        {
            LinkedList<TypeNode> l = new LinkedList<TypeNode>();
            TypeNode iter = parseType();
            while(iter!=null)
            {
                l.add(iter);
                if(!accept(Sym.COMMA))
                {
                    break;
                }
                else
                {
                    iter=parseType();
                }
            }
            if(accept(Sym.BRACKET_CLOSE))
            {
                return new ClosureTypeFormalParamNode(s,l);
            }
            return null;
        }
        else
        {
            return null;
        }    
    }
    
    /**
     * Form: [ env ] [< type >] FormalParameters Block [Arguments]. The environment and return type
     * are optional, but the formal parameters are not: their absence throws even when nothing else
     * matched.
     */
    private ClosureCreatorNode parseClosureCreator() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        ClosureEnvNode env = parseClosureEnv();
        ClosureReturnNode ret = parseClosureRet();
        FormalParametersNode parameters = parseFormalParameters();
        if(parameters==null)
        {
            throw new CompilerException("Missing formal parameters", s);
        }
        BlockNode block = parseBlock();
        if(block!=null)
        {
            // Arguments directly after the block are parsed into the same node.
            ArgumentsNode args = parseArguments();
            return new ClosureCreatorNode(s,env,ret,parameters,block,args);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Form: [ EnvList ]. The list may be empty, since parseClosureEnvList always returns a node.
     */
    private ClosureEnvNode parseClosureEnv() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if(accept(Sym.EDGECLAMPS_OPEN))
        {
            ClosureEnvListNode l = parseClosureEnvList();
            if(accept(Sym.EDGECLAMPS_CLOSE))
            {
                return new ClosureEnvNode(s,l);
            }
            else
            {
                throw new CompilerException("Missing ] after [ in closure environment defination", lexSymbol);
            }
        }
        else
        {
            return null;
        }
    }
    
    private ClosureReturnNode parseClosureRet() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        if(accept(Sym.OP_LESS))
        {
            TypeNode type = parseType();
            if(accept(Sym.OP_GREATER))
            {
                return new ClosureReturnNode(s, type);
            }
            else
            {
                throw new CompilerException("Missing > after < in closure defination", s);
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Items are separated by ;. A ; that is followed by no item ends the loop, so a trailing ;
     * before ] is accepted.
     */
    private ClosureEnvListNode parseClosureEnvList() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        LinkedList<ClosureEnvItemNode> l = new LinkedList<ClosureEnvItemNode>();
        ClosureEnvItemNode iter = parseClosureEnvItem();
        while(iter!=null)
        {
            l.add(iter);
            if(!accept(Sym.SEMICOLON))
            {
                break;
            }
            else
            {
                iter=parseClosureEnvItem();
            }
        }
        return new ClosureEnvListNode(s,l);
    }
    
    /**
     * Each item is Type IDENT = Expression, and the initializer is required. sym1 and sym2 point
     * the errors at the symbol where = or the expression was expected.
     */
    private ClosureEnvItemNode parseClosureEnvItem() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        TypeNode type = parseType();
        if(type!=null)
        {
            if(accept(Sym.IDENTIFIER))
            {
                String ident = lastTokenText;
                Symbol sym1 = lexSymbol;
                if(accept(Sym.OP_EQ))
                {
                    Symbol sym2 = lexSymbol;
                    ExpressionNode exp = parseExpression();
                    if(exp!=null)
                    {
                        return new ClosureEnvItemNode(s, type, ident, exp);
                    }
                    else
                    {
                        throw new CompilerException("Missing expression after =", sym2);
                    }
                }
                else
                {
                    throw new CompilerException("Missing = after identifier in closure environment",sym1);
                }
            }
            else
            {
                throw new CompilerException("Missing identifier after type in closure environment",s);
            }
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Form: Modifiers typedef IDENT [TypeParameters] [extends Type] [interfaces TypeList] Body.
     * The modifiers are parsed before typedef is checked.
     */
    private TjTypeDefNode parseTjTypeDef() throws CompilerException, IOException {
        Symbol s = lexSymbol;

        LinkedList<ModifierNode> modifierList = new LinkedList<ModifierNode>();
        ModifierNode modifier = parseModifier();
        while (modifier != null) {
            modifierList.add(modifier);
            modifier = parseModifier();
        }

        if (!accept(Sym.TYPEDEF)) {
            return null;
        }

        if (!accept(Sym.IDENTIFIER)) {
            throw new CompilerException("Missing identifier after class declaration", lexSymbol);
        }
        String typeName = lastTokenText;
        TypeParametersNode typeParameters = parseTypeParameters();
        TypeNode type = null;
        if (accept(Sym.EXTENDS)) {
            type = parseType();
            if (type == null) {
                throw new CompilerException("Missing type after extends declaration", lexSymbol);
            }
        }
        
        TypeListNode typeList = null;
        // extends and interfaces are each optional. Once either keyword is present, its type or
        // list is required.
        if (accept(Sym.INTERFACES)) {
            typeList = parseTypeList();
            if (typeList == null) {
                throw new CompilerException("Missing interface type after interface declaration", lexSymbol);
            }
        }
        
        // The body is mandatory once typedef and the name have been read.
        TjTypeDefBodyNode typeDefBody = parseTjTypeDefBody();
        if (typeDefBody != null) {
            return new TjTypeDefNode(s, modifierList, typeName, typeParameters, type, typeList, typeDefBody);
        } else {
            throw new CompilerException("Missing body after type declaration", lexSymbol);
        }
    }
    
    /**
     * Form: { declarations }. The body may be empty, and null is returned only when no { is
     * present.
     */
    private TjTypeDefBodyNode parseTjTypeDefBody() throws CompilerException, IOException {
        Symbol s = lexSymbol;

        if (!accept(Sym.CURLY_OPEN))
            return null;
        
        ArrayList<TjTypeDefBodyDeclarationNode> tjTypeDefBodyList = new ArrayList<TjTypeDefBodyDeclarationNode>();
        TjTypeDefBodyDeclarationNode tjTypeDefBodyDecl = parseTjTypeDefBodyDeclaration();
        while (tjTypeDefBodyDecl != null) {
            tjTypeDefBodyList.add(tjTypeDefBodyDecl);
            tjTypeDefBodyDecl = parseTjTypeDefBodyDeclaration();
        }

        if (!accept(Sym.CURLY_CLOSE)) {
            throw new CompilerException("Missing } after { ", lexSymbol);
        }

        return new TjTypeDefBodyNode(s, tjTypeDefBodyList);
    }
    
    /* SEMICOLON | ModifierList TjTypeDefMemberDecl */
    private TjTypeDefBodyDeclarationNode parseTjTypeDefBodyDeclaration() throws CompilerException, IOException {
        Symbol s = lexSymbol;
        
        // A lone ; counts as an empty declaration.
        if (accept(Sym.SEMICOLON)) {
            return new TjTypeDefBodyDeclarationNode(s, true);
        } else {
            ModifierNode modifier = parseModifier();
            ArrayList<ModifierNode> modsList = new ArrayList<ModifierNode>();
            while (modifier != null) {
                modsList.add(modifier);
                modifier = parseModifier();
            }

            // Null here ends the loop in parseTjTypeDefBody, after which } must follow.
            TjTypeDefMemberDeclNode tjTypeDefMemberDecl = parseTjTypeDefMemberDecl();
            if (tjTypeDefMemberDecl != null) {
                return new TjTypeDefBodyDeclarationNode(s, modsList, tjTypeDefMemberDecl);
            } else {
                return null;
            }
        }
    }
    
    /* TjTypeDefConstructorDecl | TjTypeDefMethodDecl */
    private TjTypeDefMemberDeclNode parseTjTypeDefMemberDecl() throws CompilerException, IOException {
        // an identifier directly followed by ( starts a constructor declaration
        boolean isConstructor = lex.lookahead(Sym.IDENTIFIER, new int[]{Sym.BRACKET_OPEN});
        Symbol s = lexSymbol;
        
        // If constructor parsing yields null, parsing continues with the method alternatives
        // below.
        if (isConstructor) {
            TjTypeDefConstructorDeclNode construcor = parseTjTypeDefConstructorDecl();
            if (construcor != null) {
                return new TjTypeDefMemberDeclNode(s, construcor);
            }
        }
        
        // Alternatives are tried in order: typed method, void method, generic method. Null is
        // returned only when none of them starts here.
        TypeNode type = parseType();
        if (type != null && accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            InterfaceMethodDeclaratorRestNode interfaceMethodDeclaratorRest = parseInterfaceMethodDeclaratorRest();
            if (interfaceMethodDeclaratorRest != null) {
                return new TjTypeDefMemberDeclNode(s, type, ident, interfaceMethodDeclaratorRest);
            } else {
                throw new CompilerException("Missing method declaration after " + ident, lexSymbol);
            }
        }
        if (accept(Sym.VOID)) {
            if (accept(Sym.IDENTIFIER)) {
                String ident = lastTokenText;
                VoidInterfaceMethodDeclaratorRestNode voidInterfaceMethodDeclaratorRestNode = parseVoidInterfaceMethodDeclaratorRest();
                if (voidInterfaceMethodDeclaratorRestNode != null) {
                    return new TjTypeDefMemberDeclNode(s, ident, voidInterfaceMethodDeclaratorRestNode);
                } else {
                    throw new CompilerException("Missing void method declaration in interface", lexSymbol);
                }
            } else {
                throw new CompilerException("Missing identifier after void", lexSymbol);
            }                        
        }
        InterfaceGenericMethodDeclNode interfaceGenericMethodDeclNode = parseInterfaceGenericMethodDecl();
        if (interfaceGenericMethodDeclNode != null) {
            return new TjTypeDefMemberDeclNode(s, interfaceGenericMethodDeclNode);
        } else {
            return null;
        }
    }

    /* IDENT InterfaceMethodDeclaratorRest */
    private TjTypeDefConstructorDeclNode parseTjTypeDefConstructorDecl() throws CompilerException, IOException {
        // An identifier must be followed by a declarator rest. Null is returned only when no
        // identifier is present.
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            InterfaceMethodDeclaratorRestNode interfaceMethodDeclaratorRest = parseInterfaceMethodDeclaratorRest();
            if (interfaceMethodDeclaratorRest != null) {
                return new TjTypeDefConstructorDeclNode(s, ident, interfaceMethodDeclaratorRest);
            } else {
                throw new CompilerException("Missing formal parameters after method declaration", lexSymbol);
            }
        }
        
        return null;
    }
    
    /* 
     * TYPEIMPL IDENT [TypeParameters] IMPLEMENTS Type ClassBody
     */
    private TjImplDeclarationNode parseTjImplDeclaration() throws IOException, CompilerException {
        // Form: typeimpl IDENT [TypeParameters] implements Type ClassBody. Unlike typedef, the
        // implements clause is mandatory.
        Symbol s = lexSymbol;

        if (!accept(Sym.TYPEIMPL)) {
            return null;
        }

        if (!accept(Sym.IDENTIFIER)) {
            throw new CompilerException("Missing identifier after typeimpl", lexSymbol);
        }
        String implName = lastTokenText;
        
        TypeParametersNode typeParameters = parseTypeParameters();
        
        TypeNode implementsTjType = null;
        if (accept(Sym.IMPLEMENTS)) {
            implementsTjType = parseType();
            if (implementsTjType == null)
                throw new CompilerException("Missing type after implements declaration", lexSymbol);
        } else {
            // Reported at the typeimpl symbol, not at the symbol found where implements was
            // expected.
            throw new CompilerException("Missing implements after typeimpl", s);
        }
        
        ClassBodyNode classBody = parseClassBody();
        if (classBody != null) {
            return new TjImplDeclarationNode(s, implName, typeParameters, implementsTjType, classBody);
        } else {
            throw new CompilerException("Missing body in typeimpl", s);
        }
    }
}
