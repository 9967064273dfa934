/*
 * Visitor for a switch statement. The parenthesised selector goes to Stage3ParExpressionVisitor
 * and the block statement groups go to Stage3SwitchBlockStatementGroupVisitor, both sharing one
 * environment. The begin and end hooks have empty bodies, so any switch code comes from those
 * child visitors.
 */
package stage3;

import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.SwitchBlockStatementGroupsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractSwitchStatementVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

public class Stage3SwitchStatementVisitor extends AbstractSwitchStatementVisitor {

    /**
     * Passed unchanged to both child visitors.
     */
    private final Stage3Environment stage3Env;

    public Stage3SwitchStatementVisitor (Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;    
    }

    @Override
    public void begin (ParExpressionNode node) throws CompilerException {}

    @Override
    public void begin (SwitchBlockStatementGroupsNode node) throws CompilerException {}

    @Override
    public Visitor visit (ParExpressionNode node) throws CompilerException {
        // The selector expression is compiled before the groups are visited, through the shared
        // environment.
        return new Stage3ParExpressionVisitor(stage3Env);
    }

    @Override
    public Visitor visit (SwitchBlockStatementGroupsNode node) throws CompilerException {
        return new Stage3SwitchBlockStatementGroupVisitor(stage3Env);
    }

    @Override
    public void end (ParExpressionNode node) throws CompilerException {}

    @Override
    public void end (SwitchBlockStatementGroupsNode node) throws CompilerException {}
}
