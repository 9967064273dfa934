/*
 * Provides an abstract base for walking the syntax tree during code generation, with three
 * overloaded hooks per node type: begin, visit and end. Every hook shown does nothing by default
 * and declares CompilerException, and the class keeps no state of its own. Most visit overloads
 * return this, so an override can hand back a different Visitor, while the visit overloads for
 * some leaf-like nodes (identifiers, literals, operators, the compilation unit) return void and
 * give nothing back. The class never calls its own hooks, so the order begin, visit, end and the
 * descent into child nodes rest with its callers. Because the hooks are overloads rather than one
 * polymorphic method, Java picks the one to run from the argument's static type at the call site.
 */
package codegeneration;

import abstractsyntaxtree.AnnotationElementNode;
import abstractsyntaxtree.AnnotationMethodOrConstantRestNode;
import abstractsyntaxtree.AnnotationMethodRestNode;
import abstractsyntaxtree.AnnotationNode;
import abstractsyntaxtree.AnnotationTypeBodyNode;
import abstractsyntaxtree.AnnotationTypeDeclarationNode;
import abstractsyntaxtree.AnnotationTypeElementDeclarationNode;
import abstractsyntaxtree.AnnotationTypeElementDeclarationsNode;
import abstractsyntaxtree.AnnotationTypeElementRestNode;
import abstractsyntaxtree.AnnotationsNode;
import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.ArrayCreatorRestNode;
import abstractsyntaxtree.ArrayInitializerNode;
import abstractsyntaxtree.AssertStatementNode;
import abstractsyntaxtree.AssignmentOperatorNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.BlockStatementNode;
import abstractsyntaxtree.BlockStatementsNode;
import abstractsyntaxtree.BoundNode;
import abstractsyntaxtree.BreakStatementNode;
import abstractsyntaxtree.CatchClauseNode;
import abstractsyntaxtree.CatchTypeNode;
import abstractsyntaxtree.CatchesNode;
import abstractsyntaxtree.ClassBodyDeclarationNode;
import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.ClassDeclarationNode;
import abstractsyntaxtree.ClassOrInterfaceDeclaratioNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.ClosureEnvItemNode;
import abstractsyntaxtree.ClosureEnvListNode;
import abstractsyntaxtree.ClosureEnvNode;
import abstractsyntaxtree.ClosureReturnNode;
import abstractsyntaxtree.ClosureTypeDecNode;
import abstractsyntaxtree.ClosureTypeFormalParamNode;
import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.ConstantDeclaratorNode;
import abstractsyntaxtree.ConstantDeclaratorRestNode;
import abstractsyntaxtree.ConstantDeclaratorsRestNode;
import abstractsyntaxtree.ConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.ContinueStatementNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.CreatorNode;
import abstractsyntaxtree.DoStatementNode;
import abstractsyntaxtree.DotIdentifierTypeArgumentsHelperNode;
import abstractsyntaxtree.EdgeClampsOpenCloseHelperNode;
import abstractsyntaxtree.ElementValueArrayInitializerNode;
import abstractsyntaxtree.ElementValueNode;
import abstractsyntaxtree.ElementValuePairNode;
import abstractsyntaxtree.ElementValuePairsNode;
import abstractsyntaxtree.ElementValuesNode;
import abstractsyntaxtree.EnumBodyDeclarationsNode;
import abstractsyntaxtree.EnumBodyNode;
import abstractsyntaxtree.EnumConstantNameNode;
import abstractsyntaxtree.EnumConstantNode;
import abstractsyntaxtree.EnumConstantsNode;
import abstractsyntaxtree.EnumDeclarationNode;
import abstractsyntaxtree.Et1Node;
import abstractsyntaxtree.ExplicitGenericInvocationNode;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.Expression1Node;
import abstractsyntaxtree.Expression1RestNode;
import abstractsyntaxtree.Expression2Node;
import abstractsyntaxtree.Expression2RestNode;
import abstractsyntaxtree.Expression3Node;
import abstractsyntaxtree.ExpressionHelperNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.FieldDeclaratorsRestNode;
import abstractsyntaxtree.FinallyNode;
import abstractsyntaxtree.ForControlNode;
import abstractsyntaxtree.ForInitNode;
import abstractsyntaxtree.ForStatementNode;
import abstractsyntaxtree.ForUpdateNode;
import abstractsyntaxtree.ForVarControlNode;
import abstractsyntaxtree.ForVarControlRestNode;
import abstractsyntaxtree.ForVariableDeclaratorsRestNode;
import abstractsyntaxtree.FormalParameterDeclsNode;
import abstractsyntaxtree.FormalParameterDeclsRestNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.GenericConstructorDeclaratorRestHelperNode;
import abstractsyntaxtree.GenericMethodeOrConstructorDeclNode;
import abstractsyntaxtree.GenericMethodeOrConstructorHelperNode;
import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.IdentDoublePointStatementNode;
import abstractsyntaxtree.IdentifierNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.IfStatementNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.InnerCreatorNode;
import abstractsyntaxtree.InterfaceBodyDeclarationNode;
import abstractsyntaxtree.InterfaceBodyNode;
import abstractsyntaxtree.InterfaceDeclarationNode;
import abstractsyntaxtree.InterfaceGenericMethodDeclNode;
import abstractsyntaxtree.InterfaceMemberDeclNode;
import abstractsyntaxtree.InterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.InterfaceMethodOrFieldDeclNode;
import abstractsyntaxtree.InterfaceMethodOrFieldRestNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.LocalVariableDeclarationsStatementNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.MethodeDeclaratorRestNode;
import abstractsyntaxtree.MethodeOrFieldDeclNode;
import abstractsyntaxtree.MethodeOrFieldRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsOrDiamond;
import abstractsyntaxtree.NormalClassDeclarationNode;
import abstractsyntaxtree.NormalInterfaceDeclarationNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.PostfixOpNode;
import abstractsyntaxtree.PrefixOpNode;
import abstractsyntaxtree.PrimaryNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;
import abstractsyntaxtree.QualifiedIdentifierNode;
import abstractsyntaxtree.ReferenceTypeNode;
import abstractsyntaxtree.ResourceNode;
import abstractsyntaxtree.ResourceSpecificationNode;
import abstractsyntaxtree.ResourcesNode;
import abstractsyntaxtree.ReturnStatementNode;
import abstractsyntaxtree.SelectorNode;
import abstractsyntaxtree.StatementExpressionNode;
import abstractsyntaxtree.StatementNode;
import abstractsyntaxtree.SuperSuffixNode;
import abstractsyntaxtree.SwitchBlockStatementGroupNode;
import abstractsyntaxtree.SwitchBlockStatementGroupsNode;
import abstractsyntaxtree.SwitchLabelNode;
import abstractsyntaxtree.SwitchLabelsNode;
import abstractsyntaxtree.SwitchStatementNode;
import abstractsyntaxtree.SynchronizedStatementNode;
import abstractsyntaxtree.ThrowStatementNode;
import abstractsyntaxtree.TjImplDeclarationNode;
import abstractsyntaxtree.TjTypeDefBodyDeclarationNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TjTypeDefConstructorDeclNode;
import abstractsyntaxtree.TjTypeDefMemberDeclNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TryStatementNode;
import abstractsyntaxtree.TypeArgumentNode;
import abstractsyntaxtree.TypeArgumentsListHelperNode;
import abstractsyntaxtree.TypeArgumentsNode;
import abstractsyntaxtree.TypeArgumentsOrDiamondNode;
import abstractsyntaxtree.TypeDeclarationNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParameterNode;
import abstractsyntaxtree.TypeParametersNode;
import abstractsyntaxtree.TypeSwitchBlockNode;
import abstractsyntaxtree.TypeSwitchBlocksNode;
import abstractsyntaxtree.TypeSwitchLabelNode;
import abstractsyntaxtree.TypeSwitchStatementNode;
import abstractsyntaxtree.VariableDeclaratorIdNode;
import abstractsyntaxtree.VariableDeclaratorNode;
import abstractsyntaxtree.VariableDeclaratorRestNode;
import abstractsyntaxtree.VariableDeclaratorsNode;
import abstractsyntaxtree.VariableInitializerNode;
import abstractsyntaxtree.VariableModifierNode;
import abstractsyntaxtree.VoidInterfaceMethodDeclaratorRestNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestHelperNode;
import abstractsyntaxtree.VoidMethodeDeclaratorRestNode;
import abstractsyntaxtree.WhileStatementNode;

