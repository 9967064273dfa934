/*
 * Handles one class body declaration. Modifiers are gathered into a list that each member
 * declaration visitor receives. When this visitor was built for a static block, the block becomes
 * the class's <clinit> method. Creating <clinit> adds it to the class file and pushes it onto the
 * environment's method stack, so code in the block is emitted into it.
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
import java.util.List;

import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;

/**
 *  Fields and methods
 */
class Stage2ClassBodyDeclarationVisitor extends AbstractClassBodyDeclarationVisitor {

    private final Stage2Environment stage2Env;
    /**
     * Modifier nodes seen so far; the same list object goes to every Stage2MemberDeclVisitor
     * created here, so it is shared rather than copied.
     */
    private final List<ModifierNode> modis = new ArrayList<ModifierNode>();
    private final boolean isStaticBlock;

    public Stage2ClassBodyDeclarationVisitor(Stage2Environment stage2Env) {
        this(stage2Env, false);

    }

    /**
     * The one-argument constructor passes false, treating any block as non-static.
     */
    public Stage2ClassBodyDeclarationVisitor(Stage2Environment stage2Env,  boolean isStaticBlock) {
        this.stage2Env = stage2Env;
        this.isStaticBlock = isStaticBlock;
    }

    @Override
    public void begin(ModifierNode node) throws CompilerException {
        modis.add(node);
    }

    @Override
    public void begin(MemberDeclNode node) throws CompilerException {

    }

    @Override
    public void begin(BlockNode node) throws CompilerException {
        // Throws a CompilerException unless this visitor was made for a static block and the class
        // file has no <clinit> yet.
        if (isStaticBlock && stage2Env.getClassFile().getMethods("<clinit>") == null) {
            try {
                // A static initialiser takes no arguments and returns void, hence the empty
                // parameter array and void descriptor.
                MethodDescriptor desc = new MethodDescriptor(FieldDescriptor.getVoid(), new FieldDescriptor[0]);
                MethodInfo staticConstructor = new MethodInfo("<clinit>", desc, stage2Env.getClassFile().getThis(), new MethodAccessFlag[]{MethodAccessFlag.STATIC});
                stage2Env.getClassFile().addMethod(staticConstructor);
                stage2Env.pushMethodInfo(staticConstructor);
            } catch (ByteCodeException ex) {
                // A bytecode error prints its stack trace and ends the process with status -1.
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
        } else {
            throw new CompilerException("can only have one static construtor", node.getSymbol());
        }
    }

    @Override
    public Visitor visit(ModifierNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(MemberDeclNode node) throws CompilerException {
        return new Stage2MemberDeclVisitor(stage2Env, modis);
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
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
