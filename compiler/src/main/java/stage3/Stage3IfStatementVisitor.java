/*
 * Generates code for an if statement. The condition's visitor leaves a result in the expression
 * environment, and end(ParExpressionNode) checks that it is assignable to java/lang/Boolean before
 * calling writeIf, which returns the label for the false branch. Each BlockNode, the then block
 * and then the optional else block, gets its own BlockState and local-table frame for the duration
 * of its visit. Before the else block, a Goto over it is emitted unless the then block already
 * ended, and the pending labels are handed to the else block's state. end(BlockNode) counts how
 * many branches ended, so a caller can ask whether the statement after the if is unreachable.
 */
package stage3;

import abstractsyntaxtree.BlockNode;
import abstractsyntaxtree.ParExpressionNode;

import codegeneration.Visitor;
import codegeneration.abstractvisitors.AbstractIfStatementVisitor;
import codegeneration.environment.ExpressionEnvironment;
import codegeneration.environment.Stage3Environment;

import exceptions.CompilerException;

import java.util.LinkedList;
import java.util.List;

import stage3.states.BlockState;
import stage3.states.EndState;
import stage3.states.UnreachableCodeState;

import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.generics.check.TypeException;
import dortetia.generics.parser.Type;

public class Stage3IfStatementVisitor extends AbstractIfStatementVisitor  {
    private final Stage3Environment stage3Env;
    /**
     * deathCode reaches 2 only when both branches ended: each ending block adds one and each other
     * block subtracts one, so then ended plus else open gives 1 - 1 = 0.
     */
    static final int UNREACHABLECODE = 2;
    
    /**
     * Starts as the false-branch label from writeIf, then becomes jmpOverElse, or null if the then
     * block ended, once the else block begins.
     */
    private Label label;
    private Label jmpOverElse;
    /**
     * Set to true by the first begin(BlockNode), so the second call takes the else path.
     */
    private boolean elseBlock;
    private Stage3BlockVisitor blockVisitor;
    /**
     * Stays true until an else block begins, so an if without else can never report the next
     * statement unreachable.
     */
    private boolean ifBlock=true;
    private int deathCode = 0;
    private boolean nextStatementIsDeathCode;
    private boolean hasIfBlockEndState = false;
    private List<Label> labels;
    
    public Stage3IfStatementVisitor(Stage3Environment stage3Env) {
        this.stage3Env = stage3Env;
        this.elseBlock=false;
    }

    @Override
    public void begin(ParExpressionNode node) throws CompilerException {

    }

    @Override
    public void begin(BlockNode node) throws CompilerException {
        // Both are undone in end(BlockNode) through prevState and removeFrame, so variables
        // declared in a branch stay local to it.
        stage3Env.changeState(new BlockState(), node);
        stage3Env.getLocalTable().addFrame();
        
        if(elseBlock){

            // The Goto is inserted after the then code only when the then block can fall through,
            // so that it skips the else code.
            if(!hasIfBlockEndState){
                jmpOverElse = new Label("jmpOverElse: " + stage3Env.getMethodInfo().getName().getValue());
                stage3Env.getExpressionEnvironment().insertCode(new Goto(jmpOverElse));
                BlockState b = stage3Env.<BlockState>hasState(BlockState.class);
                // getLabel still sees the false-branch label here, because label is reassigned
                // only on the next line.
                b.addLabels(getLabel());
                label = jmpOverElse;
            }
            else{
                BlockState b = stage3Env.<BlockState>hasState(BlockState.class);
                b.addLabels(getLabel());
                label = null;
            }
            
            ifBlock = false;
        }
        else{
            elseBlock=true;
        }
        

    }

    @Override
    public Visitor visit(ParExpressionNode node) throws CompilerException {
        return new Stage3ParExpressionVisitor(stage3Env);
    }

    @Override
    public Visitor visit(BlockNode node) throws CompilerException {
        return blockVisitor = new Stage3BlockVisitor(stage3Env);
    }

    @Override
    public void end(ParExpressionNode node) throws CompilerException {
          ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
          Type.ClassType bType = new Type.ClassType(null, "java/lang/Boolean", null);
          Type typeOfResult = env.typeOfResult();
          try{ 
            stage3Env.getTypeUtils().checkAssignability(bType, typeOfResult);
            // Runs only after the condition type passed the check, so no jump is written for a
            // non-boolean condition.
            label = env.writeIf();
          }catch(TypeException ex){
              // A TypeException from the assignability check becomes a compiler error at the
              // condition's source position.
              throw new CompilerException("if statetement expects boolean",node.getSymbol());
          }
    }

    @Override
    public void end(BlockNode node) throws CompilerException {
        
        // hasState yields null when no such state is active, and a non-null result means the block
        // ended or left code unreachable.
        EndState endState = stage3Env.<EndState>hasState(EndState.class);
        UnreachableCodeState unreachableCode = stage3Env.<UnreachableCodeState>hasState(UnreachableCodeState.class);
        
        if(endState != null || unreachableCode != null){
            ++deathCode; 
            // Pops the end or unreachable state, so that the later prevState removes this block's
            // own BlockState.
            stage3Env.prevState();
            hasIfBlockEndState=true;
        }else{    
            --deathCode;
        }
        if(elseBlock){
            // elseBlock is already true after the first begin, so any empty branch, then or else,
            // gets a NOP.
            if(blockVisitor.isEmptyBlock()) {
                stage3Env.getExpressionEnvironment().insertCode(new NOP());
            }
        }
        BlockState blockState = stage3Env.<BlockState>hasState(BlockState.class);
        final List<Label> labels = blockState.getLabels();
        // Kept for getLabel, which the next begin(BlockNode) calls to pass these labels on.
        this.labels=labels;
        stage3Env.prevState();
        stage3Env.getLocalTable().removeFrame();
        
        // Example: then ends in return (deathCode 1) and else ends too (2); since ifBlock is false
        // after the else begin, the flag is set.
        if( !ifBlock && deathCode==UNREACHABLECODE){
            nextStatementIsDeathCode=true;
            jmpOverElse=null;
        }
    }    
    
    /**
     * Puts this visitor's label first, then adds each label from the last block not already
     * present; for label L1 and block labels [L1, L2] the result is [L1, L2].
     */
    public List<Label> getLabel(){
        List<Label> l = new LinkedList<Label>();
        
        if(label != null)
            l.add(label);
        
       for(Label lab : labels){
           if(!l.contains(lab)){
               l.add(lab);
           }
       }
       return l;
    }
    
    /**
     * True only when both the then and else branches ended, as set in end(BlockNode).
     */
    public boolean isNextStatementUnreachable(){
        return this.nextStatementIsDeathCode;
    }
    
}
