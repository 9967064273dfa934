/*
 * Turns a constructor declaration into two method heads. One is a private synthetic void method
 * named $init$ with the declared parameters. The other is a void <init> method whose parameter
 * list gets an extra first parameter typed as the super class. The constructor name is checked
 * against the class name at begin, the parameters come from a method head visitor, and both heads
 * are built in end once that visitor is done.
 */
package stage2;

import abstractsyntaxtree.ConstructorDeclaratorRestNode;
import abstractsyntaxtree.ModifierNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractConstructorDeclaratorRestHelperVisitor;
import codegeneration.environment.Stage2Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import stage2.utils.MethodHeadBuilder;

import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;
import dortetia.generics.parser.Type.ClassType;
import dortetia.generics.parser.Type.SimpleType;

/**
 * Stage 2 constructor declarator rest helper visitor
 */
class Stage2TjImplConstructorDeclaratorRestHelperVisitor extends AbstractConstructorDeclaratorRestHelperVisitor {
    private final Stage2Environment stage2Env;
    /**
     * Modifiers collected by the enclosing declaration visitor; end checks them for static.
     */
    private final List<ModifierNode.Modifier> flagList;
    private String constructorName;

    private final Collection<List<MethodInfo>> methods;

    /**
     * method visitor for temporary synthetic constructor
     */
    private Stage2MethodHeadVisitor stage2ConstructorDeclaratorRest;

    /**
     * name of the synthetic constructor method
     */
    private final String methodName = "$init$";

    /**
     * Both generated heads use this void return type.
     */
    private final SimpleType type;

    /**
     * list needs to be checked for static modifier in end method
     */
    public Stage2TjImplConstructorDeclaratorRestHelperVisitor(
            Stage2Environment stage2Env,
            List<ModifierNode.Modifier> flagList,
            String constructorName,
            Collection<List<MethodInfo>> methods
    ) throws CompilerException {

        this.stage2Env = stage2Env;
        this.flagList = flagList;
        this.constructorName = constructorName;
        this.methods = methods;
        this.type = new SimpleType("void");
    }

    /**
     * checks, if identifier is equal to className
     */
    @Override
    public void begin(ConstructorDeclaratorRestNode node) throws CompilerException {
        // For example, a constructor named Foo inside class Bar fails; the check compares against
        // the simple name of the class.
        if(!stage2Env.getClassFile().getThis().getSimpleName().equals(constructorName)) {
            throw new CompilerException("Invalid constructor name "+constructorName, node.getSymbol());
        }
    }

    @Override
    public Visitor visit(ConstructorDeclaratorRestNode node) throws CompilerException {
        // Kept so that end can read the parameter list collected from this subtree.
        stage2ConstructorDeclaratorRest = new Stage2MethodHeadVisitor(stage2Env);
        return stage2ConstructorDeclaratorRest;
    }

    /**
     * builds the synthetic constructor and the real constructor, which gets
     * an additional first parameter of the super class type
     */
    @Override
    public void end(ConstructorDeclaratorRestNode node) throws CompilerException {
        //synthetic constructor
        //name $init$
        //return void
        //private

        LinkedList<ModifierNode.Modifier> flags = new LinkedList<>();
        // The synthetic method gets only these two modifiers, not the declared ones.
        flags.add(ModifierNode.Modifier.SYNTHETIC);
        flags.add(ModifierNode.Modifier.PRIVATE);
        // This head uses the declared parameters unchanged, before the extra parameter is inserted
        // below.
        MethodHeadBuilder.buildMethodHeadTypeImpl(node,
                stage2Env,
                type,
                methodName,
                stage2ConstructorDeclaratorRest.getMethodHead(),
                flags
        );

        //constructor
        Pair<List<Pair<Type, String>>, List<String>> methodHead = stage2ConstructorDeclaratorRest.getMethodHead();

        //add empty caller
        methodHead.value1.add(0, new Pair(new ClassType(null, stage2Env.getClassFile().getSuper().getClassName(), null), "$"));

        //there cant be static constructors
        if(flagList.contains(ModifierNode.Modifier.STATIC)) {
            // This check runs after the synthetic $init$ head has already been built.
            throw new CompilerException("Constructors cannot have static modifier", node.getSymbol());
        } else {
            // For example, Foo(int a) in a class whose super class is Base gets an <init> head
            // with parameters ($ of type Base, a of type int).
            MethodHeadBuilder.buildMethodHeadTypeImpl(node,
                    stage2Env,
                    type,
                    "<init>",
                    methodHead,
                    flagList
            );
        }

        // The head's parameter list is the visitor's own list, so the inserted first parameter is
        // removed again, leaving the declared parameters.
        methodHead.value1.remove(0);
    }
}
