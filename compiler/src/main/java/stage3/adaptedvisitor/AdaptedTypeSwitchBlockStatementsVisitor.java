/*
 * Block statements visitor for the adapted type switch. Each block statement gets an
 * AdaptedTypeSwitchBlockStatementVisitor carrying the same class info and local index, which keeps
 * the chain going from block down to statement.
 */
package stage3.adaptedvisitor;

import abstractsyntaxtree.BlockStatementNode;

import codegeneration.Visitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.Stage3BlockStatementsVisitor;

import dortetia.bytecode.cpool.ClassInfo;

class AdaptedTypeSwitchBlockStatementsVisitor extends Stage3BlockStatementsVisitor {

    private final Stage3Environment stage3Env;
    private final ClassInfo classInfo;
    private final int index;

    public AdaptedTypeSwitchBlockStatementsVisitor(Stage3Environment stage3Env, ClassInfo classInfo, int index) {
        super(stage3Env);
        this.stage3Env = stage3Env;
        this.classInfo = classInfo;
        this.index = index;
    }

    @Override
    public Visitor visit(BlockStatementNode visitable) throws CompilerException {
        return new AdaptedTypeSwitchBlockStatementVisitor(stage3Env, classInfo, index);
    }
}
