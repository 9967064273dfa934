/*
 * Block statement visitor for the adapted type switch. It hands each statement to an
 * AdaptedTypeSwitchStatementVisitor and passes along the class info and local index, so that exits
 * from the statement re-cast that local.
 */
package stage3.adaptedvisitor;

import abstractsyntaxtree.StatementNode;

import codegeneration.Visitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.Stage3BlockStatementVisitor;

import dortetia.bytecode.cpool.ClassInfo;

class AdaptedTypeSwitchBlockStatementVisitor extends Stage3BlockStatementVisitor {
    private final Stage3Environment stage3Env;
    private final ClassInfo classInfo;
    private final int index;

    public AdaptedTypeSwitchBlockStatementVisitor(Stage3Environment stage3Env, ClassInfo classInfo, int index) {
        super(stage3Env);
        this.stage3Env = stage3Env;
        this.classInfo = classInfo;
        this.index = index;
    }

    @Override
    public Visitor visit(StatementNode visitable) throws CompilerException {
        return new AdaptedTypeSwitchStatementVisitor(stage3Env, classInfo, index);
    }
}
