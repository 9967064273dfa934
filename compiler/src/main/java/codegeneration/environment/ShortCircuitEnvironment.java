/*
 * Generates the code that ends a short-circuit boolean expression and then fills in the
 * conditional jumps left open while its operands were emitted. Callers register one placeholder
 * instruction per operand through the addBegin/addNext methods, each tagged as OR or AND. A later
 * call to write emits the true result (push 1, box it with Boolean.valueOf, goto the given label)
 * at trueJmp and the false result (push 0, box it) at falseJmp. After that, createSemantic turns
 * every placeholder into an ifne or ifeq jump, chosen by the run of operators it belongs to. The
 * true and false labels must differ both at construction and when write runs.
 */
package codegeneration.environment;

import abstractsyntaxtree.InfixOpNode;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import stage3.states.BlockState;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.attributes.code.Goto;
import dortetia.bytecode.attributes.code.IConst;
import dortetia.bytecode.attributes.code.IMode;
import dortetia.bytecode.attributes.code.If0;
import dortetia.bytecode.attributes.code.InvokeStatic;
import dortetia.bytecode.attributes.code.Label;
import dortetia.bytecode.attributes.code.NOP;
import dortetia.bytecode.attributes.code.PlaceholderInstruction;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.generics.parser.Type;

/**
 * Implements the shortcut logic to write out the 
 * <code>goto</code> target labels for the 
 * true or false case.
 */
public class ShortCircuitEnvironment 
{
    private Label                       falseJmp            ;
    private Label                       trueJmp             ;
    private boolean                     released            = false;
    private InfixOpNode.InfixOps        operator            ;
    /**
     * Kept in registration order, which decides how processCompositeShortCircuit splits the
     * entries into runs of OR and runs of AND.
     */
    private List<ShortCircuitSemantic>  shortCircutSemanticList = new LinkedList<ShortCircuitSemantic>();
    private boolean                     withDup             = false;
    
    public ShortCircuitEnvironment(Label trueLabel, Label falseLabel, InfixOpNode.InfixOps operator)
    {
        trueJmp = trueLabel;
        falseJmp = falseLabel;
        
        // If both labels were the same, both result branches would start at one address, and the
        // patched jumps could no longer tell true from false.
        if (trueJmp.equals(falseJmp)){
            throw new Error("Fatal error: true and false label shows to the same address");
        }
        
        this.operator = operator;
    }
    
    public void setFalseLabel(Label l){
        falseJmp = l;
    }
    
    public void setTrueLabel(Label l){
        trueJmp = l;
    }
    
    public Label getFalseLabel()
    {
        return falseJmp;
    }

    public Label getTrueLabel()
    {
        return trueJmp;
    }    
    
    /**
     * Emits the result branches with plain insertCode; the public write delegates here when it
     * gets no verification types.
     */
    private void write(Stage3Environment stage3Env, Label gotoLabel)
    {        
        // Checked again here because setTrueLabel and setFalseLabel can replace either label after
        // construction without any check.
        if (trueJmp.equals(falseJmp)){
            throw new Error("Fatal error:true and false label shows to the same address");
        }
        
        try {
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
             
                
           BlockState hasState = stage3Env.hasState(BlockState.class);
                                           
            // Placing trueJmp directly before the 1 means every ifne jump to trueJmp leaves a
            // boxed TRUE on the stack.
            hasState.addLabel(trueJmp);
            env.insertCode(new IConst(1));
            // Boolean.valueOf(boolean) boxes the int 1, so the expression leaves a
            // java.lang.Boolean reference on the stack rather than a primitive.
            env.insertCode(new InvokeStatic(MethodRefInfo.make("java/lang/Boolean", 
                    "valueOf", 
                    FieldDescriptor.fromClass(Boolean.class), 
                    new FieldDescriptor[]{FieldDescriptor.fromBaseType(BaseType.Boolean)})));
            
            // This goto skips the false branch so that the true path never runs into the 0; it is
            // appended straight to the method's instruction list rather than through insertCode.
            env.getMethod().getCode().getInstructionList().add(new Goto(gotoLabel));

            System.out.println(new Goto(gotoLabel));

            // Code reaches this point only by a jump to falseJmp, because the true branch ends
            // with the goto.
            hasState.addLabel(falseJmp);
            env.insertCode(new IConst(0));
            env.insertCode(new InvokeStatic(MethodRefInfo.make("java/lang/Boolean", 
                    "valueOf", 
                    FieldDescriptor.fromClass(Boolean.class), 
                    new FieldDescriptor[]{FieldDescriptor.fromBaseType(BaseType.Boolean)})));
        } catch (ByteCodeException ex) {
            // Any failure while building bytecode ends the compiler process with status -1.
            ex.printStackTrace(System.err);
            System.exit(-1);
        }
        
        // Placeholders are filled only after both labels have been placed in the block, and every
        // jump refers to one of these labels or to a recorded NOP.
        createSemantic();
    }
    
