/*
 * Turns one attribute_info entry of a class file into an AttributeInfo object. read takes the u2
 * name index and the u4 length, then hands the body to one of three places: a reader registered
 * through registerAttribute, a built-in reader chosen by name, or, for any other name, an
 * UnknownAttribute holding the raw bytes. Registration and reading share ADDITIONAL_ATTRIBUTES, so
 * a custom reader must be registered before reading class files that use it.
 */
package dortetia.bytecode.attributes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import dortetia.bytecode.attributes.annotations.AnnotationDefault;
import dortetia.bytecode.attributes.annotations.RuntimeInvisibleAnnotations;
import dortetia.bytecode.attributes.annotations.RuntimeInvisibleParameterAnnotations;
import dortetia.bytecode.attributes.annotations.RuntimeVisibleAnnotations;
import dortetia.bytecode.attributes.annotations.RuntimeVisibleParameterAnnotations;
import dortetia.bytecode.attributes.bootstrap.BootstrapMethods;
import dortetia.bytecode.attributes.innerclass.EnclosingMethod;
import dortetia.bytecode.attributes.innerclass.InnerClasses;
import dortetia.bytecode.attributes.nest.NestHost;
import dortetia.bytecode.attributes.nest.NestMembers;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.MalformedAttributeException;
import dortetia.bytecode.util.Tools;

/**
 * A class to read attributes.
 */
public class AttributesReader {

	/**
	 * Maps an attribute name to the static read method of a registered class. read consults this
	 * map before the built-in names.
	 */
	private static final Map<String, MethodHandle> ADDITIONAL_ATTRIBUTES = new HashMap<>();
	/**
	 * These are the names the switch in read handles itself. registerAttribute rejects them, so a
	 * built-in reader cannot be replaced. Keep this set in step with the switch cases.
	 */
	private static final Collection<String> DEFAULTS = new HashSet<>(Arrays.asList(
			"ConstantValue",
			"Synthetic",
			"Deprecated",
			"Signature",
			"SourceFile",
			"Exceptions",
			"InnerClasses",
			"EnclosingMethod",
			"BootstrapMethods",
			"SourceDebugExtension",
			"AnnotationDefault",
			"RuntimeInvisibleAnnotations",
			"RuntimeVisibleAnnotations",
			"RuntimeInvisibleParameterAnnotations",
			"RuntimeVisibleParameterAnnotations",
			"NestHost",
			"NestMembers"
			));

	/**
	 * Finds the class's public static String NAME and a static read method by reflection, then
	 * stores a handle under that name. A null, non-String or already taken name fails with
	 * MalformedAttributeException.
	 */
	public static synchronized void registerAttribute(Class<? extends AttributeInfo> attributeClass) throws MalformedAttributeException {
		MethodType byteReader = null, streamReader = null;
		try {
			Field name = attributeClass.getField("NAME");
			Object o = name.get(null);
			if(o == null) {
				throw new MalformedAttributeException("NAME attribute in " + attributeClass.getName() + " may not be null.");
			}
			if(!(o instanceof String)) {
				throw new MalformedAttributeException("NAME attribute in " + attributeClass.getName() + " is not String.");
			}
			if(ADDITIONAL_ATTRIBUTES.containsKey((String)o) || DEFAULTS.contains((String)o))
				throw new MalformedAttributeException("An attribute with the name " + o + " is already registered");

			// The byte-array form receives only the body bytes. The stream form also receives the
			// body length, as an extra int before the name.
			byteReader = MethodType.methodType(attributeClass, byte[].class, ConstantPool.class, int.class, int.class, Utf8Info.class);
			streamReader = MethodType.methodType(attributeClass, DataInputStream.class, ConstantPool.class, int.class, int.class, int.class, Utf8Info.class);
			MethodHandle handle;

			try {
				// The byte-array signature is tried first. The stream signature is looked up only
				// when it is absent, and if that also fails, the outer catch reports both
				// signatures.
				handle = MethodHandles.lookup().findStatic(attributeClass, "read", byteReader);
			}
			catch(NoSuchMethodException ex) {
				handle = MethodHandles.lookup().findStatic(attributeClass, "read", streamReader);
			}

			ADDITIONAL_ATTRIBUTES.put((String)o, handle);
		}
		catch (IllegalAccessException | SecurityException ex) {
			// The lookup is made from this class, so a read method that this class cannot access
			// ends up here.
			throw new RuntimeException("Cannot access fields or methods on the supplied attribute: " + ex.getMessage());
		}
		catch (NoSuchFieldException ex) {
			// getField only finds public fields, so a NAME that is not public also lands here.
			throw new MalformedAttributeException("Missing static String NAME attribute in " + attributeClass.getName() + ".");
		}
		catch(NoSuchMethodException ex) {
			throw new MalformedAttributeException("No such methods read " + byteReader + "\n\t and read " + streamReader);
		}
	}

