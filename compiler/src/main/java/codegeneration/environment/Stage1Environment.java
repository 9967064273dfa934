package codegeneration.environment;

import abstractsyntaxtree.SyntaxNode;

import datastructs.Pair;

import java.util.HashSet;

import selrevia.WorkingNode;

import symbol.SymbolFacade;

import dortetia.bytecode.ClassFile;
import dortetia.util.QIDTools;

/**
 * Contains the do not resolve hashTable and the working queue 
 */
public class Stage1Environment implements Comparable<Stage1Environment>
{
    
    /**
     * The enclosing stage0
     */
    private final Stage0Environment env;
    
    private HashSet<WorkingNode> workingNodeList = new HashSet<WorkingNode>();
    
    private HashSet<String> typeHash = new HashSet<String>();
    
    /**
     * Stays null until setFacade is called.
     */
    private SymbolFacade symbolManager;
    private boolean isGenericMethodContext =  false;
    private HashSet<String> genericMethodContextIdentifiers  = new HashSet<>();
    
    public Stage1Environment(Stage0Environment env)
    {
        this.env = env;
    }
    
    public SymbolFacade getFacade()
    {
        return symbolManager;
    }
           
    /**
     * Adds a generic type parameter identifier to the typeList
     * @param genericParamIdentifier 
     */
    public void addGernericParameter(String genericParamIdentifier)
    {
        // Inside a method context, a name already known at class level is not recorded. Dropping
        // the method context therefore keeps the class-level parameter.
        if (isGenericMethodContext){
            if (typeHash.contains(genericParamIdentifier)){
                return;
            }
            genericMethodContextIdentifiers.add(genericParamIdentifier);
        }
        typeHash.add(genericParamIdentifier);
    }

    /**
     * Adds the working node to the list
     * @param workingNode 
     */
    public void addWorkingNode(WorkingNode workingNode)
    {               
        if (!workingNodeList.contains(workingNode)){
            workingNodeList.add(workingNode);
        }
    }
    
    public void setFacade(SymbolFacade symbolFacade)
    {
        symbolManager = symbolFacade;
    }
        
    /**
     * Checks whether the given identifier is within the generic context.
     * @param ident
     * @return 
     */
    public boolean isGenericParameter(String ident)
    {
        return typeHash.contains(ident);
    }
    
    public void debug()
    {
        for (WorkingNode node : workingNodeList){
            System.err.println("InputList:=" + node.getInputs().toString());
        }
    }

    public String getPackageName()
    {
        // Requires the stage0 environment to hold a class file.
        String className = env.getClassFile().getThis().getClassName();

        return QIDTools.packageName(className);
    }
    
    public void createGenericMethodContext()
    {
        isGenericMethodContext = true;
    }
    
    public void dropGenericMethodContext()
    {
        // Does nothing outside a method context. It removes only the names recorded while a method
        // context was active.
        if (isGenericMethodContext){
            isGenericMethodContext = false;
            typeHash.removeAll( genericMethodContextIdentifiers );
            genericMethodContextIdentifiers.clear();
        }
    }
    
    /**
     * Removes all decleared generic type variables from the list
     */
    public void dropGenerics()
    {
        // Clears class and method parameters alike, but leaves the method-context flag unchanged.
        typeHash.clear();
    }

    public HashSet<WorkingNode> getWorkingList()
    {
        return workingNodeList;
    }
    
    public Pair<String,SyntaxNode> getAst()
    {
        return env.getAst();
    }
    
    ClassFile getClassFile()
    {
        return env.getClassFile();
    }

    /**
     * Compares this stage1 environment to another using the stage0 environment comparation logic
     * @param o
     * @return 
     * @throws Error thrown if there is no DorteTia attribute found in the class file attribute table(check stage0)
     * @see Stage0Environment
     */
    @Override
    public int compareTo(Stage1Environment o)
    {
        // Throws the same Error as Stage0Environment.compareTo when either class file lacks the
        // "DorteTia" attribute.
        return env.compareTo(o.env);
    }

    public Stage0Environment getEnv()
    {
        return env;
    }

    @Override
    public String toString()
    {
        return "Stage1Environment{" +"class file = " + env.getClassFile().getThis().getClassName() + '}';
    }        
    
}
