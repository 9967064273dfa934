/*
 * Handles a method or constructor declared with type parameters. A Stage2TypeParametersVisitor
 * reads the type parameters first. The rest of the declaration then goes to a
 * Stage2GenericMethodOrConstructorRestVisitor, together with those parameters, the modifiers and
 * the member's name.
 */
package stage2;

import abstractsyntaxtree.GenericMethodeOrConstructorRestNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractGenericMethodeOrConstructorDeclVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.Collections;
import java.util.List;

class Stage2GenericMethodOrConstructorDeclVisitor
        extends AbstractGenericMethodeOrConstructorDeclVisitor {
    private final Stage2Environment stage2Env;
    private final List<ModifierNode> modis;
    private Stage2TypeParametersVisitor genericVisitor;
    
    public Stage2GenericMethodOrConstructorDeclVisitor(Stage2Environment stage2Env,
            List<ModifierNode> modis) {
        this.stage2Env = stage2Env;
        this.modis = modis;
    }
    
    Stage2GenericMethodOrConstructorDeclVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;
        // Without modifiers, an empty, unmodifiable list is passed on.
        this.modis = Collections.emptyList();
    }

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void begin(GenericMethodeOrConstructorRestNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        return genericVisitor = new Stage2TypeParametersVisitor(stage2Env);
    }

    @Override
    public Visitor visit(GenericMethodeOrConstructorRestNode node) throws CompilerException {
        String name = node.getIdentifier();
        // A missing identifier marks a constructor, which takes the JVM name <init>.
        if(name == null) 
            name = "<init>";
        // genericVisitor must already be set, so the type parameters have to be visited before the
        // rest; otherwise this throws NullPointerException.
        return new Stage2GenericMethodOrConstructorRestVisitor(stage2Env, 
                genericVisitor.getTypeParams(), modis, name);
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void end(GenericMethodeOrConstructorRestNode node) throws CompilerException {
    }

}
