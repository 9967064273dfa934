/*
 * Handles one declaration in a class body. Modifiers are checked and collected into a list as they
 * are visited. A member declaration goes to a member visitor together with that list and the class
 * file's method collection, and a static block becomes the class initializer. Static, public,
 * private and synchronized are the modifiers accepted; every other modifier stops compilation.
 */
package stage2;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.MemberDeclNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyDeclarationVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;

/**
 * visitor for a single class body declaration, collects its modifiers
 */
class Stage2TjImplClassBodyDeclarationVisitor extends AbstractClassBodyDeclarationVisitor {
    private final Stage2Environment stage2Env;
    /**
     * Taken from the class file once, in the constructor, and handed to every member visitor this
     * visitor creates.
     */
    private final Collection<List<MethodInfo>> methods;
    /**
     * Filled by begin(ModifierNode) and passed to the member visitor as the same list object.
     */
    private List<ModifierNode.Modifier> flagList;
    /**
     * True when the class body declaration node reports a static block.
     */
    private final boolean isStaticBlock;

    public Stage2TjImplClassBodyDeclarationVisitor(Stage2Environment stage2Env, boolean isStaticBlock) {
        flagList = new ArrayList<>();
        this.stage2Env = stage2Env;
        // The method collection is read before any member is visited.
        methods = this.stage2Env.getClassFile().getMethods();
        this.isStaticBlock = isStaticBlock;
    }

    @Override
    public void begin(ModifierNode node) throws CompilerException {
        ModifierNode.Modifier modifier = node.getModifier();
        switch(modifier) {
            case STATIC:
                flagList.add(ModifierNode.Modifier.STATIC);
                break;
            case PUBLIC:
                flagList.add(ModifierNode.Modifier.PUBLIC);
                break;
            case PRIVATE:
                flagList.add(ModifierNode.Modifier.PRIVATE);
                break;
            case SYNCHRONIZED:
                flagList.add(ModifierNode.Modifier.SYNCHRONIZED);
                break;
            case PROTECTED:
                // Protected gets its own message; the other rejected modifiers put the modifier's
                // name into the message.
                throw new CompilerException("protected attribute is not supported", node.getSymbol());
            case ABSTRACT:
            case FINAL:
            case TRANSIENT:
            case VOLATILE:
            case STRICTFP:
            case NATIVE:
                throw new CompilerException(modifier.toString()+" attribute is not supported", node.getSymbol());
            default:
                // Reached only for a modifier constant not named in the cases above.
                throw new AssertionError(modifier.name());
        }
    }

    @Override
    public void begin(MemberDeclNode node) throws CompilerException {
    }

    @Override
    public void begin(BlockNode node) throws CompilerException {
        if(isStaticBlock) {
            // A second static block finds an existing <clinit> and is rejected, so the class gets
            // at most one initializer.
            if(stage2Env.getClassFile().getMethods("<clinit>") == null) {
                try {
                    // The initializer takes no parameters and returns void, giving the descriptor
                    // ()V.
                    MethodDescriptor desc = new MethodDescriptor(FieldDescriptor.getVoid(), new FieldDescriptor[]{});
                    MethodInfo staticConstructor = new MethodInfo("<clinit>",
                            desc,
                            stage2Env.getClassFile().getThis(),
                            new MethodAccessFlag[]{MethodAccessFlag.STATIC});

                    stage2Env.getClassFile().addMethod(staticConstructor);
                    // The initializer is also pushed onto the environment's method stack after it
                    // is added to the class file.
                    stage2Env.pushMethodInfo(staticConstructor);
                } catch (ByteCodeException ex) {
                    ex.printStackTrace(System.err);
                    System.exit(-1);
                }
            } else {
                throw new CompilerException("can only have one static construtor", node.getSymbol());
            }
        } else {
            throw new CompilerException("can only have one static construtor", node.getSymbol());
        }
    }

    @Override
    public Visitor visit(ModifierNode node) throws CompilerException {
        // No child visitor is returned for modifiers; each modifier is handled entirely in begin.
        return null;
    }

    @Override
    public Visitor visit(MemberDeclNode node) throws CompilerException {
        // The member visitor receives the modifier list as filled so far.
        return new Stage2TjImplMemberDeclVisitor(stage2Env, flagList, methods);
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        // No child visitor is returned for the block; this visitor only creates the initializer
        // head in begin.
        return null;
    }

    @Override
    public void end(ModifierNode node) throws CompilerException {
    }

    @Override
    public void end(MemberDeclNode node) throws CompilerException {
    }

    @Override
    public void end(BlockNode node) throws CompilerException {

    }
}
