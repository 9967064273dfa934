package codegeneration.environment;

import abstractsyntaxtree.SyntaxNode;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.HashSet;
import java.util.Map;

import selrevia.WorkingNode;

import symbol.SymbolFacade;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.util.io.Input;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * The list of already imported classes
 */
public class Stage0Environment implements Comparable<Stage0Environment>{
            
    private SymbolFacade symbolManager;
    /**
     * The HashSet collapses equal WorkingNodes, and its iteration order is not the insertion
     * order.
     */
    private HashSet<WorkingNode> queue = new HashSet<WorkingNode>();
    private Pair<String,SyntaxNode> ast;
    private ClassFile classFile; 
    
    public Stage0Environment()
    {
        symbolManager = new SymbolFacade();
        this.ast = null;
    }
    
    /**
     * Constructor
     */
    public Stage0Environment(Pair<String, SyntaxNode> ast)
    {
        symbolManager = new SymbolFacade();
        this.ast = ast;
    }
    
    public void setSymbolFacade(SymbolFacade symbolManager)
    {
        this.symbolManager = symbolManager;
    }
    
    public SymbolFacade getSymbolFacade()
    {
        return symbolManager;
    }
       
    
    /**
     * Adds a static wildcard import to the working node hash.
     *
     * @param name  the name of the import
     *
     * @throws CompilerException always, static imports are not supported
     */
    public void addStaticInputWildcardToWokingQueue(String name,Map<String,Input> findAll) throws CompilerException
    {
        // Always throws, whatever the arguments are.
        throw new CompilerException("static imports not yet supported");
    }
    
    public void addInputWildcardToWorkinQueue(String name, Map<String,Input> findAll)
    {
        for (Map.Entry<String,Input> entry : findAll.entrySet()){
            // The entry key is joined to the name with "/". For example, name "java/util" and key
            // "List" give "java/util/List".
            queue.add(new WorkingNode(symbolManager, name + "/" + entry.getKey(), entry.getValue()));        
        }       
    }
    
    public void addStaticInputToWorkingQueue(String name, Input find) throws CompilerException
    {
        throw new CompilerException("static imports not yet supported");
    }
    
    public void addInputToWorkingQueue(String name, Input find)
    {
        queue.add(new WorkingNode(symbolManager,name,find));        
    }
    
    /**
     * Adds all to the working queue
     * Note: This method is deprecated
     *
     * @param findAll
     */
    @Deprecated
    public void addOwnPackageToWorkingQueue(Map<String, Input> findAll)
    {
        for (Map.Entry<String,Input> entry : findAll.entrySet()){
            // Keys are used as they are, with no package prefix.
            queue.add(new WorkingNode(symbolManager,entry.getKey(),entry.getValue()));        
        }
    }

    
    public HashSet<WorkingNode> getWorkingQueueForCompilationUnit()
    {
        // Returns the live set, so changes made by callers affect this environment.
        return queue;
    }
    

    
    public void setAst(Pair<String, SyntaxNode> ast)
    {
        this.ast = ast;
    }

    public void setClassFile(ClassFile file)
    {
        this.classFile = file;
    }
    
    public ClassFile getClassFile()
    {
        return this.classFile;
    }

    @Override
    /**
     * Compare two stage0 environments 
     *
     * @param o the environment that will be used to compare to
     * @throws Error thrown if there is no DorteTia attribute found in the class file attribute table
     */
    public int compareTo(Stage0Environment o)
    {
        // Requires classFile to be set on both sides and to carry an attribute named "DorteTia". A
        // missing attribute raises Error. The cast assumes that attribute is a DorteTiaAttribute.
        AttributeInfo classAttribute = classFile.getAttribute("DorteTia");
        AttributeInfo oAttribute = o.classFile.getAttribute("DorteTia");
        
        if (classAttribute == null || oAttribute == null){
            throw new Error("Fatal error: dortetia attribute not found");
        }
        
        DorteTiaAttribute.Type c1  = ((DorteTiaAttribute)classAttribute).getType();
        DorteTiaAttribute.Type c2 = ((DorteTiaAttribute)oAttribute).getType();
        
        // The order is decided only by the attribute types.
        return c1.compare(c2);
    }

    public Pair<String, SyntaxNode> getAst()
    {
        return ast;
    }
    
}
