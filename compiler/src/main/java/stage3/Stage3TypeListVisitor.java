/*
 * Resolves each type of a type list through Stage3TypeVisitor and collects the accepted types in
 * order. In the default mode the list is an implements list: each entry must be a class type that
 * ClassFinder reports as an interface. In non-wildcard type argument mode, class types are taken
 * without that check and simple types are also accepted. Any other type raises a
 * CompilerException.
 */
package stage3;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeListVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;

class Stage3TypeListVisitor extends AbstractTypeListVisitor {

    private Stage3TypeVisitor stage3Type;
    private final Stage3Environment stage3Env;
    private List<Type> list = new ArrayList<Type>();
    /**
     * Chooses the mode: false for an implements list, true for non-wildcard type arguments.
     */
    private final boolean isNonWildcardTypeArguments;

    public Stage3TypeListVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        isNonWildcardTypeArguments = false;
    }

    public Stage3TypeListVisitor(Stage3Environment stage3Env, boolean isNonWildcardTypeArguments) {
        this.stage3Env = stage3Env;
        this.isNonWildcardTypeArguments = isNonWildcardTypeArguments;
    }

    /**
     * Returns the list itself in both modes, not a copy.
     */
    public List<Type> getImplementsList() {
        return list;
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return stage3Type = new Stage3TypeVisitor(stage3Env);
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        Type t = stage3Type.getType();
        try {
            if ((t instanceof Type.ClassType)) {
                if (!isNonWildcardTypeArguments) {
                    Type.ClassType classType = (Type.ClassType) t;
                    // Loads the named class file to read its interface flag; a class that is not
                    // an interface is rejected.
                    if (!ClassFinder.instance().find(classType.name).get().isInterface()) {
                        throw new CompilerException("Expecting interface ", node.getSymbol());
                    }
                    list.add(t);
                } else {
                    list.add(t);
                }
            } else if ((t instanceof Type.SimpleType) && (isNonWildcardTypeArguments)) {
                list.add(t);
            } else {
                // Reached for any other type, such as a SimpleType in implements mode, and
                // reported as a source error at this node.
                throw new CompilerException("Expecting interface ", node.getSymbol());
            }
        } catch (ByteCodeException | IOException | ResolveException ex) {
            // Lookup failures print the stack trace and exit the process with status -1 instead of
            // raising a CompilerException.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public Object getContainer() throws CompilerException {
        return null;
	}
}
