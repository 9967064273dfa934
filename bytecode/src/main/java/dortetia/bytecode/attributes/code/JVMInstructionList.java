/*
 * Holds a method's instructions in order, together with the labels bound to each, and turns them
 * into the code bytes of a method body. Callers build the list with add and the push helpers, and
 * may edit it with replace, remove, mark and reset. The first call to getLength, write, validate,
 * getMaxStackSize or getMaxLocals runs validateCycle, which assigns addresses and locks the list
 * so that no later edit that checks the lock is accepted. When an instruction leaves the list, its
 * labels are released and its stack map frame is dropped.
 */
package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.VersionConstants;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.VMStackUnderflow;

public class JVMInstructionList implements ByteCodeWritable, Iterable<JVMInstruction> {

	/**
	 * Instructions are written in this order; add refuses an instruction the list already
	 * contains.
	 */
	private final List<JVMInstruction> instructions = new ArrayList<JVMInstruction>();
	/**
	 * Labels pointing at each instruction; Label compares by identity, so two labels with the same
	 * name stay separate entries.
	 */
	private final Map<JVMInstruction, Set<Label>> labels = new HashMap<JVMInstruction, Set<Label>>();
	
	/**
	 * Shared stack map table; the frame of any removed or replaced instruction is dropped from it.
	 */
	private final StackMapTable stackMap;

	/**
	 * Locals present before any instruction runs; this is the floor for getMaxLocals.
	 */
	private int initialLocals = 0;
	/**
	 * Set once by validateCycle and never cleared here; after that every mutator that calls
	 * checkLocked throws.
	 */
	private boolean locked = false;
	
	/**
	 * Index of the last instruction that reset keeps; -2 means no mark, while -1 is a valid mark
	 * on an empty list that makes reset remove everything.
	 */
	private int mark = -2;
	
	JVMInstructionList(StackMapTable tbl) {
		stackMap = tbl;
	}
	
	/**
	 * Binds each label to the instruction before adding the whole collection to its set; a label
	 * already bound elsewhere makes setTarget throw, and labels earlier in the collection stay
	 * bound.
	 */
	private void putLabels(JVMInstruction instr, Collection<Label> label) throws ByteCodeException {
		Set<Label> set = labels.get(instr);
		if(set == null) {
			set = new HashSet<Label>(8);
			labels.put(instr, set);
		}
		for(Label l : label)
			l.setTarget(instr);
		set.addAll(label);
	}
	
	private void putLabel(JVMInstruction instr, Label label) throws ByteCodeException {
		Set<Label> set = labels.get(instr);
		if(set == null) {
			set = new HashSet<Label>(8);
			labels.put(instr, set);
		}
		label.setTarget(instr);
		set.add(label);
	}
	
	private void checkLocked() throws IllegalStateException {
		if(locked)
			throw new IllegalStateException("the instruction list is locked");
	}
	
	public JVMInstruction pushInt(int val) throws ByteCodeException {
		return pushInt(null, val);
	}
	
	/**
	 * Values in short range become IConst and larger ones Ldc; for example, 40000 exceeds 32767
	 * and goes through Ldc.
	 */
	public JVMInstruction pushInt(Label label, int val) throws ByteCodeException {
		JVMInstruction instr;
		if(val <= Short.MAX_VALUE && val >= Short.MIN_VALUE)	
			instr = new IConst(val);
		else
			instr = new Ldc(val);
		
		if(label != null)
			return add(label, instr);
		 return add(instr);
	}		
	
	public JVMInstruction pushLong(long val) throws ByteCodeException {
		return pushLong(null, val);
	}
	
	/**
	 * Only 0 and 1 have dedicated opcodes; any other value, such as 5, goes through Ldc.
	 */
	public JVMInstruction pushLong(Label label, long val) throws ByteCodeException {
		JVMInstruction instr;
		if(val == 0l)	//special cases
			instr = new LConst0();
		else if(val == 1l)
			instr = new LConst1();
		else
			instr = new Ldc(val);
		
		if(label != null)
			return add(label, instr);
		 return add(instr);
	}	
	
	public JVMInstruction pushFloat(float val) throws ByteCodeException {
		return pushFloat(null, val);
	}
			