    /**
     * write out the <code>true</code> or <code>false</code> literal
     * @param stage3Env
     * @param gotoLabel 
     * @param verificationTypes
     */
    public void write(final Stage3Environment stage3Env, final Label gotoLabel, final Type... verificationTypes)
    {

        // An empty varargs array takes the plain path; otherwise the two constants are inserted
        // with the given types as verification stack, and the rest of the emitted code is the
        // same.
        if (verificationTypes.length == 0){
            write(stage3Env,gotoLabel);
            return;
        }

        try {
            ExpressionEnvironment env = stage3Env.getExpressionEnvironment();
             
                
           BlockState hasState = stage3Env.hasState(BlockState.class);
                                           
            hasState.addLabel(trueJmp);
            env.insertCodeWithVerificationStack(new IConst(1),verificationTypes);
            env.insertCode(new InvokeStatic(MethodRefInfo.make("java/lang/Boolean",
                    "valueOf",
                    FieldDescriptor.fromClass(Boolean.class),
                    new FieldDescriptor[]{FieldDescriptor.fromBaseType(BaseType.Boolean)})));

            env.getMethod().getCode().getInstructionList().add(new Goto(gotoLabel));

            System.out.println(new Goto(gotoLabel));

            hasState.addLabel(falseJmp);
            env.insertCodeWithVerificationStack(new IConst(0),verificationTypes);
            env.insertCode(new InvokeStatic(MethodRefInfo.make("java/lang/Boolean",
                    "valueOf",
                    FieldDescriptor.fromClass(Boolean.class),
                    new FieldDescriptor[]{FieldDescriptor.fromBaseType(BaseType.Boolean)})));
        } catch (ByteCodeException ex) {
            ex.printStackTrace(System.err);
            System.exit(-1);
        }

        createSemantic();
    }

    /**
     * Returns true if this environment has released yet
     * @return 
     */
    public boolean released()
    {
        // Only a flag: release has no other effect, and no code here sets it back to false.
        return released;
    }
    
    /**
     * releases this environment.
     */
    public void release()
    {
        released = true;
    }

    public InfixOpNode.InfixOps getOperator()
    {
        return operator;
    }

    public void setOperator(InfixOpNode.InfixOps operator)
    {
        this.operator = operator;
    }

    public void addBeginOr(PlaceholderInstruction orPlaceholder)
    {
        shortCircutSemanticList.add(new ShortCircuitSemantic(orPlaceholder,true));
    }

    /**
     * The NOP given here is the jump target that an AND run directly before this entry uses when
     * an operand is zero; see processCompositeShortCircuit.
     */
    public void addNextOr(PlaceholderInstruction orPlaceholder,NOP nop)
    {
        shortCircutSemanticList.add(new ShortCircuitSemantic(orPlaceholder,true,nop));
    }


    public void addBeginAnd(PlaceholderInstruction andPlaceholder)
    {
        shortCircutSemanticList.add(new ShortCircuitSemantic(andPlaceholder,false));
    }

    public void addNextAnd(PlaceholderInstruction andPlaceholder, NOP nop)
    {
        shortCircutSemanticList.add(new ShortCircuitSemantic(andPlaceholder,false,nop));
    }

    /**
     * Chooses the simplest jump pattern. If every entry is OR, each becomes ifne trueJmp; if every
     * entry is AND, each becomes ifeq falseJmp; a mixed list is handled run by run. An empty list
     * counts as OR only, so there is nothing to fill in.
     */
    private void createSemantic()
    {
        //try simple short cicuit logic
        boolean isOnlyOr = true;
        boolean isOnlyAnd= true;

        for (ShortCircuitSemantic s : shortCircutSemanticList){
            if (!s.isORSemantic){
                isOnlyOr = false;
            }

            if (s.isORSemantic()){
                isOnlyAnd = false;
            }
        }

        if (isOnlyOr){
            for (ShortCircuitSemantic s : shortCircutSemanticList){
                s.getPlaceholder().setInstruction(new If0(IMode.ne,trueJmp));
            }
        }
        else if(isOnlyAnd){
            for (ShortCircuitSemantic s : shortCircutSemanticList){
                s.getPlaceholder().setInstruction(new If0(IMode.eq,falseJmp));
            }
        }
        else{
            processCompositeShortCircuit(shortCircutSemanticList.listIterator());
        }

    }

