/*
 * Turns the token stream of a LexerWrapper into a syntax tree for a Java-like language that adds
 * typedef, typeimpl, closure and typeswitch forms, using recursive descent over one current token.
 * parse loads the first token and calls parseCompilationUnit, which descends through declarations,
 * statements and expressions. Each parseX method does one of three things: it returns its node; it
 * returns null when the current token cannot start its rule; or it throws CompilerException once
 * it has committed and the input breaks the rule. Only accept advances the input, and it leaves
 * the consumed token's text in lastTokenText for the caller to copy. Where rules overlap,
 * alternatives are tried in a fixed order or chosen by the lexer's lookahead. Many standard Java
 * forms are parsed in full only to be refused with an error that names the construct.
 */
package parser;
import abstractsyntaxtree.AnnotationElementNode;
import abstractsyntaxtree.AnnotationMethodOrConstantRestNode;
import abstractsyntaxtree.AnnotationMethodRestNode;
import abstractsyntaxtree.AnnotationNode;
import abstractsyntaxtree.AnnotationTypeBodyNode;
import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.AnnotationTypeElementDeclarationNode;
import abstractsyntaxtree.AnnotationTypeElementDeclarationsNode;
import abstractsyntaxtree.AnnotationTypeElementRestNode;
import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ArrayCreatorRestNode;
import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.AssertStatementNode;
import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.BlockStatementNode;
import abstractsyntaxtree.BlockStatementsNode;
import abstractsyntaxtree.BoundNode;
import abstractsyntaxtree.BreakStatementNode;
import abstractsyntaxtree.CatchClauseNode;
import abstractsyntaxtree.CatchTypeNode;
import abstractsyntaxtree.CatchesNode;
import abstractsyntaxtree.ClassBodyDeclarationNode;
import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.ClosureEnvItemNode;
import abstractsyntaxtree.ClosureEnvListNode;
import abstractsyntaxtree.ClosureEnvNode;
import abstractsyntaxtree.ClosureReturnNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.ClosureTypeFormalParamNode;
import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.ConstantDeclaratorNode;
import abstractsyntaxtree.ConstantDeclaratorRestNode;
import abstractsyntaxtree.ConstantDeclaratorsRestNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.ContinueStatementNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.CreatorNode;
import abstractsyntaxtree.DoStatementNode;
import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.EdgeClampsOpenCloseHelperNode;
import abstractsyntaxtree.ElementValueArrayInitializerNode;
import abstractsyntaxtree.ElementValueNode;
import abstractsyntaxtree.ElementValuePairNode;
import abstractsyntaxtree.ElementValuePairsNode;
import abstractsyntaxtree.ElementValuesNode;
import abstractsyntaxtree.EnumBodyDeclarationsNode;
import abstractsyntaxtree.EnumBodyNode;
import abstractsyntaxtree.EnumConstantNameNode;
import abstractsyntaxtree.EnumConstantNode;
import abstractsyntaxtree.EnumConstantsNode;
import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2Node;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.ExpressionHelperNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.FinallyNode;
import abstractsyntaxtree.ForControlNode;
import abstractsyntaxtree.ForInitNode;
import abstractsyntaxtree.ForStatementNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVarControlNode;
import abstractsyntaxtree.ForVarControlRestNode;
import abstractsyntaxtree.ForVariableDeclaratorsRestNode;
import abstractsyntaxtree.FormalParameterDeclsNode;
import abstractsyntaxtree.FormalParameterDeclsRestNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.IdentDoublePointStatementNode;
import abstractsyntaxtree.IdentifierNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.IfStatementNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.InterfaceBodyDeclarationNode;
import abstractsyntaxtree.InterfaceBodyNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMemberDeclNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.InterfaceMethodOrFieldDeclNode;
import abstractsyntaxtree.InterfaceMethodOrFieldRestNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.LocalVariableDeclarationsStatementNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.ModifierNode.Modifier;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsOrDiamond;
import abstractsyntaxtree.NormalClassDeclarationNode;
import abstractsyntaxtree.NormalInterfaceDeclarationNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.PostfixOpNode;
import abstractsyntaxtree.PrefixOpNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;
import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.ResourceNode;
import abstractsyntaxtree.ResourceSpecificationNode;
import abstractsyntaxtree.ResourcesNode;
import abstractsyntaxtree.ReturnStatementNode;
import abstractsyntaxtree.SelectorNode;
import abstractsyntaxtree.StatementExpressionNode;
import abstractsyntaxtree.StatementNode;
import abstractsyntaxtree.SuperSuffixNode;
import abstractsyntaxtree.SwitchBlockStatementGroupNode;
import abstractsyntaxtree.SwitchBlockStatementGroupsNode;
import abstractsyntaxtree.SwitchLabelNode;
import abstractsyntaxtree.SwitchLabelsNode;
import abstractsyntaxtree.SwitchStatementNode;
import abstractsyntaxtree.SynchronizedStatementNode;
import abstractsyntaxtree.SyntaxNode;
import abstractsyntaxtree.ThrowStatementNode;
import abstractsyntaxtree.TjImplDeclarationNode;
import abstractsyntaxtree.TjTypeDefBodyDeclarationNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TjTypeDefConstructorDeclNode;
import abstractsyntaxtree.TjTypeDefMemberDeclNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TryStatementNode;
import abstractsyntaxtree.TypeArgumentNode;
import abstractsyntaxtree.TypeArgumentsListHelperNode;
import abstractsyntaxtree.TypeArgumentsNode;
import abstractsyntaxtree.TypeArgumentsOrDiamondNode;
import abstractsyntaxtree.TypeDeclarationNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParameterNode;
import abstractsyntaxtree.TypeParametersNode;
import abstractsyntaxtree.TypeSwitchBlockNode;
import abstractsyntaxtree.TypeSwitchBlocksNode;
import abstractsyntaxtree.TypeSwitchLabelNode;
import abstractsyntaxtree.TypeSwitchStatementNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VariableDeclaratorRestNode;
import abstractsyntaxtree.VariableDeclaratorsNode;
import abstractsyntaxtree.VariableInitializerNode;
import abstractsyntaxtree.VariableModifierNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestNode;
import abstractsyntaxtree.WhileStatementNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * One parser works on one lexer. All rule methods share lexSymbol and lastTokenText, so a rule
 * must copy lastTokenText before it calls another rule that may accept more tokens.
 */
public class Parser {
   /**
    * The token the parser is looking at and has not consumed yet. Every parse method copies it
    * into a local first, so the node or error it builds points at where the rule began.
    */
   private Symbol lexSymbol;
   /**
    * Text of the token most recently consumed by accept. The next successful accept overwrites it,
    * so callers copy it into a local straight after accepting an identifier or literal.
    */
   private String lastTokenText;
   /**
    * Source of tokens. Besides yylex, it provides the lookahead checks and the template state
    * switch used around type arguments.
    */
   private final LexerWrapper lex;

   /**
    * Also publishes the lexer through the static SyntaxNode.lexer field, so nodes created later
    * can reach it. Constructing another Parser replaces that shared reference for all nodes.
    */
   public Parser(LexerWrapper lex){
      this.lex = lex;
      SyntaxNode.lexer = this.lex;
   }

   /**
    * Entry point, meant to be called once per lexer. It returns the compilation unit node or
    * propagates the first CompilerException, because no rule in this class recovers from an error.
    */
   public SyntaxNode parse() throws IOException, CompilerException {	 	
      // Loads the first token. Every accept compares against lexSymbol, so this must run before
      // any rule method.
      lexSymbol = lex.yylex();
      CompilationUnitNode compilationUnit = parseCompilationUnit();
      if(compilationUnit != null){
         return compilationUnit;
      }
      return null;
   }

   /**
    * The only place where the input advances. On a match it saves the token's text before asking
    * for the next token, because yylex replaces lexSymbol. On a mismatch nothing changes, and
    * false lets the caller try another alternative.
    */
   private boolean accept(int symbol) throws IOException, CompilerException{
      Symbol l = lexSymbol;
      // Tokens are compared by their numeric kind only; the text is never checked, so keywords and
      // identifiers are told apart solely by the lexer.
      if(symbol == l.sym){
         lastTokenText = l.value;
         lexSymbol = lex.yylex();
         return true;
      }
      return false;
   }

   /**
    * Reads the optional package clause together with any annotations before it. Returns null when
    * no package keyword follows.
    */
   private CompilationUnitHelperNode parseCompilationUnitHelperRule() throws IOException, CompilerException {
      Symbol s = lexSymbol;

      // An @ followed by interface starts an annotation type declaration, not a package
      // annotation. So nothing is consumed here, and the type declaration parser gets these
      // tokens.
      boolean t = lex.lookahead(Sym.AT,new int[]{Sym.INTERFACE});
      if(t){
         return null;
      }
      AnnotationsNode annotations = parseAnnotations();	
      // The annotations above have already been consumed when the package keyword is checked.
      if(accept(Sym.PACKAGE)){
         QualifiedIdentifierNode qualifiedIdentifier = parseQualifiedIdentfier();
         if(qualifiedIdentifier != null){
            if(accept(Sym.SEMICOLON)){

               // Extra semicolons after the package statement are consumed here, one per pass, as
               // long as the lookahead still sees a semicolon followed by another semicolon.
               boolean look = lex.lookahead(Sym.SEMICOLON, new int[]{Sym.SEMICOLON});
               if(look){
                  while(accept(Sym.SEMICOLON)){
                     if(lex.lookahead(Sym.SEMICOLON,new int[]{Sym.SEMICOLON})){
                        continue;
                     }
                     break;
                  }           
               }
               return new CompilationUnitHelperNode(s, annotations, qualifiedIdentifier);
            }
            // Reached when the name was read but no semicolon follows it, as in "package a.b
            // class".
            throw new CompilerException("Expect ; in package definition",lexSymbol);
         }
         throw new CompilerException("Missing qualified identifier after package",lexSymbol);
      }
      return null;
   }

   /**
    * Reads the package clause, the imports and one top-level declaration, then requires end of
    * file. A file holds either one typedef or one ordinary type declaration, because each path
    * returns only after it has checked for EOF.
    */
   private CompilationUnitNode parseCompilationUnit() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      ArrayList<ImportDeclarationNode> importList = new ArrayList<ImportDeclarationNode>();
      List<TjImplDeclarationNode> tjImplList = new ArrayList<TjImplDeclarationNode>();
      CompilationUnitHelperNode helperNode = parseCompilationUnitHelperRule();

