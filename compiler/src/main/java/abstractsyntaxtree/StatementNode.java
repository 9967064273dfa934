/*
 * Represents one statement by holding only the child that matches its form: a block, a labeled
 * statement, an expression statement, or one of the control statements such as if, switch, the
 * loops, try and throw. Each constructor sets at most one child field and leaves the others null,
 * so the form is fixed when the node is built. accept walks all sixteen child fields in a fixed
 * order and checkNull skips the null ones, so at most one child is visited.
 */
package abstractsyntaxtree;

import codegeneration.Visitor;

import exceptions.CompilerException;

import lexer.Symbol;

public class StatementNode extends SyntaxNode { 
	/* 	
	 * if else
	 * case default
	 * for
	 * while
	 * do
	 * try 
	 * switch
	 */
    private BlockNode block = null;

    /**
     * True only for the empty statement form; that form has no child node, so accept visits
     * nothing beneath it and a visitor must call hasSemicolon to recognise it.
     */
    private boolean hasSemicolon = false;

    private IdentDoublePointStatementNode identStatement = null;

    private StatementExpressionNode statementExpression = null;

    private IfStatementNode ifStatement = null;

    private AssertStatementNode assertStatement = null;

    private SwitchStatementNode switchStatement = null;

    private WhileStatementNode whileStatement = null;

    private DoStatementNode doStatement = null;

    private ForStatementNode forStatement = null;

    private BreakStatementNode breakStatement = null;

    private ContinueStatementNode continueStatement = null;

    private ReturnStatementNode returnStatement = null;

    private ThrowStatementNode throwStatement = null;

    private SynchronizedStatementNode synchronizedStatement = null;

    private TryStatementNode tryStatement = null;
    
    /**
     * A type switch is a separate statement kind from switchStatement, with its own node type,
     * constructor and visit call.
     */
    private TypeSwitchStatementNode typeSwitchStatement = null;
    
    

    public boolean hasSemicolon()
    {
        return hasSemicolon;
    }
    
    /* Block
       Statement ::= Block   
     */
    public StatementNode(Symbol s, BlockNode block) {
        // super(s) reads s.line, so each constructor here needs a non-null Symbol.
        super(s);
        this.block = block;
    }
    /* Semicolon
       Statement ::= ;    
    */
    public StatementNode(Symbol s, boolean hasSemicolon) {
        super(s);
        // The flag is stored as given; passing false yields a node with no child and no semicolon
        // marker.
        this.hasSemicolon = hasSemicolon;
    }

    /* Labeled statement - IdentifierAndStatementPair
       Statement ::= Identifier : Statement   
     */
    public StatementNode(Symbol s, IdentDoublePointStatementNode identStatement) {
        super(s);
        this.identStatement = identStatement;
    }
    /* StatementExpression	
     * Statement ::= StatementExpression ;
     */
    public StatementNode(Symbol s, StatementExpressionNode statementExpression) {
        super(s);
        this.statementExpression = statementExpression;
    }
    /* IfStatement
     * Statement ::= IfStatement 
     */
    public StatementNode(Symbol s, IfStatementNode ifStatement) {
        super(s);
        this.ifStatement = ifStatement;
    }

    /* AssertStatement	
     * Statement ::= AssertStatement ;	
    */
    public StatementNode(Symbol s, AssertStatementNode assertStatement) {
        super(s);
        this.assertStatement = assertStatement;
    }
    /* SwitchStatement
     * Statement ::= SwitchStatement
    */
    public StatementNode(Symbol s, SwitchStatementNode switchStatement) {
        super(s);
        this.switchStatement = switchStatement;
    }

    /* WhileStatement
     * Statement ::= WhileStatement
    */
    public StatementNode(Symbol s, WhileStatementNode whileStatement) {
        super(s);
        this.whileStatement = whileStatement;
    }

    /* DoStatement
     * Statement ::= DoStatement
    */
    public StatementNode(Symbol s, DoStatementNode doStatement) {
        super(s);
        this.doStatement = doStatement;
    }

    /* ForStatement
    * Statement ::= ForStatement
    */
    public StatementNode(Symbol s, ForStatementNode forStatement) {
        super(s);
        this.forStatement = forStatement;
    }

    /* BreakStatement
    * Statement ::= BreakStatement
    */
    public StatementNode(Symbol s, BreakStatementNode brakStatement) {
        super(s);
        this.breakStatement = brakStatement;
    }

    /* ContinueStatement
    * Statement ::= ContinueStatement
    */
    public StatementNode(Symbol s, ContinueStatementNode continueStatement) {
        super(s);
        this.continueStatement = continueStatement;
    }

    /* ReturnStatement
    * Statement ::= ReturnStatement
    */
    public StatementNode(Symbol s, ReturnStatementNode returnStatement) {
        super(s);
        this.returnStatement = returnStatement;
    }

    /* ThrowStatement
    * Statement ::= ThrowStatement
    */
    public StatementNode(Symbol s, ThrowStatementNode throwStatement) {
        super(s);
        this.throwStatement = throwStatement;
    }

    /* Synchronizedstatement
    * Statement ::= Synchronizedstatement
    */
    public StatementNode(Symbol s, SynchronizedStatementNode synchronizedStatement) {
        super(s);
        this.synchronizedStatement = synchronizedStatement;
    }

    /* TryStatement
    * Statement ::= TryStatement
    */
    public StatementNode(Symbol s, TryStatementNode tryStatement) {
        super(s);
        this.tryStatement = tryStatement;
    }

    /* typeSwitchstatement
    * Statement ::= typeSwitchStatement
    */
    public StatementNode(Symbol s, TypeSwitchStatementNode typeSwitchStatement) {
        super(s);
        this.typeSwitchStatement = typeSwitchStatement;
    }

	/**
	 * begin is called before visit and end after the children, even when visit returns null and
	 * the children are skipped; an exception thrown from a child propagates out, so end is not
	 * called for this node in that case.
	 */
	@Override
	public void accept(Visitor visitor) throws CompilerException {
		visitor.begin(this);
		Visitor v = visitor.visit(this);

        // The visiting order differs from the field order, but since each constructor sets only
        // one child, at most one of these calls does any work; a new statement kind needs both a
        // field and a call here to be visited.
        this.checkNull(assertStatement, v);
        this.checkNull(block, v);
        this.checkNull(breakStatement, v);
        this.checkNull(continueStatement, v);
        this.checkNull(doStatement, v);
        this.checkNull(forStatement, v);
        this.checkNull(identStatement, v);
        this.checkNull(ifStatement, v);
        this.checkNull(returnStatement, v);
        this.checkNull(statementExpression, v);
        this.checkNull(switchStatement, v);
        this.checkNull(synchronizedStatement, v);
        this.checkNull(throwStatement, v);
        this.checkNull(tryStatement, v);
        this.checkNull(whileStatement, v);
        this.checkNull(typeSwitchStatement, v);

		visitor.end(this);
	}
}
