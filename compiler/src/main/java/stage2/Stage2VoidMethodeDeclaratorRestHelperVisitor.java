/*
 * Records the head of a void method: the declarator rest is read by a Stage2MethodHeadVisitor, and
 * end hands its method head to MethodHeadBuilder with a void return type, the method name and
 * access flags computed from the name and modifiers.
 */
package stage2;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVoidMethodeDeclaratorRestHelperVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.Collections;
import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.generics.parser.Type;

class Stage2VoidMethodeDeclaratorRestHelperVisitor extends AbstractVoidMethodeDeclaratorRestHelperVisitor {

    private final Stage2Environment stage2Env;
    private final List<ModifierNode> modis;
    private final String methodName;
    private Stage2MethodHeadVisitor stage2VoidMethod;

    public Stage2VoidMethodeDeclaratorRestHelperVisitor(Stage2Environment stage2Env, List<ModifierNode> modis, String methodName) {
        this.stage2Env = stage2Env;
        this.modis = modis;
        this.methodName = methodName;
    }

    /**
     * Variant without modifiers; the access flags are then derived from the method name with an
     * empty modifier list.
     */
    Stage2VoidMethodeDeclaratorRestHelperVisitor(Stage2Environment stage2Env, String methodName) {
        this.stage2Env = stage2Env;
        this.methodName = methodName;
        this.modis = Collections.EMPTY_LIST;
    }

    @Override
    public void begin(VoidMethodeDeclaratorRestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(VoidMethodeDeclaratorRestNode node) throws CompilerException {
        return stage2VoidMethod = new Stage2MethodHeadVisitor(stage2Env);
    }

    @Override
    public void end(VoidMethodeDeclaratorRestNode node) throws CompilerException {
        // Uses the head visitor that visit stored, so visit must run for this node before end.
        MethodHeadBuilder.buildMethodHeadClass(node, stage2Env, new Type.SimpleType("void"), methodName, stage2VoidMethod.getMethodHead(), MethodHeadBuilder.getMethodAccessFlags(methodName, modis));
    }

}