import exceptions.CompilerException;

/**
 * Base visitor with empty begin/visit/end hooks for every syntax tree node;
 * subclasses override only the hooks they need.
 */
public abstract class Visitor {
    /**
     * Public no-argument constructor with an empty body. The class is abstract with no abstract
     * methods, so this only runs as the implicit or explicit super call of a subclass, including
     * an anonymous one, and it sets up nothing that a subclass must pass or rely on.
     */
    public Visitor() {
    }

    /**
     * The begin hooks all return void, so unlike most visit hooks they can never replace the
     * visitor. An override here receives the node typed exactly as AnnotationElementNode. The
     * default leaves every field and every other hook untouched, so leaving a begin hook
     * un-overridden changes nothing. A subclass may narrow or drop the throws clause when
     * overriding, but it cannot add other checked exceptions.
     */
    public void begin(AnnotationElementNode node) throws CompilerException {
    }

    public void begin(AnnotationMethodOrConstantRestNode node) throws CompilerException {
    }

    public void begin(AnnotationMethodRestNode node) throws CompilerException {
    }

    public void begin(AnnotationNode node) throws CompilerException {
    }

    public void begin(AnnotationsNode node) throws CompilerException {
    }

    public void begin(AnnotationTypeBodyNode node) throws CompilerException {
    }

    public void begin(AnnotationTypeDeclarationNode node) throws CompilerException {
    }

    public void begin(AnnotationTypeElementDeclarationNode node) throws CompilerException {
    }

    public void begin(AnnotationTypeElementDeclarationsNode node) throws CompilerException {
    }

    public void begin(AnnotationTypeElementRestNode node) throws CompilerException {
    }

    /**
     * Each overload is a separate method. Overriding begin(ArgumentsNode) has no effect on begin
     * for any other node class, because Java does not treat overloads with different parameter
     * types as overrides of one another.
     */
    public void begin(ArgumentsNode node) throws CompilerException {
    }

    public void begin(ArrayCreatorRestNode node) throws CompilerException {
    }

    public void begin(ArrayInitializerNode node) throws CompilerException {
    }

    public void begin(AssertStatementNode node) throws CompilerException {
    }

    public void begin(AssignmentOperatorNode node) throws CompilerException {
    }

    public void begin(BasicTypeNode node) throws CompilerException {
    }

    public void begin(BlockNode node) throws CompilerException {
    }

    public void begin(BlockStatementNode node) throws CompilerException {
    }

    public void begin(BlockStatementsNode node) throws CompilerException {
    }

    public void begin(BoundNode node) throws CompilerException {
    }

    public void begin(BreakStatementNode node) throws CompilerException {
    }

    public void begin(CatchClauseNode node) throws CompilerException {
    }

    public void begin(CatchesNode node) throws CompilerException {
    }

