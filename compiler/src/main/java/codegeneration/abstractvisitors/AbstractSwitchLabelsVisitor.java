/*
 * Declares begin, visit and end for a single switch label node. Only visit returns a Visitor, and
 * any of the three may throw CompilerException.
 */
package codegeneration.abstractvisitors;

import abstractsyntaxtree.SwitchLabelNode;

import codegeneration.Visitor;

import exceptions.CompilerException;

public abstract class AbstractSwitchLabelsVisitor extends Visitor
{
    public abstract void begin( SwitchLabelNode switchLabel)
        throws CompilerException;


    public abstract Visitor visit( SwitchLabelNode switchLabel)
        throws CompilerException;


    public abstract void end( SwitchLabelNode switchLabel )
        throws CompilerException;

}
