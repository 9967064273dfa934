/*
 * Visitor for a block: for each BlockStatementsNode it returns a new BlockStatementVisitor sharing
 * the same ClassFile and MethodInfo. As a result, every statement in the block is generated
 * against one class file and one method.
 */
package codegeneration.javavisitor;

import abstractsyntaxtree.BlockStatementsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractBlockVisitor;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

public class BlockVisitor
        extends AbstractBlockVisitor
{

    private final ClassFile classFile;
    private final MethodInfo info;

    public BlockVisitor(ClassFile classFile, final MethodInfo info)
    {
        this.classFile = classFile;
        this.info = info;
    }

    @Override
    public void begin(BlockStatementsNode node)
    {

    }

    @Override
    public Visitor visit(BlockStatementsNode node)
    {
        return new BlockStatementVisitor(classFile, info);
    }

    @Override
    public void end(BlockStatementsNode node)
    {

    }
}