    /**
     * Processes a short circuit logic 
     * @param iter 
     */
    private void processCompositeShortCircuit(ListIterator<ShortCircuitSemantic> iter)
    {
        // previousIndex is -1 on the first call from listIterator(); in recursive calls the
        // iterator stands just before the first entry of the current run.
        int index = iter.previousIndex();
        ShortCircuitSemantic s = iter.next();
        boolean isORSemantic = true;

        //calculate the most inner block
        if (s.isORSemantic){
            // here we have an or block, run until the first and
            while(iter.hasNext()){
                s = iter.next();                
                if (!s.isORSemantic){
                    break;
                }
            }
        }
        else {
            //here we have an and block, run until the first or
            while(iter.hasNext()){
                s = iter.next();                
                if (s.isORSemantic){
                    break;
                }
            }

            // After the scan, s is the first entry of the following run, or the list's last entry
            // if the current run goes to the end.
            isORSemantic = false;
        }

        //insert all jumps to the most inner block
        ListIterator<ShortCircuitSemantic> iter2 = shortCircutSemanticList.listIterator(index + 1); 
        
        // iter2 starts again at the first entry of the run, so the loop fills every entry up to
        // but not including s.
        ShortCircuitSemantic sem = iter2.next();
        Label l = null; // will refer the next label that will guide the if0 instruction

        while( sem != s){
    
            if (isORSemantic){
                l = trueJmp;
                sem.getPlaceholder().setInstruction(new If0(IMode.ne,trueJmp));
            }
            else{
                l = falseJmp;
                // Inside an AND run, a zero operand jumps to the NOP recorded with s, which is the
                // first OR entry after the run.
                sem.getPlaceholder().setInstruction(new If0(IMode.eq,s.nop));
            }

            sem = iter2.next();
        }

        // l stays null only when no entry was filled. A recursive call starts only at an entry
        // that has a successor, so each call fills at least one entry.
        if (l == null){
            throw new Error("Fatal error: Label is null this is not possible!");
        }

        // s is the last entry, and it gets the plain jump for its own kind. Example with [AND a,
        // AND b, OR c, OR d]: the first call sets a and b to ifeq c.nop and stops at c. The
        // recursive call sets c to ifne trueJmp and reaches the end with s = d, and this branch
        // gives d ifne trueJmp.
        if (!iter2.hasNext()){
            //basis case
            if (sem.isORSemantic){
                sem.getPlaceholder().setInstruction(
                        new If0(IMode.ne,trueJmp));
            }
            else{
                sem.getPlaceholder().setInstruction(new If0(IMode.eq,falseJmp));
            }
        }
        else{
            // Steps back one place so that next() in the recursive call returns s, making s the
            // first entry of the next run.
            iter2.previous();
            processCompositeShortCircuit(iter2);
        }
    }

    public void withDup()
    {
        withDup = true;
    }

    /**
     * One registered operand jump: the placeholder to fill, whether the entry is OR (true) or AND
     * (false), and an optional NOP that an AND run before it jumps to.
     */
    private static class ShortCircuitSemantic{
        private final PlaceholderInstruction placeHolder;
        private final boolean isORSemantic;
        private final NOP nop;

        public ShortCircuitSemantic(PlaceholderInstruction placeholderInstruction, boolean isORSemantic, NOP nop)
        {
            this.placeHolder = placeholderInstruction;
            this.isORSemantic = isORSemantic;
            this.nop = nop;
        }

        public ShortCircuitSemantic(PlaceholderInstruction placeholderInstruction, boolean isORSemantic)
        {
            this.placeHolder = placeholderInstruction;
            this.isORSemantic = isORSemantic;
            this.nop = null;
        }

      
        public boolean isORSemantic()
        {
            return isORSemantic;
        }

        public boolean hasNOP()
        {
            return nop != null;
        }

        public PlaceholderInstruction getPlaceholder()
        {
            return placeHolder;
        }             
    }
}
