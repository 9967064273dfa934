/*
 * Wraps a single type argument: its one TypeNode child is handed to a fresh Stage2TypeVisitor, and
 * getType later reads back whatever Type that child built.
 */
package stage2;

import abstractsyntaxtree.TypeNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractTypeArgumentVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import dortetia.generics.parser.Type;

class Stage2TypeArgumentVisitor extends AbstractTypeArgumentVisitor {

    private Stage2Environment stage2Env;
    private Stage2TypeVisitor stage2Type;

    public Stage2TypeArgumentVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
    }

    
    @Override
    public void begin(TypeNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        // Keeps the child visitor so getType can query it after traversal; a second TypeNode would
        // replace the first, and getType stays null until one has been visited.
        return stage2Type = new Stage2TypeVisitor(stage2Env);
        
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
    }
    
    Type getType() throws CompilerException {
    
        if (stage2Type == null) {
            return null;
        }
        return stage2Type.getType();
    }

}
