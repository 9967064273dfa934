/*
 * Holds one parsed selector that follows a primary expression, such as a field access, a method
 * call with arguments, an inner creation, a bracketed expression or a closure call. Each
 * constructor matches one grammar alternative and fills only the fields that alternative needs,
 * leaving the rest null. Child nodes reach a Visitor through accept, while a visitor reads the
 * identifier, the this/super choice and the closure flag through the getters.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class SelectorNode extends SyntaxNode { 
    /**
     * Tells '.this' from '.super'; every constructor except the ThisOrSuper one leaves thisOrSuper
     * null, so hasThis and hasSuper then both return false.
     */
    public enum ThisOrSuper {
        This, Super
    }

    private String identifier = null;

    private ArgumentsNode arguments = null;
    // Either Explicit or Super Suffix

    private ExplicitGenericInvocationNode explicitGenericInvoc = null;

    private SuperSuffixNode superSuffix = null;
    
    private NonWildcardTypeArgumentsNode nonWildcardTypeArguments = null;

    private InnerCreatorNode innerCreator = null;

    private ExpressionNode expression = null;
    
    /**
     * Set only by the closure-call constructor; every other form keeps false, so isClosureCall is
     * the only way a visitor can recognise that form.
     */
    private boolean isClosure = false;

    private ThisOrSuper thisOrSuper;

    public boolean hasThis() {
        return thisOrSuper == ThisOrSuper.This;
    }

    public boolean hasSuper() {
        return thisOrSuper == ThisOrSuper.Super;
    }
    
    public boolean isClosureCall() {
        return isClosure;
    }
    
    /**
     * Null for forms that carry no identifier, such as the inner creator, bracketed expression,
     * generic invocation or closure call.
     */
    public String getIdentifier()
    {
        return identifier;
    }

    /*  Closure Call
        Selector ::= (...)
    */
    public SelectorNode (Symbol s, ArgumentsNode node){
        arguments = node;
        isClosure = true;
    }

    /*  Identifier
        Selector ::= '.' Identifier
     */
    public SelectorNode(Symbol s, String identifier) {
        super(s);
        this.identifier = identifier;
    }

    /*  Identifier and Arguments
        Selector ::= '.' Identifier Arguments
     */
    public SelectorNode(Symbol s, String identifier, ArgumentsNode arguments) {
        super(s);
        this.identifier = identifier;
        this.arguments = arguments;
    }

    /*  ExplicitGenericInvocation
        Selector ::= '.' ExplicitGenericInvocation
     */
    public SelectorNode(Symbol s, ExplicitGenericInvocationNode explicitGenericInvoc) {
        super(s);
        this.explicitGenericInvoc = explicitGenericInvoc;
    }
    /*  'this' | 'super'
        Selector ::= '.' ( 'this' | 'super' )
     */
    public SelectorNode(Symbol s, ThisOrSuper thisOrSuper) {
        super(s);
        this.thisOrSuper = thisOrSuper;
    }
    /*  SuperSuffix:
        '.' 'super' SuperSuffix
     */
    public SelectorNode(Symbol s, SuperSuffixNode superSuffix) {
        super(s);
        this.superSuffix = superSuffix;
    }

    /*  NonWildcardTypeArguments and InnerCreator
        Selector ::= '.' [ NonWildcardTypeArguments ] InnerCreator
     */
    public SelectorNode(Symbol s, NonWildcardTypeArgumentsNode nonWildcardTypeArguments, InnerCreatorNode innerCreator) {
        super(s);
        this.nonWildcardTypeArguments = nonWildcardTypeArguments;
        this.innerCreator = innerCreator;
    }

    /*  InnerCreator
        Selector ::= '.' InnerCreator
     */
    public SelectorNode(Symbol s, InnerCreatorNode innerCreator) {
        super(s);
        this.innerCreator = innerCreator;
    }

    /*  Expression
        Selector ::= [ Expression ]
     */
    public SelectorNode(Symbol s, ExpressionNode expression) {
        super(s);
        this.expression = expression;
    }
    
    /**
     * begin runs before visit and end after the children, even when visit returns null and
     * checkNull skips every child; identifier and thisOrSuper are plain values, so they are never
     * visited here.
     */
    @Override
    public void accept(Visitor visitor) throws CompilerException {
        visitor.begin(this);
        Visitor v = visitor.visit(this);

        // Arguments come first, so for the '.' Identifier Arguments form the argument subtrees are
        // the only child visited.
        this.checkNull(arguments, v);

        this.checkNull(explicitGenericInvoc, v);
        this.checkNull(superSuffix, v);
        // The type arguments are visited before the inner creator they precede, matching their
        // order in the grammar rule.
        this.checkNull(nonWildcardTypeArguments, v);
        this.checkNull(innerCreator, v);
        this.checkNull(expression, v);
        
        visitor.end(this);
    }
}
