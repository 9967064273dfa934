/*
 * Turns a type parameter declaration such as <K, V extends Number & Comparable<V>> into
 * TypeParamType values. Each parameter name is registered as a type variable in begin, its bounds
 * are gathered by a Stage2TypeParameterVisitor, and end splits them into a class bound and
 * interface bounds before adding the result to the environment's TypeUtils context.
 */
package stage2;

import abstractsyntaxtree.TypeParameterNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeParametersVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;

class Stage2TypeParametersVisitor extends AbstractTypeParametersVisitor {

    private final Stage2Environment stage2Env;
    private Stage2TypeParameterVisitor stage2TypeParameters;
    /**
     * Class bound used when a parameter declares no bounds; shared by all instances.
     */
    private final static Type.ClassType typeObject = new Type.ClassType(null,"java/lang/Object",null);
    private List<Type.TypeParamType> typeParamType = new ArrayList<>();
    
    public Stage2TypeParametersVisitor( Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    @Override
    public void begin(TypeParameterNode node) throws CompilerException {
        // Registering the name before the bounds are visited lets Stage2TypeVisitor treat a
        // self-reference, like V in Comparable<V>, as a type variable instead of a class.
        stage2Env.addTypeVariable(node.getIdentifier());
    }

    @Override
    public Visitor visit(TypeParameterNode node) throws CompilerException {
        return stage2TypeParameters = new Stage2TypeParameterVisitor(stage2Env);
    }

    @Override
    public void end(TypeParameterNode node) throws CompilerException {
        List<Type> bounds = stage2TypeParameters.getBounds();
        Type.TypeParamType type = null;
        if (bounds.isEmpty()) {
            //boundssubList is empty, extends Object 
            type = new Type.TypeParamType(node.getIdentifier(),typeObject ,null);
            typeParamType.add(type);
        } else {
            //boundsSubList is not empty.
            Type firstElement = bounds.get(0);
            // A ClassType bound is checked against its class file: an interface means no class
            // bound and all bounds become interface bounds (T extends Runnable gives null,
            // [Runnable]), while a class becomes the class bound with the rest as interface bounds
            // (T extends Number & Runnable gives Number, [Runnable]).
            if (firstElement instanceof Type.ClassType) {
                String qId = ((Type.ClassType) firstElement).name;
                try {
                    ClassFile find = ClassFinder.instance().find(qId).get();
                    
                    if (find.isInterface()) { // IS INTERFACE
                        type = new Type.TypeParamType(node.getIdentifier(), null, (List) bounds);
                        typeParamType.add(type);
                    } else {
                        type = new Type.TypeParamType(node.getIdentifier(), firstElement, (List) bounds.subList(1, bounds.size()));
                        typeParamType.add(type);

                    }
                } catch (ByteCodeException | IOException | ResolveException ex) {
                    ex.printStackTrace(System.err);
                    System.exit(-1);
                }
            } else if (firstElement instanceof Type.SimpleType) {
                type = new Type.TypeParamType(node.getIdentifier(), firstElement, (List) bounds.subList(1, bounds.size()));
                typeParamType.add(type);

            }
        }
        // Any other kind of first bound leaves type null and aborts with an Error rather than a
        // CompilerException.
        if(type == null){
            throw  new Error ("(CMP_ERROR)Type parameter is not valid: "+node.getSymbol());
        }
        this.stage2Env.getTypeUtils().addTypeToContext(type);
    }

    public List<Type.TypeParamType> getTypeParams() {
        return typeParamType;
    }
}
