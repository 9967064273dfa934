/*
 * Checks and emits code for a new expression. The created name is visited first;
 * end(CreatedNameNode) qualifies the name, builds the result type with its type arguments, loads
 * the class file and rejects any kind that cannot be instantiated. For an Impl of the class being
 * compiled and for a typedef it pushes a null reference and sets hasNull. A typedef also switches
 * to dynamic invocation. Those flags and types then decide how the Stage3ClassCreatorRestVisitor
 * for the arguments is built, so the created name must be finished before the class creator rest
 * is visited. Array creators and explicit type arguments on new are rejected.
 */
package stage3;

import abstractsyntaxtree.ArrayCreatorRestNode;
import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;
import abstractsyntaxtree.SyntaxNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCreatorVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.io.IOException;

import stage3.utils.InformationCenter;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.code.AConstNull;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

class Stage3CreatorVisitor extends AbstractCreatorVisitor {

    private final Stage3Environment stage3Env;
    /**
     * True only for the Typedef case, where the class creator rest is built with typeOfTypeDef and
     * the dynamic flag.
     */
    private boolean invokeDynamic;
    /**
     * Overwritten by every typeInterference call, so after end(CreatedNameNode) it holds the same
     * type as resultType.
     */
    private Type typeOfTypeDef;
    private Stage3CreatedNameVisitor createdNameVisitor;
    private Stage3NonWildcardTypeArgumentsVisitor nonWildcardTypeArguments;
    private Type resultType;
    /**
     * True for Impl and Typedef, the two kinds where a null reference was pushed in place of a new
     * object, and passed on to the class creator rest visitor.
     */
    private boolean hasNull=false;

    public Stage3CreatorVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public void begin(CreatedNameNode node) throws CompilerException {
    }

    @Override
    public void begin(ClassCreatorRestNode node) throws CompilerException {
    }

    @Override
    public void begin(ArrayCreatorRestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) throws CompilerException {
        return nonWildcardTypeArguments =new Stage3NonWildcardTypeArgumentsVisitor(stage3Env);
    }

    @Override
    public Visitor visit(CreatedNameNode node) throws CompilerException {
        return createdNameVisitor = new Stage3CreatedNameVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ClassCreatorRestNode node) throws CompilerException {
        // Reads state set in end(CreatedNameNode); visited before that, both flags are still false
        // and resultType is still null.
        if (this.invokeDynamic) {
            return new Stage3ClassCreatorRestVisitor(stage3Env, typeOfTypeDef, true, hasNull);
        }
        return new Stage3ClassCreatorRestVisitor(stage3Env, resultType, false, hasNull);
    }

    @Override
    public Visitor visit(ArrayCreatorRestNode node) throws CompilerException {
        // Thrown as soon as the array part is reached, so no child of it is walked.
        throw new CompilerException("Array creator not supported in dortetia", node.getSymbol());
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) throws CompilerException {
        // Thrown in end, after the type arguments were walked, so any new with explicit type
        // arguments fails here.
        throw new CompilerException("new with Typearguments not supported in dortetia");
    }

    @Override
    public void end(CreatedNameNode node) throws CompilerException {
        String ident = node.getIdentifier();
        ident = stage3Env.getSymbolFacade().getFullQualifiedId(ident);
        // The result type is built before any kind check, so it is ready for the Impl branch,
        // which pushes it as a call parameter.
        this.resultType=typeInterference(ident, node);
        ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
        try {
            // A null from the symbol facade means the name did not resolve to a reference type.
            if (ident == null) {
                throw new CompilerException("new requires reference type, found: " + node.getIdentifier(), node.getSymbol());
            }
            ClassFile typeDef = ClassFinder.instance().find(ident).get();
            DorteTiaAttribute.AccessType dorteTiaAccessType = InformationCenter.getDorteTiaAccessType(typeDef);
            // Abstract and hidden access are rejected before the kind is looked at, whatever the
            // kind is.
            if (dorteTiaAccessType == DorteTiaAttribute.AccessType.Abstract) {
                throw new CompilerException("cannot instantiate abstract types");
            }
            if (InformationCenter.getDorteTiaAccessType(typeDef) == DorteTiaAttribute.AccessType.Hidden) {
                throw new CompilerException("type has hidden access");
            }
            switch (InformationCenter.getDorteTiaAttributeType(typeDef)) {
                case Closure:
                    throw new CompilerException("cannot instantiate closures", node.getSymbol());
                case Impl:
                    hasNull=true;
                    // An Impl may only be created from inside its own class. For example, while
                    // compiling class X, new X() with X an Impl passes, and new Y() for another
                    // Impl fails.
                    if (stage3Env.getClassFile().getThis().getClassName().equals(ident)) {
                        // Pushes null, marks the current result as the null type, and records the
                        // real created type as a call parameter.
                        env.insertCode(new AConstNull());
                        env.setResultType(new Type.ClassType(null, "null", null));
                        env.pushCallParameter(this.resultType);
                    } else {
                        throw new CompilerException("cannot instantiate DorteTia implementations", node.getSymbol());
                    }
                    break;
                case Typedef:
                    hasNull=true;
                    // For a typedef no object is created here; a null reference stands on the
                    // stack, and the later call is made dynamic.
                    env.insertCode(new AConstNull());
                    env.setResultType(new Type.ClassType(null, "null", null));
                    this.invokeDynamic = true;
                    typeOfTypeDef = typeInterference(ident, node);
                    break;
                case Enum:
                    throw new CompilerException("cannot instantiate enums", node.getSymbol());
                case Interface:
                    throw new CompilerException("cannot instantiate interfaces", node.getSymbol());
                // Builtin types and ordinary classes emit nothing here; the class creator rest
                // visitor handles them with resultType.
                case TJBuiltinType:
                case Class:
                    break;
                case Hidden:
                    throw new CompilerException("Direct create of hidden class is not allowed", node.getSymbol());
                default:
                    throw new AssertionError("No such case: " + InformationCenter.getDorteTiaAttributeType(typeDef));
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            // Bytecode, I/O and resolve failures are not turned into CompilerException; they print
            // a stack trace and end the JVM with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void end(ClassCreatorRestNode node) throws CompilerException {
    }

    @Override
    public void end(ArrayCreatorRestNode node) throws CompilerException {
    }

    /**
     * Picks one of three cases and stores the result in typeOfTypeDef. With no created-name
     * visitor it builds a raw class type. For a diamond it copies the type arguments of the type
     * that the environment infers for this node, which must be a class type. Otherwise it uses the
     * explicitly written arguments, which may be null. For example, new Foo<>() with Foo<String>
     * expected yields a class type Foo with arguments [String].
     */
    public Type typeInterference(String ident, SyntaxNode node) throws CompilerException {
        if (createdNameVisitor != null) {
            if (createdNameVisitor.isDiamond()) {
                Type expectedType = stage3Env.tryToTypeInference(node);
                if (!(expectedType instanceof Type.ClassType)) {
                    throw new CompilerException("Type inference is not possible", node.getSymbol());
                }
                Type.ClassType cType = (Type.ClassType) expectedType;
                typeOfTypeDef = new Type.ClassType(null, ident, cType.typeArgs);
            } else {
                typeOfTypeDef = new Type.ClassType(null, ident, createdNameVisitor.getTypeParams());
            }
        } else {
            typeOfTypeDef = new Type.ClassType(null, ident, null);
        }
        return typeOfTypeDef;
    }

}
