/*
 * Validates a single enum constant and allows only a plain identifier. Arguments or a class body
 * after the constant are reported as CompilerExceptions as soon as they begin. Annotations, and
 * every other visit and end call, throw UnsupportedOperationException.
 */
package stage2;

import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ClassBodyNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractEnumConstantVisitor;

import exceptions.CompilerException;

/**
 * How does a EnumConstant look like?
 * -> EnumConstant (NonTerminal)
 *      -> ID (Terminal)
 *      -> ID Arguments [optional] (NonTerminal)
 *      -> ID ClassBody [optional] (NonTerminal)
 * 
 */
public class Stage2EnumConstantVisitor extends AbstractEnumConstantVisitor {
    @Override
    public void begin(AnnotationsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void begin(ArgumentsNode node) throws CompilerException {
        // Reported at the arguments' symbol, so a constant written as RED(1) fails here.
        throw new CompilerException("Enums cannot have user defined values yet", node.getSymbol());
    }

    @Override
    public void begin(ClassBodyNode node) throws CompilerException {
        // Unlike the arguments case, this error carries no symbol.
        throw new CompilerException("Cannot have a Block after enum declaration yet");
    }

    @Override
    public Visitor visit(AnnotationsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Visitor visit(ClassBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(AnnotationsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ArgumentsNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void end(ClassBodyNode node) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
