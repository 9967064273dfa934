package stage0;

import abstractsyntaxtree.CompilationUnitHelperNode;
import abstractsyntaxtree.CompilationUnitNode;
import abstractsyntaxtree.ImportDeclarationNode;
import abstractsyntaxtree.ModifierNode;
import abstractsyntaxtree.TjTypeDefBodyNode;
import abstractsyntaxtree.TjTypeDefNode;
import abstractsyntaxtree.TypeDeclarationNode;
import abstractsyntaxtree.TypeListNode;
import abstractsyntaxtree.TypeNode;
import abstractsyntaxtree.TypeParametersNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractCompilationUnitVisitor;
import codegeneration.abstractvisitors.AbstractTjTypeDefVisitor;
import codegeneration.environment.Stage0Environment;
import codegeneration.javavisitor.compilationunit.CompilationUnitHelperVisitor;
import codegeneration.javavisitor.compilationunit.ImportDeclarationVisitor;

import exceptions.CompilerException;

import java.util.ArrayList;
import java.util.Collection;

import selrevia.SourceFileNameChecker;

import dortetia.bytecode.ClassAccessFlag;
import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.util.io.ClassFinder;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * First-pass visitor for a compilation unit holding a DorteTia typedef. It builds the typedef's
 * ClassFile, registers it with ClassFinder and stores it in the environment. Once the whole unit
 * is visited, it checks the source file name against the class name.
 */
public class Stage0Visitor extends AbstractCompilationUnitVisitor {
    /**
     * Visitor to the compilation unit and the import statements.
     */
    CompilationUnitHelperVisitor compilationUnitHelperVisitor = new CompilationUnitHelperVisitor();
    /**
     * The environment the visitor is running in
     */
    private final Stage0Environment stage0Env;
    
    /**
     * Creates a new instance of the Stage0Visitor
     * 
     * @param env the environment
     */
    public Stage0Visitor(Stage0Environment env) {
        this.stage0Env = env;
    }

    /**
     * Access flags gathered from the typedef's modifiers. The anonymous visitor from
     * visit(TjTypeDefNode) fills it and end(TjTypeDefNode) reads it. It is never cleared, so flags
     * from a second typedef in the same instance would add to the first.
     */
    private final Collection<ClassAccessFlag> modis = new ArrayList<ClassAccessFlag>();
    
    /**
     * Do anything when the visitor begins 
     * @param node the compilation unit node
     * @throws exceptions.CompilerException
     */
    @Override
    public void begin(CompilationUnitNode node) throws CompilerException {

    }

    /**
     * Do anything when the visitor visits the compilation unit node
     * @param node the compilation unit node
     * @throws exceptions.CompilerException
     */
    @Override
    public void visit(CompilationUnitNode node) throws CompilerException {

    }

    /**
     * Check the source file name with the class name and the postfix.
     * @param node the compilation unit node
     * @throws exceptions.CompilerException
     */
    @Override
    public void end(CompilationUnitNode node) throws CompilerException {
        // This depends on end(TjTypeDefNode) having already stored the class file in the
        // environment.
        String qid = stage0Env.getClassFile().getThis().getClassName();
        // The AST's value1 is taken to be the source file name and is cast to String.
        String fileName = stage0Env.getAst().value1;

        SourceFileNameChecker.checkSourceFile(fileName, qid, node);
    }

    /**
     * Do anything when the visitor begins to visit the type declaration node
     * @param node the type declaration node
     * @throws exceptions.CompilerException
     */
    @Override
    public void begin(TypeDeclarationNode node) throws CompilerException { }

    /**
     * Returns the visitor visits the type delcaration node
     * @param node the type delcaration node
     * @return the visitor
     * @throws exceptions.CompilerException
     */
    @Override
    public Visitor visit(TypeDeclarationNode node) throws CompilerException {
        // The package name is read now, so the compilation unit helper node must be visited before
        // the type declaration.
        return new Stage0TypeDeclarationVisitor(compilationUnitHelperVisitor.getPackageName(), stage0Env);
    }

    /**
     * Do anything when the visitor ends the visit of the type declaration node
     * @param node the type declaration node
     * @throws exceptions.CompilerException
     */
    @Override
    public void end(TypeDeclarationNode node) throws CompilerException {

    }

    /**
     * Do anything when the visitor begins to visit the import declaration node
     * @param node the type declaration node
     * @throws exceptions.CompilerException
     */
    @Override
    public void begin(ImportDeclarationNode node) throws CompilerException { }

    /**
     * Returns the visitor visites the import declaration node
     * @param node the import declaration node
     * @return the visitor
     * @throws exceptions.CompilerException
     */
    @Override
    public Visitor visit(ImportDeclarationNode node) throws CompilerException {
        return new ImportDeclarationVisitor(node.hasWildcard(), node.isStatic(), stage0Env);
    }

    /**
     * Do anything when the visitor ends the visit to the import declation node
     * @param node the import declaration node
     * @throws exceptions.CompilerException
     */
    @Override
    public void end(ImportDeclarationNode node) throws CompilerException { }

    /**
     * Do anything when the visitor begins with the visit of the compilation unit helper node.
     * @param node the compilation unit helper node
     * @throws exceptions.CompilerException
     */
    @Override
    public void begin(CompilationUnitHelperNode node) throws CompilerException { }

