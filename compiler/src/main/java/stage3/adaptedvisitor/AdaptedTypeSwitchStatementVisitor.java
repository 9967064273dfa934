/*
 * Statement visitor used inside an adapted type switch. Before the base visitor handles a return,
 * throw, break or continue, it reloads the local in slot indexId, casts it to the class in oldInfo
 * and stores it back. Return and throw are handled in end, and break and continue in begin. Each
 * inserts the same three instructions before delegating to the matching super call.
 */
package stage3.adaptedvisitor;

import abstractsyntaxtree.BreakStatementNode;
import abstractsyntaxtree.ContinueStatementNode;
import abstractsyntaxtree.ReturnStatementNode;
import abstractsyntaxtree.ThrowStatementNode;

import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import stage3.Stage3StatementVisitor;

import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.CheckCast;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

public class AdaptedTypeSwitchStatementVisitor extends Stage3StatementVisitor {
    final Stage3Environment stage3Env;
    /**
     * Class that the local in slot indexId is cast to with checkcast before each exit handled
     * here.
     */
    private final ClassInfo oldInfo;
    private final int indexId;

    public AdaptedTypeSwitchStatementVisitor(Stage3Environment stage3Env, ClassInfo classInfo, int index) {
        super(stage3Env);
        this.stage3Env = stage3Env;
        oldInfo = classInfo;
        indexId = index;
    }

    @Override
    public void end(ReturnStatementNode visitable) throws CompilerException {
        try {
            // The aload, checkcast and astore sequence comes ahead of super.end, so the local is
            // checked against oldInfo before whatever the base visitor emits for the return.
            stage3Env.getExpressionEnvironment().insertCode(new ALoad(indexId));
            stage3Env.getExpressionEnvironment().insertCode(new CheckCast(oldInfo));
            stage3Env.getExpressionEnvironment().insertCode(new AStore(indexId));
            super.end(visitable);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void end(ThrowStatementNode visitable) throws CompilerException {
        try {
            stage3Env.getExpressionEnvironment().insertCode(new ALoad(indexId));
            stage3Env.getExpressionEnvironment().insertCode(new CheckCast(oldInfo));
            stage3Env.getExpressionEnvironment().insertCode(new AStore(indexId));
            super.end(visitable);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void begin(BreakStatementNode node) throws CompilerException {
        try {
            // For break, the sequence goes in begin, before the base visitor handles the
            // statement.
            stage3Env.getExpressionEnvironment().insertCode(new ALoad(indexId));
            stage3Env.getExpressionEnvironment().insertCode(new CheckCast(oldInfo));
            stage3Env.getExpressionEnvironment().insertCode(new AStore(indexId));
            super.begin(node);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void begin(ContinueStatementNode visitable) throws CompilerException {
        try {
            stage3Env.getExpressionEnvironment().insertCode(new ALoad(indexId));
            stage3Env.getExpressionEnvironment().insertCode(new CheckCast(oldInfo));
            stage3Env.getExpressionEnvironment().insertCode(new AStore(indexId));
            super.begin(visitable);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }
}