	/**
	 * <p>A static method to read an attribute in a .class file
	 *
	 * @return the attribute read
	 * @throws ByteCodeException error in the .class file code
	 * @throws IOException unexpected end of class file
	 */
	public static AttributeInfo read(DataInputStream in, ConstantPool cpool, int majorVersion, int minorVersion) throws ByteCodeException, IOException {
		AttributeInfo info;
		int idx = in.readUnsignedShort();

		CPoolEntry temp = cpool.get(idx);
		Utf8Info name = Tools.ccpt(temp, Utf8Info.class, cpool);

		// readInt returns the length as a signed value, and masking restores the unsigned u4. For
		// example, the bytes FF FF FF FF give 4294967295 rather than -1, and are then rejected as
		// too large.
		long llen = ((long)in.readInt()) & 0xFFFFFFFFL;

		if(llen > Integer.MAX_VALUE)
			throw new ByteCodeException("Cannot handle attributes whose length exceeds signed 32-bit integer.");

		int length = (int)llen;

		// Only a registered name takes this path. Since DEFAULTS names cannot be registered, the
		// two paths never overlap.
		MethodHandle read = ADDITIONAL_ATTRIBUTES.get(name.getValue());
		if(read != null) {
			try {
				if(read.type().parameterType(1).equals(byte[].class)) {
					info = (AttributeInfo)(read.invoke(read(in, length), cpool, majorVersion, minorVersion, name));
				}
				else {
					// The reader gets a stream over exactly length copied bytes, so the outer
					// stream advances by length however much the reader consumes.
					DataInputStream din = new DataInputStream(new ByteArrayInputStream(read(in, length)));
					info = (AttributeInfo)(read.invoke(din, cpool, majorVersion, minorVersion, length, name));
				}
			}
			catch(Throwable ex) {
				// MethodHandle.invoke declares Throwable. The two checked types that read already
				// declares pass through unchanged, and everything else is wrapped.
				if(ex instanceof ByteCodeException)
					throw (ByteCodeException)ex;
				else if(ex instanceof IOException)
					throw (IOException)ex;
				else
					throw new ByteCodeException("custom attribute has thrown an exception", ex);
			}
		}
		else {
			// Built-in readers read the body straight from in. The length is passed to them but
			// not enforced here.
			switch (name.getValue()) {
				case "ConstantValue":
					info = ConstantValue.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "Synthetic":
					info = Synthetic.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "Deprecated":
					info = Deprecated.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "Signature":
					info = Signature.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "SourceFile":
					info = SourceFile.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "Exceptions":
					info = Exceptions.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "InnerClasses":
					info = InnerClasses.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "EnclosingMethod":
					info = EnclosingMethod.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "BootstrapMethods":
					info = BootstrapMethods.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "SourceDebugExtension":
					// This reader takes the body as a byte array, so the body is buffered first.
					info = SourceDebugExtension.read(read(in, length), cpool, majorVersion, minorVersion, name);

					break;
				case "AnnotationDefault":
					info = AnnotationDefault.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "RuntimeInvisibleAnnotations":
					info = RuntimeInvisibleAnnotations.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "RuntimeVisibleAnnotations":
					info = RuntimeVisibleAnnotations.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "RuntimeInvisibleParameterAnnotations":
					info = RuntimeInvisibleParameterAnnotations.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "RuntimeVisibleParameterAnnotations":
					info = RuntimeVisibleParameterAnnotations.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "NestHost":
					info = NestHost.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				case "NestMembers":
					info = NestMembers.read(in, cpool, majorVersion, minorVersion, length, name);

					break;
				default:
					// An unrecognised body is kept as raw bytes so it can be written back exactly
					// as read.
					byte data[] = read(in, length);
					info = new UnknownAttribute(name, data);
			}
		}

		return info;
	}

	/**
	 * Reads exactly len bytes or fails. The buffer is at most 8192 bytes, so a short attribute
	 * does not allocate a full chunk. A length of 0 makes an empty buffer, skips the loop and
	 * returns an empty array.
	 */
	private static byte[] read(DataInputStream in, int len) throws IOException, ByteCodeException {
		int chunk = Math.min(len, 8192);
		ByteArrayOutputStream dest = new ByteArrayOutputStream(chunk);
		byte[] buffer = new byte[chunk];

		int remaining = len, c;
		// InputStream.read may return fewer bytes than requested, hence the loop. For len 20000,
		// each pass asks for at most 8192 bytes, for example 8192, 8192, then 3616.
		while (remaining > 0) {
			c = in.read(buffer, 0, Math.min(remaining, buffer.length));
			if (c == -1) {
				throw new ByteCodeException("constant pool: Unexpected end of file");
			}
			dest.write(buffer, 0, c);
			remaining -= c;
		}

		return dest.toByteArray();
	}

}
