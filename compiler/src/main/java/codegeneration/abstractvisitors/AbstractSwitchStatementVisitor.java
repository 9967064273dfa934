/*
 * Declares the hooks for a switch statement, covering its parenthesised expression and its groups
 * of block statements. Each of the two node types has begin, visit and end. Every hook may throw
 * CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.SwitchBlockStatementGroupsNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractSwitchStatementVisitor extends Visitor
{
    public abstract void begin( ParExpressionNode parExpressionNode )
        throws CompilerException;

    public abstract void begin( SwitchBlockStatementGroupsNode node )
        throws CompilerException;


    /**
     * Java chooses among these overloads by the argument's declared type at compile time, so a
     * caller must hold the node as ParExpressionNode or SwitchBlockStatementGroupsNode to reach
     * the matching hook.
     */
    public abstract Visitor visit( ParExpressionNode parExpressionNode )
     throws CompilerException;


    public abstract Visitor visit( SwitchBlockStatementGroupsNode node )
     throws CompilerException;


    public abstract void end( ParExpressionNode parExpressionNode )
        throws CompilerException;

    public abstract void end( SwitchBlockStatementGroupsNode node )
        throws CompilerException;

}
