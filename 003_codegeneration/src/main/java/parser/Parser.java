package parser;
import abstractsyntaxtree.AnnotationNode;
import abstractsyntaxtree.AnnotationTypeBodyNode;
import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.EdgeClampsOpenCloseHelperNode;
import abstractsyntaxtree.EnumBodyNode;
import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.IdentifierNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.InterfaceBodyNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.ModifierNode.Modifier;
import abstractsyntaxtree.NormalClassDeclarationNode;
import abstractsyntaxtree.NormalInterfaceDeclarationNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;
import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.SyntaxNode;
import abstractsyntaxtree.TjImplDeclarationNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TypeDeclarationNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParameterNode;
import abstractsyntaxtree.TypeParametersNode;
import abstractsyntaxtree.VariableModifierNode;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lexer.LexerWrapper;
import lexer.Sym;
import lexer.Symbol;

/**
 * Recursive-descent parser with one token of lookahead in lexSymbol. A parseX method returns null
 * when the current token cannot start its construct. Once a construct's leading token has been
 * accepted, any further mismatch throws CompilerException instead.
 */
public class Parser {
   private Symbol lexSymbol;
   private String lastTokenText;
   private final LexerWrapper lex;

   public Parser(LexerWrapper lex){
      this.lex = lex;
      // This is a static field, so every SyntaxNode shares the lexer of the most recently
      // constructed Parser.
      SyntaxNode.lexer = this.lex;
   }

   public SyntaxNode parse() throws IOException, CompilerException {	 	
      // Primes the one-token buffer; accept and every lookahead check read lexSymbol, so this must
      // run before parsing starts.
      lexSymbol = lex.yylex();
      CompilationUnitNode compilationUnit = parseCompilationUnit();
      if(compilationUnit != null){
         return compilationUnit;
      }
      return null;
   }

   /**
    * Consumes the token only on a match. On a match its text is kept in lastTokenText, which
    * callers read right after accepting an IDENTIFIER.
    */
   private boolean accept(int symbol) throws IOException, CompilerException{
      Symbol l = lexSymbol;
      if(symbol == l.sym){
         lastTokenText = l.value;
         lexSymbol = lex.yylex();
         return true;
      }
      return false;
   }

   private CompilationUnitHelperNode parseCompilationUnitHelperRule() throws IOException, CompilerException {
      Symbol s = lexSymbol;

      // When the lookahead reports @ then interface, annotations are left unconsumed so the
      // annotation type declaration parser can see the @ later.
      boolean t = lex.lookahead(Sym.AT,new int[]{Sym.INTERFACE});
      if(t){
         return null;
      }
      AnnotationsNode annotations = parseAnnotations();	
      if(accept(Sym.PACKAGE)){
         QualifiedIdentifierNode qualifiedIdentifier = parseQualifiedIdentfier();
         if(qualifiedIdentifier != null){
            if(accept(Sym.SEMICOLON)){

               // Extra semicolons after the package clause are swallowed while another semicolon
               // follows, which leaves exactly one. For "package a;;;" the package rule consumes
               // "package a;" plus one ";", and the last ";" is left for later rules.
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
            throw new CompilerException("Expect ; in package definition",lexSymbol);
         }
         throw new CompilerException("Missing qualified identifier after package",lexSymbol);
      }
      return null;
   }

   private CompilationUnitNode parseCompilationUnit() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      ArrayList<ImportDeclarationNode> importList = new ArrayList<ImportDeclarationNode>();
      List<TjImplDeclarationNode> tjImplList = new ArrayList<TjImplDeclarationNode>();
      CompilationUnitHelperNode helperNode = parseCompilationUnitHelperRule();

      ImportDeclarationNode importNode = parseImportDeclaration();
      while(importNode != null){
         importList.add(importNode);	  
         importNode = parseImportDeclaration();
      }	
      // These checks only peek, so the public and final tokens (in either order) are still there
      // for parseTjTypeDef.
      boolean isTypedef =  lex.lookahead(Sym.TYPEDEF, new int[]{});
      boolean isPublicTypedef = lex.lookahead(Sym.PUBLIC,new int[]{Sym.TYPEDEF});
      boolean isFinalTypedef = lex.lookahead(Sym.FINAL,new int[]{Sym.TYPEDEF});
      boolean isPublicFinalTypedef = lex.lookahead(Sym.FINAL,new int[]{Sym.PUBLIC, Sym.TYPEDEF}) || 
            lex.lookahead(Sym.PUBLIC,new int[]{Sym.FINAL, Sym.TYPEDEF});
      // If parseTjTypeDef returns null, parsing falls through to the ordinary type declaration.
      if(isTypedef || isPublicTypedef || isFinalTypedef || isPublicFinalTypedef){
         TjTypeDefNode tjType = parseTjTypeDef();
         if(tjType != null){
            // A typedef must be the only thing after the imports; any token other than EOF after
            // it is an error.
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
    * The first annotation is kept apart from the rest, so a non-null result always holds at least
    * one annotation.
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
    * Returns null without consuming anything if no identifier starts here. After a DOT has been
    * accepted an identifier is mandatory, so "a." throws.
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
            throw new CompilerException("Expect identifier after .",lexSymbol);
         }
         return new QualifiedIdentifierNode(identifiers);
      }
      return null;
   }
   
