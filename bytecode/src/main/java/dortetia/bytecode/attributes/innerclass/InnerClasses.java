package dortetia.bytecode.attributes.innerclass;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import dortetia.bytecode.AccessFlagsIO;
import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.InnerClassAccessFlag;
import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.VisibilityAccessFlags;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.UTFOutOfBoundsException;
import dortetia.bytecode.util.Tools;

/**
 * This class represents a {@link AttributeInfo} with the {@link AttributeInfo#getAttributeName() name} "InnerClasses".
 * It holds one {@link InnerClassEntry} for each inner class recorded in the class file.
 *
 */
public class InnerClasses extends AttributeInfo {
	public static final String NAME = "InnerClasses";
	/**
	 * One 8-byte row of the table: inner class index, outer class index, inner name index and
	 * access flags, in that order.
	 */
	public static class InnerClassEntry implements ByteCodeWritable, ConstantPoolAddable{
		public final ClassInfo innerClass;
		public final ClassInfo outerClass;
		public final Utf8Info innerName;
		public final Collection<InnerClassAccessFlag> accessFlags;
		
		/**
		 * @param innerClass - The inner class.
		 * @param outerClass - The outer class, or null in which case a zero index is written.
		 * @param innerName - The simple name of the inner class, or null in which case a zero index is written.
		 * @param accessFlags - The access flags of the inner class.
		 */
		private InnerClassEntry(ClassInfo innerClass, ClassInfo outerClass, Utf8Info innerName, Collection<InnerClassAccessFlag> accessFlags) {
			this.innerClass = innerClass;
			this.outerClass = outerClass;
			this.innerName = innerName;
			// Flags are normalised by handlePackagePrivate and then wrapped read-only. Neither the
			// getter nor the public field can modify them.
			this.accessFlags = Collections.unmodifiableCollection(VisibilityAccessFlags.handlePackagePrivate(accessFlags, InnerClassAccessFlag.class));
		}
		@Override
		public void write (DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
			innerClass.writeIndex(out, cpool);
			// A null outer class or inner name becomes index 0, so every entry still occupies
			// exactly 8 bytes.
			if(outerClass != null) {
				outerClass.writeIndex(out, cpool);
			} else {
				U2.ZERO.write(out, cpool);
			}
			if(innerName != null) {
				innerName.writeIndex(out, cpool);
			} else {
				U2.ZERO.write(out, cpool);
			}
			// The flags are written last. They are the final 2 bytes of the 8-byte entry.
			AccessFlagsIO.write(out, accessFlags);
		}
		
		@Override
		public void add(ConstantPool cpool) throws ByteCodeException {
			// The inner class is always registered. The optional parts are registered only when
			// present, matching what write emits as non-zero indices.
			innerClass.add(cpool);
			if(outerClass != null) {
				outerClass.add(cpool);
			}
			if(innerName != null) {
				innerName.add(cpool);
			}
		}

		@Override
		public String toString() {
			return "inner: " + innerClass.getClassName() + ", outer: " + (outerClass == null ? null : outerClass.getClassName()) + "\ninnerName: " + (innerName == null ? null : innerName.getValue()) + ", access_flags: " + accessFlags;
		}
		
		public static InnerClassEntry read(DataInputStream in, ConstantPool cpool, int major, int minor) throws ByteCodeException, IOException {
			ClassInfo innerClass = Tools.ccpt(cpool.get(in.readUnsignedShort()), ClassInfo.class, cpool);
			int outerIndex = in.readUnsignedShort();
			ClassInfo outerClass;
			// Index 0 is kept as null rather than looked up, and round-trips back to 0 on write.
			if(outerIndex == 0) {
				outerClass = null;
			} else {
				outerClass = Tools.ccpt(cpool.get(outerIndex), ClassInfo.class, cpool);
			}
			int innerNameIndex = in.readUnsignedShort();
			Utf8Info innerName;
			if(innerNameIndex == 0) {
				innerName = null;
			} else {
				innerName = Tools.ccpt(cpool.get(innerNameIndex), Utf8Info.class, cpool);
			}
			// Flags are parsed from the raw 16-bit value before the entry is built.
			Collection<InnerClassAccessFlag> flags = AccessFlagsIO.parseInnerClassAccessFlags(in.readUnsignedShort());
			// Read entries are stored through the private overload, so the outer-class/inner-name
			// check in the public overload is not applied to them.
			return new InnerClassEntry(innerClass, outerClass, innerName, flags);
		}
		
		public ClassInfo getInnerClass() {
			return innerClass;
		}

		public ClassInfo getOuterClass() {
			return outerClass;
		}

