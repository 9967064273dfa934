/*
 * Generates code for a primary expression: literals, casts, parenthesized and nested expressions,
 * this(...) calls, method calls, X.class and array accesses. Each node kind follows begin, visit,
 * end: begin emits or prepares code, visit hands child nodes to a dedicated Stage3 visitor, and
 * end finishes using state left in fields by the earlier steps. Method calls are split so that a
 * call context is built in begin, the arguments are compiled by the child visitor, and the
 * invocation is emitted in end. Every begin except those for arguments, super suffixes and
 * non-wildcard type arguments first calls writeSuperConstructorCall.
 */
package stage3;

import abstractsyntaxtree.ArgumentsNode;
import abstractsyntaxtree.BasicTypeNode;
import abstractsyntaxtree.ClosureCreatorNode;
import abstractsyntaxtree.CreatorNode;
import abstractsyntaxtree.ExplicitGenericInvocationSuffixNode;
import abstractsyntaxtree.ExpressionNode;
import abstractsyntaxtree.IdentifierSuffixNode;
import abstractsyntaxtree.InfixOpNode;
import abstractsyntaxtree.LiteralNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.ParExpressionNode;
import abstractsyntaxtree.SuperSuffixNode;
import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractPrimaryVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;
import codegeneration.instruction.MethodInvokeCreator;
import codegeneration.instruction.VariableInstructionCreator;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Deque;
import java.util.List;

import stage3.states.ConstructorState;
import stage3.states.MethodState;

import symbol.FieldTypeResolver;
import symbol.LocalEntry;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.attributes.code.AConstNull;
import dortetia.bytecode.attributes.code.IConst;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.JVMInstruction;
import dortetia.bytecode.attributes.code.Ldc;
import dortetia.bytecode.attributes.code.StackMapFrame;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;

class Stage3PrimaryVisitor extends AbstractPrimaryVisitor {

    private final Stage3Environment stage3Env;
    private Stage3TypeVisitor typeVisitor;
    /**
     * Call context built in begin(IdentifierSuffixNode) for CALL and EXPLICIT_GENERIC_INVOCATION
     * and consumed by the matching end, after the argument code has been generated.
     */
    private MethodInvokeCreator.CallContext context;
    private StackMapFrame frame;
    private JVMInstruction thisCall;
    /**
     * Cast target computed in end(TypeNode), including any array dimensions, and pushed as a cast
     * prefix.
     */
    private Type castType;
    private int castArrayDim;
    private Stage3ExplicitGenericInvocationSuffixVisitor genericInvocationVisitor;
    private ExpressionEnvironment rValueEnv;
    private MethodInvokeCreator.CallContext thisCallContext;
    /**
     * Kept so end(IdentifierSuffixNode) can read the generic method name and arguments of an
     * explicit generic invocation.
     */
    private Stage3IdentifierSuffixVisitor identSuffixVisitor;
    /**
     * Operator stack shared with the enclosing expression visitor and passed on to nested
     * Stage3ExpressionVisitors.
     */
    private final Deque<InfixOpNode.InfixOps> stack;
    private String thisCallIdent;
    /**
     * Set once a SuperSuffixNode has ended; read through hasSuperSuffix().
     */
    private boolean hasSuperSuffix;

    public boolean hasSuperSuffix() {
        return hasSuperSuffix;
    }

    public Stage3PrimaryVisitor(Stage3Environment stage3Env, Deque<InfixOpNode.InfixOps> stack) {
        this.stage3Env = stage3Env;
        this.stack = stack;
    }

