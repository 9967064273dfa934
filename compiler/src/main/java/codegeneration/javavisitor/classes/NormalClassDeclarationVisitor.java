/*
 * Fills a normal class's ClassFile from the parts of its declaration. The extends type sets the
 * superclass, the implements list adds interfaces, and the body goes to a ClassBodyVisitor sharing
 * the same ClassFile. Type parameters are skipped. For a type or a type list, begin creates the
 * child visitor, visit returns it and end reads its result, so the three must run in that order.
 */
package codegeneration.javavisitor.classes;

import abstractsyntaxtree.ClassBodyNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractClassBodyVisitor;
import codegeneration.abstractvisitors.AbstractNormalClassDeclarationVisitor;
import codegeneration.abstractvisitors.AbstractTypeVisitor;
import codegeneration.javavisitor.TypeListVisitor;
import codegeneration.javavisitor.TypeVisitor;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.MalformedClassNameException;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.runtime.exceptions.ResolveException;
import dortetia.util.io.ClassFileRef;
import dortetia.util.io.ClassFinder;

public class NormalClassDeclarationVisitor extends AbstractNormalClassDeclarationVisitor {

    private ClassFile classFile;
    private AbstractTypeVisitor typeVisitor;
    private AbstractClassBodyVisitor classBodyVisitor;

    public NormalClassDeclarationVisitor(ClassFile classFile) {
        this.classFile = classFile;
    }
    private TypeListVisitor typeListVisitor;

    @Override
    public void begin(TypeParametersNode node) throws CompilerException {
        /* fully ignore for the moment */
    }

    @Override
    public Visitor visit(TypeParametersNode node) throws CompilerException {
        // With begin and end empty and no child visitor, nothing from the type parameters reaches
        // the class file.
        return null;
    }

    @Override
    public void end(TypeParametersNode node) throws CompilerException {
    }

    @Override
    public void begin(TypeNode node) throws CompilerException {
        try {
            // A primitive supertype throws inside the try, which is caught at once: the message is
            // printed and the process exits with status -1.
            if (!node.isReferenceType()) {
                throw new CompilerException("It is not possible to extends from basic types");
            }
            typeVisitor = new TypeVisitor();
        } catch (CompilerException ex) {
            System.err.println(ex.getMessage());
            System.exit(-1);
        }
    }

    @Override
    public Visitor visit(TypeNode node) throws CompilerException {
        return typeVisitor;
    }

    @Override
    public void end(TypeNode node) throws CompilerException {
        try {
            // The name produced by the TypeVisitor becomes the superclass, which the default
            // constructor later calls; this runs before end(NormalClassDeclarationNode).
            String extendsFrom = typeVisitor.getTypeName();
            classFile.setSuper(extendsFrom);
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

    @Override
    public void begin(TypeListNode node) throws CompilerException {
        typeListVisitor = new TypeListVisitor();
    }

    @Override
    public Visitor visit(TypeListNode node) throws CompilerException {
        return typeListVisitor;
    }

    @Override
    public void end(TypeListNode node) throws CompilerException {
        // Each name the TypeListVisitor collected becomes an interface entry; a malformed name
        // prints the exception and exits.
        for (String iface : typeListVisitor.getContainer()) {
            try {
                classFile.addInterface(new ClassInfo(iface));
            } catch (MalformedClassNameException ex) {
                ex.printStackTrace(System.err);
                System.exit(-1);
            }
        }
        System.err.println("iface: " + classFile.getInterfaces());
        // Every listed interface must be found through ClassFinder. A missing one throws an Error
        // naming it, and a failure to load its class file exits. The class file is loaded with
        // ref.get() and its method lists are iterated.
        for (ClassInfo info : classFile.getInterfaces()) {
            ClassFileRef ref = ClassFinder.instance().find(info.getClassName());
            if (ref != null) {
                try {
                    ClassFile interfaceFile = ref.get();
                    for (List<MethodInfo> methods : interfaceFile.getMethods()) {
                        for (MethodInfo methodInfo : methods) {
                        }
                    }
                } catch (ByteCodeException | IOException | ResolveException ex) {
                    ex.printStackTrace(System.err);
                    System.exit(-1);
                }
            } else {
                throw new Error("Class not found: " + info.getClassName());
            }
        }
    }

    @Override
    public void begin(ClassBodyNode node) throws CompilerException {
    }

    @Override
    public Visitor visit(ClassBodyNode node) throws CompilerException {
        // The body visitor receives this same ClassFile, so members and their modifiers are
        // written into the class being declared.
        return classBodyVisitor = new ClassBodyVisitor(classFile);
    }

    @Override
    public void end(ClassBodyNode node) throws CompilerException {
    }
}
