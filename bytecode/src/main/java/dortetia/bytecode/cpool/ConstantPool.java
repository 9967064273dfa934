package dortetia.bytecode.cpool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U2;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.UTFOutOfBoundsException;
import dortetia.bytecode.methods.MethodKind;
import dortetia.bytecode.util.Tools;
import dortetia.bytecode.util.UnmodifiableIterator;

/**
 * Class to store the constant pool.
 */
public final class ConstantPool implements ByteCodeWritable,
		Iterable<CPoolEntry> {

        /**
         * A dummy entry. Used to pad values of an index.
         */
	private static final DummyEntry DUMMY = new DummyEntry();

	/**
         * A map to store the entries of the constant pool. The keys are the
         * indices in the constant pool.
         */
	private final SortedMap<Integer, CPoolEntry> entries;

	/**
         * Stores the entries in the reverse specified map of the constant pool.
         * The keys are the constant pool entries.
         */
	private final Map<CPoolEntry, Integer> values;

	/**
         * Stores the size of the constant pool.
         */
	private int size = 1;

	/**
         * Creates a new instance of the constant pool structure.
         */
	public ConstantPool() {
		entries = new TreeMap<>();
		values = new HashMap<>();
	}

	/**
         * Creates a new instance of the constant pool structure with the
         * specified size.
         *
         * @param size the size of the constant pool.
         * @throws ByteCodeException if the size is not valid.
         */
	private ConstantPool(int size) throws ByteCodeException {
		// The size is the pool count from the class file, one more than the highest index; index 0
		// is never used. So 0 is rejected, and anything above 0xffff cannot be a u2.
		if (size <= 0 || size > 0xffff) {
			throw new ByteCodeException("invalid constant pool size: "
					+ size);
		}
		entries = new TreeMap<>();
		// The requested capacity is 1.3 times the count (for example, 100 gives 130), which
		// HashMap rounds up to a power of two.
		values = new HashMap<>((int)(size * 1.3), 0.75f);
		this.size = size;
	}

	/**
         * Removes all entries from this constant pool.
         * <p><em>Be careful when calling this method. If any of the structures
         * of a class file use this pool as a CPool it's very likely that byte
         * code doesn't represent a valid class file (anymore).</em>
         */
	public void purge() {
		entries.clear();
		values.clear();
		size = 1;
	}

	/**
         * Sets an entry in the constant pool.
         *
         * @param index the index of the entry.
         * @param entry the entry to be set.
         * @throws IndexOutOfBoundsException if the index is too big.
         */
	private void set(int index, CPoolEntry entry) {
		// This never grows size. It only fills slots below the count fixed by the reading
		// constructor.
		if (index >= size) {
			throw new IndexOutOfBoundsException(
					"constant pool index out of bounds: " + index);
		}
		entries.put(index, entry);
		// If equal entries are read from a file, the key keeps the last index set. Every dummy
		// slot also overwrites the one DUMMY key.
		values.put(entry, index);
	}

	/**
         * Gets the size of this constant pool.
         *
         * @return the size of this constant pool.
         * @throws ByteCodeException if the size of the constant pool is not
         * valid.
         */
	public U2 getSize() throws ByteCodeException {
		return new U2(size);
	}

	/**
         * Gets the size of this constant pool.
         *
         * @return the size of this constant pool.
         */
	public int size() {
		return size;
	}

	/**
         * Adds an entry to the constant pool.
         *
         * @param entry the entry to be added.
         * @throws ByteCodeException if the constant pool has not enough space.
         * @throws NullPointerException if the specified entry is null.
         */
	void add(CPoolEntry entry) throws ByteCodeException {
		boolean doubleEntry;
		// Long and Double occupy two consecutive indices. All other tags occupy one.
		switch (entry.getTag()) {
			case Long :
			case Double : {
				doubleEntry = true;
				break;
			}
			default : {
				doubleEntry = false;
			}
		}
		// size is both the next free index and the written count, so it must stay at most 0xffff.
		// At 0xfffd a Long still fits and makes size 0xffff. At 0xfffe only a one-slot entry fits.
		if (size >= 0xfffe
				&& (doubleEntry || size >= 0xffff)) {
			throw new ByteCodeException(
					"constant pool: not enough space to store the entry "
							+ entry);
		}
		// An entry equal to one already present is stored once. Callers get its index through
		// find.
		Integer tmp = values.get(entry);
		if (tmp == null) {
			entries.put(size, entry);
			values.put(entry, size);
			if (doubleEntry) {
				// The second slot gets DUMMY so that later indices keep the class-file numbering.
				// DUMMY is not entered in values here.
				entries.put(size + 1, DUMMY);
				size += 2;
			} else {
				++size;
			}
		}
	}

	/**
        * Looks for the specified entry in the constant pool. If there is an
        * entry in this constant pool that is equal to the specified entry it's
        * index is returned. Otherwise null is returned.
        *
        * @param entry the entry to be looked for in the constant pool.
        * @return an index representing the index of the entry if the entry is
        * in this constant pool, otherwise null.
        */
   public U2Index find(CPoolEntry entry) {
      Integer tmp = values.get(entry);
      if (tmp != null) {
         return new U2Index(tmp);
      }
      return null;
   }

	/**
	 * @see dortetia.bytecode.ByteCodeWritable#write(java.io.DataOutputStream, dortetia.bytecode.cpool.ConstantPool) 
	 */
	@Override
	public void write(DataOutputStream out, ConstantPool cpool)
			throws IOException, ByteCodeException {
		getSize().write(out, cpool);
		// TreeMap iterates in ascending index order, which is the on-disk order. DUMMY writes
		// nothing, so a Long takes two indices but only one record.
		for (CPoolEntry entry : entries.values()) {
			entry.write(out, cpool);
		}
	}

	/**
         * Returns an iterator over the entries of this constant pool.
         *
         * @return an iterator over the entries of this constant pool.
         */
	public Iterator<CPoolEntry> iterator() {
		// The iteration includes the DUMMY entries in the second slots.
		return new UnmodifiableIterator<>(entries.values().iterator());
	}

	/**
         * Gets an entry at the specified index.
         *
         * @param index the index of the entry to be returned.
         * @return the entry at the specified index.
         * @throws ByteCodeException if the index is not valid.
         */
	public CPoolEntry get(int index) throws ByteCodeException {
		// Index 0, a gap or an index past the end all throw. A second slot of a Long or Double
		// returns DUMMY.
		CPoolEntry entry = entries.get(index);
		if (entry != null) {
			return entry;
		} else {
			throw new ByteCodeException("constant pool index out of bounds: "
					+ index);
		}
	}

	/**
         * Gets the entry at the specified index in the constant pool.
         *
         * @param index the index to search for.
         * @return the entry at the specified index.
         * @throws ByteCodeException if the index is not valid.
         */
	public CPoolEntry get(U2Index index) throws ByteCodeException {
		return get(index.getValue());
	}

	/**
         * Gets the entry at the specified index in the constant pool.
         *
         * @param index the index to search for.
         * @return the entry at the specified index.
         * @throws ByteCodeException if the index is not valid.
         */
	public CPoolEntry get(U1Index index) throws ByteCodeException {
		return get(index.getValue());
	}

	/**
         * Reads the constant pool from the specified stream.
         *
         * @param in the stream to read from.
         * @param major the major version number.
         * @param minor the minor version number.
         * @return the constant pool that was read from the stream.
         * @throws IOException if an I/O error occurs.
         * @throws ByteCodeException if the byte code is not a valid class file.
         */
	public static ConstantPool read(DataInputStream in, int major, int minor)
			throws IOException, ByteCodeException {
		try {
			final MethodDescriptor.MParser mparser
					= new MethodDescriptor.MParser();
			final int length = in.readUnsignedShort();
			// Each entry's raw bytes are kept as their own stream so later passes can reparse them
			// by pool index. pre[0] stays null.
			final DataInputStream[] pre = new DataInputStream[length];
			final ConstantPool cpool = new ConstantPool(length);

			// the first loop.. deserialize raw data
			for (int i = 1; i < length; ++i) {
				// The first pass must read sequentially because entries have variable length.
				// References may point forward, so no entry is built yet.
				CPoolTag tag = CPoolTag.read(in);

				switch (tag) {
					case Class :
					case String :
					case MethodType :
					case Module :
					case Package : {
						pre[i] = read(in, 2, tag, -1);
						break;
					}
					case FieldRef :
					case MethodRef :
					case InterfaceMethodRef :
					case NameAndType :
					case InvokeDynamic :
					case Dynamic : {
						pre[i] = read(in, 4, tag, -1);
						break;
					}
					case MethodHandle : {
						pre[i] = read(in, 3, tag, -1);
						break;
					}
					case Long :
					case Double : {
						pre[i] = read(in, 8, tag, -1);
						// The second slot shares the same stream and ++i skips it. A Long or
						// Double in the last slot overruns the array, which the catch below
						// reports as a format error.
						pre[i + 1] = pre[i];
						++i;
						break;
					}
					case Integer :
					case Float : {
						pre[i] = read(in, 4, tag, -1);
						break;
					}
					case Utf8 : {
						// The length is read here and written back into the buffer, so that
						// readUTF in the second pass sees its length prefix.
						int strlen = in.readUnsignedShort();
						pre[i] = read(in, 0, tag, strlen);
						break;
					}
					default : {
						throw new ByteCodeException("unknown constant pool tag");
					}
				}
			}

			// second loop.. entries without any references
			for (int i = 1; i < length; ++i) {
				// The passes build entries in dependency order: plain constants and Utf8, then
				// entries referring to Utf8, then refs using Class and NameAndType, then entries
				// using those refs. A reference to a slot not yet filled fails in get.
				DataInputStream bin = pre[i];
				final CPoolTag tag = CPoolTag.read(bin);
				switch (tag) {
					case Long : {
						cpool.set(i, new LongInfo(bin.readLong()));
						// ++i moves onto the second slot. The reset below then rewinds the stream
						// both slots share.
						cpool.set(++i, DUMMY);
						break;
					}
					case Double : {
						cpool.set(i, new DoubleInfo(bin.readDouble()));
						cpool.set(++i, DUMMY);
						break;
					}
					case Integer : {
						cpool.set(i, new IntegerInfo(bin.readInt()));
						break;
					}
					case Float : {
						cpool.set(i, new FloatInfo(bin.readFloat()));
						break;
					}
					case Utf8 : {
						// readUTF consumes the two-byte length that read() placed after the tag,
						// and decodes modified UTF-8.
						String str = bin.readUTF();
						Utf8Info info = Utf8Info.parse(str, mparser);
						// parse may return a descriptor subtype, but its value must reproduce the
						// input text exactly.
						if(!str.equals(info.getValue())) {
							throw new Error("There is an internal error in "
							+ "Utf8Info.parse(String). Please report this bug to "
							+ "bugs@project.example supplying this error message and "
							+ "the stack trace.\n Original: " + str
							+ "\n Parsing result: " + info.getValue());
						}
						cpool.set(i, info);
						break;
					}
				}
				// Each stream wraps a byte array, so reset returns it to position 0 and the next
				// pass reads the tag again.
				pre[i].reset();
			}

			// third loop.. entries with referenced of level 1
			for (int i = 1; i < length; ++i) {
				DataInputStream bin = pre[i];
				final CPoolTag tag = CPoolTag.read(bin);

				switch (tag) {
					case Class : {
						Utf8Info name
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							Utf8Info.class, cpool);
						cpool.set(i, new ClassInfo(name));
						break;
					}
					case String : {
						Utf8Info value
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							Utf8Info.class, cpool);
						cpool.set(i, new StringInfo(value));
						break;
					}
					case MethodType : {
						MethodDescriptor descr
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							MethodDescriptor.class, cpool);
						cpool.set(i, new MethodTypeInfo(descr));
						break;
					}
					case Module : {
						Utf8Info value
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							Utf8Info.class, cpool);
						cpool.set(i, new ModuleInfo(value));
						break;
					}
					case Package : {
						Utf8Info value
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							Utf8Info.class, cpool);
						cpool.set(i, new PackageInfo(value));
						break;
					}
					case NameAndType : {
						Utf8Info name
										= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
										Utf8Info.class, cpool);
						Utf8Info descr = Tools.ccpt(cpool.get(bin.readUnsignedShort()),
								Utf8Info.class, cpool);

						// The descriptor kind comes from what Utf8Info.parse produced. Text parsed
						// as neither kind is rejected.
						if (descr instanceof MethodDescriptor) {
							cpool.set(i, new NameAndTypeInfo<>(name,
											(MethodDescriptor) descr));
						} else if(descr instanceof FieldDescriptor) {
							cpool.set(i, new NameAndTypeInfo<>(name,
									(FieldDescriptor) descr));
						} else {
							throw new ByteCodeException("invalid constant pool "
									+ "format: " + descr.getValue() 
									+ " not a descriptor");
						}
						break;
					}
				}
				pre[i].reset();
			}
			// fourth loop.. entries with referenced of level 2
			for (int i = 1; i < length; ++i) {
				DataInputStream bin = pre[i];
				final CPoolTag tag = CPoolTag.read(bin);
				switch (tag) {
					case FieldRef : {
						ClassInfo cinfo = Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							ClassInfo.class, cpool);
						NameAndTypeInfo<FieldDescriptor> ntype
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							NameAndTypeInfo.class, cpool);
						// The generic cast above is unchecked, so the descriptor kind must be
						// tested here.
						if (ntype.isFieldDescriptor()) {
							cpool.set(i, new FieldRefInfo(cinfo, ntype));
						} else {
							throw new ByteCodeException(
									"invalid constant pool format");
						}
						break;
					}
					case MethodRef : {
						ClassInfo cinfo = Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							ClassInfo.class, cpool);
						NameAndTypeInfo<MethodDescriptor> ntype
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							NameAndTypeInfo.class, cpool);
						if (ntype.isMethodDescriptor()) {
							cpool.set(i, new MethodRefInfo(cinfo, ntype));
						} else {
							throw new ByteCodeException(
									"invalid constant pool format");
						}
						break;
					}
					case InterfaceMethodRef : {
						ClassInfo cinfo = Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							ClassInfo.class, cpool);
						NameAndTypeInfo<MethodDescriptor> ntype
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							NameAndTypeInfo.class, cpool);
						if (ntype.isMethodDescriptor()) {
							cpool.set(i, new InterfaceMethodRefInfo(cinfo, ntype));
						} else {
							throw new ByteCodeException("invalid constant pool "
									+ "format");
						}
						break;
					}
				}
				pre[i].reset();
			}
			// fifth loop.. entries with referenced of level 3
			for (int i = 1; i < length; ++i) {
				DataInputStream bin = pre[i];
				final CPoolTag tag = CPoolTag.read(bin);
				switch (tag) {
					case InvokeDynamic : {
						// The bootstrap index is kept as a raw number and is not checked against
						// any attribute here.
						U2 bootstrapIndex = new U2(bin.readUnsignedShort());
						NameAndTypeInfo<MethodDescriptor> ntype
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							NameAndTypeInfo.class, cpool);

						if (ntype.isMethodDescriptor()) {
							cpool.set(i, new InvokeDynamicInfo(bootstrapIndex,
									ntype));
						} else {
							throw new ByteCodeException(
									"CONSTANT_InvokeDynamic expects MethodDescriptor");
						}
						break;
					}
					case Dynamic : {
						U2 bootstrapIndex = new U2(bin.readUnsignedShort());
						NameAndTypeInfo<FieldDescriptor> ntype
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							NameAndTypeInfo.class, cpool);

						if (ntype.isFieldDescriptor()) {
							cpool.set(i, new DynamicInfo(bootstrapIndex,
									ntype));
						} else {
							throw new ByteCodeException(
									"CONSTANT_Dynamic expects FieldDescriptor");
						}
						break;
					}
					case MethodHandle : {
						final MethodKind kind = MethodKind.read(bin);
						// MethodHandle comes last because its target is a field or method ref
						// built in the fourth pass.
						final CPoolRef<?> ref
							= Tools.ccpt(cpool.get(bin.readUnsignedShort()),
							CPoolRef.class, cpool);
						cpool.set(i, new MethodHandleInfo<>(kind, ref));
						break;
					}
				}
				pre[i].reset();
			}
			// sixth loop.. free memory
			for (int i = 1; i < length; ++i) {
				pre[i].close();
			}
			return cpool;
		} catch (IndexOutOfBoundsException | ClassCastException
				| ByteCodeException | UTFOutOfBoundsException ex) {
			// Bad indices, wrong entry types and malformed strings are all reported as one format
			// error. EOFException is not caught here and propagates as an IOException.
			throw new ByteCodeException("invalid constant pool format: "
					+ ex.getMessage());
		}
	}

	/**
	 * @see Object#toString() 
	 */
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		b.append("Constant pool size: ").append(size).append("\n");
		// Every index from 1 is visited, dummy slots included. A gap or an unresolvable index is
		// printed as N/A.
		for (int i = 1; i < size; ++i) {
			CPoolEntry entry = entries.get(i);
			try {
				CPoolIndex index = entry.getCIndex(this);
				b.append(index.getAddress(this))
						.append(": ")
						.append(entry)
						.append("\n");
			} catch (NullPointerException | ByteCodeException ex) {
				b.append("N/A: ").append(entry).append("\n");
			}
		}
		return b.toString();
	}

	/**
         * Reads some raw bytes from a stream and returns them in a new byte
         * array.
         *
         * @param in the stream to read from.
         * @param len the number of bytes to be read.
         * @param tag the tag of the entry.
         * @param stringLen the length of the string or -1 of the entry doesn't
         * represent a string.
         * @return a new stream from which the data can be read.
         * @throws IOException if an I/O error occurs.
         */
	private static DataInputStream read(DataInputStream in, int len,
			CPoolTag tag, int stringLen) throws IOException {
		if (len < 0) {
			throw new IllegalArgumentException("len must not be negative");
		}
		// The buffer layout is the tag byte, an optional big-endian two-byte string length, then
		// the payload. For example, Integer gives 1 + 4 = 5 bytes, and a 5-byte Utf8 gives 1 + 2 +
		// 5 = 8.
		byte[] buf = new byte[len + 1
				+ (stringLen < 0 ? 0 : stringLen + 2)];
		buf[0] = (byte) tag.intValue;
		int c = 1;
		if (stringLen >= 0) {
			buf[1] = (byte) ((stringLen >>> 8) & 0xff);
			buf[2] = (byte) (stringLen & 0xff);
			c += 2;
			len += stringLen;
		}
		len += c;
		int b = 0;
		// read may return fewer bytes than asked, so the loop repeats until the buffer is full or
		// the stream ends.
		while (len - c > 0 && (b = in.read(buf, c, len - c)) != -1) {
			c += b;
		}
		// A stream that ends before the buffer is full throws EOFException.
		if (len != c) {
			throw new EOFException("unexpected end of file");
		}

		return new DataInputStream(new ByteArrayInputStream(buf));
	}
}