    /**
     * Gets the visitor which visits the compilation unit helper node
     * @param node the compilation unit helper node
     * @return the visitor to the compilation unit helper node
     * @throws exceptions.CompilerException
     */
    @Override
    public Visitor visit(CompilationUnitHelperNode node) throws CompilerException {
        // The same helper instance is returned each time. The package name it records is what
        // visit(TypeDeclarationNode) and end(TjTypeDefNode) read later.
        return compilationUnitHelperVisitor;
    }

    /**
     * Do anything when the end of the visit
     * @param node the compilation unit helper node
     * @throws exceptions.CompilerException
     */
    @Override
    public void end(CompilationUnitHelperNode node) throws CompilerException { }

    /**
     * Do anything when the visitor begins with the visit the tejay type definition node
     * @param node the tejay type definition node
     * @throws exceptions.CompilerException
     */
    @Override
    public void begin(TjTypeDefNode node) throws CompilerException { }

    /**
     * Gets the visitor visiting the tejay type definition node
     * @param node the tejay type definition node
     * @return the visitor
     * @throws exceptions.CompilerException
     */
    @Override
    public Visitor visit(final TjTypeDefNode node) throws CompilerException {
        // This visitor only records modifiers into modis. Every other child yields no visitor.
        return new AbstractTjTypeDefVisitor() {


            
        @Override
        public void begin(ModifierNode node) throws CompilerException {
        // A typedef accepts only PUBLIC and FINAL. Any other listed modifier raises a
        // CompilerException at its symbol. An unlisted enum constant hits the AssertionError.
        switch(node.getModifier()) {
            case PUBLIC:
                modis.add(ClassAccessFlag.PUBLIC);
                break;
            case PROTECTED:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case PRIVATE:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case STATIC:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case ABSTRACT:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case FINAL:
                modis.add(ClassAccessFlag.FINAL);
                break;
            case NATIVE:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case SYNCHRONIZED:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case TRANSIENT:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case VOLATILE:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case STRICTFP:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            case SYNTHETIC:
                throw new CompilerException(node.getModifier()+"not allowed", node.getSymbol());
            default:
                throw new AssertionError(node.getModifier().name());
        }
        }

        @Override
        public void begin(TypeParametersNode node) throws CompilerException { }

        @Override
        public void begin(TypeNode node) throws CompilerException { }

        @Override
        public void begin(TypeListNode node) throws CompilerException { }

        @Override
        public void begin(TjTypeDefBodyNode node) throws CompilerException { }

        @Override
        public Visitor visit(TypeParametersNode node) throws CompilerException {
            return null;
        }

        @Override
        public Visitor visit(TypeNode node) throws CompilerException {
            return null;
        }

        @Override
        public Visitor visit(TypeListNode node) throws CompilerException {
            return null;
        }

        @Override
        public Visitor visit(TjTypeDefBodyNode node) throws CompilerException {
            return null;
        }

        @Override
        public Visitor visit(ModifierNode node) throws CompilerException {
            return null;
        }

        @Override
        public void end(TypeParametersNode node) throws CompilerException { }

        @Override
        public void end(TypeNode node) throws CompilerException { }

        @Override
        public void end(TypeListNode node) throws CompilerException { }

        @Override
        public void end(TjTypeDefBodyNode node) throws CompilerException { }

        @Override
        public void end(ModifierNode node) throws CompilerException { }
        
        
        
        };
    }

    /**
     * Do anything when the visitor ends the visit to the tejay type definition node
     * @param node the tejay type definition node
     * @throws exceptions.CompilerException
     */
    @Override
    public void end(TjTypeDefNode node) throws CompilerException {
        String typeName = node.getIdentifier();
        try {
            // Every typedef class file is flagged ABSTRACT and SUPER, whatever modifiers were
            // written.
            modis.add(ClassAccessFlag.ABSTRACT);
            modis.add(ClassAccessFlag.SUPER);
            // FINAL is moved out of the class flags and into the DorteTia attribute. The JVM does
            // not allow a class to be both ACC_FINAL and ACC_ABSTRACT.
            boolean containsFinal = modis.contains(ClassAccessFlag.FINAL);
            modis.remove(ClassAccessFlag.FINAL);
            String packageName = compilationUnitHelperVisitor.getPackageName();
            ClassFile file;
            // The class name joins package and type with "/", e.g. package "a/b" and type "T" give
            // "a/b/T". Without a package, the bare type name is used.
            if(packageName != null) {
                file = new ClassFile(packageName+"/"+typeName, modis.toArray(new ClassAccessFlag[0]));
            } else {
                file = new ClassFile(typeName, modis.toArray(new ClassAccessFlag[0]));
            }
            if (containsFinal) {
                file.addAttribute(new DorteTiaAttribute(DorteTiaAttribute.Type.Typedef, DorteTiaAttribute.AccessType.Final));
            } else {
                file.addAttribute(new DorteTiaAttribute(DorteTiaAttribute.Type.Typedef));
            }
            // Registering here lets later lookups through ClassFinder resolve this type. Storing
            // the file lets end(CompilationUnitNode) read its name.
            ClassFinder.instance().addClassFile(file);
            stage0Env.setClassFile(file);
        } catch (ByteCodeException ex) {
            // A ByteCodeException is not turned into a CompilerException. It prints the trace and
            // ends the whole process with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
    }

}
