package dortetia.bytecode.attributes.code;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import dortetia.bytecode.Operand;
import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * A method's Code attribute. The stack map table is kept apart from the other attributes and
 * written first, only when it has frames.
 */
public final class CodeAttribute extends AttributeInfo
{
	public static final String NAME = "Code";
	private final U2				maxLocals;
	private final U2				maxStack;
	private final JVMInstructionList	instructionList;
	private final Collection<ExceptionTableEntry> exceptionTable;
	private final Map<String, AttributeInfo> attributes;
	private final StackMapTable stackMap;

	/**
	 * A null maxStack or maxLocals makes write compute that value from the instructions.
	 */
	private CodeAttribute(final U2 maxStack, final U2 maxLocals, final FullFrame firstFrame)
	{
		super(new Utf8Info(NAME));
		this.maxLocals = maxLocals;
		exceptionTable = new ArrayList<>();
		attributes = new HashMap<>();
		this.maxStack = maxStack;
		stackMap = new StackMapTable(firstFrame);
		// The instruction list shares this stack map table, so both see the same frames.
		instructionList = new JVMInstructionList(stackMap);
		final List<VerificationType> locals = firstFrame.getLocals();
		// Counts slots, not types: each type takes one slot and long or double one more, e.g. int,
		// long and a reference give 4.
		int current = locals.size();
		for (final VerificationType type : locals)
		{
			switch (type.getTag())
			{
			case Long:
			case Double:
				// long and double occupy two local slots
				current++;
				break;
			default:
				break;
			}
		}
		instructionList.setInititalLocalsCount(current);
	}

	public CodeAttribute(final FullFrame firstFrame)
	{
		// Both limits are left null, so write always computes them.
		this(null, null, firstFrame);
	}

	@Override
	public U4 getLength(final ConstantPool cpool) throws ByteCodeException
	{
		long attrLen = 0;
		for (final AttributeInfo info : attributes.values())
		{
			// 6 adds each nested attribute's two-byte name index and four-byte length, which its
			// own length leaves out.
			attrLen += info.getLength(cpool).getValue() + 6;
		}
		if (!stackMap.isEmpty())
		{
			// The stack map table is counted under the same non-empty condition that write uses.
			attrLen += stackMap.getLength(cpool).getValue() + 6;
		}
		// 8 covers max_stack, max_locals and the four-byte code length; each U2 count adds 2 and
		// each handler 8. E.g. 10 code bytes and one handler give 8+10+2+8+2 = 30.
		return new U4(8 + instructionList.getLength(cpool).getValue() + 2
				+ (8 * exceptionTable.size())
				+ 2
				+ attrLen);
	}

	@Override
	public void add(final ConstantPool cpool) throws ByteCodeException
	{
		super.add(cpool);
		for (final ExceptionTableEntry entry : exceptionTable)
		{
			entry.add(cpool);
		}
		for (final AttributeInfo info : attributes.values())
		{
			info.add(cpool);
		}
		// Registered only when non-empty, so the pool matches what write emits.
		if (!stackMap.isEmpty())
		{
			stackMap.add(cpool);
		}
		instructionList.add(cpool);
	}

	/**
	 * @param info
	 * @throws ByteCodeException
	 *             if an attribute with this one's name already exists or it is
	 *             named "StackMapTable"
	 */
	public void addAttribute(final AttributeInfo info) throws ByteCodeException
	{
		final String key = info.getName().getValue();
		// StackMapTable is reserved because stackMap is written separately; a second one would be
		// written twice. Duplicates throw rather than replace.
		if (!attributes.containsKey(key) && !key.equals("StackMapTable"))
		{
			attributes.put(key, info);
		}
		else
		{
			throw new ByteCodeException("Cannot have multiple attributes with the same name.");
		}
	}

	public AttributeInfo getAttribute(final String name)
	{
		return attributes.get(name);
	}

	public AttributeInfo getAttribute(final Utf8Info name)
	{
		return attributes.get(name.getValue());
	}

	/**
	 * Adds an exception handler.
	 * 
	 * @param startPC
	 * @param endPC
	 * @param handlerPC
	 * @param catchType
	 *            the type that the handler is catching
	 * @see ExceptionTableEntry
	 */
	public void addExceptionHandler(final JVMInstruction startPC, final JVMInstruction endPC, final JVMInstruction handlerPC, final ClassInfo catchType)
	{
		// Handlers are kept and written in insertion order; the JVM tries them in table order, so
		// earlier entries take precedence.
		exceptionTable.add(new ExceptionTableEntry(startPC, endPC, handlerPC, catchType));
	}

