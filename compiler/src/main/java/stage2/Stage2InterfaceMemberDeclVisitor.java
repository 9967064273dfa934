/*
 * Chooses the visitor for one interface member and checks its modifiers. Each visit method
 * converts the shared modifier list to method access flags. An empty list yields public and
 * abstract; otherwise only a single PUBLIC flag is accepted, and ABSTRACT is added to it. Typed
 * methods go to Stage2InterfaceMethodOrFieldDeclVisitor and generic ones to
 * Stage2InterfaceGenericMethodDeclVisitor. Void methods are handled here: a
 * Stage2MethodHeadVisitor collects the head, and end registers it. Nested classes and interfaces
 * are rejected.
 */
package stage2;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMethodOrFieldDeclNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInterfaceMemberDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

import stage2.utils.Converter;
import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.generics.parser.Type;

class Stage2InterfaceMemberDeclVisitor extends AbstractInterfaceMemberDeclVisitor {

    private final Stage2Environment stage2Env;
    private final String methodName;
    /**
     * Shared with the body declaration visitor, and may be empty.
     */
    private final List<ModifierNode.Modifier> flagList;
    /**
     * Set in visit(VoidInterfaceMethodDeclaratorRestNode) and read in the matching end hook.
     */
    private Stage2MethodHeadVisitor stage2VoidInterfaceMethod;


    public Stage2InterfaceMemberDeclVisitor(Stage2Environment stage2Env, String identifier, List<ModifierNode.Modifier> flagList) {
        this.stage2Env = stage2Env;
        this.methodName = identifier;
        this.flagList = flagList;
    }

    @Override
    public void begin(InterfaceMethodOrFieldDeclNode node) throws CompilerException {

    }

    @Override
    public void begin(VoidInterfaceMethodDeclaratorRestNode node) throws CompilerException {

    }

    @Override
    public void begin(InterfaceGenericMethodDeclNode node) throws CompilerException {

    }

    @Override
    public void begin(ClassDeclarationNode node) throws CompilerException {

    }

    @Override
    public void begin(InterfaceDeclarationNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(InterfaceMethodOrFieldDeclNode node) throws CompilerException {

        // Conversion happens before the empty check, and its result is ignored when no modifier
        // was written.
        MethodAccessFlag[] accessFlags = Converter.convertModifierToMethodAccesFlags(flagList);

        // With no modifier written, the method gets public and abstract.
        if (flagList.isEmpty()) {
            return new Stage2InterfaceMethodOrFieldDeclVisitor(stage2Env, node.getIdentifier(), MethodAccessFlag.PUBLIC, MethodAccessFlag.ABSTRACT);
        }

        // Two or more flags are rejected, even when one of them is PUBLIC.
        if (accessFlags.length > 1)
            throw new CompilerException("Only public is allowed", node.getSymbol());
        // A single flag other than PUBLIC is rejected with the same message.
        if (accessFlags[0] != MethodAccessFlag.PUBLIC)
            throw new CompilerException("Only public is allowed", node.getSymbol());

        return new Stage2InterfaceMethodOrFieldDeclVisitor(stage2Env, node.getIdentifier(), accessFlags[0], MethodAccessFlag.ABSTRACT);
    }

    @Override
    public Visitor visit(VoidInterfaceMethodDeclaratorRestNode node) throws CompilerException {

        MethodAccessFlag[] accessFlags = Converter.convertModifierToMethodAccesFlags(flagList);

        // Both paths return the same kind of visitor; the checks only decide whether to throw.
        if (flagList.isEmpty()) {
            return stage2VoidInterfaceMethod = new Stage2MethodHeadVisitor(stage2Env);
        }

        if (accessFlags.length > 1)
            throw new CompilerException("Only public is allowed", node.getSymbol());
        if (accessFlags[0] != MethodAccessFlag.PUBLIC)
            throw new CompilerException("Only public is allowed", node.getSymbol());

        // The accepted flag is not stored, because end always registers the void method as public
        // abstract.
        return stage2VoidInterfaceMethod = new Stage2MethodHeadVisitor(stage2Env);
    }

    @Override
    public Visitor visit(InterfaceGenericMethodDeclNode node) throws CompilerException {

        // Same checks as for the other member kinds, applied before the generic visitor is
        // created.
        MethodAccessFlag[] accessFlags = Converter.convertModifierToMethodAccesFlags(flagList);

        if (flagList.isEmpty()) {
            // node.isVoid() tells the generic visitor to substitute void for a visited return
            // type.
            return new Stage2InterfaceGenericMethodDeclVisitor(stage2Env, node.getIdentifier(), node.isVoid(), MethodAccessFlag.PUBLIC, MethodAccessFlag.ABSTRACT);
        }

        if (accessFlags.length > 1)
            throw new CompilerException("Only public is allowed", node.getSymbol());
        if (accessFlags[0] != MethodAccessFlag.PUBLIC)
            throw new CompilerException("Only public is allowed", node.getSymbol());

        return new Stage2InterfaceGenericMethodDeclVisitor(stage2Env, node.getIdentifier(), node.isVoid(), accessFlags[0], MethodAccessFlag.ABSTRACT);
    }

    @Override
    public Visitor visit(ClassDeclarationNode node) throws CompilerException {
        throw new CompilerException("Inner class declaration not supported", node.getSymbol());
    }

    @Override
    public Visitor visit(InterfaceDeclarationNode node) throws CompilerException {
        throw new CompilerException("Inner interface declaration not supported", node.getSymbol());
    }

    @Override
    public void end(InterfaceMethodOrFieldDeclNode node) throws CompilerException {
    }

    @Override
    public void end(VoidInterfaceMethodDeclaratorRestNode node) throws CompilerException {
        // The flags are fixed as public abstract instead of being taken from the modifier list.
        // null type parameters and false mark the head as non-generic.
        MethodHeadBuilder.buildInterfaceMethodHead(stage2Env,
                new MethodAccessFlag[]{MethodAccessFlag.PUBLIC, MethodAccessFlag.ABSTRACT},
                new Type.SimpleType("void"), methodName,
                stage2VoidInterfaceMethod.getMethodHead(), node, null, false);
    }

    @Override
    public void end(InterfaceGenericMethodDeclNode node) throws CompilerException {
        // Drops the generic frame and the type-utils frame that
        // Stage2InterfaceGenericMethodDeclVisitor pushed when it visited the type parameters.
        stage2Env.dropGenericFrame();
        stage2Env.getTypeUtils().removeFrame();
    }

    @Override
    public void end(ClassDeclarationNode node) throws CompilerException {

    }

    @Override
    public void end(InterfaceDeclarationNode node) throws CompilerException {

    }


}
