/*
 * Entry point of the adapted type-switch visitor chain: a Stage3BlockVisitor whose block
 * statements go to AdaptedTypeSwitchBlockStatementsVisitor. The class info and local index are
 * passed down so statements inside can re-cast that local before leaving.
 */
package stage3.adaptedvisitor;

import abstractsyntaxtree.BlockStatementsNode;

import codegeneration.Visitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.Stage3BlockVisitor;

import dortetia.bytecode.cpool.ClassInfo;

public class AdaptedTypeSwitchBlockVisitor extends Stage3BlockVisitor {

    private final ClassInfo classInfo;
    private final int index;
    private final Stage3Environment stage3Env;

    public AdaptedTypeSwitchBlockVisitor(Stage3Environment stage3Env, ClassInfo classInfo, int index) {
        super(stage3Env);
        this.stage3Env = stage3Env;
        this.classInfo = classInfo;
        this.index = index;
    }

    @Override
    public Visitor visit(BlockStatementsNode visitable) throws CompilerException {
        return new AdaptedTypeSwitchBlockStatementsVisitor(stage3Env, classInfo, index);
    }
}