    @Override
    public void begin(LiteralNode node) throws CompilerException {
        stage3Env.writeSuperConstructorCall(node);
        final LiteralNode.LiteralType literalType = node.getLiteralType();
        final String val = node.getLiteralValue();
        final ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        try {
            switch (literalType) {
                case BOOLEAN:
                    // Boolean literals are boxed: for "true", iconst 1 is pushed and
                    // Boolean.valueOf(boolean) turns it into a java/lang/Boolean.
                    // Boolean.valueOf(String) maps any text other than "true", ignoring case, to
                    // false.
                    final Type.ClassType booleanType = new Type.ClassType(null, Boolean.class.getName().replace('.', '/'), null);
                    env.setResultType(booleanType);
                    final Boolean valueOf = Boolean.valueOf(val);
                    if (valueOf) {
                        env.insertCode(new IConst(1));
                    } else {
                        env.insertCode(new IConst(0));
                    }
                    env.insertCode(new InvokeStatic(
                            MethodRefInfo.make(Boolean.class.getName().replace('.', '/'),
                                    "valueOf", FieldDescriptor.fromClass(Boolean.class),
                                    new FieldDescriptor[]{
                                        FieldDescriptor.fromBaseType(BaseType.Boolean)
                                    }
                            )
                    ));
                    break;
                // Every numeric and char literal becomes a dortetia/lang/Number built from its
                // source text at run time. For example, 42 becomes ldc "42" followed by
                // invokestatic Number.$valueOf(String).
                case INT:
                case LONG:
                case FLOAT:
                case DOUBLE:
                case CHAR:
                    final Type.ClassType numberType = new Type.ClassType(null, "dortetia/lang/Number", null);
                    env.setResultType(numberType);
                    final MethodRefInfo ref = MethodRefInfo.make(new ClassInfo("dortetia/lang/Number"), "$valueOf",
                            FieldDescriptor.fromString("dortetia/lang/Number"),
                            new FieldDescriptor[]{FieldDescriptor.getString()});
                    env.insertCode(new Ldc(val));
                    env.insertCode(new InvokeStatic(ref));
                    break;
                // String literals stay java/lang/String and are loaded directly from the constant
                // pool.
                case STRING:
                    env.setResultType(new Type.ClassType(null, "java/lang/String", null));
                    env.insertCode(new Ldc(val));
                    break;
                case NULL:
                    // The null literal's result type is a ClassType named "null", not a real
                    // class.
                    env.setResultType(new Type.ClassType(null, "null", null));
                    env.insertCode(new AConstNull());
                    break;
                default:
                    throw new AssertionError(literalType.name());
            }
        } catch (ByteCodeException ex) {
            // A ByteCodeException here is only printed to stderr and the method returns normally,
            // unlike the other handlers in this class, which exit with status -1.
            ex.printStackTrace(System.err);
        }
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
        stage3Env.writeSuperConstructorCall(node);
    }

    @Override
    public void begin(ParExpressionNode node) throws CompilerException {
        stage3Env.writeSuperConstructorCall(node);
    }

    @Override
    public void begin(ArgumentsNode node) throws CompilerException {
        final MethodState mstate = stage3Env.hasState(MethodState.class);
        if (mstate == null) {
            final ConstructorState cState = stage3Env.hasState(ConstructorState.class);
            if (cState == null) {
                throw new CompilerException("this(...) call outside constructor or closure");
            }
            if (cState.hasSuper()) {
                throw new CompilerException("this(...) call must be the first statement in a constructor");
            }
            try {
                thisCallContext = MethodInvokeCreator.createMethodAccess(stage3Env, stage3Env.getExpressionEnvironment(),
                        "$init$", Collections.EMPTY_LIST, false, node);
                thisCallIdent = "$init$";
            } catch (IOException | ByteCodeException | ResolveException ex) {
                ex.printStackTrace(System.err);
                // Lookup failures from these library calls end the compiler with status -1 instead
                // of raising a CompilerException.
                System.exit(-1);
            }
            // Recorded so that a later this(...) in the same constructor fails the hasSuper check
            // above.
            cState.setHasSuper();
        } else {
            if (!mstate.isClosure()) {
                throw new CompilerException("this(...) call outside constructor or closure");
            }
            try {
                thisCallContext = MethodInvokeCreator.createMethodAccess(stage3Env, stage3Env.getExpressionEnvironment(), "@1",
                        Collections.EMPTY_LIST, true, mstate.getClosureType(), node);
                thisCallContext.overrideOwnerclass(mstate.getClosureType());
                thisCallIdent = "@1";
            } catch (IOException | ByteCodeException | ResolveException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
        }
    }

    @Override
    public void begin(SuperSuffixNode node) throws CompilerException {
    }

    @Override
    public void begin(CreatorNode node) throws CompilerException {
        stage3Env.writeSuperConstructorCall(node);
    }

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) throws CompilerException {
        // Explicit type arguments directly on a primary are always rejected at this point.
        throw new CompilerException("bogus generic arguments", node.getSymbol());
    }

