package dortetia.bytecode.attributes;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

/**
 * <p>A class to represent a SourceFile attribute.
 */
public final class SourceFile extends AttributeInfo {
	
	public static final String NAME = "SourceFile";

	/* ========== INSTANCE FIELDS ========== */
	private final Utf8Info sourceFile;

	/* ========== CONSTRUCTORS ========== */
	private SourceFile(Utf8Info name, Utf8Info sourceFile) {
		super(name);
		checkName("SourceFile", name);
		
		// This holds the file name as a pool constant, and the attribute writes only its index.
		this.sourceFile = sourceFile;
	}

	public SourceFile(String sourceFile) {
		// Both the name and the file name constants are created fresh.
		this(new Utf8Info(NAME), new Utf8Info(sourceFile));
	}
	
	/* ========== METHODS ========== */
	@Override public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// The body is one u2 index pointing to the file name constant.
		return new U4(2);
	}

	/**
	 * Gets the value of this SourceFile.
	 * 
	 * @return the value
	 */
	public String getSourceFile() {
		return sourceFile.getValue();
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws ByteCodeException, IOException {
		super.write(out, cpool);

		sourceFile.writeIndex(out, cpool);
	}

	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		super.add(cpool);

		// The file name constant must be in the pool for write to emit its index.
		sourceFile.add(cpool);
	}

	/* ========== STATIC METHODS ========== */
	/**
	 * <p>To be used after reading the name of this attribute and discarding the size.
	 */
	public static SourceFile read(DataInputStream in, ConstantPool cpool, int majorVersion, int minorVersion, int length, Utf8Info name) throws ByteCodeException, IOException {
		// Only the 2-byte index is read, and length is not used.
		Utf8Info sourceFile = Tools.ccpt(cpool.get(in.readUnsignedShort()), Utf8Info.class, cpool);
		return new SourceFile(name, sourceFile);
	}

}
