/*
 * Compiles a creator expression by emitting the object allocation when the created type name is
 * begun and passing the rest of the creator on to ClassCreaterRestVisitor. Instructions and the
 * result type go through the shared ExpressionEnvironment.
 */
package codegeneration.javavisitor.expression.expressiontransform;

import abstractsyntaxtree.ArrayCreatorRestNode;
import abstractsyntaxtree.ClassCreatorRestNode;
import abstractsyntaxtree.CreatedNameNode;
import abstractsyntaxtree.NonWildcardTypeArgumentsNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCreatorVisitor;
import codegeneration.environment.ExpressionEnvironment;

import exceptions.CompilerException;

import dortetia.bytecode.attributes.code.Dup;
import dortetia.bytecode.attributes.code.New;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

class CreatorVisitor extends AbstractCreatorVisitor {
    private final ExpressionEnvironment env;

    public CreatorVisitor(ExpressionEnvironment env) {
        this.env = env;
    }

    @Override
    public void begin(NonWildcardTypeArgumentsNode node) {
    }

    @Override
    public void begin(CreatedNameNode node) {
        // A created name without an identifier is a compile error; the CompilerException is caught
        // below, printed, and ends the process with exit status -1.
        String ident = node.getIdentifier();
        try {
            if(ident == null){
               throw new CompilerException("new expected type", node.getSymbol()); 
            }
            // New pushes an uninitialized reference and Dup copies it, the usual JVM pattern: a
            // later constructor call consumes one copy and the other remains as the expression's
            // value.
            env.insertCode(new New(new ClassInfo(ident)));
            env.insertCode(new Dup());
            env.setResultType(ident);
            env.setResultType(ident);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
        } catch (CompilerException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }

    }

    @Override
    public void begin(ClassCreatorRestNode node) {
    }

    @Override
    public void begin(ArrayCreatorRestNode node) {
    }

    @Override
    public Visitor visit(NonWildcardTypeArgumentsNode node) {
        return null;
    }

    @Override
    public Visitor visit(CreatedNameNode node) {
        // The name was already handled in begin, so no child visitor is needed.
        return null;
    }

    @Override
    public Visitor visit(ClassCreatorRestNode node) {
        return new ClassCreaterRestVisitor(env);
    }

    @Override
    public Visitor visit(ArrayCreatorRestNode node) {
        // TODO Arrays
        return null;
    }

    @Override
    public void end(NonWildcardTypeArgumentsNode node) {
    }

    @Override
    public void end(CreatedNameNode node) {
    }

    @Override
    public void end(ClassCreatorRestNode node) {
    }

    @Override
    public void end(ArrayCreatorRestNode node) {
    }

}
