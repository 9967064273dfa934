/*
 * Collects the type arguments that follow a dotted identifier. The TypeArgumentsNode is handed to
 * a Stage2TypeArgumentsVisitor, which is kept so that getTypeArguments can read its types
 * afterwards; begin and end do nothing.
 */
package stage2;

import abstractsyntaxtree.TypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractDotIdentifierTypeArgumentsHelperVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.Collections;
import java.util.List;

import dortetia.generics.parser.Type;

class Stage2DotIdentifierTypeArgumentsHelperVisitor
        extends AbstractDotIdentifierTypeArgumentsHelperVisitor {
    
    private final Stage2Environment stage2Env;
    private Stage2TypeArgumentsVisitor stage2TypeArguments;
    
    Stage2DotIdentifierTypeArgumentsHelperVisitor(Stage2Environment stage2Env) {
        this.stage2Env = stage2Env;       
    }

    @Override
    public void begin(TypeArgumentsNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(TypeArgumentsNode node) throws CompilerException {
        // Each visit replaces the kept visitor, so only the last type-argument list is reported.
        return stage2TypeArguments = new Stage2TypeArgumentsVisitor(stage2Env);
    }

    @Override
    public void end(TypeArgumentsNode node) throws CompilerException {
    }
    
    public List<Type> getTypeArguments() {
        // Before any visit, callers get an empty list rather than null.
        if(stage2TypeArguments != null)
            return stage2TypeArguments.getTypes();
        else
            return Collections.emptyList();
    }

}