		public Collection<InnerClassAccessFlag> getAccessFlags() {
			return accessFlags;
		}
		public Utf8Info getInnerName(){
			return innerName;
		}
	}
	/**
	 * Kept in insertion order. write emits entries in this order, and the find methods return the
	 * first match in it.
	 */
	private final List<InnerClassEntry> innerClasses = new ArrayList<InnerClassEntry>();
	
	public InnerClasses() {
		this(new Utf8Info(NAME));
	}
	
	private InnerClasses(Utf8Info name) {
		super(name);
		AttributeInfo.checkName(NAME, name);
	}
	
	@Override
	public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// For example, 3 entries give 2 + 3 * 8 = 26 bytes.
		return new U4(2 + innerClasses.size() * 8); //2 bytes for the count, each entry requires 8 bytes (three 2-byte indices + 2 bytes of flags)
	}
	
	public void addInnerClass(ClassInfo innerClass, ClassInfo outerClass, Utf8Info innerName, InnerClassAccessFlag... flags) throws ByteCodeException {
		// A non-zero outer class index requires a non-zero inner name index.
		if(innerName == null && outerClass != null) {
			throw new ByteCodeException("As of Java 7 it is not allowed to have the inner name index to be zero without the outer class index being zero aswell.");
		}
		// An empty varargs array yields an empty flag list.
		addInnerClass(new InnerClassEntry(innerClass, outerClass, innerName, Arrays.asList(flags)));
	}
	
	public void addInnerClass(ClassInfo innerClass, ClassInfo outerClass, String innerName, InnerClassAccessFlag... flags) throws UTFOutOfBoundsException, ByteCodeException {
		// A null String name is passed on as null so that it becomes a zero index, not an empty
		// Utf8Info.
		addInnerClass(innerClass, outerClass, innerName == null ? null : new Utf8Info(innerName), flags);
	}
	
	/**
	 * Returns the first {@link InnerClassEntry entry} whose inner name matches the specified one.
	 * This method searches all {@link InnerClassEntry inner class entries} in order.
	 * {@link InnerClassEntry entries} without an inner name will be skipped. This method therefore returns null if the given inner name is null.
	 * @param innerName - The inner class name to search the entry for
	 * @return The InnerClasses table {@link InnerClassEntry entry} that matches the given inner name or null.
	 */
	public InnerClassEntry findByInnerName(String innerName) {
		for(InnerClassEntry entry : innerClasses) {
			Utf8Info entryName = entry.getInnerName();
			String tmp = entryName == null ? null : entryName.getValue();
			// Since tmp is checked for null first, a null innerName never matches anything.
			if(tmp != null && tmp.equals(innerName)) return entry;
 		}
		return null;
	}
	
	/**
	 * Returns the first {@link InnerClassEntry entry} whose inner class matches the given one.
	 * It searches all {@link InnerClassEntry inner class entries}, so call time increases linearly with the number of entries.
	 * {@link InnerClassEntry entries} with null inner classes will be skipped. This method therefore returns null if the given class is null.
	 * @param name - The inner class to find the {@link InnerClassEntry entry} for
	 * @return The inner_classes {@link InnerClassEntry entry} matching the given {@link ClassInfo class_info} or null
	 */
	public InnerClassEntry findByName(ClassInfo name) {
		for(InnerClassEntry entry : innerClasses) {
			ClassInfo tmp = entry.getInnerClass();
			if(tmp != null && tmp.equals(name)) return entry;
		}
		return null;
	}
	
	private void addInnerClass(InnerClassEntry entry) {
		innerClasses.add(entry);
	}
	
	public List<InnerClassEntry> getInnerClasses() {
		// Read-only view of the live list, so later additions are visible through it.
		return Collections.unmodifiableList(innerClasses);
	}
	
	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws ByteCodeException, IOException {
		super.write(out, cpool);
		// The count is taken from the same list getLength uses, so the declared length and the
		// written bytes agree.
		new U2(innerClasses.size()).write(out, cpool);
		for(InnerClassEntry cl : innerClasses) {
			cl.write(out, cpool);
		}
	}
	
	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		super.add(cpool);
		for(InnerClassEntry cl : innerClasses) {
			cl.add(cpool);
		}
	}
	
	public static InnerClasses read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name) throws ByteCodeException, IOException {
		final int numEntries = in.readUnsignedShort();
		InnerClasses inner = new InnerClasses(name);
		for(int i = 0; i < numEntries; i++) {
			inner.addInnerClass(InnerClassEntry.read(in, cpool, major, minor));
		}
		return inner;
	}

}