	/**
	 * 0, 1 and 2 use dedicated opcodes; a value such as 2.5f goes through Ldc.
	 */
	public JVMInstruction pushFloat(Label label, float val) throws ByteCodeException {
		JVMInstruction instr;
		if(val == 0f)	//special cases
			instr = new FConst0();
		else if(val == 1f)
			instr = new FConst1();
		else if(val == 2f)
			instr = new FConst2();
		else
			instr = new Ldc(val);
				
		if(label != null)
			return add(label, instr);
		 return add(instr);
	}
	
	public JVMInstruction pushDouble(double val) throws ByteCodeException {
		return pushDouble(null, val);
	}
			
	/**
	 * Only 0.0 and 1.0 have dedicated opcodes; every other value goes through Ldc.
	 */
	public JVMInstruction pushDouble(Label label, double val) throws ByteCodeException {
		JVMInstruction instr;
		if(val == 0.0)	//special cases
			instr = new DConst0();
		else if(val == 1.0)
			instr = new DConst1();
		else
			instr = new Ldc(val);
		
		if(label != null)
			return add(label, instr);
		 return add(instr);
	}
	
	public JVMInstruction add(JVMInstruction instr) throws ByteCodeException {
		return add((Label) null, instr);
	}
	
	/**
	 * Rejects a locked list, a list already holding 65535 instructions, and an instruction already
	 * present (checked through its equals); only then does it append and bind the labels.
	 */
	public JVMInstruction add(Collection<Label> label, JVMInstruction instr) throws ByteCodeException {
		checkLocked();
		// Unlike the other failures here, this one is an unchecked RuntimeException.
		if(instructions.size() >= 65535) //cannot be > 2^16 - 1
			throw new RuntimeException("instruction list overflow");
		
		if(instructions.contains(instr))
			throw new ByteCodeException("instruction list already contains the supplied instruction");
		
		instructions.add(instr);
		if(label != null)
			putLabels(instr, label);
		
		return instr;
	}
	
	public JVMInstruction add(Label label, JVMInstruction instr) throws ByteCodeException {
		return add(label != null ? Arrays.asList(label) : null, instr);
	}

	/**
	 * Validates first so every instruction has its final length, then sums the lengths; the total
	 * must not exceed the class-file maximum code length.
	 */
	U4 getLength(ConstantPool cpool) throws ByteCodeException {
		validateCycle(cpool);
		int len = 0;
		for(JVMInstruction instr : instructions)
			len += instr.getLength();
		if(len > VersionConstants.MAX_CODE_LENGTH)
			throw new ByteCodeException("instruction list's maximal code length exceeded: " + len);
		return new U4(len);
	}
	
	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		validateCycle(cpool);
		
