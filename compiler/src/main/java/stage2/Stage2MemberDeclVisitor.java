/*
 * Dispatches one class member declaration to the matching stage-2 visitor. Each kind gets its own
 * visitor: method or field, void method, constructor, and generic method or constructor. When a
 * modifier list is present the visitor is built with it; when the list is null, the overload
 * without modifiers is used. Nested classes and interfaces raise an error.
 * end(GenericMethodeOrConstructorDeclNode) drops one generic frame and one type-utils frame from
 * the environment.
 */
package stage2;

import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMemberDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.List;

class Stage2MemberDeclVisitor extends AbstractMemberDeclVisitor{

    private final Stage2Environment stage2Env;
    /**
     * May be null. Null selects the constructor overloads that take no modifiers, so null is never
     * passed on.
     */
    private final List<ModifierNode> modis;

    Stage2MemberDeclVisitor(Stage2Environment stage2Env, List<ModifierNode> modis) {
        this.stage2Env = stage2Env;
        this.modis = modis;
    }


    @Override
    public void begin(MethodeOrFieldDeclNode node) throws CompilerException {

    }

    @Override
    public void begin(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {

    }

    @Override
    public void begin(ConstructorDeclaratorRestHelperNode node) throws CompilerException {

    }

    @Override
    public void begin(GenericMethodeOrConstructorDeclNode node) throws CompilerException {

    }

    @Override
    public void begin(ClassDeclarationNode node) throws CompilerException {

    }

    @Override
    public void begin(InterfaceDeclarationNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(MethodeOrFieldDeclNode node) throws CompilerException {
        if (modis != null){
            // The identifier comes from the member node, and the modifiers are forwarded
            // unchanged.
            return new Stage2MethodeOrFieldDeclVisitor(stage2Env, modis,node.getIdentifier());
        } else{
            return new Stage2MethodeOrFieldDeclVisitor(stage2Env, node.getIdentifier());
        }
    }

    @Override
    public Visitor visit(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {
        if (modis != null){
            // Void methods read their name through getMethodName, while the other named kinds use
            // getIdentifier.
            return new Stage2VoidMethodeDeclaratorRestHelperVisitor(stage2Env, modis, node.getMethodName());
        }else{
            return new Stage2VoidMethodeDeclaratorRestHelperVisitor(stage2Env, node.getMethodName());
        }
    }

    @Override
    public Visitor visit(ConstructorDeclaratorRestHelperNode node) throws CompilerException {
        if (modis != null){
            // Constructors are named by the node's identifier, like methods and fields.
            return new Stage2ConstructorDeclaratorRestHelperVisitor(stage2Env, modis, node.getIdentifier());
        } else{
            return new Stage2ConstructorDeclaratorRestHelperVisitor(stage2Env, node.getIdentifier());
        }
    }

    @Override
    public Visitor visit(GenericMethodeOrConstructorDeclNode node) throws CompilerException {
        if (modis != null){
            // No name is passed for generic declarations, unlike the other member kinds.
            return new Stage2GenericMethodOrConstructorDeclVisitor(stage2Env, modis);
        }else{
            return new Stage2GenericMethodOrConstructorDeclVisitor(stage2Env);
        }

    }

    @Override
    public Visitor visit(ClassDeclarationNode node) throws CompilerException {
        // Nested types are rejected at the member level, with the error placed on the nested
        // declaration.
        throw new CompilerException("Inner class declaration not allowed", node.getSymbol());
    }

    @Override
    public Visitor visit(InterfaceDeclarationNode node) throws CompilerException {
        throw new CompilerException("Inner interface declaration not allowed", node.getSymbol());
    }

    @Override
    public void end(MethodeOrFieldDeclNode node) throws CompilerException {

    }

    @Override
    public void end(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {

    }

    @Override
    public void end(ConstructorDeclaratorRestHelperNode node) throws CompilerException {

    }

    @Override
    public void end(GenericMethodeOrConstructorDeclNode node) throws CompilerException {
        // Pops both frames once the whole generic member has been visited. This is the class-side
        // counterpart of the same cleanup in Stage2InterfaceMemberDeclVisitor.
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