      // Imports are read until parseImportDeclaration returns null, which happens when the current
      // token is not import.
      ImportDeclarationNode importNode = parseImportDeclaration();
      while(importNode != null){
         importList.add(importNode);	  
         importNode = parseImportDeclaration();
      }	
      // The typedef path is chosen by lookahead alone. It matches typedef itself, or typedef
      // preceded by public, final, "public final" or "final public". Any other prefix falls
      // through to the ordinary type declaration path.
      boolean isTypedef =  lex.lookahead(Sym.TYPEDEF, new int[]{});
      boolean isPublicTypedef = lex.lookahead(Sym.PUBLIC,new int[]{Sym.TYPEDEF});
      boolean isFinalTypedef = lex.lookahead(Sym.FINAL,new int[]{Sym.TYPEDEF});
      boolean isPublicFinalTypedef = lex.lookahead(Sym.FINAL,new int[]{Sym.PUBLIC, Sym.TYPEDEF}) || 
            lex.lookahead(Sym.PUBLIC,new int[]{Sym.FINAL, Sym.TYPEDEF});
      if(isTypedef || isPublicTypedef || isFinalTypedef || isPublicFinalTypedef){
         TjTypeDefNode tjType = parseTjTypeDef();
         if(tjType != null){
            // Anything left after the typedef body, such as a second declaration, is reported at
            // that token.
            if(lexSymbol.sym == Sym.EOF){
               // type is typedef, everything good and compilation unit tree can be created
               return new CompilationUnitNode(s, helperNode, importList, tjType);
            }
            throw new CompilerException("Unexpected end of file",lexSymbol);
         }
      }
      // type is not tjtypedef, try type declaration
      TypeDeclarationNode decl = parseTypeDeclaration();
      if(lexSymbol.sym == Sym.EOF){
         return new CompilationUnitNode(s, helperNode, importList, decl);
      }
      throw new CompilerException("Unexpected end of file",lexSymbol);	
   }

   /**
    * Zero or more annotations. The first is kept apart from the rest, and null means there were
    * none, so callers never get an AnnotationsNode with an empty head.
    */
   private AnnotationsNode parseAnnotations()throws IOException, CompilerException {
      Symbol s = lexSymbol;
      AnnotationNode annotation = parseAnnotation();
      if(annotation != null){
         ArrayList<AnnotationNode> aList = new ArrayList<>();
         AnnotationNode a = parseAnnotation();
         while(a != null){	
            aList.add(a);
            a = parseAnnotation();
         }
         return new  AnnotationsNode(s, annotation, aList);
      }
      return null;
   }

   /**
    * Reads a dotted name such as a.b.C into one IdentifierNode per part, each with the position of
    * its own token. A dot must be followed by an identifier. The ".*" of an import arrives as one
    * DOTSTAR token, so the loop stops before it.
    */
   private QualifiedIdentifierNode parseQualifiedIdentfier() throws IOException, CompilerException {
      ArrayList<IdentifierNode> identifiers = new ArrayList<IdentifierNode>();
      Symbol s = lexSymbol;
      // attempt to parse identifier
      if(accept(Sym.IDENTIFIER)){

         identifiers.add(new IdentifierNode(s, lastTokenText));
         // identifier parse succesful
         // try DOT identifier multiple times 		
         while(accept(Sym.DOT)){
            // attempt parsing of identifier and throw Compiler Exception if not possible as per BNF
            s = lexSymbol;
            if(accept(Sym.IDENTIFIER)){
               identifiers.add(new IdentifierNode(s, lastTokenText));		
               continue;
            }
            // For example "a.b." followed by a semicolon fails here, at the semicolon.
            throw new CompilerException("Expect identifier after .",lexSymbol);
         }
         return new QualifiedIdentifierNode(identifiers);
      }
      return null;
   }
   
   /**
    * Comma-separated dotted names, as used after throws. The first name is stored apart from the
    * rest, and a comma with no name after it throws.
    */
   private QualifiedIdentifierListNode parseQualifiedIdentifierList() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      QualifiedIdentifierNode q = parseQualifiedIdentfier();
      if(q != null){
         ArrayList<QualifiedIdentifierNode> list = new ArrayList<>();
         while(accept(Sym.COMMA)){
            QualifiedIdentifierNode qId = parseQualifiedIdentfier();
            if(qId != null){
               list.add(qId);
            }
            else{
               throw new CompilerException("Expectetd qualified identifier", lexSymbol);
            }
         }
         return new QualifiedIdentifierListNode(s, q, list);
      }
      return null;
   }

   /**
    * Reads one import in any of its four shapes. The two flags record static and the trailing
    * ".*": "import static a.B.*;" yields (true, true) and "import a.B;" yields (false, false).
    * Returns null when the current token is not import.
    */
   private ImportDeclarationNode parseImportDeclaration() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      QualifiedIdentifierNode qIn;
      if(accept(Sym.IMPORT)){
         // The static branch repeats the plain branch below and differs only in the first flag it
         // passes.
         if(accept(Sym.STATIC)){
            qIn = parseQualifiedIdentfier();
            if(qIn != null){
               if(accept(Sym.DOTSTAR)){
                  if(accept(Sym.SEMICOLON)){					
                              
                     // Redundant semicolons are skipped, but a last semicolon directly before end
                     // of file is left current, where parseTypeDeclaration takes it as an empty
                     // declaration. For "; ; class" the first pass consumes one semicolon, the
                     // check then sees "; class", and the next pass consumes the other.
                     if(!lex.lookahead(Sym.SEMICOLON,new int[]{Sym.EOF})){	  				  
                        while(accept(Sym.SEMICOLON)){
                           if(lex.lookahead(Sym.SEMICOLON, new int[]{Sym.EOF})){
                              break;
                           }
                        }						
                     }
         			 return new ImportDeclarationNode(s, 
         			qIn, true, true);
                  }
                  else{
                     throw new CompilerException("Expect ; in import declaration",lexSymbol);
                  }
               }
               else if(accept(Sym.SEMICOLON)){
                  // Same semicolon skipping as above, for a static import without the wildcard.
                  if(!lex.lookahead(Sym.SEMICOLON,new int[]{Sym.EOF})){	  				  
                     while(accept(Sym.SEMICOLON)){
                        if(lex.lookahead(Sym.SEMICOLON, new int[]{Sym.EOF})){					
                           break;
                        }
                     }						
                  }
                  return new ImportDeclarationNode(s, 
            			qIn, true, false);
               }
               else{
                  throw new CompilerException("Expect ; in import declaration",lexSymbol);
               }	

            }

         }
         // Plain import: the same two shapes as the static branch, with false as the first flag.
         qIn = parseQualifiedIdentfier();
         if(qIn != null){
            if(accept(Sym.DOTSTAR)){
               if(accept(Sym.SEMICOLON)){
                  // Same semicolon skipping, for a plain wildcard import.
                  if(!lex.lookahead(Sym.SEMICOLON,new int[]{Sym.EOF})){	  				  
                     while(accept(Sym.SEMICOLON)){
                        if(lex.lookahead(Sym.SEMICOLON, new int[]{Sym.EOF})){					
                           break;
                        }
                     }						
                  }
                  return new ImportDeclarationNode(s, 
         			qIn, false, true);
               }
               else{
                  throw new CompilerException("Expect ; in import declaration",lexSymbol);
               }
            }
            else if(accept(Sym.SEMICOLON)){
               // Same semicolon skipping, for a plain single-type import.
               if(!lex.lookahead(Sym.SEMICOLON,new int[]{Sym.EOF})){	  				  
                  while(accept(Sym.SEMICOLON)){
                     if(lex.lookahead(Sym.SEMICOLON, new int[]{Sym.EOF})){					
                        break;
                     }
                  }						
               }
               return new ImportDeclarationNode(s, 
         			qIn, false, false);
            }
            else{
               throw new CompilerException("Expect ; in import declaration",lexSymbol);
            }	
         }	
      }
      return null;
   }

   /**
    * Tries a class, enum or interface first, then a typeimpl, then a lone semicolon, which becomes
    * an empty declaration marked by the boolean. Returns null when none of these matches.
    */
   private TypeDeclarationNode parseTypeDeclaration() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      ClassOrInterfaceDeclaratioNode classOrInterfaceNode = 
            parseClassOrInterfaceDeclaration();
      if (classOrInterfaceNode != null) {
         return new TypeDeclarationNode(s, classOrInterfaceNode);
      }
      TjImplDeclarationNode tjImpl = parseTjImplDeclaration();
      if (tjImpl != null) {
         return new TypeDeclarationNode(s, tjImpl);
      }
      // A stray semicolon is the only top-level form with no keyword.
      if (accept(Sym.SEMICOLON)) {
         return new TypeDeclarationNode(s, true);
      }
      return null;
   }

   /**
    * Top-level form, with no modifiers carried in from a block statement.
    */
   private ClassOrInterfaceDeclaratioNode parseClassOrInterfaceDeclaration() 
         throws IOException, CompilerException{
      return parseClassOrInterfaceDeclaration(null);
   }

   /**
    * vList carries variable modifiers that a block statement already consumed before it found a
    * type declaration. They become modifiers placed in front of the ones read here. Returns null
    * when neither a class-like nor an interface-like declaration follows, even if modifiers were
    * consumed.
    */
   private ClassOrInterfaceDeclaratioNode parseClassOrInterfaceDeclaration(
          List<VariableModifierNode> vList) 
         throws IOException, CompilerException{
      Symbol s = lexSymbol;

      ArrayList<ModifierNode> modifiers = new ArrayList<ModifierNode>();
      if(vList != null){
         for(VariableModifierNode v : vList){        
            // An annotation keeps its node. Any other variable modifier can only have been final,
            // so it maps to FINAL.
            if(v.isAnnotation()){
               modifiers.add(new ModifierNode(v.getSymbol(), v.getAnnotationNode()));
            }
            else{	

               modifiers.add(new ModifierNode(v.getSymbol(), Modifier.FINAL));
            }
         }
      }	

      // Modifiers are read greedily before the declaration keyword, in any order and with repeats.
      ModifierNode mN = parseModifier();	  
      while (mN != null) {
         modifiers.add(mN);		
         mN = parseModifier();
      }
      // A class declaration throws inside this call, so only an enum comes back as a
      // ClassDeclarationNode.
      ClassDeclarationNode classDeclaration = parseClassDeclaration();
      if (classDeclaration != null) {
         return new ClassOrInterfaceDeclaratioNode(s, modifiers, classDeclaration, null);
      }
      InterfaceDeclarationNode interfaceDeclaration = parseInterfaceDeclaration();
      if (interfaceDeclaration != null) {
         return new ClassOrInterfaceDeclaratioNode(s, modifiers, null, interfaceDeclaration);
      }
      return null;
   }

   /**
    * Reads one modifier keyword or one annotation. Three token pairs are left unconsumed so that
    * the caller can parse them as something else. These are static followed by an opening brace (a
    * static initializer), synchronized followed by an opening parenthesis (a synchronized
    * statement), and @ followed by interface (an annotation type declaration).
    */
   private ModifierNode parseModifier() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      // Without this check, the static of "static { ... }" would be taken as a modifier, and
      // parseClassBodyDeclaration would never reach its static block branch.
      boolean t = lex.lookahead(Sym.STATIC,new int[]{Sym.CURLY_OPEN});

      if(t){
         return null;
      }
      // Without this check, the synchronized of "synchronized (lock) { ... }" inside a block would
      // be read as a modifier.
      t = lex.lookahead(Sym.SYNCHRONIZED,new int[]{Sym.BRACKET_OPEN});

      if(t){
         return null;
      }
      // Keyword modifiers are checked one at a time. Each success returns at once, so a caller's
      // loop collects a sequence such as "public static final" in three calls.
      if(accept(Sym.PUBLIC)){
         return new ModifierNode(s, Modifier.PUBLIC);
      }
      if(accept(Sym.PROTECTED)){
         return new ModifierNode(s, Modifier.PROTECTED);
      }
      if(accept(Sym.PRIVATE)){
         return new ModifierNode(s, Modifier.PRIVATE);
      }
      if(accept(Sym.STATIC)){
         return new ModifierNode(s, Modifier.STATIC);
      }
      if(accept(Sym.ABSTRACT)){
         return new ModifierNode(s, Modifier.ABSTRACT);
      }
      if(accept(Sym.FINAL)){
         return new ModifierNode(s, Modifier.FINAL);
      }
      if(accept(Sym.NATIVE)){
         return new ModifierNode(s, Modifier.NATIVE);
      }
      if(accept(Sym.SYNCHRONIZED)){
         return new ModifierNode(s, Modifier.SYNCHRONIZED);
      }
      if(accept(Sym.TRANSIENT)){
         return new ModifierNode(s, Modifier.TRANSIENT);
      }
      if(accept(Sym.VOLATILE)){
         return new ModifierNode(s, Modifier.VOLATILE);
      }
      if(accept(Sym.STRICTFP)){		   
         return new ModifierNode(s, Modifier.STRICTFP);
      }
      // An annotation type declaration must keep its @ token, which parseAnnotation would
      // otherwise consume.
      boolean isAnnotationInterface = lex.lookahead(Sym.AT,new int[]{Sym.INTERFACE});
      if(isAnnotationInterface){
         return null;
      }
      AnnotationNode annotation = parseAnnotation();
      if(annotation != null){
         return new ModifierNode(s, annotation);
      }	   
      return null;
   }

   /**
    * Class declarations are parsed in full so that the error follows a complete header, and are
    * then refused. Enums are the only class-like declaration that yields a node.
    */
   private ClassDeclarationNode parseClassDeclaration() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      NormalClassDeclarationNode normalClassDecl = parseNormalClassDeclaration();

      if(normalClassDecl != null){
         // s is the position of the class keyword, captured before the nested parse consumed it.
         throw new CompilerException("Class declaration not allowed in DorteTia",s);
      }
      EnumDeclarationNode enumDecl = parseEnumDeclaration();
      if(enumDecl != null){
         return new ClassDeclarationNode(s, enumDecl);
      }
      return null;
   }

   /**
    * Normal interfaces are accepted. An annotation type declaration is parsed and then refused.
    */
   private InterfaceDeclarationNode parseInterfaceDeclaration() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      NormalInterfaceDeclarationNode normalInterface = parseNormalInterfaceDeclaration();
      if(normalInterface != null){
         return new InterfaceDeclarationNode(s, normalInterface);
      }
      AnnotationTypeDeclarationNode annotationType = parseAnnotationTypeDeclaration();
      if(annotationType != null){
         throw new CompilerException("Annotation type declaration not supported yet",s);
      }
      return null;
   }

   /**
    * Reads "class Name TypeParameters extends Type implements TypeList ClassBody". The node's
    * position is the name token, because s is taken after class has been accepted.
    */
   private NormalClassDeclarationNode parseNormalClassDeclaration() throws IOException, CompilerException {
      if(!accept(Sym.CLASS)){
         return null;
      }
      Symbol s = lexSymbol;
      String className;
      TypeParametersNode typeParameters;
      TypeNode type;
      TypeListNode typeList;
      ClassBodyNode classBody;

      if(!accept(Sym.IDENTIFIER)){
         throw new CompilerException("Missing identifier after class declaration",lexSymbol);
      }else{
         className = lastTokenText;
      }
      typeParameters = parseTypeParameters();
      type = null;
      // The superclass is one type, whereas implements takes a comma-separated list.
      if(accept(Sym.EXTENDS)){
         type = parseType();
         if(type == null){
            throw new CompilerException("Missing type after extends declaration",lexSymbol);
         }
      }
      typeList = null;
      if(accept(Sym.IMPLEMENTS)){
         typeList = parseTypeList();
         if(typeList == null){
            throw new CompilerException(
                  "Missing interface type after interface declaration", lexSymbol);
         }
      }
      // If no body follows, null is returned after the header has been consumed.
      classBody = parseClassBody();
      if(classBody != null){
         return new NormalClassDeclarationNode(s, className, typeParameters,
               type, typeList,classBody);
      }
      return null;
   }

   /**
    * Reads "enum Name [implements ...] EnumBody". Once enum is consumed every failure throws, so
    * this returns null only when the current token is not enum.
    */
   private EnumDeclarationNode parseEnumDeclaration() throws IOException, CompilerException {
      if(!accept(Sym.ENUM)){
         return null;
      }
      Symbol s = lexSymbol;
      String enumName;
      TypeListNode typeList;
      EnumBodyNode enumBody;
      if(!accept(Sym.IDENTIFIER)){
         throw new CompilerException("Missing identifier after enum declaration",lexSymbol);
      }else{
         enumName = lastTokenText;
      }
      typeList = null;
      // An implements clause is refused in either case. Without a type after it the message names
      // the missing type; otherwise the clause itself is reported at the enum's name.
      if(accept(Sym.IMPLEMENTS)){
         typeList = parseTypeList();
         if(typeList == null){
            throw new CompilerException(
                  "Missing interface type after interface declaration", lexSymbol);
         }
         else{
            throw new CompilerException("interface declaration not allowed here",s);
         }
      }
      // The body is mandatory, unlike in parseNormalClassDeclaration.
      enumBody = parseEnumBody();
      if(enumBody != null){
         return new EnumDeclarationNode(s, enumName, typeList, enumBody);
      }
      else{
         throw new CompilerException("Missing { after enum declaration",lexSymbol);
      }
   }

   /**
    * Reads "interface Name TypeParameters [extends TypeList] InterfaceBody". Several supertypes
    * may follow extends, and the position is the name token.
    */
   private NormalInterfaceDeclarationNode parseNormalInterfaceDeclaration() throws IOException, CompilerException {
      if(!accept(Sym.INTERFACE)){
         return null;
      }
      Symbol s = lexSymbol;
      String interfaceName;
      TypeParametersNode parameters;
      TypeListNode typeList;
      InterfaceBodyNode interfaceBody;
      if(!accept(Sym.IDENTIFIER)){
         throw new CompilerException("Missing identifier after Interface declaration",lexSymbol);
      }else{
         interfaceName = lastTokenText;
      }
      parameters = parseTypeParameters();
      typeList = null;
      if(accept(Sym.EXTENDS)){
         typeList = parseTypeList();
         if(typeList == null){
            throw new CompilerException("Missing type list after extends",lexSymbol);
         }
      }
      // A header without a body yields null after its tokens have been consumed.
      interfaceBody = parseInterfaceBody();
      if(interfaceBody != null){
         return new NormalInterfaceDeclarationNode(s, interfaceName, parameters, 
               typeList, interfaceBody);
      }
      return null;
   }

   private AnnotationTypeDeclarationNode parseAnnotationTypeDeclaration() throws IOException, CompilerException{	
      if(!accept(Sym.AT)){
         return null;
      }
      if(!accept(Sym.INTERFACE)){
         throw new CompilerException("Missing interface after annotation declaration",lexSymbol);
      }	  
      Symbol s = lexSymbol;
      String ident;
      AnnotationTypeBodyNode annotationBody;
      if(accept(Sym.IDENTIFIER)){
         ident = lastTokenText;
         annotationBody = parseAnnotationTypeBody();
         if(annotationBody != null){
            return new AnnotationTypeDeclarationNode(s, ident, annotationBody);
         }
      }
      throw new CompilerException("Missing identifier after annotation declaration",lexSymbol);
   }

   /**
    * Reads one empty bracket pair used for array dimensions. An opening bracket that is not closed
    * at once throws, so a type followed by an index such as [0] is an error rather than a null
    * result.
    */
   private EdgeClampsOpenCloseHelperNode parseEdgeClampsOpenCloseHelper() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      if(accept(Sym.EDGECLAMPS_OPEN)){
         if(accept(Sym.EDGECLAMPS_CLOSE)){
            return new EdgeClampsOpenCloseHelperNode(s);
         }
         throw new CompilerException("Expect ] after [",lexSymbol);
      }
      return null;
   }

   /**
    * Reads "<T, U extends Bound>" after a type or method name. Returns null without consuming
    * anything when the current token is not <. Throws on a missing parameter, a dangling comma or
    * a missing >.
    */
   private TypeParametersNode parseTypeParameters() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      if(accept(Sym.OP_LESS)){
         TypeParameterNode typeParam = parseTypeParameter();
         if(typeParam != null){
            ArrayList<TypeParameterNode> tList = new ArrayList<TypeParameterNode>();
            
            // Each comma must be followed by another parameter.
            while(accept(Sym.COMMA)){
               TypeParameterNode tParam = parseTypeParameter();
               if(tParam == null){
                  throw new CompilerException("Expected type parameter",lexSymbol);
               }
               tList.add(tParam);
            }
            if(accept(Sym.OP_GREATER)){
               return new TypeParametersNode(s, typeParam, tList);
            }
            else{
               throw new CompilerException("Missing > after <",lexSymbol);
            }
         }
         throw new CompilerException("Missing identifier after <",lexSymbol);
      }
      return null;
   }

   /**
    * Tries a primitive type, then a reference type, then a closure type. The first two may carry
    * array dimensions, stored as one helper node per bracket pair, so "int[][]" yields an INT
    * basic type with two helpers. Closure types take no dimensions.
    */
   private TypeNode parseType() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      BasicTypeNode basicType = parseBasicType();
      ArrayList<EdgeClampsOpenCloseHelperNode> edgeClamps;
      EdgeClampsOpenCloseHelperNode edgeClamp;
      if(basicType != null){
         edgeClamps = new ArrayList<>();
         edgeClamp = parseEdgeClampsOpenCloseHelper();
         while(edgeClamp != null){
            edgeClamps.add(edgeClamp);
            edgeClamp = parseEdgeClampsOpenCloseHelper();
         }
         return new TypeNode(s, basicType, null, edgeClamps);
      }
      // Any identifier starts a reference type, and parseType cannot give it back. For this reason
      // parseLocalVariableDeclarationsStatement consults a lookahead before calling here when an
      // expression is also possible.
      ReferenceTypeNode referenceType = parseReferenceType();
      if(referenceType != null){
         edgeClamps = new ArrayList<>();
         edgeClamp = parseEdgeClampsOpenCloseHelper();
         while(edgeClamp != null){
            edgeClamps.add(edgeClamp);
            edgeClamp = parseEdgeClampsOpenCloseHelper();
         }
         return new TypeNode(s, null, referenceType, edgeClamps);
      }
      // Closure types start with their own keyword, so they are tried last without conflicting
      // with the two forms above.
      ClosureTypeDecNode closureTypeDec = parseClosureTypeDec();
      if(closureTypeDec != null){
         return new TypeNode(s, closureTypeDec);
      }
      return null;
   }

   /**
    * One or more types separated by commas, with the first kept apart from the rest. Returns null
    * without consuming when no type starts here. A comma with no type after it throws.
    */
   private TypeListNode parseTypeList() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      TypeNode r = parseType();   
      if(r != null){
         ArrayList<TypeNode> list = new ArrayList<>();
         while(accept(Sym.COMMA)){
            TypeNode rtype = parseType();
            if(rtype != null){
               list.add(rtype);
            }
            else{
               throw new CompilerException("Expectetd reference type", lexSymbol);
            }
         }
         return new TypeListNode(s, r, list);
      }
      return null;
   }


    /**
     * Parses a class body { ... },returns null if there is no class body.
     *	PRODUCTION: ClassBody
     * @return The  Abstract syntax tree represented by a ClassBodyNode.
     */
    private ClassBodyNode parseClassBody() throws java.io.IOException, CompilerException {

        // ClassBody : { ClassBodyDeclarationopt }
        Symbol s = lexSymbol;

        // Declarations are read until one returns null. That must happen at the closing brace;
        // otherwise the missing-brace error reports the token where parsing stopped.
        if (accept(Sym.CURLY_OPEN)) {
            ClassBodyDeclarationNode bodyDecl = parseClassBodyDeclaration();
            ArrayList<ClassBodyDeclarationNode> cList = new ArrayList<>();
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

        // Handles an optional list of constants, an optional separating comma and optional body
        // declarations before the closing brace. After the opening brace, every path either
        // returns a node or throws.
        if (accept(Sym.CURLY_OPEN)) {
            EnumConstantsNode enumConstants;
            EnumBodyDeclarationsNode enumBodyDecls;

            // parseEnumConstantsParse consumes the commas between constants, and also a trailing
            // comma after the last one.
            if ((enumConstants = parseEnumConstantsParse()) != null) {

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
                // With no constants, a leading comma as in "enum E { , }" is still accepted.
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

        // Declarations are collected until one comes back null. After that only the closing brace
        // may follow.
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
        // An empty body "{}" gives a node with no declarations. Otherwise at least one element
        // declaration must be followed by the brace.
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

        // Each primitive keyword maps to exactly one BasicType value. Null means the current token
        // is not a primitive keyword and nothing was consumed.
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

    /**
     * Reads "Name<Args>.Inner<Args>...". For example, Map<K,V>.Entry gives the name Map, the
     * arguments <K,V> and one dotted part, Entry, without arguments. Returns null when the current
     * token is not an identifier.
     */
    private ReferenceTypeNode parseReferenceType() throws IOException, CompilerException {
// ReferenceType :: = Identifier [ TypeArguments ] { . Identifier [ TypeArguments ]}
        Symbol s = lexSymbol;

        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            TypeArgumentsNode typeArguments = parseTypeArguments();
            DotIdentifierTypeArgumentsHelperNode dotedArgument = parseDotIdentifierTypeArgumentsHelper();
            ArrayList<DotIdentifierTypeArgumentsHelperNode> dotedArguments = new ArrayList<>();
            // Dotted parts are read until parseDotIdentifierTypeArgumentsHelper finds no dot. A
            // dot followed by anything other than an identifier throws there.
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
        // The lexer is switched into its template state once the < is consumed. It is switched
        // back only after the closing > is accepted, so the state covers exactly the argument
        // list.
        if (accept(Sym.OP_LESS)) {
            lex.setTemplateState();
            TypeArgumentNode typeArgument = parseTypeArgument();
            if (typeArgument != null) {
                ArrayList<TypeArgumentsListHelperNode> tlist = new ArrayList<>();
                // Further arguments are read as ", TypeArgument" helper nodes until no comma
                // follows.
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
            // The position is the identifier after the dot, not the dot itself.
            Symbol s = lexSymbol;
            if (accept(Sym.IDENTIFIER)) {

                String ident = lastTokenText;

                TypeArgumentsNode arguments = parseTypeArguments();

                // Type arguments after the name are optional, so both "a.B" and "a.B<C>" take this
                // path.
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
        // A comma opens one more type argument.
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

        // A plain type is tried first. Otherwise a wildcard ? may be followed by super Type or
        // extends Type. The first flag marks the wildcard, the second extends and the third super:
        // "? super T" gives (true, false, true, T) and a bare "?" gives (true, false, false,
        // null).
        TypeNode type = parseType();
        if (type != null) {
            return new TypeArgumentNode(s, type);
        }

        if (accept(Sym.QUESTIONMARK)) {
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
        // Reads "<TypeList>" as used before generic calls and in creators. Wildcards are not
        // accepted, because parseTypeList reads only types. The template state covers the list, as
        // in parseTypeArguments.
        if (accept(Sym.OP_LESS)) {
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
        // The lookahead recognizes "<>", so the diamond is taken before parseTypeArguments, which
        // would throw on an empty argument list.
        boolean isDiamond = lex.lookahead(Sym.OP_LESS, new int[]{Sym.OP_GREATER});

        if (isDiamond && accept(Sym.OP_LESS)) {
            if (accept(Sym.OP_GREATER)) {
                return new TypeArgumentsOrDiamondNode(s, true);
            } else {
                throw new CompilerException("Missing > after <", lexSymbol);
            }

        }
        // Without a diamond this is ordinary type arguments, or null when no < is current.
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
        // Same diamond check as in parseTypeArgumentsOrDiamond, except that here the template
        // state is switched on around the two tokens.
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

        // Without a diamond, the explicit type list form is tried.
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
        // Reads "T" or "T extends Bound". Returns null when the current token is not an
        // identifier. extends with no bound after it throws.
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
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
        // Reads "A & B & C", splitting on the OP_AND token. The first reference type is stored
        // apart from the rest.
        ReferenceTypeNode referenceTypeNode = parseReferenceType();

        if (referenceTypeNode != null) {
            ArrayList<ReferenceTypeNode> rList = new ArrayList<>();
            // Each & must be followed by another reference type.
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

        // Leaves @interface for the annotation type declaration parser.
        if (lex.lookahead(Sym.AT, new int[]{Sym.INTERFACE})) {
            return null;
        }

        // Three shapes are accepted: "@Name", "@Name()" and "@Name(element)". Both the empty
        // parentheses and the missing parentheses give a null element.
        if (accept(Sym.AT)) {
            QualifiedIdentifierNode qId = parseQualifiedIdentfier();
            if (qId != null) {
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

        // A name followed by = marks the key=value form. Anything else is one bare element value,
        // as in @A(1).
        boolean isValuePair = lex.lookahead(Sym.IDENTIFIER, new int[]{Sym.OP_EQ});

        if (isValuePair) {
            ElementValuePairsNode valuePairs;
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

        // One or more name=value pairs. A comma must be followed by another pair, so a trailing
        // comma throws.
        ElementValuePairNode valuePair = parseElementValuePair();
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

        // Tried in order: a nested annotation, an Expression1, and last the braced array form.
        AnnotationNode annotation;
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
        // Reads "name = value". After the name, both the = and the value are mandatory.
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;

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

        // An Expression2, optionally followed by the ternary tail "? a : b".
        Symbol s = lexSymbol;

        // Expression1 :: = Expression2 [Expression1Rest]
        Expression2Node exp2;
        if ((exp2 = parseExpression2()) != null) {
            Expression1RestNode exp1Rest;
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
        // Also accepts "{}", since parseElementValues returns null when no value follows the
        // brace.
        if (accept(Sym.CURLY_OPEN)) {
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
        // A comma not followed by a value ends the list. So "{a, b,}" is accepted with two values,
        // and the closing brace is left for the caller.
        ElementValueNode value = parseElementValue();

        if (value != null) {
            ArrayList<ElementValueNode> eList = new ArrayList<>();
            while (accept(Sym.COMMA)) {
                ElementValueNode v = parseElementValue();
                if (v != null) {
                    eList.add(v);
                } else {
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

        // Alternatives in order: a stray semicolon, modifiers followed by a member, a member
        // alone, and then a static initializer block. Returns null at the class body's closing
        // brace.
        if (accept(Sym.SEMICOLON)) {
            return new ClassBodyDeclarationNode(s, true);
        }

        ModifierNode modifier;
        // Once any modifier has been read, a member must follow. The static initializer branch is
        // reached only because parseModifier refuses static followed by an opening brace.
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
            // Without modifiers, a null member is not an error, since the body may be ending or a
            // static block may follow.
            MemberDeclNode member;
            if ((member = parseMemberDecl()) != null) {
                return new ClassBodyDeclarationNode(s, null, member);
            }
        }

        // "static { x = 1; }" arrives here with static still current.
        if (accept(Sym.STATIC)) {
            BlockNode block = parseBlock();
            if (block != null) {
                return new ClassBodyDeclarationNode(s, true, block);
            }
            throw new CompilerException("Expected block after static ", lexSymbol);
        }
        return null;
    }


	/**
	 * Tries, in order: a typed method or field, a void method, a constructor, a generic method or
	 * constructor, a nested enum (class declarations throw), and a nested interface. Returns null
	 * when none of these starts here.
	 */
	private MemberDeclNode parseMemberDecl() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		// an identifier followed by ( starts a constructor, not a typed member
		boolean isConstructor = lex.lookahead(Sym.IDENTIFIER, new int[] { Sym.BRACKET_OPEN });
		// parseType would swallow the constructor name as a reference type and then throw at the
		// parenthesis. So the typed attempt is skipped for "Name(", and the constructor path below
		// picks it up.
		if (!isConstructor) {
			MethodeOrFieldDeclNode methodOrFieldDeclaration = parseMethodeOrFieldDecl();
			if (methodOrFieldDeclaration != null)
				return new MemberDeclNode(s, methodOrFieldDeclaration);
		}
		// After void only a method can follow, so a missing name is an error rather than a null
		// result.
		if (accept(Sym.VOID)) {
			VoidMethodeDeclaratorRestHelperNode voidMethodDeclaratorRest = parseVoidMethodeDeclaratorRestHelper();
			if (voidMethodDeclaratorRest != null)
				return new MemberDeclNode(s, voidMethodDeclaratorRest);
			else
				throw new CompilerException("missing identifier after void", lexSymbol);
		}
		// Reached with "Name(" current, since the typed attempt above consumes any other
		// identifier.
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

	/**
	 * Reads "{ BlockStatements }". parseBlockStatements returns a node even for "{}", so an empty
	 * block is accepted, and the closing brace is the only thing checked afterwards.
	 */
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

	/**
	 * Reads "<T...>" followed by a method or constructor. Type parameters with nothing usable
	 * after them throw.
	 */
	private GenericMethodeOrConstructorDeclNode parseGenericMethodeOrConstructorDecl() throws IOException,
			CompilerException {
		Symbol s = lexSymbol;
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

	/**
	 * Reads "Name(params) [throws ...] Block". Once the name is consumed, the rest is mandatory.
	 */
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

	/**
	 * Reads "Name(params)..." after void. The position is the name token.
	 */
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
	 * Reads "Type Name" followed by a method or field rest. Once a type is read a name must
	 * follow, so "int;" throws. The position is the name token, taken after the type.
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

	/**
	 * A lookahead with an empty follow list looks only at the current token. An opening
	 * parenthesis means a method; anything else means a field.
	 */
	private MethodeOrFieldRestNode parseMethodeOrFieldRest() throws IOException, CompilerException {
		boolean isMethode = lex.lookahead(Sym.BRACKET_OPEN, new int[0]);
		Symbol s = lexSymbol;
		if (!isMethode) {
			// parseFieldDeclaratorsRest never returns null. So on the field path a semicolon is
			// required, and the method attempt below is reached only when a parenthesis is
			// current.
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
	 * The caller has already read the first declarator's name, so only its rest (dimensions and
	 * initializer) is parsed here. Each later declarator after a comma brings its own name. For
	 * "int a = 1, b[], c;" the rest holds "= 1" and the list holds b and c.
	 */
	private FieldDeclaratorsRestNode parseFieldDeclaratorsRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		VariableDeclaratorRestNode varDecl = parseVariableDeclaratorRest();
		ArrayList<VariableDeclaratorNode> varDecList = new ArrayList<>();
		while (true) {
			// Each comma must be followed by a named declarator.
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
	 * Reads "(params) [] ... [throws Names]" followed by a body or a semicolon. Brackets after the
	 * parameter list are counted and then refused, so the count stored in the node is always 0. A
	 * semicolon in place of a body sets the last flag.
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
			if (edgeClampsCnt > 0)
				throw new CompilerException("Array declaration not allowed in DorteTia", s);
			// The throws list, when present, comes after any brackets and before the body.
			if (accept(Sym.THROWS)) {
				QualifiedIdentifierListNode qList = parseQualifiedIdentifierList();
				if (qList != null) {
					BlockNode block = parseBlock();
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
	 * Counts the bracket pairs after a name, then reads an optional "= initializer". It never
	 * returns null: "x[][] = {}" gives a count of 2 and an array initializer.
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
		// An = commits the parse, so a missing initializer throws.
		if (accept(Sym.OP_EQ)) {
			VariableInitializerNode varInit = parseVariableInitializer();
			if (varInit != null)
				return new VariableDeclaratorRestNode(s, cnt, varInit);
			else
				throw new CompilerException("Missing variable initialisizer after = ", lexSymbol);
		} else
			return new VariableDeclaratorRestNode(s, cnt);
	}

	/**
	 * Reads Name plus its declarator rest. Returns null only when the current token is not an
	 * identifier.
	 */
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

	/**
	 * Reads "()" or "(decls)". Returns null when the current token is not an opening parenthesis.
	 */
	private FormalParametersNode parseFormalParameters() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.BRACKET_OPEN)) {
			FormalParameterDeclsNode formParamDecls = parseFormalParameterDecls();
			if (formParamDecls != null) {
				if (accept(Sym.BRACKET_CLOSE)) {
					return new FormalParametersNode(s, formParamDecls);
				} else
					throw new CompilerException("Missing ) after formal parameter declarations", lexSymbol);
			} else {
				// Empty parameter list: the closing parenthesis must follow at once.
				if (accept(Sym.BRACKET_CLOSE)) {
					return new FormalParametersNode(s);
				} else
					throw new CompilerException("Missing ( after )", lexSymbol);
			}
		} else
			return null;
	}

	/**
	 * Same shape as a typed method rest without the bracket suffix: "(params) [throws Names]"
	 * followed by a body or a semicolon.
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
	 * Reads "(params) [throws Names] Block". Constructors always need a body; the throws list is
	 * optional.
	 */
	private ConstructorDeclaratorRestNode parseConstructorDeclaratorRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		FormalParametersNode formalParameter = parseFormalParameters();
		if (formalParameter != null) {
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
			// Path without throws: the body is still required, and a semicolon is not an
			// alternative.
			BlockNode block = parseBlock();
			if (block != null)
				return new ConstructorDeclaratorRestNode(s, formalParameter, null, block);
			else
				throw new CompilerException("Missing Block in method declaration", lexSymbol);
		} else
			return null;
	}

	/**
	 * Reads what follows "<T...>" in a class body. Unless the input is "Name(", it tries "Type
	 * Name" and then "void Name" as methods. Otherwise, or when neither applies, "Name(" is read
	 * as a constructor. So "<T> T get()" is a method and "<T> Box(T v)" is a constructor.
	 */
	private GenericMethodeOrConstructorRestNode parseGenericMethodeOrConstructorRest() throws IOException,
			CompilerException {
		if (!lex.lookahead(Sym.IDENTIFIER, new int[] { Sym.BRACKET_OPEN })) {
			TypeNode type = parseType();
			if (type != null) {
				// The position is the method name, taken after the return type.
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
		// Constructor branch: an identifier here must be followed by constructor parameters.
		Symbol s = lexSymbol;
		if (accept(Sym.IDENTIFIER)) {
			String identifier = lastTokenText;
			ConstructorDeclaratorRestNode constDeclRest = parseConstructorDeclaratorRest();
			if (constDeclRest != null)
				return new GenericMethodeOrConstructorRestNode(s, identifier, constDeclRest);
			else
				throw new CompilerException("Missing Constructor declaration after identifier", lexSymbol);
		}
		return null;
	}

	/**
	 * Reads a stray semicolon, or modifiers plus one interface member. If modifiers were read but
	 * no member follows, null is returned, and the caller's closing-brace check reports the token
	 * after them.
	 */
	private InterfaceBodyDeclarationNode parseInterfaceBodyDeclaration() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		if (accept(Sym.SEMICOLON))
			return new InterfaceBodyDeclarationNode(s, true);
		ModifierNode modifier = parseModifier();
		ArrayList<ModifierNode> modsList = new ArrayList<>();
		while (modifier != null) {
			modsList.add(modifier);
			modifier = parseModifier();
		}
		InterfaceMemberDeclNode interfaceMemberDecl = parseInterfaceMemberDecl();
		if (interfaceMemberDecl != null)
			return new InterfaceBodyDeclarationNode(s, modsList, interfaceMemberDecl);
		else
			return null;
	}

	/**
	 * Accepts typed methods, void methods and generic methods. Constants are refused in
	 * parseInteraceMethodOrFieldRest, and nested classes and interfaces are parsed and refused
	 * here.
	 */
	private InterfaceMemberDeclNode parseInterfaceMemberDecl() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		InterfaceMethodOrFieldDeclNode interfaceMethodOrFieldDecl = parseInterfaceMethodOrFieldDecl();
		if (interfaceMethodOrFieldDecl != null)
			return new InterfaceMemberDeclNode(s, interfaceMethodOrFieldDecl);
		// void is handled here rather than by parseType, which has no void case.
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
		// A nested declaration is parsed completely so the error can point at its start, s.
		ClassDeclarationNode classDeclaration = parseClassDeclaration();
		if (classDeclaration != null)
			throw new CompilerException("Inner class declaration not allowed in DorteTia", s);
		InterfaceDeclarationNode interfaceDecl = parseInterfaceDeclaration();
		if (interfaceDecl != null)
			throw new CompilerException("Inner interface declaration not allowed in DorteTia", s);
		return null;
	}

	/**
	 * Reads "<T...>" then a return type or void, a name and an interface method rest. The
	 * condition tries void only when no type was found, and the true flag in the second
	 * constructor call records the void form.
	 */
	private InterfaceGenericMethodDeclNode parseInterfaceGenericMethodDecl() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		TypeParametersNode typeParameters = parseTypeParameters();
		if (typeParameters != null) {
			TypeNode type = parseType();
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
	 * Reads "(params) [throws Names] ;" for an interface method returning void. There is no body
	 * alternative.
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
	 * Reads "Type Name" and the rest of an interface method or constant. The position is the name
	 * token.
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


    /**
     * ## InterfaceMethodOrFieldRest :ConstantDeclaratorsRest ; | interfaceMethodDeclaratorRest
     */
    private InterfaceMethodOrFieldRestNode parseInteraceMethodOrFieldRest() throws IOException, CompilerException {
        // Constant declarators are tried first, because a constant's rest starts with = or
        // brackets, which a method rest cannot. Any constant, with or without its semicolon, ends
        // in an error; only the method form yields a node.
        Symbol s = lexSymbol;
        ConstantDeclaratorsRestNode constantDeclaratorsRest = parseConstantDeclaratorsRest();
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
        // The rest of the first constant, then ", Name rest" for each further constant.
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
        // Reads "(params) [] ... [throws Names] ;" without a body. Unlike class methods, the
        // bracket count is kept in the node. Returns null when the parenthesis is missing, or when
        // no semicolon follows and no brackets were read.
        Symbol s = lexSymbol;
        FormalParametersNode formalParamaters = parseFormalParameters();
        if (formalParamaters == null) {
            return null;
        } else {
            int cnt = 0;
            while (accept(Sym.EDGECLAMPS_OPEN)) {
                if (!accept(Sym.EDGECLAMPS_CLOSE)) {
                    throw new CompilerException("Missing ] after [", lexSymbol);
                }
                cnt++;
            }
            // The throws list must end in a semicolon. Bodies are never accepted here.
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

    /**
     * Reads "[]... = initializer" for a constant. The = is required once brackets have been read.
     * With neither brackets nor =, nothing is consumed, and null tells the caller this is not a
     * constant.
     */
    private ConstantDeclaratorRestNode parseConstantDeclaratorRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
        int cnt = 0;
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
        // A name and its constant rest. A name with no = after it throws.
        Symbol s = lexSymbol;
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
        // An opening brace means an array initializer. Otherwise a full expression is read, which
        // includes assignment.
        Symbol s = lexSymbol;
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
        // Reads modifiers, a type and the rest of one parameter. The rest may contain the next
        // parameter after a comma, so "(int a, String b)" becomes the chain decls(int, rest(a,
        // decls(String, rest(b)))).
        Symbol s = lexSymbol;
        VariableModifierNode varMods = parseVariableModifier();
        LinkedList<VariableModifierNode> lVarMod = new LinkedList<VariableModifierNode>();
        while (varMods != null) {
            lVarMod.add(varMods);
            varMods = parseVariableModifier();
        }
        TypeNode type = parseType();
        if (type != null) {
            FormalParameterDeclsRestNode formParameterDecls = parseFormalParameterDeclsRest();
            if (formParameterDecls != null) {
                // parseVariableModifier never returns a node, so the list is empty whenever this
                // point is reached.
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
        // final and annotations are recognized only to be refused, so this method either returns
        // null or throws. Every caller's modifier loop therefore ends on its first call.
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
        // Three forms: "name", "name, next-parameter" and "... name" for a variadic last
        // parameter. The variadic form has no comma branch, so it can only come last.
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
        // Reads a name and counts the bracket pairs after it, so "args[][]" gives 2.
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            int cnt = 0;
            String ident = lastTokenText;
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
        // One or more declarators separated by commas. A trailing comma throws, and the
        // single-declarator case uses its own constructor.
        Symbol s = lexSymbol;
        VariableDeclaratorNode varDec = parseVariableDeclarator();
        if (varDec != null) {
            LinkedList<VariableDeclaratorNode> vList = new LinkedList<VariableDeclaratorNode>();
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
        // Reads "{ a, b, ... }" with an optional trailing comma. For "{1, 2,}" the loop adds 2,
        // finds no initializer after the second comma, accepts the brace and sets hasComma. "{1}"
        // leaves the list empty and checks the brace below. "{}" and "{,}" fall through to the
        // last branch.
        Symbol s = lexSymbol;
        if (accept(Sym.CURLY_OPEN)) {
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
                        // The closing brace has already been consumed, so the returns below must
                        // not accept it again.
                        hasComma = true;
                        break l1;
                    } else {
                        throw new CompilerException("Missing variable initializer after ,", lexSymbol);
                    }
                }
                if (vList.size() > 0) {
                    if (hasComma) {
                        return new ArrayInitializerNode(s, varInit, vList);
                    } else if (accept(Sym.CURLY_CLOSE)) {
                        return new ArrayInitializerNode(s, varInit, vList);
                    }
                }
                // Only the first element was present, either with no trailing comma (the brace is
                // still due) or with one (the brace is already consumed).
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
            // Reached when the first initializer is missing, or when several were read but no
            // closing brace followed. Only "{}" and "{,}" succeed here.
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
        // Reads an Expression1, optionally followed by an assignment operator and a second
        // Expression1.
        Symbol s = lexSymbol;
        Expression1Node exp1 = parseExpression1();
        if (exp1 != null) {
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
        // Collects statements until one returns null, which happens at a closing brace or at any
        // token that cannot start a statement. Never returns null; an empty run gives the node
        // without a list.
        Symbol s = lexSymbol;
        BlockStatementNode blockStatement = parseBlockStatement();
        LinkedList<BlockStatementNode> bList = new LinkedList<BlockStatementNode>();
        while (blockStatement != null) {
            bList.add(blockStatement);
            blockStatement = parseBlockStatement();
        }
        if (bList.size() > 0) {
            return new BlockStatementsNode(s, bList);
        }
        return new BlockStatementsNode(s);
    }

    /**
     * ## BlockStatement : {VariableModifier} (LocalVariableDeclarationStatement | {ClassOrInterfaceDeclaration} | Statement);
     */
    private BlockStatementNode parseBlockStatement() throws IOException, CompilerException {
        // Tries a local variable declaration, then a class or interface declaration, which is
        // refused, then an ordinary statement.
        Symbol s = lexSymbol;

        // ## Variable modifier
        VariableModifierNode varMod = parseVariableModifier();
        LinkedList<VariableModifierNode> vList = new LinkedList<VariableModifierNode>();
        while (varMod != null) {
            vList.add(varMod);
            varMod = parseVariableModifier();
        }

        // When class is the next token no declaration can match, so the local variable attempt is
        // skipped.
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
        // Alternatives are tried in a fixed order, and the first one whose leading token matches
        // commits. The bodies of if, while, for and do must be blocks, because those parsers call
        // parseBlock rather than parseStatement.
        Symbol s = lexSymbol;
        BlockNode block = parseBlock();
        if (block != null) {
            return new StatementNode(s, block);
        }
        if (accept(Sym.SEMICOLON)) {
            return new StatementNode(s, true);
        }


        // A name followed by a colon would be a labeled statement. Labels are refused here, before
        // the expression parser could consume the name.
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
            // The assert parser does not read the closing semicolon, so it is checked here.
            if (accept(Sym.SEMICOLON)) {
                return new StatementNode(s, assertStatement);
            } else {
                throw new CompilerException("Missing ; after assert statement", lexSymbol);
            }
        }
        // A switch is parsed in full and then refused, so the error points at the switch keyword.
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
        // Synchronized statements are also parsed completely before being refused.
        SynchronizedStatementNode synchronizedStatement = parseSynchronizedStatement();
        if (synchronizedStatement != null) {
            throw new CompilerException("Synchronized statement not supoorted yet", s);
        }
        TryStatementNode tryStatement = parseTryStatement();
        if (tryStatement != null) {
            return new StatementNode(s, tryStatement);
        }
        // Anything else that parses as an expression needs a semicolon, as in "f(x);" or "a = 1;".
        StatementExpressionNode statementExpression = parseStatementExpression();
        if (statementExpression != null) {
            if (accept(Sym.SEMICOLON)) {
                return new StatementNode(s, statementExpression);
            } else {
                throw new CompilerException("Missing ; after statement", lexSymbol);
            }
        }

        // Tried last; typeswitch starts with its own keyword, which none of the alternatives above
        // accept.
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
        // Decides first whether a declaration starts here, because parseType accepts any
        // identifier and cannot give it back: for "a = b;" parsing a type would consume a. A
        // closure type keyword always starts a declaration; otherwise the TypeRule lookahead
        // decides.
        Symbol s = lexSymbol;
        boolean isQualifiedVarDec;
        if (lexSymbol.sym != Sym.CLOSUREDEC) {
            isQualifiedVarDec = lex.lookahead(new TypeRule());
        } else {
            isQualifiedVarDec = true;
        }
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
        // Reads "name : statement" into a labeled statement node. Once the name is consumed, the
        // colon and the statement are mandatory.
        Symbol s = lexSymbol;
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
        // Wraps a full expression; returns null when no expression starts here.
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
        // Reads "if (cond) Block [else Block | else if ...]". The then and else branches must be
        // blocks.
        Symbol s = lexSymbol;
        if (accept(Sym.IF)) {
            ParExpressionNode parExpression = parseParExpression();
            if (parExpression != null) {
                BlockNode block = parseBlock();
                if (block != null) {
                    if (accept(Sym.ELSE)) {
                        BlockNode eBlock = parseBlock();
                        if (eBlock != null) {
                            return new IfStatementNode(s, parExpression, block, eBlock);
                        } else {
                            // Without a block after else, only a nested if is accepted. For "if
                            // (a) {x} else if (b) {y}" the outer else branch becomes a block
                            // holding one statement, the inner if, and every node built for it
                            // carries the position of the outer if keyword.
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
                        // No else: the node holds only the condition and the then-block.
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

    /**
     * Two forms are accepted. The first is try Block followed by catches, a finally, or both. The
     * second is "try (resources) Block", which yields a node only when neither catches nor finally
     * follow.
     */
    private TryStatementNode parseTryStatement() throws IOException, CompilerException{
        Symbol s = lexSymbol;
        if(accept(Sym.TRY)){
            BlockNode block=parseBlock();
            if(block!=null){
                CatchesNode catches=parseCatches();
                // With catches present, finally is optional. Without catches, finally is required.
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
                throw new CompilerException("Missing catches or finally after try",lexSymbol);
            }
            // Reached only when no block followed try, that is, when an opening parenthesis starts
            // a resource specification.
            ResourceSpecificationNode resourceSpec= parseResourceSpecification();
            if(resourceSpec!=null){
                block=parseBlock();
                if(block!=null){
                    CatchesNode catches=parseCatches();
                    if(catches!=null){
                        FinallyNode f=parseFinally();
                        if(f!=null){
                            // These errors carry no token position, unlike the other errors in
                            // this parser.
                            throw new CompilerException("finally not supported yet");
                        }
                        throw new CompilerException("Try with resource not supported yet");
                    }
                    FinallyNode f=parseFinally();
                    if(f!=null){
                        throw new CompilerException("finally not supported yet");
                    }
                    return new TryStatementNode(s,resourceSpec,block);
                }
                throw new CompilerException("Missing block after resource specification",lexSymbol);
            }
            throw new CompilerException("Missing block or resource specification",lexSymbol);
        }
        return null;
    }
    
    /**
     * Parsed completely so that the caller can refuse it at the position of the keyword.
     */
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
     * Reads "throw Expression ;", with both parts mandatory.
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
     * Reads "return ;" or "return Expression ;".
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
     * A plain "continue;" is accepted. "continue label;" is read and then refused.
     */
    private ContinueStatementNode parseContinueStatement() throws IOException, CompilerException{
        Symbol s= lexSymbol;
        if(accept(Sym.CONTINUE)){
            if(accept(Sym.IDENTIFIER)){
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
     * Same structure as continue: labels are refused.
     */
    private BreakStatementNode parseBreakStatement() throws IOException,CompilerException{
        Symbol s= lexSymbol;
        if(accept(Sym.BREAK)){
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
     * Reads "for ( ForControl ) Block". parseForControl decides which headers are accepted.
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
     * Reads "do Block while (cond) ;", with the semicolon required.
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
    
    /**
     * Reads "while (cond) Block".
     */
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
     * Reads "assert cond [: message]". The semicolon is left for parseStatement.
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
     * Reads "switch (expr) { groups }". parseSwitchBlockStatementGroups already gathers all
     * consecutive groups, so its second call returns null and the outer list holds at most one
     * element.
     */
    private SwitchStatementNode parseSwitchStatement() throws IOException, CompilerException {
        Symbol s=lexSymbol;
        if(accept(Sym.SWITCH)){
            ParExpressionNode parExpression=parseParExpression();
            if(parExpression!=null){
                if(accept(Sym.CURLY_OPEN)){
                    SwitchBlockStatementGroupsNode switchBlockStatementGroups=parseSwitchBlockStatementGroups();
                    LinkedList<SwitchBlockStatementGroupsNode> l = new LinkedList<>();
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
    
    /**
     * Reads "( Expression )". Once the opening parenthesis is consumed, both the expression and
     * the closing parenthesis are required.
     */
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
     * Groups are read while each starts with case or default. Returns null when there is none.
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
     * One or more catch clauses. The first is stored apart from the rest.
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
     * Reads "( Resources )" after try. A resource must follow the parenthesis.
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
    
    /**
     * Reads "finally Block".
     */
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
     * Three header shapes are accepted: "Type name : expr" via parseForVarControl; "init; [cond];
     * [update]" with expression initializers; and "; [cond]; [update]" with no initializer. For "i
     * = 0; i < n; i = i + 1" the initializer, condition and update are all present.
     */
    private ForControlNode parseForControl() throws IOException, CompilerException{
        Symbol s=lexSymbol;
        // lookahead decides whether the for control starts with a variable declaration
        boolean isForVarControlNode = lex.lookahead(new ForVarControlRule());
        if(isForVarControlNode){
            ForVarControlNode forVarControl= parseForVarControl();
            if (forVarControl != null){
                return new ForControlNode(s,forVarControl);
            }
        }
        // Initializers are statement expressions separated by commas, such as "i = 0, j = 1".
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
                        return new ForControlNode(s,forInit,expression);
                    }
                    throw new CompilerException("Missing ; after expression",lexSymbol);
                }
                // Empty condition after an initializer, as in "i = 0; ; i = i + 1".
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
        // No initializer: the condition and update are optional and are passed as null when
        // missing.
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
     * Reads "catch ( [modifiers] Type name ) Block". The modifier loop ends at once, because
     * parseVariableModifier yields no nodes.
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
     * Reads one exception type name. Alternatives joined by the OP_OR token, as in "A | B", are
     * parsed and then refused.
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
     * One or more resources separated by semicolons. A semicolon with no resource after it ends
     * the list, so a trailing one is consumed here.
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
        if(resource!=null){
            if(rList.size()>0){
                return new ResourcesNode(s,resource,rList);
            }
            return new ResourcesNode(s,resource,null);
        }
        return null;
    }
    
    /**
     * Reads "[modifiers] ReferenceType name = Expression". The initializer is mandatory.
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
        if (varList.size()>0){
            throw new CompilerException("Missing reference type after variable modifier",lexSymbol);
        }
        return null;
    }
    
    /**
     * Reads labels, followed by the statements up to the next label or the closing brace.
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
     * One or more consecutive labels, as in "case 1: case 2:".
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
     * Reads "case expr:" or "default:". An enum constant name is tried only when no expression
     * starts after case.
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
     * A bare identifier used as an enum constant in a case label.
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
     * Reads "[modifiers] Type name" and the rest of an enhanced for header, as in "String s :
     * list".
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
        if (vList.size()>0){
            throw new CompilerException("Missing type after variable modifier",lexSymbol);
        }
        return null;
    }

	/**
	 * One or more statement expressions separated by commas. A comma with nothing after it throws.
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
	 * Same structure as parseForInit, for the update part after the second semicolon.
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

	/**
	 * Only the colon form is supported. When a declared for variable is followed by anything else,
	 * such as = or ;, the header is refused with advice to use while. A lookahead with an empty
	 * follow list checks only the current token.
	 */
	private ForVarControlRestNode parseForVarControlRest() throws IOException, CompilerException {
		Symbol s = lexSymbol;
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
	 * Reads the rest of a for variable after its name: an optional "= init", then further ", name
	 * [= init]" declarators. Returns a node whenever no error is thrown.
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
	 * Maps each assignment token to its operator value. Null means no assignment operator is
	 * current and nothing was consumed.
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

	/**
	 * An Expression3 with an optional infix or instanceof tail.
	 */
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
	 * Reads the "? then : else" tail. Both parts are full expressions, so "c ? a = 1 : b" parses,
	 * and every missing part throws.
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
	 * Builds a right-recursive chain of operand groups. Each level reads an Expression3 with its
	 * infix, ternary and assignment tails, then calls itself for the next group. The chain ends
	 * with an argument-less Et1Node when no Expression3 starts, so the method never returns null.
	 */
	private Et1Node parseEt1() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		Expression3Node exp3 = parseExpression3();
		if (exp3 == null) {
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
	 * Two shapes: a prefix operator applied to an operand without its own tail, or a primary followed
	 * by selectors and postfix operators. Both shapes then take an optional infix tail, ternary
	 * tail and assignment.
	 */
	private Expression3Node parseExpression3() throws IOException, CompilerException {
		return parseExpression3(true);
	}

	/**
	 * Without withTail, only the operand of a prefix operator is parsed: further prefix operators
	 * or a primary with its selectors and postfix operators, and no infix, ternary or assignment
	 * tail.
	 */
	private Expression3Node parseExpression3(boolean withTail) throws IOException, CompilerException {
		Symbol s = lexSymbol;
		// A prefix operator applies to an operand parsed without tails, and the tails are attached
		// at this level afterwards. For "-a + b" the operand is "a", and "+ b" becomes this node's
		// infix tail rather than part of the operand.
		PrefixOpNode prefixOp = parsePrefixOp();
		if (prefixOp != null) {
			// Prefix operators can stack, as in "!!x". Each nested call handles one operator and
			// passes false on.
			Expression3Node exp = parseExpression3(false);
			if (exp != null) {
				Expression2RestNode exp2Rest = withTail ? parseExpression2Rest() : null;

				Expression1RestNode exp1Rest = withTail ? parseExpression1Rest() : null;

				AssignmentOperatorNode assignOp = withTail ? parseAssignmentOperator() : null;
				// This runs only when an assignment operator was found. Only an operator
				// without an expression after it is an error.
				Expression1Node assignExp1 = assignOp != null ? parseExpression1() : null;
				if (assignOp != null && assignExp1 == null) {
					throw new CompilerException("Missing expression after assignment operator", lexSymbol);
				}
				Et1Node et1Expression = null;

				Expression3Node exp3 = null;

				return new Expression3Node(s, prefixOp, exp, exp2Rest, exp1Rest, assignOp, assignExp1, et1Expression,
						exp3);
			} else {
				throw new CompilerException("Missing expression after prefix", lexSymbol);
			}
		}

		// Selectors are read before postfix operators, so "x.b[0].c()" collects four selectors
		// after x. parsePostfixOp only throws or returns null, so the postfix list stays empty.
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
			// Tails are parsed right after this operand, and each infix operand is again a full
			// Expression3 with its own tails. So "a * b + c" becomes a with the tail "* (b with
			// tail + c)", nesting to the right with no precedence applied by this parser.
			Expression2RestNode exp2Rest = withTail ? parseExpression2Rest() : null;

			Expression1RestNode exp1Rest = withTail ? parseExpression1Rest() : null;
			AssignmentOperatorNode assignmentOperator = withTail ? parseAssignmentOperator() : null;

			Expression1Node exp1 = null;
			if (assignmentOperator != null) {
				exp1 = parseExpression1();
				if (exp1 == null) {
					throw new CompilerException("Missing expression after assignment operator", lexSymbol);
				}
			}
			Et1Node et1 = null;
			Expression3Node exp3 = null;

			return new Expression3Node(s, primary, lSelector, lPostfixOp, exp2Rest, exp1Rest, assignmentOperator, exp1,
					et1, exp3);
		}

		return null;
	}

	/**
	 * Reads a run of "operator operand" pairs or, when there is none, an instanceof Type test. The
	 * two never appear together in one rest node.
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
			// The pair's position is the token after its operand, because lexSymbol has already
			// moved past the operand.
			iList.add(new Expression2RestNode.InfixOpExpression3Node(lexSymbol, infix, exp3));
			infix = parseInfixOp();
		}

		if (iList.size() > 0) {
			return new Expression2RestNode(s, iList);
		} else {
			// instanceof is checked only when no infix operator was found.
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
	 * Sym.OR and Sym.AND give the logical kinds; OP_OR, OP_XOR and OP_AND give the bitwise ones.
	 * OP_LESS and OP_GREATER are read here as comparisons.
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
	 * Logical not, unary plus and unary minus are accepted. The increment, decrement and bitwise
	 * complement operators are refused at their token.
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

	/**
	 * Tried in order: a literal, a cast or parenthesized expression, a closure, this, super, new,
	 * an explicit generic invocation, a dotted name with suffix, a primitive type with class
	 * literal, and void.class.
	 */
	private PrimaryNode parsePrimary() throws IOException, CompilerException {
		Symbol s = lexSymbol;
		LiteralNode literal = parseLiteral();
		if (literal != null) {
			return new PrimaryNode(s, literal);
		}
		// The CastRule lookahead decides whether a parenthesis opens a cast. Otherwise it is read
		// as a parenthesized expression in the else branch.
		if (lex.lookahead(new CastRule())) {
			if (accept(Sym.BRACKET_OPEN)) {
				TypeNode type = parseType();
				if (type != null) {
					if (accept(Sym.BRACKET_CLOSE)) {
						// The cast operand is a full expression, including any infix tail that
						// follows the parenthesis.
						ExpressionNode exp = parseExpression();
						if (exp != null) {
							return new PrimaryNode(s, exp, type);
						} else {
							// no expression follows: treat the parenthesized type as a plain qualified name
							ReferenceTypeNode referenceType = type.getReferenceType();
							// Only a plain dotted name can be reread as a parenthesized name. For
							// "x = (a.b);" the type a.b has no type arguments, so the result is a
							// name node with first part a and list [b]. Any type arguments, on the
							// head or on a dotted part, make it an error.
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
		// CLOSUREDEF has been consumed, so a closure creator must follow.
		if (accept(Sym.CLOSUREDEF)) {
			ClosureCreatorNode closureCreator = parseClosureCreator();
			if (closureCreator != null) {
				return new PrimaryNode(s, closureCreator);
			}
			throw new CompilerException("Missing closure definiation after closure ", s);
		}

		// Either this alone, or "this(args)" as a constructor call.
		if (accept(Sym.THIS)) {
			ArgumentsNode arg = parseArguments();
			if (arg != null) {
				return new PrimaryNode(s, arg);
			} else {
				return new PrimaryNode(s);
			}
		}
		// After super, either ".<T>..." follows, which is left for the selector loop in
		// parseExpression3, or a super suffix: "(args)" or ".name(args)".
		if (accept(Sym.SUPER)) {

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
		// Accepts "<T>name(args)", "<T>super..." or "<T>this(args)".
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

		// Collects a dotted name while each dot is followed by an identifier, then reads one
		// suffix. For "a.b.c(1)" the first part is a, the list holds b and c, and the suffix is
		// the argument list.
		if (accept(Sym.IDENTIFIER)) {

			String firstIdent = lastTokenText;
			LinkedList<String> iList = new LinkedList<String>();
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
			// For "Outer.super.m()" the suffix is skipped, so that the selector loop can read
			// ".super" and its own suffix.
			if (lex.lookahead(Sym.DOT, new int[] { Sym.SUPER, Sym.DOT })) {
				return new PrimaryNode(s, firstIdent, iList, null);
			}
			IdentifierSuffixNode identSuffix = parseIdentifierSuffix();
			return new PrimaryNode(s, firstIdent, iList, identSuffix);
		}
		// A primitive type with optional bracket pairs, optionally followed by ".class".
		// "int[].class" gives a count of 1 and the class flag.
		BasicTypeNode basicType = parseBasicType();
		if (basicType != null) {
			int cnt = 0;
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
		// Only "void.class" yields a node here.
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


    //selector: ( ‘.’ Identifier arguments? | ‘.’ explicitGenericInvocation | ‘.’ "this" | ‘.’ "super" superSuffix | ‘.’ "new" innerCreator | '[' expression ']' | arguments );
    private SelectorNode parseSelector() throws IOException, CompilerException {
        // Each call reads one selector, and the caller loops. So "x().y[2]" gives x with the
        // suffix "()", followed by the selectors ".y" and "[2]". A bare argument list is also a
        // selector, so a call result can be called again, as in "f()(1)".
        Symbol s = lexSymbol;
        if (accept(Sym.DOT)) {
            if (accept(Sym.IDENTIFIER)) {
                String ident = lastTokenText;
                ArgumentsNode args = parseArguments();
                if (args != null) {
                    return new SelectorNode(s, ident, args);
                } else {
                    return new SelectorNode(s, ident);
                }
            }
            // A dot followed by type arguments starts a generic call such as ".<T>m()".
            ExplicitGenericInvocationNode explicitInvoc = parseExplicitGenericInvocation();
            if (explicitInvoc != null) {
                return new SelectorNode(s, explicitInvoc);
            }
            if (accept(Sym.THIS)) {
                return new SelectorNode(s, SelectorNode.ThisOrSuper.This);
            }
            if (accept(Sym.SUPER)) {
                // "super.<T>m()" leaves the generic invocation for the next selector call.
                if (lex.lookahead(Sym.DOT, new int[]{Sym.OP_LESS})) {
                    return new SelectorNode(s, SelectorNode.ThisOrSuper.Super);
                }
                SuperSuffixNode superSuffix = parseSuperSuffix();                
                if (superSuffix != null) {
                    return new SelectorNode(s, superSuffix);
                }  
                throw new CompilerException("Missing super suffix after super", lexSymbol);
            }
            // ".new Inner()" creates an inner instance, optionally with type arguments before the
            // name.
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
            // Once a dot is consumed, one of the forms above must follow.
            throw new CompilerException("Missing this, super... after .", lexSymbol);

        }
        // An index needs an expression; empty brackets throw here.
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
        ArgumentsNode arguments = parseArguments();
        if (arguments != null) {
            return new SelectorNode(s, arguments);
        }
        return null;
    }

    // postfixOp: ( '++' | '--');
    private PostfixOpNode parsePostfixOp() throws IOException, CompilerException {
        // Both postfix operators are refused, so this method never yields a node.
        Symbol s = lexSymbol;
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
        // The token text is kept unconverted in the node. The null literal stores the fixed text
        // "null".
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
            return new LiteralNode(s, LiteralNode.LiteralType.NULL, "null");
        }
        return null;
    }

    // identifierSuffix: ( '[' ']' )+ '.' 'class' | ( '[' expression ']' )+ | arguments | '.' 'class' | '.' explicitGenericInvocation | '.' 'this' | '.' 'super' arguments | '.' 'new' nonWildcardTypeArguments? innerCreator | '.' 'super' superSuffix
    private IdentifierSuffixNode parseIdentifierSuffix() throws IOException, CompilerException {
        // Suffixes after a dotted name are: bracket pairs followed by ".class", one or more
        // "[index]", an argument list, ".class", or ".<T>m()". For "String[][].class" the count is
        // 2. For "a[i][j]" the first bracket is not closed at once, so the count stays 0 and i and
        // j form the index list. The ".this", ".super(...)" and ".new" forms are refused.
        Symbol s = lexSymbol;
        if (accept(Sym.EDGECLAMPS_OPEN)) {
            int cnt = 0;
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
            // Bracket pairs followed by .class end here. Otherwise parsing continues with an index
            // expression.
            if (accept(Sym.DOT)) {
                if (accept(Sym.CLASS)) {
                    return new IdentifierSuffixNode(s, cnt, IdentifierSuffixNode.Suffixes.CLASS);
                } else {
                    throw new CompilerException("Missing .class after []", lexSymbol);
                }
            }
            ExpressionNode exp = parseExpression();
            if (exp != null) {
                if (accept(Sym.EDGECLAMPS_CLOSE)) {
                    LinkedList<IdentifierSuffixNode.EdgeClampsExpression> eList = new LinkedList<>();
                    // Each index entry's position is the token after its closing bracket.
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
        // An argument list directly after the name makes a call, as in "f(1)".
        ArgumentsNode args = parseArguments();
        if (args != null) {
            return new IdentifierSuffixNode(s, args);
        } 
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
                // Both ".new" variants are parsed in full before being refused at the position of
                // the name.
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
            // The only dot form left is a generic call, so anything else after the dot throws.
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
        // Reads "()" or "(e, e, ...)", storing the first expression apart from the rest. Returns
        // null only when no opening parenthesis is current.
        Symbol s = lexSymbol;
        if (accept(Sym.BRACKET_OPEN)) {
            ExpressionNode exp = parseExpression();
            if (exp != null) {
                LinkedList<ExpressionNode> eList = new LinkedList<>();
                while (accept(Sym.COMMA)) {
                    ExpressionNode e = parseExpression();
                    if (e != null) {
                        eList.add(e);
                    } else {
                        throw new CompilerException("Missing expression after ,", lexSymbol);
                    }
                }
                if (accept(Sym.BRACKET_CLOSE)) {
                    if (eList.size() > 0) {
                        return new ArgumentsNode(s, exp, eList);
                    } else {
                        return new ArgumentsNode(s, exp, null);
                    }                    
                } else {
                    throw new CompilerException("Missing ) after ( expression ", lexSymbol);
                }
            } else {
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
        // What follows the type arguments of an explicit generic call: super with a suffix, or
        // "name(args)" with the arguments mandatory.
        Symbol s = lexSymbol;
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
        // Reads what follows new: "<T> Name(args)", "Name(args)" or "Name<>(args)". Array creation
        // is parsed and then refused, and an anonymous class body is refused in
        // parseClassCreatorRest.
        Symbol s = lexSymbol;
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
                ClassCreatorRestNode classCreatorRest = parseClassCreatorRest();
                if (classCreatorRest != null) {
                    return new CreatorNode(s, createdName, classCreatorRest);
                } else {
                    // Without an argument list, only array brackets could follow, and those are
                    // refused.
                    ArrayCreatorRestNode arrayCreatorRest = parseArrayCreatorRest();
                    if (arrayCreatorRest != null) {
                        throw new CompilerException("Array creation not supported in Dortetia use List", s);
                    } else {
                        throw new CompilerException("Missing class creator or array creator after created name", lexSymbol);
                    }
                }
            } else {
                // Returns null when neither type arguments nor a name follow, which makes the new
                // keyword an error in parsePrimary.
                return null;
            }

        }
    }

    // superSuffix: arguments | '.' Identifier  arguments? ;
    private SuperSuffixNode parseSuperSuffix() throws IOException, CompilerException {
        // Reads "(args)" or ".name(args)". After a dot, both the name and the arguments are
        // required.
        Symbol s = lexSymbol;
        ArgumentsNode args = parseArguments();
        if (args != null) {
            return new SuperSuffixNode(s, args);
        }
        if (accept(Sym.DOT)) {
            if (accept(Sym.IDENTIFIER)) {
                String ident = lastTokenText;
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
        // Type arguments followed by a super suffix or a call. The type arguments commit the
        // parse.
        Symbol s = lexSymbol;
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
        // Reads "Name [<Types> or <>] (args)" after ".new". The argument list is required.
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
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
        // Reads a possibly dotted, possibly generic type name after new, such as "a.B<T>.C<>". The
        // first part's type arguments decide which node constructor is used. Each later part gets
        // its own optional arguments and the position of the token after them.
        Symbol s = lexSymbol;
        if (accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            TypeArgumentsOrDiamondNode tArgsOrDia = parseTypeArgumentsOrDiamond();
            if (tArgsOrDia != null) {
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
        // A primitive keyword can also follow new; it is meant for the array form, which
        // parseCreator refuses.
        BasicTypeNode baseType = parseBasicType();        
        if (baseType != null) {
            return new CreatedNameNode(s, baseType);
        } else {
            return null;
        }
    }


    // classCreatorRest: arguments classBody?;
    private ClassCreatorRestNode parseClassCreatorRest() throws IOException, CompilerException {
        // Arguments are required. A class body after them, which would define an anonymous class,
        // is refused.
        Symbol s = lexSymbol;
        ArgumentsNode args = parseArguments();
        if (args != null) {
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
        // Two forms. The first is "[]...{init}", where cnt counts only the pairs after the first
        // one, so "[][]{...}" gives 1. The second is "[n]...[]...": "[n][m][]" stores n, the list
        // [m] and cnt 1.
        Symbol s = lexSymbol;
        if (accept(Sym.EDGECLAMPS_OPEN)) {
            if (accept(Sym.EDGECLAMPS_CLOSE)) {
                int cnt = 0;
                while (accept(Sym.EDGECLAMPS_OPEN)) {
                    if (accept(Sym.EDGECLAMPS_CLOSE)) {
                        cnt++;
                    } else {
                        throw new CompilerException("Missing ] after [", lexSymbol);
                    }
                }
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
                    while (accept(Sym.EDGECLAMPS_OPEN)) {
                        ExpressionNode e = parseExpression();
                        if (e != null) {
                            if (accept(Sym.EDGECLAMPS_CLOSE)) {
                                expList.add(e);
                            } else {
                                throw new CompilerException("Missing expression or ] after[", lexSymbol);
                            }
                        } else {
                            // The first empty pair ends the sized dimensions. Any further pairs
                            // must be empty as well and are counted by the loop below.
                            if (accept(Sym.EDGECLAMPS_CLOSE)) {
                                cnt++;
                                break;
                            } else {
                                throw new CompilerException("Missing expression or ] after[", lexSymbol);
                            }
                        }
                    }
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
        // Reads constants separated by commas. A trailing comma is consumed, and the loop stops at
        // the first position where no constant follows.
        Symbol s = lexSymbol;
        EnumConstantNode enumConstant = parseEnumConstant();
        if (enumConstant != null) {
            if (accept(Sym.COMMA)) {
                LinkedList<EnumConstantNode> eList = new LinkedList<>();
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
        // Reads "[annotations] Name [(args)] [ClassBody]". Each combination of optional parts uses
        // a different node constructor.
        Symbol s = lexSymbol;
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
                    ClassBodyNode classBody = parseClassBody();
                    if (classBody != null) {
                        return new EnumConstantNode(s, annotations, ident, null, classBody);
                    } else {
                        return new EnumConstantNode(s, annotations, ident);
                    }
                }                    
            }
        }
        // Path without annotations; it has the same four combinations of arguments and body.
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
    
    
    /**
     * One or more element declarations. The first is stored apart from the rest.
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
            
            if (aList.size() > 0)
                return new AnnotationTypeElementDeclarationsNode(s, a, aList);
            else
                return new AnnotationTypeElementDeclarationsNode(s, a);
        } else {
            return null;
        }
    }

    /**
     * Reads modifiers followed by one element rest. Modifiers with nothing after them throw.
     */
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
            if (mList.size() > 0)
                throw new CompilerException("Missing annotation type element rest", lexSymbol);
            else
                return null;
        }
    }

    /**
     * Either "Type name rest ;", which covers methods and constants, or a nested class, interface,
     * enum or annotation type declaration.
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

    /**
     * A parenthesis marks a method. Otherwise constant declarators are tried.
     */
    private AnnotationMethodOrConstantRestNode parseAnnotationMethodOrConstantRest() throws IOException, CompilerException {
        Symbol s = lexSymbol;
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
     * Reads "()" or "()[]", either one optionally followed by "default value".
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
     * Reads consecutive expressions into a right-recursive chain that ends in an empty node, so it
     * never returns null.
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
     * Reads "typeswitch ( name ) { case Type Block ... default Block }". The switched value must
     * be a single identifier, and the default block is mandatory.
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
     * Collects case blocks until none follows, then requires default with its block. This method
     * never returns null.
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
     * Each case needs a block directly after its type, with no colon.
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
     * Reads "case Type". Here case takes a type, unlike the expression taken in parseSwitchLabel.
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
     * Closure type after CLOSUREDEC: "<R>(P, Q)" with a return type or "(P, Q)" without one. With
     * a return type the parameter list may be absent and is then stored as null; without one it is
     * required.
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
                    // The node's position moves to the closing > of the return type.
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
     * Reads "(A, B)". A trailing comma ends the list, so "(A,)" is accepted. Returns null, not an
     * error, when the closing parenthesis is missing.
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
     * After the closure keyword: an optional "[env]", an optional "<Ret>", required parameters and
     * a block, then optional arguments that invoke the closure at once. For example "[int n = 1]
     * <int> (int x) { return x + n; } (2)". Returns null when the block is missing.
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
            // Arguments right after the block invoke the closure where it is defined.
            ArgumentsNode args = parseArguments();
            return new ClosureCreatorNode(s,env,ret,parameters,block,args);
        }
        else
        {
            return null;
        }
    }
    
    /**
     * Reads "[ items ]". An empty list is allowed.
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
    
    /**
     * Reads "<Type>". "<>" gives a node whose type is null.
     */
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
     * Items separated by semicolons. A trailing semicolon and an empty list are both accepted.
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
     * Reads "Type name = expr", with every part mandatory once a type is read. Errors point at the
     * token where = was expected and at the start of the expected expression.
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
     * Reads "[modifiers] typedef Name [<T>] [extends Type] [INTERFACES TypeList] Body". Modifiers
     * are consumed before the keyword check, and the compilation unit calls this only after its
     * lookahead has seen typedef.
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
        // Supertypes are introduced by INTERFACES here, whereas typeimpl uses implements.
        if (accept(Sym.INTERFACES)) {
            typeList = parseTypeList();
            if (typeList == null) {
                throw new CompilerException("Missing interface type after interface declaration", lexSymbol);
            }
        }
        
        TjTypeDefBodyNode typeDefBody = parseTjTypeDefBody();
        if (typeDefBody != null) {
            return new TjTypeDefNode(s, modifierList, typeName, typeParameters, type, typeList, typeDefBody);
        } else {
            throw new CompilerException("Missing body after type declaration", lexSymbol);
        }
    }
    
    /**
     * Reads "{ declarations }". Returns null only when no opening brace is current.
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
        // A stray semicolon, or modifiers and one member. Modifiers with no member after them
        // return null, and the closing-brace check then reports the error.
        Symbol s = lexSymbol;
        
        if (accept(Sym.SEMICOLON)) {
            return new TjTypeDefBodyDeclarationNode(s, true);
        } else {
            ModifierNode modifier = parseModifier();
            ArrayList<ModifierNode> modsList = new ArrayList<ModifierNode>();
            while (modifier != null) {
                modsList.add(modifier);
                modifier = parseModifier();
            }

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
        // Members can be a constructor, a typed method, a void method or a generic method, all
        // declared without bodies.
        Symbol s = lexSymbol;
        
        if (isConstructor) {
            TjTypeDefConstructorDeclNode construcor = parseTjTypeDefConstructorDecl();
            if (construcor != null) {
                return new TjTypeDefMemberDeclNode(s, construcor);
            }
        }
        
        TypeNode type = parseType();
        if (type != null && accept(Sym.IDENTIFIER)) {
            String ident = lastTokenText;
            // Typed methods reuse the interface method rest, so they end in a semicolon and have
            // no body.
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
        // Reads "Name (params) [throws Names] ;" with no body.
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
        // Reads "typeimpl Name [<T>] implements Type ClassBody". The implements clause and the
        // body are mandatory, and the body is an ordinary class body.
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
            // Reported at the typeimpl keyword, captured before anything was consumed.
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
