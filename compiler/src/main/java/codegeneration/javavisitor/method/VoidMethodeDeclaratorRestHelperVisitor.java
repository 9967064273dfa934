/*
 * Creates the VoidMethodeDeclaratorRestVisitor for a void method's rest in begin and returns that
 * same instance from visit. The modifier list is passed on only when one was given. begin must run
 * before visit; otherwise visit returns null because the field is still unset.
 */
package codegeneration.javavisitor.method;

import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractVoidMethodeDeclaratorRestHelperVisitor;
import codegeneration.abstractvisitors.AbstractVoidMethodeDeclaratorRestVisitor;

import java.util.List;

import dortetia.bytecode.ClassFile;

public class VoidMethodeDeclaratorRestHelperVisitor extends AbstractVoidMethodeDeclaratorRestHelperVisitor {

    private final ClassFile classFile;
    /**
     * This is null when the two-argument constructor is used. begin then takes the constructor
     * without modifiers, and the method ends up with an empty access flag array.
     */
    private List<ModifierNode> modis;
    private AbstractVoidMethodeDeclaratorRestVisitor voidMethodeDeclaratorRestVisitor;
    private final String methodName;

    public VoidMethodeDeclaratorRestHelperVisitor(final ClassFile classFile, final List<ModifierNode> modis, final String methodName) {
        this.classFile = classFile;
        this.modis = modis;
        this.methodName = methodName;
    }

    public VoidMethodeDeclaratorRestHelperVisitor(final ClassFile classFile, final String methodName) {
        this.classFile = classFile;
        this.methodName = methodName;
    }

    @Override
    public void begin(final VoidMethodeDeclaratorRestNode node) {
        if (modis != null) {
            voidMethodeDeclaratorRestVisitor = new VoidMethodeDeclaratorRestVisitor(classFile, modis, methodName);
        } else {
            voidMethodeDeclaratorRestVisitor = new VoidMethodeDeclaratorRestVisitor(classFile, methodName);
        }
    }

    @Override
    public Visitor visit(final VoidMethodeDeclaratorRestNode node) {
        // It returns the instance made in begin rather than a new one, so begin and visit share
        // one MethodInfo builder.
        return voidMethodeDeclaratorRestVisitor;
    }

    @Override
    public void end(final VoidMethodeDeclaratorRestNode node) {

    }

}
