/*
 * Checks one typeswitch case label and keeps its type. A Stage3TypeVisitor, built without basic
 * types, resolves the label's type node. end(TypeNode) then loads the class file for that type and
 * checks it. The label passes only if its kind is allowed, it is a class type,
 * DerivationTree.isDerivated(caseType, orig) is false for the switched variable's type, and every
 * type argument is an unbounded wildcard. getType hands the accepted type to
 * Stage3TypeSwitchBlockVisitor.
 */
package stage3;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeSwitchLabelVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.io.IOException;

import stage3.utils.InformationCenter;

import symbol.DerivationTree;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

class Stage3TypeSwitchLabelVisitor extends AbstractTypeSwitchLabelVisitor {
    private final Stage3Environment stage3Env;
    private Stage3TypeVisitor typeVisitor;
    /**
     * Null until end(TypeNode) runs. getType casts it to Type.ClassType; end throws a
     * CompilerException for any type that is not a class type.
     */
    private Type type;
    /**
     * Qualified name of the switched variable's type, used to reject cases that DerivationTree
     * relates to it.
     */
    private final String origType;

    public Stage3TypeSwitchLabelVisitor(Stage3Environment stage3Env, String origType) {
        this.stage3Env = stage3Env;
        this.origType = origType;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return typeVisitor = new Stage3TypeVisitor(stage3Env);
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        try {
            type = typeVisitor.getType();
            // The class name comes from the field descriptor of the resolved type, so the kind
            // check looks at the class that the type maps to.
            String className = stage3Env.getTypeUtils().makeFieldDescriptor(type).getClassInfo().getClassName();
            ClassFile classFile = ClassFinder.instance().find(className).get();

            switch (InformationCenter.getDorteTiaAttributeType(classFile)) {
                case Class:
                case Interface:
                case Typedef:
                case Enum:
                case Hidden:
                case TJBuiltinType: {
                    // Only a Type.ClassType passes. A type variable, which Stage3TypeVisitor
                    // returns as a Type.SimpleType, goes to the else branch and is rejected.
                    if (type instanceof Type.ClassType) {
                        Type.ClassType clsType = (Type.ClassType) type;

                        ClassFileRef orig = ClassFinder.instance().find(origType);
                        ClassFileRef caseType = ClassFinder.instance().find(clsType.name);

                        // Argument order matters: the case type is tested as derived from the
                        // variable's original type, and a match is reported as a superfluous case.
                        if (DerivationTree.instance().isDerivated(caseType, orig))
                            throw new CompilerException("superfluous case " + clsType, node.getSymbol());
                        // A class type with no type arguments passes. List<?> passes, but
                        // List<String> or List<? extends T> fails, because only UNBOUNDED
                        // wildcards are accepted.
                        if (clsType.typeArgs != null && !clsType.typeArgs.isEmpty())
                            for (Object arg : clsType.typeArgs) {
                                Type t = (Type) arg;
                                if (!(t instanceof Type.WildcardType)
                                        || (((Type.WildcardType) t).kind != Type.WildcardType.Kind.UNBOUNDED))
                                    throw new CompilerException("case labels can only accept unbounded generic arguments",
                                            node.getSymbol());

                            }
                    } else
                        throw new CompilerException("case labels cannot accept primitives or type variables",
                                node.getSymbol());
                    break;
                }
                case Closure:
                    throw new CompilerException("no closures allowed as case label (in typeswitch)", node.getSymbol());
                case Impl:
                    throw new CompilerException("no implementations allowed as case label (in typeswitch)", node.getSymbol());
                default:
                    throw new AssertionError(InformationCenter.getDorteTiaAttributeType(classFile).name());
            }

        } catch (ByteCodeException | ResolveException | IOException ex) {
            // A failed class lookup prints the stack trace and ends the process instead of
            // reporting a compile error.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    public Type.ClassType getType() throws CompilerException {
        return (Type.ClassType) type;
    }
}
