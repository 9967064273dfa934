/*
 * Routes the two parts of an inner creator, the type arguments or diamond and the class creator
 * rest, to their own stage-3 visitors. Every begin and end here is empty, so all work is done by
 * the child visitors, which share this visitor's environment.
 */
package stage3;

import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsOrDiamond;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractInnerCreatorVisitor;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

/*
 * Übergangskonstrukt des Parser-Baumes
 */
class Stage3InnerCreatorVisitor extends AbstractInnerCreatorVisitor {

    /**
     * Shared environment passed unchanged to each child visitor.
     */
    private final Stage3Environment stage3Env;

    public Stage3InnerCreatorVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
    }

    @Override
    public void begin(NonWildcardTypeArgumentsOrDiamond node) throws CompilerException {
        
    }

    @Override
    public void begin(ClassCreatorRestNode node) throws CompilerException {
        
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsOrDiamond node) throws CompilerException {
        // A fresh child visitor is created for each type-argument node.
        return new Stage3NonWildcardTypeArgumentsOrDiamondVisitor(stage3Env);
    }

    @Override
    public Visitor visit(ClassCreatorRestNode node) throws CompilerException {
        // The class creator rest, presumably the constructor arguments and any body, goes to its
        // own visitor.
        return new Stage3ClassCreatorRestVisitor(stage3Env);
    }

    @Override
    public void end(NonWildcardTypeArgumentsOrDiamond node) throws CompilerException {
       
    }

    @Override
    public void end(ClassCreatorRestNode node) throws CompilerException {
        
    }
    
}
