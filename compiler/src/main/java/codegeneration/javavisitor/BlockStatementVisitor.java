/*
 * Generates code for the statements of a block into the shared ClassFile and MethodInfo. Local
 * variable declarations go to a LocalVariableDeclarationsStatementVisitor, and each statement goes
 * to a fresh StatementVisitor. A label that one statement's visitor reports at its end is passed
 * into the constructor of the next statement's visitor, so label state threads through consecutive
 * statements. For each statement, visit must run before end, since end reads from the visitor that
 * visit created.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.LocalVariableDeclarationsStatementNode;
import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBlockStatementVisitor;
import codegeneration.javavisitor.statement.StatementVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.methods.MethodInfo;

public class BlockStatementVisitor
        extends AbstractBlockStatementVisitor
{
    private StatementVisitor statementVisitor;
    private final ClassFile classFile;
    private final MethodInfo info;
    /**
     * Label taken from the last finished statement and not yet given to a following one; null when
     * there is none.
     */
    private Label label;

    BlockStatementVisitor(ClassFile classFile, final MethodInfo info)
    {
        this.classFile = classFile;
        this.info = info;
    }

    @Override
    public void begin(LocalVariableDeclarationsStatementNode node)
    {

    }

    @Override
    public void begin(ClassOrInterfaceDeclaratioNode node)
    {

    }

    @Override
    public void begin(StatementNode node)
    {

    }

    @Override
    public Visitor visit(LocalVariableDeclarationsStatementNode node)
    {
        return new LocalVariableDeclarationsStatementVisitor(classFile, info);
    }

    @Override
    public Visitor visit(ClassOrInterfaceDeclaratioNode node)
    {
        return null;
    }

    @Override
    public Visitor visit(final StatementNode node)
    {
        // a label left by the previous statement is handed on to the next one
        if(label != null)
        {
            statementVisitor = new StatementVisitor(classFile, info, label);
            // Cleared so that the label is handed to exactly one following statement.
            label = null;
        }
        else
        {
            statementVisitor = new StatementVisitor(classFile, info);
        }

        return statementVisitor;
    }

    @Override
    public void end(LocalVariableDeclarationsStatementNode node)
    {

    }

    @Override
    public void end(ClassOrInterfaceDeclaratioNode node)
    {

    }

    @Override
    public void end(StatementNode node)
    {
        label = statementVisitor.getLabel();
    }
}