		getLength(cpool).write(out, cpool);
		for(JVMInstruction instr : instructions)
			instr.write(out, cpool);
	}
	
	@Override
	public Iterator<JVMInstruction> iterator() {
		// remove releases labels and frame through the outer remove with really set to false, then
		// deletes through the inner iterator so that iterator stays valid; it throws before the
		// first next() or once the list is locked.
		return new Iterator<JVMInstruction>() {
			private final Iterator<JVMInstruction> it = instructions.iterator();
			private JVMInstruction current;
			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public JVMInstruction next() {
				return (current = it.next());
			}

			@Override
			public void remove() {
				if(current != null && !locked) {
					JVMInstructionList.this.remove(current, false);
					it.remove();
				}
				else throw new IllegalStateException();
			}
			
		};
	}
	
	/**
	 * Lets each instruction register its constants in the pool.
	 */
	public void add(ConstantPool cpool) throws ByteCodeException {
		for(JVMInstruction instr : instructions)
			instr.add(cpool);
	}
	
	/**
	 * Runs only once, because locked is set before any work is done.
	 */
	private void validateCycle(ConstantPool cpool) throws ByteCodeException {
		if(!locked) {
			locked = true;
			long cnt = 0;
			
			// The first pass gives every instruction a provisional address so that validate can
			// see the addresses of later targets.
			for(JVMInstruction instr : instructions) {
				instr.setAddress(cnt);
				cnt += instr.getLength();
			}
			
			// Repeats whole passes, recomputing addresses from current lengths, until every
			// instruction's validate returns true within a single pass.
			boolean success;
			do {
				cnt = 0;
				success = true;
				for(JVMInstruction instr : instructions) {
					instr.setAddress(cnt);
					success &= instr.validate(cpool);
					cnt += instr.getLength();
				}
			} while(!success);
		}
	}
	
	void validate(ConstantPool cpool) throws ByteCodeException {
		validateCycle(cpool);
	}
	
	/**
	 * Must be called before the list is locked.
	 */
	void setInititalLocalsCount(int num) {
		checkLocked();
		this.initialLocals = num;
	}
	
	/**
	 * Tracks stack depth in list order; where the table has a frame for an instruction, depth is
	 * reset to that frame's stack size, with Long and Double counted twice (for example, [Integer,
	 * Long] gives 3). Each instruction then pops and pushes, and the highest depth seen is
	 * returned.
	 */
	U2 getMaxStackSize(StackMapTable table, ConstantPool cpool) throws ByteCodeException, VMStackUnderflow {
		validateCycle(cpool);
		int max = 0;
		int current = 0;
		
		if(instructions.size() > 0) {
			for(JVMInstruction instr : instructions) {
				StackMapFrame frame = table.getFrame(instr);
				
				if(frame != null) {
					//stack map frame is present; check input stack
					List<VerificationType> currentStack = frame.getStack();
					
					current = currentStack.size();
					for(VerificationType type : currentStack) {
						switch(type.getTag()) { 
							case Long: case Double: // need two slots to store wide numbers
								current++;
								break;
						}
					}
				}
				
				current -= instr.getPop();
				// Popping more than the tracked depth reports an underflow naming the instruction.
				if(current < 0)
					throw new VMStackUnderflow("Trying to pop from an empty stack: " + instr);
				
				current += instr.getPush();
				if(current > max)
					max = current;
			}
		}
		
		return new U2(max);
	}
	
	/**
	 * Returns the larger of initialLocals and every instruction's getLocalModifier; for example,
	 * LStore(5) reports 7 because a long uses slots 5 and 6.
	 */
	U2 getMaxLocals(ConstantPool cpool) throws ByteCodeException {
		validateCycle(cpool);
		
		int max = initialLocals;
		for(JVMInstruction instr : instructions) {
			int locals = instr.getLocalModifier();
			if(locals > max)
				max = locals;
		}
		
		return new U2(max);
	}
	
	/**
	 * Returns an empty set or a read-only view that reflects later label changes.
	 */
	public Set<Label> getLabelsFor(JVMInstruction instr) {
		Set<Label> set = labels.get(instr);
		if(set == null || set.isEmpty())
			return Collections.emptySet();
		return Collections.unmodifiableSet(set);
	}
	
	/**
	 * Requires an unlocked list, an unbound label and an instruction already in the list.
	 */
	public void addLabelFor(JVMInstruction instr, Label label) throws ByteCodeException {
		checkLocked();
		if(label.isBound())
			throw new ByteCodeException("cannot rebind already bound label");
		if(!instructions.contains(instr))
			throw new ByteCodeException("the supplied instruction is not contained within this instruction list");
		if(getLabelsFor(instr).contains(label))
			throw new ByteCodeException("there is a label already pointing to this instruction");
		putLabel(instr, label);
	}
	
	/**
	 * Stops at the first failing label, leaving the earlier ones bound.
	 */
	public void addLabelsFor(JVMInstruction instr, Collection<Label> lst) throws ByteCodeException {
		for(Label label : lst) 
			addLabelFor(instr, label);
	}
	
	/**
	 * Releases every label and stack map frame before emptying both collections, and drops the
	 * mark.
	 */
	public void clear() {
		checkLocked();
		for(JVMInstruction instr : instructions) //release associated labels and delete children stack map frames
			removeLabelAndStackMapFrame(instr);
		
		labels.clear();
		instructions.clear();
		mark = -2;
	}
	
	/**
	 * Records the current last index, so marking an empty list stores -1; the lock does not block
	 * this call.
	 */
	public void mark() {
		mark = instructions.size() - 1;
	}
	
	public void removeMarking() {
		mark = -2;
	}
	
	/**
	 * Removes from the end backward so the indices still to be removed do not shift, then clears
	 * the mark; without a mark it throws.
	 */
	public void reset() {
		checkLocked();
		if(mark > -2) {
			for(int i = instructions.size() - 1; i > mark; i--)
				removeLabelAndStackMapFrame(instructions.remove(i));
			
			mark = -2;
		}
		else throw new IllegalStateException("no marking present");
	}
	
	/**
	 * Releases the old instruction's labels and frame first; with keepLabel and existing labels,
	 * those labels are rebound to the new instruction, otherwise the new instruction takes the
	 * slot unlabelled.
	 */
	public void replace(JVMInstruction oldInstr, JVMInstruction newInstr, boolean keepLabel) throws ByteCodeException {
		checkLocked();
		Set<Label> set = removeLabelAndStackMapFrame(oldInstr);
		if(keepLabel && set != null)
			replace(oldInstr, set, newInstr);
		else {
			int index = instructions.indexOf(oldInstr);
			if(index > -1)
				instructions.set(index, newInstr);
			else throw new IllegalArgumentException("no such instruction");
		}
	}

	public void replace(JVMInstruction oldInstr, JVMInstruction newInstr) throws ByteCodeException {
		replace(oldInstr, newInstr, false);
	}
	
	/**
	 * Puts newInstr at the old index, releases the old labels and frame, then binds newLabels; the
	 * mark stays valid because the size does not change.
	 */
	public void replace(JVMInstruction oldInstr, Collection<Label> newLabels, JVMInstruction newInstr) throws ByteCodeException {
		checkLocked();
		int index = instructions.indexOf(oldInstr);
		if(index > -1) {
			instructions.set(index, newInstr);
			removeLabelAndStackMapFrame(oldInstr);
			putLabels(newInstr, newLabels);
		}
		else throw new IllegalArgumentException("no such instruction");
	}
	
	public void replace(JVMInstruction oldInstr, Label newLabel, JVMInstruction newInstr) throws ByteCodeException {
		replace(oldInstr, Arrays.asList(newLabel), newInstr);
	}
	
	/**
	 * The first instruction has no predecessor and throws just as a missing instruction does.
	 */
	public JVMInstruction getPredecessor(JVMInstruction instr) {
		int index = instructions.indexOf(instr);
		if(index > 0)
			return instructions.get(index - 1);
		else throw new IllegalArgumentException("no such instruction");
	}
	
	/**
	 * Throws for the last instruction as well as for an instruction not in the list.
	 */
	public JVMInstruction getSuccessor(JVMInstruction instr) {
		int index = instructions.indexOf(instr);
		if(index > -1 && index < instructions.size() - 1)
			return instructions.get(index + 1);
		else throw new IllegalArgumentException("no such instruction");
	}
	
	public JVMInstruction getFirst() throws ByteCodeException {
		if(!instructions.isEmpty())
			return instructions.get(0);
		else throw new IllegalArgumentException("no such instruction");
	}
	
	public JVMInstruction getLast() throws ByteCodeException {
		int size = instructions.size();
		if(size > 0)
			return instructions.get(size - 1);
		else throw new IllegalArgumentException("no such instruction");
	}
	
	/**
	 * Adjusts the mark so it keeps pointing to the same kept instruction: removing at the mark
	 * clears it, and removing before the mark moves it down by one. With really set to false the
	 * caller deletes the list entry itself, as the iterator does.
	 */
	private void remove(JVMInstruction instr, boolean really) {
		checkLocked();
		int index = instructions.indexOf(instr);
		if(index > -1) {
			removeLabelAndStackMapFrame(instr);
			if(index == mark)
				mark = -2;
			else if(index < mark)
				--mark;
			
			if(really)
				instructions.remove(instr);
		}
		else throw new IllegalArgumentException("no such instruction");
	}
	
	public void remove(JVMInstruction instr) {
		remove(instr, true);
	}
	
	/**
	 * Resets each label to unbound so it can be reused, drops the instruction's frame, and returns
	 * the released labels, or null when there were none.
	 */
	private Set<Label> removeLabelAndStackMapFrame(JVMInstruction instr) {
		Set<Label> set = labels.remove(instr);
		if(set != null) {
			for(Label label : set)
				label.reset();
		}
		
		stackMap.remove(instr);
		return set;
	}
	
	public int size() {
		return instructions.size();
	}
}
