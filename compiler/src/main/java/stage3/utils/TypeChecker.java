/*
 * Validates types used in declarations by passing them to the type utilities' signature
 * compatibility check. It turns a resulting TypeException into a CompilerException located at the
 * node's symbol.
 */
package stage3.utils;

import abstractsyntaxtree.SyntaxNode;

import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

public class TypeChecker {
    private final Type type;
    private final Stage3Environment stage3Env;
    private final SyntaxNode node;

    public TypeChecker(Type type, Stage3Environment stage3Env, SyntaxNode node) {
        this.type = type;
        this.stage3Env = stage3Env;
        this.node = node;
    }

    /**
     * The instance form accepts only class types; any other kind, such as an array or simple type,
     * is rejected with the invalid extends message.
     */
    public void check() throws CompilerException {
        if (type instanceof Type.ClassType) {
            try {
                stage3Env.getTypeUtils().checkSignatureCompatibility(type);
            } catch (TypeException ex) {
                throw new CompilerException(type, ex.getMessage(), node.getSymbol());
            }
        }
        else {
            throw new CompilerException("Invalid extends type " + type, node.getSymbol());
        }
    }

    /**
     * The static form also admits simple and array types; any other type kind still gets the
     * invalid extends error.
     */
    public static void check (Type type, SyntaxNode node, Stage3Environment stage3Env) throws CompilerException {
        if ( (type instanceof Type.ClassType) || (type instanceof Type.SimpleType) || (type instanceof Type.ArrayType)) {
            try {
                stage3Env.getTypeUtils().checkSignatureCompatibility(type);
            } catch (TypeException ex) {
                throw new CompilerException(type, ex.getMessage(), node.getSymbol());
            }
        }
        else {
            throw new CompilerException("Invalid extends type " + type, node.getSymbol());
        }
    }
}
