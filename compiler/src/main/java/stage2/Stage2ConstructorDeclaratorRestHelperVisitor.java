/*
 * Checks and records a constructor's head in the class being compiled. visit hands the parameter
 * part of the declaration to a fresh Stage2MethodHeadVisitor. end turns the stored modifiers into
 * access flags, rejects static, and passes the collected head to MethodHeadBuilder with a void
 * return type. visit must run before end, because end reads the head from that visitor.
 */
package stage2;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractConstructorDeclaratorRestHelperVisitor;
import codegeneration.environment.Stage2Environment;

import exceptions.CompilerException;

import java.util.Collections;
import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.generics.parser.Type;

class Stage2ConstructorDeclaratorRestHelperVisitor
        extends AbstractConstructorDeclaratorRestHelperVisitor {
    private final Stage2Environment stage2Env;
    private final List<ModifierNode> modis;
    private final String identifier;
    private Stage2MethodHeadVisitor constructorVisitor;
    
    public Stage2ConstructorDeclaratorRestHelperVisitor(Stage2Environment stage2Env,
            List<ModifierNode> modis, String identifier) {
        this.stage2Env = stage2Env;
        this.modis = modis;
        // The stored name is always "<init>", the JVM name for constructors, whatever identifier
        // is passed in.
        this.identifier = "<init>";
    }
    
    Stage2ConstructorDeclaratorRestHelperVisitor(Stage2Environment stage2Env, String identifier) {
        this.stage2Env = stage2Env;
        // Callers without modifiers get an empty, unmodifiable list, so no flag comes from a
        // modifier.
        this.modis = Collections.emptyList();
        this.identifier = "<init>";
    }

    @Override
    public void begin(ConstructorDeclaratorRestNode node) throws CompilerException {

    }

    @Override
    public Visitor visit(ConstructorDeclaratorRestNode node) throws CompilerException {
        return constructorVisitor = new Stage2MethodHeadVisitor(stage2Env);
    }

    @Override
    public void end(ConstructorDeclaratorRestNode node) throws CompilerException {
        MethodAccessFlag[] flags = MethodHeadBuilder.getMethodAccessFlags(this.identifier, modis);
        // Every flag is checked, so a static modifier anywhere in the list is reported at this
        // node's symbol instead of reaching the class file.
        for(MethodAccessFlag flag : flags) {
            if(flag == MethodAccessFlag.STATIC) {
                throw new CompilerException("Constructors cannot have static modifier", 
                        node.getSymbol());
            }
        }
        // Void is the fixed return type passed for a constructor head.
        MethodHeadBuilder.buildMethodHeadClass(node, stage2Env,
                new Type.SimpleType("void"), this.identifier,
                constructorVisitor.getMethodHead(), flags);
    }
}
