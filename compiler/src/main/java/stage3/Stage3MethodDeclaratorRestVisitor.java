/*
 * Compiles the rest of a method or constructor declaration, covering its parameters, its throws
 * list and its body. Parameters are type-checked and later entered into a fresh LocalTable
 * together with "this" for instance methods. A varargs array is turned into a dortetia/lang/List
 * at method entry. The body is visited by a Stage3BlockVisitor under a BlockState and a new
 * ExpressionEnvironment. end(BlockNode) then inserts a default super constructor call or a
 * trailing Return where needed, reports a missing return for non-void methods, and pops the state
 * and method info.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.FormalParametersNode;
import abstractsyntaxtree.QualifiedIdentifierListNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractMethodeDeclaratorRestVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import datastructs.Pair;

import exceptions.CompilerException;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import stage3.states.BlockState;
import stage3.states.EndState;
import stage3.states.UnreachableCodeState;
import stage3.utils.TypeChecker;

import symbol.LocalTable;

import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.AStore;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.JVMInstructionList;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.generics.parser.Type;

class Stage3MethodDeclaratorRestVisitor extends AbstractMethodeDeclaratorRestVisitor {
    
    private final Stage3Environment stage3Env;
    /**
     * Not final, because the constructor replaces "<init>" with "$init$".
     */
    private String methodName;
    
    private final Type returnType;
    /**
     * Derived from the method name in the constructor: "<init>" gives Constructor, "<clinit>"
     * gives StaticConstructor, and every other name gives Method.
     */
    private final MethodKind kind;
    private List<Pair<Type,String>> formalParameters;
    private List<String> throwsList;
    private Stage3BlockVisitor methodBlock;

    public Stage3MethodDeclaratorRestVisitor(Stage3Environment stage3Env, String methodName, Type returnType) {
        this.stage3Env = stage3Env;
        this.methodName = methodName;
        this.returnType = returnType;
        switch(methodName) {
            case "<init>":
                // Only the stored name changes; kind still records that this is a constructor.
                this.methodName = "$init$";
                kind = MethodKind.Constructor;
            break;
            case "<clinit>":
                kind = MethodKind.StaticConstructor;
            break;
            default:
                kind = MethodKind.Method;
            break;        
        }
    }
    
    @Override
    public void begin(FormalParametersNode node) throws CompilerException {
        this.formalParameters = node.getFormalParameters();
        
        // prüfe formale Parameter auf die erlaubten Typkonstrukte
        for (Pair<Type, String> param : formalParameters) {
           // Each parameter type is checked against the permitted type constructs before any table
           // entry is made.
           TypeChecker.check(param.value1, node, stage3Env);
        }
    }

    @Override
    public void begin(QualifiedIdentifierListNode node) throws CompilerException {
        this.throwsList = node.getQualifiedIdentifierList();
    }

    @Override
    public void begin(BlockNode node) throws CompilerException {
        // Each method body starts with a new expression environment, so code state from a previous
        // method is not carried over.
        stage3Env.setExpressionEnvironment(new ExpressionEnvironment(stage3Env));
        stage3Env.changeState(new BlockState(),node);
    }

    @Override
    public Visitor visit(FormalParametersNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(QualifiedIdentifierListNode node) throws CompilerException {
        return null;
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        // The local table is built here, not in begin(BlockNode), because the formal parameters
        // are known by the time the body is visited.
        MethodInfo methodInfo = stage3Env.getMethodInfo();
        LocalTable table = new LocalTable(methodInfo, stage3Env.getTypeUtils());
        // The outermost frame holds "this" and the parameters, in that order, so the entries take
        // the first slots.
        table.addFrame();
        
        // das Objekt selber (im enginnten Sinne)
        if (!methodInfo.isStatic()) {
            table.addEntry("this", stage3Env.getThis());
        }
            
        // Erzeuge Einträge aus den formalen Parametern
        if(formalParameters != null) {
            // formalParameters stays null when no FormalParametersNode was visited, and then no
            // parameter entries are made.
            createTableEntrysFromFormalParameters(methodInfo, table);
        }
        
        stage3Env.setLocalTable(table);
        
        // varargs: das Array-Argument wird in eine dortetia/lang/List umgewandelt
        if(methodInfo.isVarArgs()) {
             // The varargs parameter is always the last formal parameter.
             Pair<Type, String> varArg = formalParameters.get(formalParameters.size() -1);
             JVMInstructionList instructionList = methodInfo.getCode().getInstructionList();
             try {
                 // Loads the array from the parameter's slot, converts it with ArrayUtils.toList
                 // and stores the list back in the same slot, matching the List type entered in
                 // the table.
                 int index = table.getEntry(varArg.value2).getIndex() ;
                 instructionList.add(new ALoad(index));
                 instructionList.add(new InvokeStatic(MethodRefInfo.make("dortetia/util/ArrayUtils", "toList", "dortetia/lang/List", new String[]{"[Ljava/lang/Object;"})));
                 instructionList.add(new AStore(index));
             } catch(ByteCodeException ex) {
                 ex.printStackTrace(System.err);
                 // A bytecode error while building this prologue ends the whole process with exit
                 // status -1 instead of raising a CompilerException.
                 System.exit(-1);
             }
        }
        if (kind == MethodKind.Constructor && stage3Env.isDorteTiaImpl()) {
            methodBlock = new Stage3BlockVisitor(stage3Env);   
        } else if(methodInfo.isStatic()) {
            methodBlock = new Stage3BlockVisitor(stage3Env);    
        } else {
            methodBlock = new Stage3BlockVisitor(stage3Env);
        }
        
        // Kept so end(BlockNode) can ask whether the body was empty.
        return methodBlock;
    }

    @Override
    public void end(FormalParametersNode node) throws CompilerException {
        
    }

    @Override
    public void end(QualifiedIdentifierListNode node) throws CompilerException {
        
    }

    @Override
    public void end(BlockNode node) throws CompilerException {
     
        final JVMInstructionList instructionList = stage3Env.getMethodInfo().getCode().getInstructionList();
        // Checks
        if(kind == MethodKind.Constructor && methodBlock.isEmptyBlock()) {
            stage3Env.writeSuperConstructorCall(node);
        }
                
        /*  
            Falls es sich um einen Konstruktor oder eine void-Methode handelt,
            wird hier ein return eingefügt
        */
        if( stage3Env.<UnreachableCodeState>hasState(UnreachableCodeState.class) == null &&
            stage3Env.<EndState>hasState(EndState.class) == null &&
            !stage3Env.getMethodInfo().getDescriptor().getReturnType().isVoid()) {
            // Example: a method returning int whose body falls off the end has neither EndState
            // nor UnreachableCodeState, so compilation fails here.
            throw new CompilerException("Missing return statement ", node.getSymbol());                
        }
        
        // Only void methods and constructors get a Return inserted automatically.
        if(stage3Env.getMethodInfo().getDescriptor().getReturnType().isVoid()){
            if(instructionList.size() > 0) {
                BlockState block = stage3Env.<BlockState>hasState(BlockState.class);
                // With code present, a Return is appended only when no EndState or
                // UnreachableCodeState is active, whether or not the block carries labels.
                if(!block.getLabels().isEmpty() && stage3Env.<UnreachableCodeState>hasState(UnreachableCodeState.class) == null
                                                && stage3Env.<EndState>hasState(EndState.class) == null) {
                    stage3Env.getExpressionEnvironment().insertCode(new Return());
                } else if (stage3Env.<EndState>hasState(EndState.class) == null &&
                          stage3Env.<UnreachableCodeState>hasState(UnreachableCodeState.class) == null) {
                    stage3Env.getExpressionEnvironment().insertCode(new Return());
                }
            } else {
                // An empty instruction list always gets a Return, so the method has at least one
                // instruction.
                stage3Env.getExpressionEnvironment().insertCode(new Return());
            }
        } 
        
        // Pops the BlockState pushed in begin(BlockNode) and then drops the current method info,
        // which ends this method's compilation.
        stage3Env.prevState();
        stage3Env.removeMethodInfo();
    }
    
    /**
     * Distinguishes constructors, static initialisers and ordinary methods by name; only
     * Constructor is tested in this class.
     */
    private enum MethodKind{
        Constructor,
        StaticConstructor,
        Method;
    }

    //============ Hilfsmethoden ==========================================
    
    private void createTableEntrysFromFormalParameters(MethodInfo methodInfo, LocalTable table) {
        // The iterator is used so that !it.hasNext() can identify the last parameter.
        Iterator<Pair<Type, String>> it = formalParameters.iterator();
        while(it.hasNext()) {
            Pair<Type, String> param = it.next();
            // For a varargs method, the last parameter must be an ArrayType; `String... xs` is
            // entered as dortetia/lang/List with type argument String.
            if(methodInfo.isVarArgs() && !it.hasNext()) {
                Type.ArrayType aType = (Type.ArrayType)param.value1;
                table.addEntry(param.value2, new Type.ClassType(null,"dortetia/lang/List",Arrays.asList(aType.elemType)));
            } else {
                table.addEntry(param.value2, param.value1);
            }
        }
    }
}
