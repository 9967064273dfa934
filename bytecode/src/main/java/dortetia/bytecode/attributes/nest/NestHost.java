package dortetia.bytecode.attributes.nest;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

/**
 * This class represents a {@link AttributeInfo} with the {@link AttributeInfo#getAttributeName() name} "NestHost".
 * This attribute must only be used by classes that are part of a {@link NestMembers nest}. Their {@link ClassFile} structure
 * must then include a <b>single</b> such attribute.
 * @see ClassFile
 * @see NestMembers
 *
 */
public class NestHost extends AttributeInfo {
	public static final String NAME = "NestHost";
	private final ClassInfo hostClass;
	
	/**
	 * @param hostClass - The {@link ClassInfo class_info} that represents the nest host in the {@link ConstantPool constant_pool}.
	 */
	public NestHost(ClassInfo hostClass) {
		// Always uses the standard attribute name NAME.
		this(hostClass, new Utf8Info(NAME));
	}
	private NestHost(ClassInfo hostClass, Utf8Info name) {
		super(name);
		this.hostClass = hostClass;
	}
	
	public ClassInfo getHostClass() {
		return hostClass;
	}
	
	/**
	 * {@inheritDoc}
	 * This method always returns an {@link U4 unsigned four byte integer} with the value as defined for the NestHost
	 * attribute in an {@link ClassFile class file} structure: 2.
	 */
	@Override
	public U4 getLength(ConstantPool cpool) throws ByteCodeException {
		// The body is a single 2-byte class index. The length is fixed, independent of the host
		// class.
		return new U4(2);
	}
	
	/**
	 * {@inheritDoc}
	 * After the attribute header, the host class' constant pool index is written.
	 */
	@Override
	public void write(DataOutputStream out, ConstantPool cpool)
			throws IOException, ByteCodeException {
		super.write(out, cpool);
		// Indexes are resolved against cpool, which add has populated with this attribute's name
		// and the host class.
		hostClass.writeIndex(out, cpool);
	}
	
	@Override
	public void add(ConstantPool cpool) throws ByteCodeException {
		super.add(cpool);
		// Registers the host class that write later emits only as an index.
		hostClass.add(cpool);
	}
	
	public static NestHost read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name) throws ByteCodeException, IOException {
		// Fails via Tools.ccpt if the index does not refer to a class_info. The length argument is
		// not used to size the read; exactly 2 bytes are consumed.
		ClassInfo cl = Tools.ccpt(cpool.get(in.readUnsignedShort()), ClassInfo.class, cpool);
		return new NestHost(cl, name);
	}
}