	/**
	 * Adds an exception handler.
	 * 
	 * @param startPC
	 * @param endPC
	 * @param handlerPC
	 * @param catchType
	 *            the type that the handler catches
	 * @see ExceptionTableEntry
	 */
	public void addExceptionHandler(final Label startPC, final Label endPC, final Label handlerPC, final ClassInfo catchType)
	{
		exceptionTable.add(new ExceptionTableEntry(startPC, endPC, handlerPC, catchType));
	}

	/**
	 * Adds an exception handler.
	 * 
	 * @param startPC
	 * @param endPC
	 * @param handlerPC
	 * @param catchType
	 *            the type that the handler catches
	 * @see ExceptionTableEntry
	 */
	public void addExceptionHandler(final JVMInstruction startPC, final Label endPC, final Label handlerPC, final ClassInfo catchType)
	{
		exceptionTable.add(new ExceptionTableEntry(startPC, endPC, handlerPC, catchType));
	}

	/**
	 * Adds an exception handler.
	 * 
	 * @param startPC
	 * @param endPC
	 * @param handlerPC
	 * @param catchType
	 *            the type that the handler catches
	 * @see ExceptionTableEntry
	 */
	public void addExceptionHandler(final JVMInstruction startPC, final JVMInstruction endPC, final Label handlerPC, final ClassInfo catchType)
	{
		exceptionTable.add(new ExceptionTableEntry(startPC, endPC, handlerPC, catchType));
	}

	/**
	 * Adds an exception handler.
	 * 
	 * @param startPC
	 * @param endPC
	 * @param handlerPC
	 * @param catchType
	 *            the type that the handler catches
	 * @see ExceptionTableEntry
	 */
	public void addExceptionHandler(final JVMInstruction startPC, final Label endPC, final JVMInstruction handlerPC, final ClassInfo catchType)
	{
		exceptionTable.add(new ExceptionTableEntry(startPC, endPC, handlerPC, catchType));
	}

	/**
	 * Adds an exception handler.
	 * 
	 * @param startPC
	 * @param endPC
	 * @param handlerPC
	 * @param catchType
	 *            the type that the handler catches
	 * @see ExceptionTableEntry
	 */
	public void addExceptionHandler(final Label startPC, final Label endPC, final JVMInstruction handlerPC, final ClassInfo catchType)
	{
		exceptionTable.add(new ExceptionTableEntry(startPC, endPC, handlerPC, catchType));
	}

	/**
	 * Adds an exception handler.
	 * 
	 * @param startPC
	 * @param endPC
	 * @param handlerPC
	 * @param catchType
	 *            the type that the handler catches
	 * @see ExceptionTableEntry
	 */
	public void addExceptionHandler(final Label startPC, final JVMInstruction endPC, final Label handlerPC, final ClassInfo catchType)
	{
		exceptionTable.add(new ExceptionTableEntry(startPC, endPC, handlerPC, catchType));
	}

	/**
	 * @return an unmodifiable collection of exception handlers
	 * @see ExceptionTableEntry
	 */
	public Collection<ExceptionTableEntry> getExceptionTable()
	{
		// An unmodifiable view that still reflects handlers added or removed later.
		return Collections.unmodifiableCollection(exceptionTable);
	}

	public StackMapTable getStackMapTable()
	{
		return stackMap;
	}

	public JVMInstructionList getInstructionList()
	{
		return instructionList;
	}
	
	/**
	 * Obtains the initial full frame for the stack map table.
	 * 
	 * @return the first frame of the stack map table
	 * @see StackMapTable
	 * @see FullFrame
	 */
	public FullFrame getFirstFrame()
	{
		return stackMap.getFirstFrame();
	}

	/**
	 * Removes all exception handlers by their starting program counter.
	 * 
	 * @param startPC
	 */
	public void removeExceptionHandlerByStartPC(final JVMInstruction startPC)
	{
		// The cast selects the private Operand overload; without it this call would resolve to
		// itself and recurse.
		removeExceptionHandlerByStartPC((Operand) startPC);
	}

	/**
	 * Removes all exception handlers by their starting program counter.
	 * 
	 * @param startPC
	 */
	public void removeExceptionHandlerByStartPC(final Label startPC)
	{
		removeExceptionHandlerByStartPC((Operand) startPC);
	}

	/**
	 * Removes all exception handlers by their ending program counter.
	 * 
	 * @param endPC
	 */
	public void removeExceptionHandlerByEndPC(final JVMInstruction endPC)
	{
		removeExceptionHandlerByEndPC((Operand) endPC);
	}

	/**
	 * Removes all exception handlers by their ending program counter.
	 * 
	 * @param endPC
	 */
	public void removeExceptionHandlerByEndPC(final Label endPC)
	{
		removeExceptionHandlerByEndPC((Operand) endPC);
	}