    public void begin(CatchTypeNode node) throws CompilerException {
    }

    public void begin(ClassBodyDeclarationNode node) throws CompilerException {
    }

    public void begin(ClassBodyNode node) throws CompilerException {
    }

    public void begin(ClassCreatorRestNode node) throws CompilerException {
    }

    public void begin(ClassDeclarationNode node) throws CompilerException {
    }

    public void begin(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
    }

    public void begin(CompilationUnitHelperNode node) throws CompilerException {
    }

    public void begin(CompilationUnitNode node) throws CompilerException {
    }

    public void begin(ConstantDeclaratorNode node) throws CompilerException {
    }

    public void begin(ConstantDeclaratorRestNode node) throws CompilerException {
    }

    public void begin(ConstantDeclaratorsRestNode node) throws CompilerException {
    }

    public void begin(ConstructorDeclaratorRestHelperNode node) throws CompilerException {
    }

    public void begin(ConstructorDeclaratorRestNode node) throws CompilerException {
    }

    public void begin(ContinueStatementNode node) throws CompilerException {
    }

    public void begin(CreatedNameNode node) throws CompilerException {
    }

    public void begin(CreatorNode node) throws CompilerException {
    }

    public void begin(DoStatementNode node) throws CompilerException {
    }

    public void begin(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {
    }

    public void begin(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
    }

    public void begin(ElementValueArrayInitializerNode node) throws CompilerException {
    }

    public void begin(ElementValueNode node) throws CompilerException {
    }

    public void begin(ElementValuePairNode node) throws CompilerException {
    }

    public void begin(ElementValuePairsNode node) throws CompilerException {
    }

    public void begin(ElementValuesNode node) throws CompilerException {
    }

    public void begin(EnumBodyDeclarationsNode node) throws CompilerException {
    }

    public void begin(EnumBodyNode node) throws CompilerException {
    }

    public void begin(EnumConstantNameNode node) throws CompilerException {
    }

    public void begin(EnumConstantNode node) throws CompilerException {
    }

    public void begin(EnumConstantsNode node) throws CompilerException {
    }

    public void begin(EnumDeclarationNode node) throws CompilerException {
    }

    public void begin(Et1Node node) throws CompilerException {
    }

    public void begin(ExplicitGenericInvocationNode node) throws CompilerException {
    }

    public void begin(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
    }

    /**
     * The numbered expression node classes (Expression1Node, Expression2Node, Expression3Node) and
     * ExpressionNode each get their own begin, visit and end overloads. A subclass that wants to
     * act on every expression level must override each overload it needs separately.
     */
    public void begin(Expression1Node node) throws CompilerException {
    }

    public void begin(Expression1RestNode node) throws CompilerException {
    }

    public void begin(Expression2Node node) throws CompilerException {
    }

    public void begin(Expression2RestNode node) throws CompilerException {
    }

    public void begin(Expression3Node node) throws CompilerException {
    }

    public void begin(ExpressionHelperNode node) throws CompilerException {
    }

    public void begin(ExpressionNode node) throws CompilerException {
    }

    public void begin(FieldDeclaratorsRestNode node) throws CompilerException {
    }

    public void begin(FinallyNode node) throws CompilerException {
    }

    public void begin(ForControlNode node) throws CompilerException {
    }

    public void begin(ForInitNode node) throws CompilerException {
    }

    public void begin(FormalParameterDeclsNode node) throws CompilerException {
    }

    public void begin(FormalParameterDeclsRestNode node) throws CompilerException {
    }

    public void begin(FormalParametersNode node) throws CompilerException {
    }

    public void begin(ForStatementNode node) throws CompilerException {
    }

    public void begin(ForUpdateNode node) throws CompilerException {
    }

    public void begin(ForVarControlNode node) throws CompilerException {
    }

    public void begin(ForVarControlRestNode node) throws CompilerException {
    }

    public void begin(ForVariableDeclaratorsRestNode node) throws CompilerException {
    }

    public void begin(GenericConstructorDeclaratorRestHelperNode node) throws CompilerException {
    }

    public void begin(GenericMethodeOrConstructorDeclNode node) throws CompilerException {
    }

    public void begin(GenericMethodeOrConstructorHelperNode node) throws CompilerException {
    }

    public void begin(GenericMethodeOrConstructorRestNode node) throws CompilerException {
    }

    public void begin(IdentDoublePointStatementNode node) throws CompilerException {
    }

    public void begin(IdentifierNode node) throws CompilerException {
    }

    public void begin(IdentifierSuffixNode node) throws CompilerException {
    }

    public void begin(IfStatementNode node) throws CompilerException {
    }

    public void begin(ImportDeclarationNode node) throws CompilerException {
    }

    public void begin(InfixOpNode node) throws CompilerException {
    }

    public void begin(InnerCreatorNode node) throws CompilerException {
    }

    public void begin(InterfaceBodyDeclarationNode node) throws CompilerException {
    }

    public void begin(InterfaceBodyNode node) throws CompilerException {
    }

    public void begin(InterfaceDeclarationNode node) throws CompilerException {
    }

    public void begin(InterfaceGenericMethodDeclNode node) throws CompilerException {
    }

    public void begin(InterfaceMemberDeclNode node) throws CompilerException {
    }

    public void begin(InterfaceMethodDeclaratorRestNode node) throws CompilerException {
    }

    public void begin(InterfaceMethodOrFieldDeclNode node) throws CompilerException {
    }

    public void begin(InterfaceMethodOrFieldRestNode node) throws CompilerException {
    }

    public void begin(LiteralNode node) throws CompilerException {
    }

    public void begin(LocalVariableDeclarationsStatementNode node) throws CompilerException {
    }

    public void begin(MemberDeclNode node) throws CompilerException {
    }

    public void begin(MethodeDeclaratorRestNode node) throws CompilerException {
    }

    public void begin(MethodeOrFieldDeclNode node) throws CompilerException {
    }

    public void begin(MethodeOrFieldRestNode node) throws CompilerException {
    }

    public void begin(ModifierNode node) throws CompilerException {
    }

    public void begin(NonWildcardTypeArgumentsNode node) throws CompilerException {
    }

    public void begin(NonWildcardTypeArgumentsOrDiamond node) throws CompilerException {
    }

    public void begin(NormalClassDeclarationNode node) throws CompilerException {
    }

    public void begin(NormalInterfaceDeclarationNode node) throws CompilerException {
    }

    public void begin(ParExpressionNode node) throws CompilerException {
    }

    public void begin(PostfixOpNode node) throws CompilerException {
    }

    public void begin(PrefixOpNode node) throws CompilerException {
    }

    public void begin(PrimaryNode node) throws CompilerException {
    }

    public void begin(QualifiedIdentifierListNode node) throws CompilerException {
    }

    public void begin(QualifiedIdentifierNode node) throws CompilerException {
    }

    public void begin(ReferenceTypeNode node) throws CompilerException {
    }

    public void begin(ResourceNode node) throws CompilerException {
    }

    public void begin(ResourcesNode node) throws CompilerException {
    }

    public void begin(ResourceSpecificationNode node) throws CompilerException {
    }

    public void begin(ReturnStatementNode node) throws CompilerException {
    }

    public void begin(SelectorNode node) throws CompilerException {
    }

    public void begin(StatementExpressionNode node) throws CompilerException {
    }

    public void begin(StatementNode node) throws CompilerException {
    }

    public void begin(SuperSuffixNode node) throws CompilerException {
    }

    public void begin(SwitchBlockStatementGroupNode node) throws CompilerException {
    }

    public void begin(SwitchBlockStatementGroupsNode node) throws CompilerException {
    }

    public void begin(SwitchLabelNode node) throws CompilerException {
    }

    public void begin(SwitchLabelsNode node) throws CompilerException {
    }

    public void begin(SwitchStatementNode node) throws CompilerException {
    }

    public void begin(SynchronizedStatementNode node) throws CompilerException {
    }

    public void begin(ThrowStatementNode node) throws CompilerException {
    }

    public void begin(TryStatementNode node) throws CompilerException {
    }

    public void begin(TypeArgumentNode node) throws CompilerException {
    }

    public void begin(TypeArgumentsListHelperNode node) throws CompilerException {
    }

    public void begin(TypeArgumentsNode node) throws CompilerException {
    }

    public void begin(TypeArgumentsOrDiamondNode node) throws CompilerException {
    }

    public void begin(TypeDeclarationNode node) throws CompilerException {
    }

    public void begin(TypeListNode node) throws CompilerException {
    }

    public void begin(TypeNode node) throws CompilerException {
    }

    public void begin(TypeParameterNode node) throws CompilerException {
    }

    public void begin(TypeParametersNode node) throws CompilerException {
    }

    public void begin(VariableDeclaratorIdNode node) throws CompilerException {
    }

    public void begin(VariableDeclaratorNode node) throws CompilerException {
    }

    public void begin(VariableDeclaratorRestNode node) throws CompilerException {
    }

    public void begin(VariableDeclaratorsNode node) throws CompilerException {
    }

    public void begin(VariableInitializerNode node) throws CompilerException {
    }

    public void begin(VariableModifierNode node) throws CompilerException {
    }

    public void begin(VoidInterfaceMethodDeclaratorRestNode node) throws CompilerException {
    }

    public void begin(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {
    }

    public void begin(VoidMethodeDeclaratorRestNode node) throws CompilerException {
    }

    public void begin(WhileStatementNode node) throws CompilerException {
    }

    /**
     * The parameter names a nested type through its enclosing class, CreatedNameNode, whose import
     * is what makes the short qualified form legal here. A subclass overriding this hook must
     * spell the type the same way or import the nested class itself.
     */
    public void begin(CreatedNameNode.IdentTypeArgumentsOrDiamondNode node) throws CompilerException {
    }

    /**
     * The TypeSwitch begin hooks follow the same empty pattern as the ones above. A subclass
     * handling type-switch statements typically overrides the statement, blocks, block and label
     * hooks together, since each is a distinct overload.
     */
    public void begin(TypeSwitchStatementNode node) throws CompilerException {
    }

    public void begin(TypeSwitchBlocksNode node) throws CompilerException {
    }

    public void begin(TypeSwitchBlockNode node) throws CompilerException {
    }

    public void begin(TypeSwitchLabelNode node) throws CompilerException {
    }

    /**
     * The Closure begin hooks come in a group: the closure type declaration, its formal parameter,
     * creator, return, and the environment node, list and item. Each default does nothing, so a
     * visitor that ignores closures needs no overrides here.
     */
    public void begin(ClosureTypeDecNode node) throws CompilerException {
    }

    public void begin(ClosureTypeFormalParamNode node) throws CompilerException {
    }

    public void begin(ClosureCreatorNode node) throws CompilerException {
    }

    public void begin(ClosureReturnNode node) throws CompilerException {
    }

    public void begin(ClosureEnvNode node) throws CompilerException {
    }

    public void begin(ClosureEnvListNode node) throws CompilerException {
    }

    public void begin(ClosureEnvItemNode node) throws CompilerException {
    }

    /**
     * The Tj* begin hooks cover the node classes whose names start with Tj. Their names are used
     * as they stand, and like every other begin hook they return void and do nothing by default.
     */
    public void begin(TjTypeDefNode node) throws CompilerException {
    }

    public void begin(TjTypeDefMemberDeclNode node) throws CompilerException {
    }

    public void begin(TjTypeDefConstructorDeclNode node) throws CompilerException {
    }

    public void begin(TjTypeDefBodyNode node) throws CompilerException {
    }

    public void begin(TjTypeDefBodyDeclarationNode node) throws CompilerException {
    }

    public void begin(TjImplDeclarationNode node) throws CompilerException {
    }

    /**
     * The default visit returns this, so a caller that uses the result carries on with the same
     * visitor instance. An override may return another Visitor, or a subclass of Visitor by
     * covariant return, to change who handles what follows. The default never returns null.
     */
    public Visitor visit(AnnotationElementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationMethodOrConstantRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationMethodRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationTypeBodyNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationTypeDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationTypeElementDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationTypeElementDeclarationsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AnnotationTypeElementRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ArgumentsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ArrayCreatorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ArrayInitializerNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(AssertStatementNode node) throws CompilerException {
        return this;
    }

    /**
     * This visit returns void rather than Visitor, as do the visit hooks for BasicTypeNode,
     * BreakStatementNode, CompilationUnitNode, ContinueStatementNode,
     * EdgeClampsOpenCloseHelperNode, EnumConstantNameNode, IdentifierNode, InfixOpNode,
     * LiteralNode, PostfixOpNode, PrefixOpNode and VariableDeclaratorIdNode. An override of any of
     * these must also return void, so it cannot hand a replacement visitor back to its caller.
     */
    public void visit(AssignmentOperatorNode node) throws CompilerException {
    }

    /**
     * Returns void, so an override for BasicTypeNode can only act through side effects on the
     * visitor's own state.
     */
    public void visit(BasicTypeNode node) throws CompilerException {
    }

    public Visitor visit(BlockNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(BlockStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(BlockStatementsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(BoundNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns void, like the visit for ContinueStatementNode further down. The visitor handling a
     * break statement cannot be swapped through the return value.
     */
    public void visit(BreakStatementNode node) throws CompilerException {
    }

    public Visitor visit(CatchClauseNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(CatchesNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(CatchTypeNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClassBodyDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClassBodyNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClassCreatorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClassDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(CompilationUnitHelperNode node) throws CompilerException {
        return this;
    }

    /**
     * Unlike the visits for the declaration nodes around it, this one returns void. Its begin and
     * end counterparts exist alongside it, and all three do nothing by default, so a subclass
     * wanting work done once per compilation unit must override at least one of them.
     */
    public void visit(CompilationUnitNode node) throws CompilerException {
    }

    public Visitor visit(ConstantDeclaratorNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ConstantDeclaratorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ConstantDeclaratorsRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ConstructorDeclaratorRestHelperNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ConstructorDeclaratorRestNode node) throws CompilerException {
        return this;
    }

    public void visit(ContinueStatementNode node) throws CompilerException {
    }

    /**
     * Back to the common pattern: returns this by default, and an override may return a different
     * Visitor.
     */
    public Visitor visit(CreatedNameNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(CreatorNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(DoStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns void. Its name is used as it stands, and its begin and end hooks are likewise empty.
     */
    public void visit(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
    }

    public Visitor visit(ElementValueArrayInitializerNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ElementValueNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ElementValuePairNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ElementValuePairsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ElementValuesNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(EnumBodyDeclarationsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(EnumBodyNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns void, while the visits for EnumConstantNode, EnumConstantsNode and
     * EnumDeclarationNode return this. Only those three can hand back a replacement visitor.
     */
    public void visit(EnumConstantNameNode node) throws CompilerException {
    }

    public Visitor visit(EnumConstantNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(EnumConstantsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(EnumDeclarationNode node) throws CompilerException {
        return this;
    }

    /**
     * Same default as its neighbours: returns this, and it has matching empty begin and end hooks.
     */
    public Visitor visit(Et1Node node) throws CompilerException {
        return this;
    }

    public Visitor visit(ExplicitGenericInvocationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(Expression1Node node) throws CompilerException {
        return this;
    }

    public Visitor visit(Expression1RestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(Expression2Node node) throws CompilerException {
        return this;
    }

    public Visitor visit(Expression2RestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(Expression3Node node) throws CompilerException {
        return this;
    }

    public Visitor visit(ExpressionHelperNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ExpressionNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(FieldDeclaratorsRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(FinallyNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ForControlNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ForInitNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(FormalParameterDeclsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(FormalParameterDeclsRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(FormalParametersNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ForStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ForUpdateNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ForVarControlNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ForVarControlRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ForVariableDeclaratorsRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(GenericConstructorDeclaratorRestHelperNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(GenericMethodeOrConstructorDeclNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(GenericMethodeOrConstructorHelperNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(GenericMethodeOrConstructorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(IdentDoublePointStatementNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns void. A subclass overriding the IdentifierNode visit gets the node but cannot return
     * a visitor, unlike the IdentifierSuffixNode visit just below, which returns this.
     */
    public void visit(IdentifierNode node) throws CompilerException {
    }

    public Visitor visit(IdentifierSuffixNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(IfStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ImportDeclarationNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns void, as the visit for AssignmentOperatorNode does, so operator nodes never yield a
     * replacement visitor.
     */
    public void visit(InfixOpNode node) throws CompilerException {
    }

    public Visitor visit(InnerCreatorNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(InterfaceBodyDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(InterfaceBodyNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(InterfaceDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(InterfaceGenericMethodDeclNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(InterfaceMemberDeclNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(InterfaceMethodDeclaratorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(InterfaceMethodOrFieldDeclNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(InterfaceMethodOrFieldRestNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns void. Any value a subclass derives from a literal has to be kept in that subclass's
     * own fields, since this signature offers no way to return it.
     */
    public void visit(LiteralNode node) throws CompilerException {
    }

    public Visitor visit(LocalVariableDeclarationsStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(MemberDeclNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(MethodeDeclaratorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(MethodeOrFieldDeclNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(MethodeOrFieldRestNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns this by default even though the begin and end hooks for ModifierNode are empty. An
     * override can therefore switch visitors on a modifier.
     */
    public Visitor visit(ModifierNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(NonWildcardTypeArgumentsOrDiamond node) throws CompilerException {
        return this;
    }

    public Visitor visit(NormalClassDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(NormalInterfaceDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ParExpressionNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns void, as does the PrefixOpNode visit that follows, matching the InfixOpNode visit
     * above.
     */
    public void visit(PostfixOpNode node) throws CompilerException {
    }

    public void visit(PrefixOpNode node) throws CompilerException {
    }

    public Visitor visit(PrimaryNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(QualifiedIdentifierListNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(QualifiedIdentifierNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ReferenceTypeNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ResourceNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ResourcesNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ResourceSpecificationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ReturnStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(SelectorNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(StatementExpressionNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(StatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(SuperSuffixNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(SwitchBlockStatementGroupNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(SwitchBlockStatementGroupsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(SwitchLabelNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(SwitchLabelsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(SwitchStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(SynchronizedStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ThrowStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TryStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeArgumentNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeArgumentsListHelperNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeArgumentsOrDiamondNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeListNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeParameterNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeParametersNode node) throws CompilerException {
        return this;
    }

    /**
     * Returns void, unlike the VariableDeclaratorNode and VariableDeclaratorRestNode visits after
     * it, which return this.
     */
    public void visit(VariableDeclaratorIdNode node) throws CompilerException {
    }

    public Visitor visit(VariableDeclaratorNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(VariableDeclaratorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(VariableDeclaratorsNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(VariableInitializerNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(VariableModifierNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(VoidInterfaceMethodDeclaratorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(VoidMethodeDeclaratorRestNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(WhileStatementNode node) throws CompilerException {
        return this;
    }

    /**
     * The visit for the nested CreatedNameNode.IdentTypeArgumentsOrDiamondNode returns this like
     * most visits. Its begin hook sits earlier among the begin hooks, and its end hook is the last
     * method in the class.
     */
    public Visitor visit(CreatedNameNode.IdentTypeArgumentsOrDiamondNode node) throws CompilerException {
        return this;
    }

    /**
     * The TypeSwitch visit hooks return this. An override can return a dedicated visitor for the
     * statement's blocks and labels.
     */
    public Visitor visit(TypeSwitchStatementNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeSwitchBlocksNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeSwitchBlockNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TypeSwitchLabelNode node) throws CompilerException {
        return this;
    }

    /**
     * The Closure visit hooks return this. A subclass could return a separate visitor for a
     * closure's body or environment while keeping its own state apart.
     */
    public Visitor visit(ClosureTypeDecNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClosureTypeFormalParamNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClosureCreatorNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClosureReturnNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClosureEnvNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClosureEnvListNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(ClosureEnvItemNode node) throws CompilerException {
        return this;
    }

    /**
     * The Tj* visit hooks return this by default, the same as the other Visitor-returning hooks.
     */
    public Visitor visit(TjTypeDefNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TjTypeDefMemberDeclNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TjTypeDefConstructorDeclNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TjTypeDefBodyNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TjTypeDefBodyDeclarationNode node) throws CompilerException {
        return this;
    }

    public Visitor visit(TjImplDeclarationNode node) throws CompilerException {
        return this;
    }

    /**
     * The end hooks all return void and do nothing. A subclass overrides one to finish work for a
     * node of that exact type after whatever its caller does between begin and end; the class
     * itself does not enforce that ordering.
     */
    public void end(AnnotationElementNode node) throws CompilerException {
    }

    public void end(AnnotationMethodOrConstantRestNode node) throws CompilerException {
    }

    public void end(AnnotationMethodRestNode node) throws CompilerException {
    }

    public void end(AnnotationNode node) throws CompilerException {
    }

    public void end(AnnotationsNode node) throws CompilerException {
    }

    public void end(AnnotationTypeBodyNode node) throws CompilerException {
    }

    public void end(AnnotationTypeDeclarationNode node) throws CompilerException {
    }

    public void end(AnnotationTypeElementDeclarationNode node) throws CompilerException {
    }

    public void end(AnnotationTypeElementDeclarationsNode node) throws CompilerException {
    }

    public void end(AnnotationTypeElementRestNode node) throws CompilerException {
    }

    public void end(ArgumentsNode node) throws CompilerException {
    }

    public void end(ArrayCreatorRestNode node) throws CompilerException {
    }

    public void end(ArrayInitializerNode node) throws CompilerException {
    }

    public void end(AssertStatementNode node) throws CompilerException {
    }

    public void end(AssignmentOperatorNode node) throws CompilerException {
    }

    public void end(BasicTypeNode node) throws CompilerException {
    }

    public void end(BlockNode node) throws CompilerException {
    }

    public void end(BlockStatementNode node) throws CompilerException {
    }

    public void end(BlockStatementsNode node) throws CompilerException {
    }

    public void end(BoundNode node) throws CompilerException {
    }

    public void end(BreakStatementNode node) throws CompilerException {
    }

    public void end(CatchClauseNode node) throws CompilerException {
    }

    public void end(CatchesNode node) throws CompilerException {
    }

    public void end(CatchTypeNode node) throws CompilerException {
    }

    public void end(ClassBodyDeclarationNode node) throws CompilerException {
    }

    public void end(ClassBodyNode node) throws CompilerException {
    }

    public void end(ClassCreatorRestNode node) throws CompilerException {
    }

    public void end(ClassDeclarationNode node) throws CompilerException {
    }

    public void end(ClassOrInterfaceDeclaratioNode node) throws CompilerException {
    }

    public void end(CompilationUnitHelperNode node) throws CompilerException {
    }

    /**
     * Empty end hook for CompilationUnitNode. Together with the empty begin and the void visit,
     * the default visitor does nothing at the compilation-unit level.
     */
    public void end(CompilationUnitNode node) throws CompilerException {
    }

    public void end(ConstantDeclaratorNode node) throws CompilerException {
    }

    public void end(ConstantDeclaratorRestNode node) throws CompilerException {
    }

    public void end(ConstantDeclaratorsRestNode node) throws CompilerException {
    }

    public void end(ConstructorDeclaratorRestHelperNode node) throws CompilerException {
    }

    public void end(ConstructorDeclaratorRestNode node) throws CompilerException {
    }

    public void end(ContinueStatementNode node) throws CompilerException {
    }

    public void end(CreatedNameNode node) throws CompilerException {
    }

    public void end(CreatorNode node) throws CompilerException {
    }

    public void end(DoStatementNode node) throws CompilerException {
    }

    public void end(DotIdentifierTypeArgumentsHelperNode node) throws CompilerException {
    }

    public void end(EdgeClampsOpenCloseHelperNode node) throws CompilerException {
    }

    public void end(ElementValueArrayInitializerNode node) throws CompilerException {
    }

    public void end(ElementValueNode node) throws CompilerException {
    }

    public void end(ElementValuePairNode node) throws CompilerException {
    }

    public void end(ElementValuePairsNode node) throws CompilerException {
    }

    public void end(ElementValuesNode node) throws CompilerException {
    }

    public void end(EnumBodyDeclarationsNode node) throws CompilerException {
    }

    public void end(EnumBodyNode node) throws CompilerException {
    }

    public void end(EnumConstantNameNode node) throws CompilerException {
    }

    public void end(EnumConstantNode node) throws CompilerException {
    }

    public void end(EnumConstantsNode node) throws CompilerException {
    }

    public void end(EnumDeclarationNode node) throws CompilerException {
    }

    /**
     * Empty end hook for Et1Node, matching its begin and visit.
     */
    public void end(Et1Node node) throws CompilerException {
    }

    public void end(ExplicitGenericInvocationNode node) throws CompilerException {
    }

    public void end(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
    }

    public void end(Expression1Node node) throws CompilerException {
    }

    public void end(Expression1RestNode node) throws CompilerException {
    }

    public void end(Expression2Node node) throws CompilerException {
    }

    public void end(Expression2RestNode node) throws CompilerException {
    }

    public void end(Expression3Node node) throws CompilerException {
    }

    public void end(ExpressionHelperNode node) throws CompilerException {
    }

    public void end(ExpressionNode node) throws CompilerException {
    }

    public void end(FieldDeclaratorsRestNode node) throws CompilerException {
    }

    public void end(FinallyNode node) throws CompilerException {
    }

    public void end(ForControlNode node) throws CompilerException {
    }

    public void end(ForInitNode node) throws CompilerException {
    }

    public void end(FormalParameterDeclsNode node) throws CompilerException {
    }

    public void end(FormalParameterDeclsRestNode node) throws CompilerException {
    }

    public void end(FormalParametersNode node) throws CompilerException {
    }

    public void end(ForStatementNode node) throws CompilerException {
    }

    public void end(ForUpdateNode node) throws CompilerException {
    }

    public void end(ForVarControlNode node) throws CompilerException {
    }

    public void end(ForVarControlRestNode node) throws CompilerException {
    }

    public void end(ForVariableDeclaratorsRestNode node) throws CompilerException {
    }

    public void end(GenericConstructorDeclaratorRestHelperNode node) throws CompilerException {
    }

    public void end(GenericMethodeOrConstructorDeclNode node) throws CompilerException {
    }

    public void end(GenericMethodeOrConstructorHelperNode node) throws CompilerException {
    }

    public void end(GenericMethodeOrConstructorRestNode node) throws CompilerException {
    }

    public void end(IdentDoublePointStatementNode node) throws CompilerException {
    }

    public void end(IdentifierNode node) throws CompilerException {
    }

    public void end(IdentifierSuffixNode node) throws CompilerException {
    }

    public void end(IfStatementNode node) throws CompilerException {
    }

    public void end(ImportDeclarationNode node) throws CompilerException {
    }

    public void end(InfixOpNode node) throws CompilerException {
    }

    public void end(InnerCreatorNode node) throws CompilerException {
    }

    public void end(InterfaceBodyDeclarationNode node) throws CompilerException {
    }

    public void end(InterfaceBodyNode node) throws CompilerException {
    }

    public void end(InterfaceDeclarationNode node) throws CompilerException {
    }

    public void end(InterfaceGenericMethodDeclNode node) throws CompilerException {
    }

    public void end(InterfaceMemberDeclNode node) throws CompilerException {
    }

    public void end(InterfaceMethodDeclaratorRestNode node) throws CompilerException {
    }

    public void end(InterfaceMethodOrFieldDeclNode node) throws CompilerException {
    }

    public void end(InterfaceMethodOrFieldRestNode node) throws CompilerException {
    }

    public void end(LiteralNode node) throws CompilerException {
    }

    public void end(LocalVariableDeclarationsStatementNode node) throws CompilerException {
    }

    public void end(MemberDeclNode node) throws CompilerException {
    }

    public void end(MethodeDeclaratorRestNode node) throws CompilerException {
    }

    public void end(MethodeOrFieldDeclNode node) throws CompilerException {
    }

    public void end(MethodeOrFieldRestNode node) throws CompilerException {
    }

    public void end(ModifierNode node) throws CompilerException {
    }

    public void end(NonWildcardTypeArgumentsNode node) throws CompilerException {
    }

    public void end(NonWildcardTypeArgumentsOrDiamond node) throws CompilerException {
    }

    public void end(NormalClassDeclarationNode node) throws CompilerException {
    }

    public void end(NormalInterfaceDeclarationNode node) throws CompilerException {
    }

    public void end(ParExpressionNode node) throws CompilerException {
    }

    public void end(PostfixOpNode node) throws CompilerException {
    }

    public void end(PrefixOpNode node) throws CompilerException {
    }

    public void end(PrimaryNode node) throws CompilerException {
    }

    public void end(QualifiedIdentifierListNode node) throws CompilerException {
    }

    public void end(QualifiedIdentifierNode node) throws CompilerException {
    }

    public void end(ReferenceTypeNode node) throws CompilerException {
    }

    public void end(ResourceNode node) throws CompilerException {
    }

    public void end(ResourcesNode node) throws CompilerException {
    }

    public void end(ResourceSpecificationNode node) throws CompilerException {
    }

    public void end(ReturnStatementNode node) throws CompilerException {
    }

    public void end(SelectorNode node) throws CompilerException {
    }

    public void end(StatementExpressionNode node) throws CompilerException {
    }

    public void end(StatementNode node) throws CompilerException {
    }

    public void end(SuperSuffixNode node) throws CompilerException {
    }

    public void end(SwitchBlockStatementGroupNode node) throws CompilerException {
    }

    public void end(SwitchBlockStatementGroupsNode node) throws CompilerException {
    }

    public void end(SwitchLabelNode node) throws CompilerException {
    }

    public void end(SwitchLabelsNode node) throws CompilerException {
    }

    public void end(SwitchStatementNode node) throws CompilerException {
    }

    public void end(SynchronizedStatementNode node) throws CompilerException {
    }

    public void end(ThrowStatementNode node) throws CompilerException {
    }

    public void end(TryStatementNode node) throws CompilerException {
    }

    public void end(TypeArgumentNode node) throws CompilerException {
    }

    public void end(TypeArgumentsListHelperNode node) throws CompilerException {
    }

    public void end(TypeArgumentsNode node) throws CompilerException {
    }

    public void end(TypeArgumentsOrDiamondNode node) throws CompilerException {
    }

    public void end(TypeDeclarationNode node) throws CompilerException {
    }

    public void end(TypeListNode node) throws CompilerException {
    }

    public void end(TypeNode node) throws CompilerException {
    }

    public void end(TypeParameterNode node) throws CompilerException {
    }

    public void end(TypeParametersNode node) throws CompilerException {
    }

    public void end(VariableDeclaratorIdNode node) throws CompilerException {
    }

    public void end(VariableDeclaratorNode node) throws CompilerException {
    }

    public void end(VariableDeclaratorRestNode node) throws CompilerException {
    }

    public void end(VariableDeclaratorsNode node) throws CompilerException {
    }

    public void end(VariableInitializerNode node) throws CompilerException {
    }

    public void end(VariableModifierNode node) throws CompilerException {
    }

    public void end(VoidInterfaceMethodDeclaratorRestNode node) throws CompilerException {
    }

    public void end(VoidMethodeDeclaratorRestHelperNode node) throws CompilerException {
    }

    public void end(VoidMethodeDeclaratorRestNode node) throws CompilerException {
    }

    public void end(WhileStatementNode node) throws CompilerException {
    }

    /**
     * The end hooks for the TypeSwitch, Closure and Tj* node classes follow the same empty void
     * pattern as the earlier end hooks.
     */
    public void end(TypeSwitchStatementNode node) throws CompilerException {
    }

    public void end(TypeSwitchBlocksNode node) throws CompilerException {
    }

    public void end(TypeSwitchBlockNode node) throws CompilerException {
    }

    public void end(TypeSwitchLabelNode node) throws CompilerException {
    }

    public void end(ClosureTypeDecNode node) throws CompilerException {
    }

    public void end(ClosureTypeFormalParamNode node) throws CompilerException {
    }

    public void end(ClosureCreatorNode node) throws CompilerException {
    }

    public void end(ClosureReturnNode node) throws CompilerException {
    }

    public void end(ClosureEnvNode node) throws CompilerException {
    }

    public void end(ClosureEnvListNode node) throws CompilerException {
    }

    public void end(ClosureEnvItemNode node) throws CompilerException {
    }

    public void end(TjTypeDefNode node) throws CompilerException {
    }

    public void end(TjTypeDefMemberDeclNode node) throws CompilerException {
    }

    public void end(TjTypeDefConstructorDeclNode node) throws CompilerException {
    }

    public void end(TjTypeDefBodyNode node) throws CompilerException {
    }

    public void end(TjTypeDefBodyDeclarationNode node) throws CompilerException {
    }

    public void end(TjImplDeclarationNode node) throws CompilerException {
    }

    /**
     * The end hook for the nested CreatedNameNode.IdentTypeArgumentsOrDiamondNode comes after the
     * Tj* hooks rather than alongside CreatedNameNode. Where a method sits in the class has no
     * effect on which overload Java selects.
     */
    public void end(CreatedNameNode.IdentTypeArgumentsOrDiamondNode node) throws CompilerException {
    }
}