    @Override
    public void begin(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
        stage3Env.writeSuperConstructorCall(node);
    }

    @Override
    public void begin(IdentifierSuffixNode node) throws CompilerException {
        try {
            stage3Env.writeSuperConstructorCall(node);
            switch (node.getSuffixType()) {
                case SUFFIX_CALL:
                    break;
                case INNER_CREATOR:
                    break;
                case NON_WILDCARD_TYPE_ARGUMENTS:
                    break;
                case CALL:
                    // Only the call context is built here; the invocation itself is emitted in
                    // end(IdentifierSuffixNode) after the argument visitor has run.
                    context = MethodInvokeCreator.createMethodAccess(stage3Env, stage3Env.getExpressionEnvironment(), node.getIdentifier(),
                            node.getIdentifierList(), node);
                    context.setNonPublic();
                    break;
                case SUFFIX:
                case ARRAY_SUFFIX:
                    final ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
                    final int dimension = node.getDim();
                    // Class literal X.class: X is resolved to a fully qualified, slash-separated
                    // name and made the result type; the ldc is emitted in end.
                    if (node.getSuffixes() == IdentifierSuffixNode.Suffixes.CLASS) {
                        final String typeName = node.getIdentifier();
                        final String fullQualifiedId;
                        // A qualified name is joined with '/' and must be found by ClassFinder,
                        // e.g. identifier "java" with list ["util", "List"] gives
                        // "java/util/List". A single name is resolved through the symbol facade,
                        // and a null result is reported as not found below.
                        if (node.getIdentifierList() != null && !node.getIdentifierList().isEmpty()) {
                            final StringBuilder b = new StringBuilder();
                            b.append(node.getIdentifier());
                            for (String str : node.getIdentifierList()) {
                                b.append('/').append(str);
                            }
                            fullQualifiedId = b.toString();
                            if (ClassFinder.instance().find(fullQualifiedId) == null) {
                                throw new CompilerException("Type " + fullQualifiedId + " not found", node.getSymbol());
                            }
                        } else {
                            fullQualifiedId = stage3Env.getSymbolFacade().getFullQualifiedId(typeName);
                        }
                        if (fullQualifiedId == null) {
                            throw new CompilerException("Type " + typeName + " not found", node.getSymbol());
                        }
                        Type result = new Type.ClassType(null, fullQualifiedId, null);
                        TypeUtils.checkTypes(result, env.getStage3Env().getThis(), node.getSymbol());
                        // Each dimension wraps the type once, e.g. String[][].class with dimension
                        // 2 gives ArrayType(ArrayType(java/lang/String)).
                        for (int i = 0; i < dimension; ++i) {
                            result = new Type.ArrayType(result);
                        }
                        env.setResultType(result, false);
                    }
                    break;
                case EXPLICIT_GENERIC_INVOCATION:
                    final List<String> identList = new ArrayList<>();
                    identList.addAll(node.getIdentifierList());
                    // "§" holds the place of the generic method name during lookup; end builds the
                    // list again with the real name taken from the suffix visitor.
                    identList.add("§");
                    context = MethodInvokeCreator.createMethodAccess(stage3Env, stage3Env.getExpressionEnvironment(), node.getIdentifier(),
                            identList, node);
                    break;
                case ARRAY_EXPRESSION:
                    final ExpressionEnvironment env_ = stage3Env.getExpressionEnvironment();
                    final String ident = node.getIdentifier();
                    final VariableInstructionCreator varInstructionCreator = env_.getVariableInstructionCreator();
                    // Names are tried in order: local variable, field of the current file, then,
                    // if qualified, a class; anything else is an error. A null identifier emits
                    // nothing here.
                    if (ident != null) {
                        final LocalEntry entry = stage3Env.getLocalTable().getEntry(ident);
                        if (entry != null) {
                            varInstructionCreator.createLocalVariableInstruction(entry, ident,
                                    node.getIdentifierList(), node, IdentifierSuffixNode.SuffixType.ARRAY_EXPRESSION);
                        } else {
                            final FieldInfo field = FieldTypeResolver.find(env_.getFile(), ident);
                            if (field != null) {
                                varInstructionCreator.createFieldInstruction(ident, node.getIdentifierList(), true, node);
                            } else if ((node.getIdentifierList() != null) && !node.getIdentifierList().isEmpty()) {
                                varInstructionCreator.createClassInstruction(ident, node.getIdentifierList(), node);
                            } else {
                                throw new CompilerException("Local or field variable " + ident + " not found",
                                        node.getSymbol());
                            }
                        }
                    }
                    break;
                default:
                    throw new AssertionError(node.getSuffixType().name());
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void begin(BasicTypeNode node) throws CompilerException {
        stage3Env.writeSuperConstructorCall(node);
    }

    @Override
    public void begin(ClosureCreatorNode node) throws CompilerException {
        stage3Env.writeSuperConstructorCall(node);
    }

    @Override
    public void begin(ExpressionNode node) throws CompilerException {
        stage3Env.writeSuperConstructorCall(node);
    }

    @Override
    public void visit(LiteralNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // Kept so end(TypeNode) can read the cast type.
        return typeVisitor = new Stage3TypeVisitor(this.stage3Env, true);
    }

    @Override
    public Visitor visit(ParExpressionNode node) throws CompilerException {
        return new Stage3ParExpressionVisitor(this.stage3Env);
    }

    @Override
    public Visitor visit(ArgumentsNode node) throws CompilerException {
        return new Stage3ArgumentsVisitor(this.stage3Env);
    }

    @Override
    public Visitor visit(SuperSuffixNode node) throws CompilerException {
        return new Stage3SuperSuffixVisitor(this.stage3Env, node.getIdentifier());
    }

    @Override
    public Visitor visit(CreatorNode node) throws CompilerException {
        return new Stage3CreatorVisitor(this.stage3Env);
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException {
        return new Stage3NonWildcardTypeArgumentsVisitor(this.stage3Env);
    }

    @Override
    public Visitor visit(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
        return genericInvocationVisitor = new Stage3ExplicitGenericInvocationSuffixVisitor(this.stage3Env);
    }

    @Override
    public Visitor visit(IdentifierSuffixNode node) throws CompilerException {
        // The array dimension of the suffix is passed to the child visitor, and the visitor is
        // kept for end(IdentifierSuffixNode).
        return identSuffixVisitor = new Stage3IdentifierSuffixVisitor(this.stage3Env, node.getDim());
    }

    @Override
    public void visit(BasicTypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClosureCreatorNode node) throws CompilerException {
        return new Stage3ClosureCreatorVisitor(this.stage3Env);
    }

    @Override
    public Visitor visit(ExpressionNode node) throws CompilerException {
        // Nested expressions share this visitor's operator stack; the flag here is false, whereas
        // Stage3ParExpressionVisitor passes true.
        return new Stage3ExpressionVisitor(this.stage3Env, stack, false);
    }

    @Override
    public void end(LiteralNode node) throws CompilerException {
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        // Cast to a type: a plain primitive such as (int) is rejected, but an array of primitives
        // such as (int[]) passes because the dimension check comes first. Each array dimension
        // then wraps the type once before it is pushed as a cast prefix.
        this.castType = typeVisitor.getType();
        this.castArrayDim = node.getArrayDim();
        if (castArrayDim <= 0 && castType instanceof Type.SimpleType) {
            final Type.SimpleType simpleType  = (Type.SimpleType)castType;
            if (simpleType.isPrimitiveType()) {
                throw new CompilerException("cannot cast to java primitive types", node.getSymbol());
            }
        }
        for (int i = 0; i < castArrayDim; ++i) {
            castType = new Type.ArrayType(castType);
        }
        stage3Env.getExpressionEnvironment().pushCastPrefix(this.castType);
    }

    @Override
    public void end(ParExpressionNode node) throws CompilerException {
        // Pending prefixes on the expression environment are written once the parenthesized
        // operand's code exists.
        this.stage3Env.getExpressionEnvironment().writePrefix(node);
    }

    @Override
    public void end(ArgumentsNode node) throws CompilerException {
        try {
            // The local entry is needed only for "@1": its type switch type is set to the closure
            // type just for the duration of the call and reset afterwards.
            final LocalEntry entry = stage3Env.getLocalTable().getEntry(thisCallIdent);
            if (thisCallIdent.equals("@1")) {
                final MethodState mstate = stage3Env.hasState(MethodState.class);
                entry.setTypeSwitchType(mstate.getClosureType());
            }
            MethodInvokeCreator.createMethodCall(thisCallContext, stage3Env.getExpressionEnvironment(), thisCallIdent,
                    Collections.EMPTY_LIST, node);
            if (thisCallIdent.equals("@1")) {
                entry.resetTypeSwitchType();
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        // After a constructor's this(...) call the operand stack is cleared; a closure's call
        // result is left in place.
        if (!thisCallIdent.equals("@1")) {
            stage3Env.getExpressionEnvironment().cleanOperandStack();
        }
    }

    @Override
    public void end(SuperSuffixNode node) throws CompilerException {
        this.hasSuperSuffix = true;
    }

    @Override
    public void end(CreatorNode node) throws CompilerException {
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public void end(ExplicitGenericInvocationSuffixNode node) throws CompilerException {
    }

    @Override
    public void end(IdentifierSuffixNode node) throws CompilerException {
        try {
            final ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
            switch (node.getSuffixType()) {
                case SUFFIX_CALL:
                    break;
                case INNER_CREATOR:
                    break;
                case NON_WILDCARD_TYPE_ARGUMENTS:
                    break;
                case CALL:
                    // Emits the invocation prepared in begin and then resets the environment's
                    // call parameters.
                    MethodInvokeCreator.createMethodCall(context, stage3Env.getExpressionEnvironment(), node.getIdentifier(),
                            node.getIdentifierList(), node);
                    env.resetCallParameters();
                    break;
                case SUFFIX:
                case ARRAY_SUFFIX:
                    // For X.class the result type set in begin is read back, loaded with ldc of
                    // its class constant, and replaced by Class<X>; for arrays the result is
                    // Class<?>, e.g. String[].class gives Class<?>.
                    final Type typeOfResult = env.typeOfResult();
                    if (node.getSuffixes() == IdentifierSuffixNode.Suffixes.CLASS) {
                        final FieldDescriptor descr = stage3Env.getTypeUtils().makeFieldDescriptor(typeOfResult);
                        env.insertCode(new Ldc(descr.getClassInfo()));
                        if (typeOfResult instanceof Type.ArrayType) {
                            env.setResultType(new Type.ClassType(null, "java/lang/Class", Arrays.asList(
                                    new Type[]{new Type.WildcardType()}
                            )));
                        } else {
                            env.setResultType(new Type.ClassType(null, "java/lang/Class", Arrays.asList(
                                    new Type[]{typeOfResult}
                            )));
                        }
                    }
                    break;
                case EXPLICIT_GENERIC_INVOCATION:
                    // The placeholder list from begin is rebuilt with the real generic method
                    // name, which also becomes the context's method name, and the explicit generic
                    // arguments are passed with the call.
                    final List<String> identList = new ArrayList<>();
                    identList.addAll(node.getIdentifierList());
                    identList.add(identSuffixVisitor.getGenericMethodName());
                    context.setMethodName(identSuffixVisitor.getGenericMethodName());
                    MethodInvokeCreator.createMethodCall(context, stage3Env.getExpressionEnvironment(), node.getIdentifier(),
                            identList, identSuffixVisitor.getGenericArguments(), node);
                    env.resetCallParameters();
                    break;
                case ARRAY_EXPRESSION:
                    break;
                default:
                    throw new AssertionError(node.getSuffixType().name());
            }
        } catch (ByteCodeException | ResolveException | IOException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void end(BasicTypeNode node) throws CompilerException {
    }

    @Override
    public void end(ClosureCreatorNode node) throws CompilerException {
    }

    @Override
    public void end(ExpressionNode node) throws CompilerException {
        // Pending prefixes are written after a nested expression ends, as for parenthesized ones.
        this.stage3Env.getExpressionEnvironment().writePrefix(node);
    }
}
