package codegeneration.environment;

import abstractsyntaxtree.SyntaxNode;
import abstractsyntaxtree.TjTypeDefNode;

import datastructs.Pair;

import exceptions.CompilerException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;

import symbol.SymbolFacade;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethodEntry;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethods;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.InvokeDynamicInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodHandleInfo;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.bytecode.methods.MethodKind;
import dortetia.generics.check.TypeUtils;
import dortetia.generics.parser.Type;

/**
 * A stage2 environment
 */
public class Stage2Environment implements Comparable<Stage2Environment>
{

    private final Stage1Environment env;

    private Type.ClassSigType signature;

    /**
     * A stack of generic frames with the innermost frame last. addGenericFrame and
     * dropGenericFrame must be paired.
     */
    private LinkedList<HashSet<String>> genericEnv = new LinkedList<HashSet<String>>();

    private TypeUtils typeUtils;

    private LinkedList<MethodInfo> methodList = new LinkedList<MethodInfo>();

    private BootstrapMethods bootstrapMethods; // the class file's single BootstrapMethods attribute
    
    private MethodHandleInfo staticBootstrap; // handle to the static bootstrap method Bootstraps.st

    private TjTypeDefNode typeDefNode = null;
    
    private LinkedList<HashSet<String>> tmpGenericEnv; // will save the class generic env

    public MethodHandleInfo getStaticBootstrapMethod()
    {
        return staticBootstrap;
    }

    public BootstrapMethods getBootstrapMethods()
    {
        return bootstrapMethods;
    }

    /**
     * Creates an new empty stage2 environemnt based on the old one
     * @param env
     */
    public Stage2Environment(Stage1Environment env)
    {
        this.env = env;

        //create the st method ref
        try {
            // Bootstraps.st takes (Lookup, String, MethodType, Class) and returns CallSite. The
            // Class argument is the static argument supplied by invokeDynamic.
            MethodRefInfo ref = MethodRefInfo.make("dortetia/runtime/Bootstraps", 
                    "st", 
                    FieldDescriptor.fromClass(CallSite.class) , 
                    new FieldDescriptor[]{FieldDescriptor.fromClass(MethodHandles.Lookup.class) ,
                    FieldDescriptor.getString(), 
                    FieldDescriptor.fromClass(MethodType.class), 
                    FieldDescriptor.fromClass(Class.class)});

            staticBootstrap = new MethodHandleInfo(MethodKind.REF_invokeStatic, ref);

            // An existing BootstrapMethods attribute is reused. A new one is attached only when
            // the class file has none.
            bootstrapMethods = (BootstrapMethods) 
                    (this.env.getClassFile().getAttribute("BootstrapMethods"));

            if (bootstrapMethods == null){
                bootstrapMethods = new BootstrapMethods();
                this.env.getClassFile().addAttribute(bootstrapMethods);
            }
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        
    }

    public InvokeDynamicInfo invokeDynamic(MethodInfo typedefMethod) throws CompilerException
    {
        try {
            // Every call adds a new bootstrap entry whose only static argument is the method's
            // defining class.
            BootstrapMethodEntry addBoostrapMethod = bootstrapMethods.addBootstrapMethod(
                    staticBootstrap, new CPoolEntry[]{typedefMethod.getDefiningClass()});
            
            // The call site gets the name and descriptor of typedefMethod, so the dynamic call has
            // the same type.
            NameAndTypeInfo<MethodDescriptor> nInfo = 
                    new NameAndTypeInfo<>(typedefMethod.getName().getValue(), 
                            typedefMethod.getDescriptor());
            
            InvokeDynamicInfo dynamicInfo = 
                    new InvokeDynamicInfo(addBoostrapMethod, nInfo);
            
        
            return dynamicInfo;

        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        
        // Reached only if System.exit returns, so callers receive a non-null result otherwise.
        return null;
         
    }

    /**
     * Get the symbol facade needed for the type util API
     */
    public SymbolFacade getSymbolFacade()
    {
        return env.getFacade();
    }

    public ClassFile getClassFile()
    {
        return env.getClassFile();
    }

    /**
     * Sets the stage2 signature attribute of the current context
     * @param signature 
     */
    public void setClassSigType(Type.ClassSigType signature)
    {
        this.signature = signature;
    }

    /**
     * Adds a new generic frame for the active context. This method should be
     * used if generic types for a class or a method has been declaring.
     */
    public void addGenericFrame()
    {
        genericEnv.addLast(new HashSet<String>());
    }

    /**
     * Drops the current generic frame form the stack(common after has decleared
     * a class with generic types
     */
    public void dropGenericFrame()
    {
        // Throws NoSuchElementException when no frame is left.
        genericEnv.removeLast();
    }

    /**
     * Adds the given identifier to the generic frame context
     *
     * @param identifier the identifier to add
     */
    public void addTypeVariable(String identifier)
    {
        // Requires at least one frame from addGenericFrame. Otherwise getLast throws.
        genericEnv.getLast().add(identifier);
    }

    /**
     * Checks whether the given typevariable exists in ur current context
     * @param identifier
     * @return 
     */
    public boolean isTypeVariable(String identifier)
    {
        // Searches from the innermost frame outward. A match in any frame counts.
        Iterator<HashSet<String>> descendingIterator = genericEnv.descendingIterator();
        while (descendingIterator.hasNext()){
            if (descendingIterator.next().contains(identifier)){
                return true;
            }           
        }
               
        return false;
    }

    /**
     * Sets the currently used typeUtil
     *
     * @param typeUtils the current typeUtils
     */
    public void setTypeUtils(TypeUtils typeUtils)
    {
        this.typeUtils = typeUtils;
    }

    /**
     * Returns a reference to the currently used type util
     *
     * @return the typeUtil object
     */
    public TypeUtils getTypeUtils()
    {
        return this.typeUtils;
    }

    /**
     * Comparse this stage environment to another depending on its stage1 stage
     * enviroment
     *
     * @param o the other environment to compare to
     * @return the int value according to the comparable interface
     */
    @Override
    public int compareTo(Stage2Environment o)
    {
        return env.compareTo(o.env);
    }

    public Pair<String, SyntaxNode> getAst()
    {
        return env.getAst();
    }

    /**
     * Push the information about a method in the context of a class nested
     *
     * @param info
     */
    public void pushMethodInfo(MethodInfo info)
    {
        // Appends at the end.
        this.methodList.add(info);
    }

    public MethodInfo popMethodInfo()
    {
        // Removes from the front, so methods come back in push order. For example, pushing A then
        // B makes the first pop return A. Popping an empty list throws NoSuchElementException.
        return this.methodList.removeFirst();
    }

    Stage1Environment getStage1Env()
    {
        return env;
    }

    
    public void addTypeDefNode(TjTypeDefNode node)
    {
        // Only one node is kept, and a later call replaces it.
        this.typeDefNode = node;       
    }
    
    public TjTypeDefNode getTypeDefNodes()
    {
        return this.typeDefNode;
    }

    /**
     * Replaces the generic env with the given type variables and saves the current one.
     * @param typeVariables 
     */
    public void setTypeVariables(LinkedList<HashSet<String>> typeVariables)
    {
        // Only one saved environment is kept, so a nested call overwrites it. The given list is
        // used directly, so addTypeVariable changes the caller's list.
        tmpGenericEnv = genericEnv;
        genericEnv = typeVariables;
    }

    /**
     * Restores the generic env saved by setTypeVariables.
     */
    public void resetGenericEnv()
    {
        // If called before setTypeVariables, this sets the generic environment to null.
        genericEnv = tmpGenericEnv;
    }
}
