/*
 * Resolves a list of types that must all be interfaces, as in an implements clause, into the list
 * returned by getImplementsList. Each TypeNode is built by a fresh Stage2TypeVisitor, and end
 * checks the result against the class file that ClassFinder locates for its name.
 */
package stage2;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeListVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFinder;

class Stage2TypeListVisitor extends AbstractTypeListVisitor {

    private Stage2TypeVisitor stage2Type;
    private final Stage2Environment stage2Env;
    private List<Type> list = new ArrayList<>();
    
    public Stage2TypeListVisitor( Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }
    
    public List<Type> getImplementsList() {
        return this.list;
    }
    
    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return stage2Type = new Stage2TypeVisitor(stage2Env);
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        
        // Relies on visit having stored the child visitor for this same node.
        Type t = stage2Type.getType();
        
        try{
        
            // Non-ClassType results, such as primitives or type variables that arrive as
            // SimpleType, are rejected just like non-interface classes, with the node's symbol as
            // the error position.
            if (t instanceof Type.ClassType) {
                Type.ClassType classType = (Type.ClassType) t;

                if (ClassFinder.instance().find(classType.name).get().isInterface()) // IS INTERFACE SO OK
                {
                    list.add(t);
                } else {
                    throw new CompilerException("Expecting interface ", node.getSymbol());
                }

            } else {
                throw new CompilerException("Expecting interface ", node.getSymbol());
            }
            
            
            
        }catch (ByteCodeException | IOException | ResolveException ex) {
            // A lookup or class-file read failure prints the trace and ends the process with
            // status -1 rather than raising a CompilerException.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }        
    }

    @Override
    public Object getContainer() throws CompilerException {
        return null;
    }
    
}