	/**
	 * Removes all exception handlers by their starting and ending program counters.
	 * 
	 * @param startPC
	 * @param endPC
	 */
	public void removeExceptionHandlerByStartAndEndPC(final JVMInstruction startPC, final JVMInstruction endPC)
	{
		removeExceptionHandlerByStartAndEndPC((Operand) startPC, (Operand) endPC);
	}

	/**
	 * Removes all exception handlers by their starting and ending program counters.
	 * 
	 * @param startPC
	 * @param endPC
	 */
	public void removeExceptionHandlerByStartAndEndPC(final Label startPC, final Label endPC)
	{
		removeExceptionHandlerByStartAndEndPC((Operand) startPC, (Operand) endPC);
	}

	/**
	 * Removes all exception handlers by their starting and ending program counters.
	 * 
	 * @param startPC
	 * @param endPC
	 */
	public void removeExceptionHandlerByStartAndEndPC(final Label startPC, final JVMInstruction endPC)
	{
		removeExceptionHandlerByStartAndEndPC((Operand) startPC, (Operand) endPC);
	}

	/**
	 * Removes all exception handlers by their starting and ending program counters.
	 * 
	 * @param startPC
	 * @param endPC
	 */
	public void removeExceptionHandlerByStartAndEndPC(final JVMInstruction startPC, final Label endPC)
	{
		removeExceptionHandlerByStartAndEndPC((Operand) startPC, (Operand) endPC);
	}

	private void removeExceptionHandlerByStartAndEndPC(final Operand startPC, final Operand endPC)
	{
		final Iterator<ExceptionTableEntry> it = exceptionTable.iterator();
		boolean found = false;
		while (it.hasNext())
		{
			final ExceptionTableEntry entry = it.next();
			// Matches by identity, so an equal but distinct object does not match. Every matching
			// entry is removed.
			if (entry.getStartPC() == startPC && entry.getEndPC() == endPC)
			{
				it.remove();
				found = true;
			}
		}
		if (!found)
		{
			// Thrown only when no entry matched.
			throw new IllegalArgumentException("no such instruction: " + startPC);
		}
	}

	private void removeExceptionHandlerByStartPC(final Operand startPC)
	{
		final Iterator<ExceptionTableEntry> it = exceptionTable.iterator();
		boolean found = false;
		while (it.hasNext())
		{
			if (it.next().getStartPC() == startPC)
			{
				it.remove();
				found = true;
			}
		}
		if (!found)
		{
			throw new IllegalArgumentException("no such instruction: " + startPC);
		}
	}

	private void removeExceptionHandlerByEndPC(final Operand endPC)
	{
		final Iterator<ExceptionTableEntry> it = exceptionTable.iterator();
		boolean found = false;
		while (it.hasNext())
		{
			if (it.next().getEndPC() == endPC)
			{
				it.remove();
				found = true;
			}
		}
		if (!found)
		{
			throw new IllegalArgumentException("no such instruction: " + endPC);
		}
	}

	@Override
	public void write(final DataOutputStream out, final ConstantPool cpool) throws IOException, ByteCodeException
	{
		// Validation runs before super.write, so if it throws, nothing of this attribute reaches
		// the stream.
		instructionList.validate(cpool);
		stackMap.validate();
		super.write(out, cpool);

		/*
		 * Determine if this object's internal code attribute has the max stack
		 * and locals values set. If so, use those, otherwise compute them.
		 */
		if (maxStack != null)
		{
			maxStack.write(out, cpool);
		}
		else
		{
			// The computed depth depends on the stack map frames as well as the instructions.
			instructionList.getMaxStackSize(stackMap, cpool).write(out, cpool);
		}
		if (maxLocals != null)
		{
			maxLocals.write(out, cpool);
		}
		else
		{
			instructionList.getMaxLocals(cpool).write(out, cpool);
		}

		/*
		 * Write the list of instructions, exception handlers, and then
		 * attributes.
		 */
		instructionList.write(out, cpool);
		new U2(exceptionTable.size()).write(out, cpool);
		for (final ExceptionTableEntry entry : exceptionTable)
		{
			entry.write(out, cpool);
		}

		// the stack map table counts as an attribute when it is not empty
		int size = attributes.size();
		// This count must agree with the attributes written below and with getLength.
		if (!stackMap.isEmpty())
		{
			size++;
		}
		new U2(size).write(out, cpool);
		if (!stackMap.isEmpty())
		{
			// Written before the other attributes; those follow in map order, which is
			// unspecified.
			stackMap.write(out, cpool);
		}
		for (final AttributeInfo info : attributes.values())
		{
			info.write(out, cpool);
		}
	}
}