   /**
    * The first identifier is stored apart from the list that follows the commas. A trailing comma
    * throws rather than returning.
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

   private ImportDeclarationNode parseImportDeclaration() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      QualifiedIdentifierNode qIn;
      if(accept(Sym.IMPORT)){
         if(accept(Sym.STATIC)){
            qIn = parseQualifiedIdentfier();
            if(qIn != null){
               // This relies on the lexer emitting ".*" as the single DOTSTAR token. If it arrived
               // as DOT followed by something else, parseQualifiedIdentfier would throw "Expect
               // identifier after .".
               if(accept(Sym.DOTSTAR)){
                  if(accept(Sym.SEMICOLON)){					
                              
                     // Extra semicolons are consumed unless the current one sits directly before
                     // EOF. A lone ";" just before EOF is kept so that parseTypeDeclaration can
                     // accept it as an empty declaration.
                     if(!lex.lookahead(Sym.SEMICOLON,new int[]{Sym.EOF})){	  				  
                        while(accept(Sym.SEMICOLON)){
                           if(lex.lookahead(Sym.SEMICOLON, new int[]{Sym.EOF})){
                              break;
                           }
                        }						
                     }
         			 // The first flag is set only in the static branch and the second only after
         			 // DOTSTAR; the later branches follow the same pattern.
         			 return new ImportDeclarationNode(s, 
         			qIn, true, true);
                  }
                  else{
                     throw new CompilerException("Expect ; in import declaration",lexSymbol);
                  }
               }
               else if(accept(Sym.SEMICOLON)){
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
         qIn = parseQualifiedIdentfier();
         if(qIn != null){
            if(accept(Sym.DOTSTAR)){
               if(accept(Sym.SEMICOLON)){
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
    * Order matters: class or interface first, then the implementation declaration, then a bare ";"
    * as an empty declaration.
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
      if (accept(Sym.SEMICOLON)) {
         return new TypeDeclarationNode(s, true);
      }
      return null;
   }

   private ClassOrInterfaceDeclaratioNode parseClassOrInterfaceDeclaration() 
         throws IOException, CompilerException{
      return parseClassOrInterfaceDeclaration(null);
   }

   /**
    * vList carries variable modifiers that a caller has already consumed. Annotations pass through
    * unchanged and every other entry becomes FINAL, the only non-annotation variable modifier in
    * Java.
    */
   private ClassOrInterfaceDeclaratioNode parseClassOrInterfaceDeclaration(
          List<VariableModifierNode> vList) 
         throws IOException, CompilerException{
      Symbol s = lexSymbol;

      ArrayList<ModifierNode> modifiers = new ArrayList<ModifierNode>();
      if(vList != null){
         for(VariableModifierNode v : vList){        
            if(v.isAnnotation()){
               modifiers.add(new ModifierNode(v.getSymbol(), v.getAnnotationNode()));
            }
            else{	

               modifiers.add(new ModifierNode(v.getSymbol(), Modifier.FINAL));
            }
         }
      }	

      ModifierNode mN = parseModifier();	  
      while (mN != null) {
         modifiers.add(mN);		
         mN = parseModifier();
      }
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

   private ModifierNode parseModifier() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      // "static {" starts a static initializer, not a modifier, so nothing is consumed here.
      boolean t = lex.lookahead(Sym.STATIC,new int[]{Sym.CURLY_OPEN});

      if(t){
         return null;
      }
      // "synchronized (" starts a synchronized statement, so it is left for the statement parser.
      t = lex.lookahead(Sym.SYNCHRONIZED,new int[]{Sym.BRACKET_OPEN});

      if(t){
         return null;
      }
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
      // "@interface" must reach parseAnnotationTypeDeclaration, so it is not read as an annotation
      // modifier.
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
    * Only enums are accepted as class declarations. A normal class is parsed in full before being
    * rejected, so syntax errors inside its body are reported first.
    */
   private ClassDeclarationNode parseClassDeclaration() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      NormalClassDeclarationNode normalClassDecl = parseNormalClassDeclaration();

      if(normalClassDecl != null){
         throw new CompilerException("Class declaration not allowed in DorteTia",s);
      }
      EnumDeclarationNode enumDecl = parseEnumDeclaration();
      if(enumDecl != null){
         return new ClassDeclarationNode(s, enumDecl);
      }
      return null;
   }

   private InterfaceDeclarationNode parseInterfaceDeclaration() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      NormalInterfaceDeclarationNode normalInterface = parseNormalInterfaceDeclaration();
      if(normalInterface != null){
         return new InterfaceDeclarationNode(s, normalInterface);
      }
      AnnotationTypeDeclarationNode annotationType = parseAnnotationTypeDeclaration();
      if(annotationType != null){
         // Annotation types are parsed completely and then rejected.
         throw new CompilerException("Annotation type declaration not supported yet",s);
      }
      return null;
   }

   private NormalClassDeclarationNode parseNormalClassDeclaration() throws IOException, CompilerException {
      if(!accept(Sym.CLASS)){
         return null;
      }
      // s is taken after the keyword, so the node's position is the token after "class". The enum,
      // interface and annotation rules do the same.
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
      classBody = parseClassBody();
      if(classBody != null){
         return new NormalClassDeclarationNode(s, className, typeParameters,
               type, typeList,classBody);
      }
      return null;
   }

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
      // Any implements clause on an enum throws, with either message, so typeList is always null
      // when the node is built.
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
      // Unlike the class and interface rules, an enum without a body throws instead of returning
      // null.
      enumBody = parseEnumBody();
      if(enumBody != null){
         return new EnumDeclarationNode(s, enumName, typeList, enumBody);
      }
      else{
         throw new CompilerException("Missing { after enum declaration",lexSymbol);
      }
   }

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
      // This message covers both a missing identifier and a missing annotation body.
      throw new CompilerException("Missing identifier after annotation declaration",lexSymbol);
   }

   /**
    * Matches one "[]" pair. A "[" without a following "]" is an error.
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
    * Once "<" is accepted, at least one parameter and a closing ">" are required. "<A, B>" gives
    * typeParam A and tList [B].
    */
   private TypeParametersNode parseTypeParameters() throws IOException, CompilerException {
      Symbol s = lexSymbol;
      if(accept(Sym.OP_LESS)){
         TypeParameterNode typeParam = parseTypeParameter();
         if(typeParam != null){
            ArrayList<TypeParameterNode> tList = new ArrayList<TypeParameterNode>();
            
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
    * Tried in the order basic, reference, closure. Basic and reference types take any number of
    * "[]" suffixes: "int[][]" yields two helper nodes. Closure types take none.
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
      ClosureTypeDecNode closureTypeDec = parseClosureTypeDec();
      if(closureTypeDec != null){
         return new TypeNode(s, closureTypeDec);
      }
      return null;
   }

   /**
    * The first type is stored apart from the comma-separated rest, and a trailing comma throws.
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

}
