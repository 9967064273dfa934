package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.UTFOutOfBoundsException;

/**
 * Name and type entry for a field or method.
 * 
 */
public final class NameAndTypeInfo<T extends Utf8Info> extends CPoolEntry implements ByteCodeWritable{
	private final Utf8Info name;
	private final T descriptor;

	/**
	 * A variable consists of a name and a type. This constructor converts the string
	 * passed as the name to a Utf8Info.
	 * 
	 * @param name	the name of the variable
	 * @param descriptor	an object representing the type of the variable
	 */
	public NameAndTypeInfo(String name, T descriptor) throws UTFOutOfBoundsException {
		this(new Utf8Info(name), descriptor);
	}
	
	/**
	 * A variable consists of a name and a type.
	 * @param name	the name of the variable
	 * @param descriptor	an object representing the type of the variable
	 */
	public NameAndTypeInfo(Utf8Info name, T descriptor) {
		super(CPoolTag.NameAndType);
		this.name = name;
		this.descriptor = descriptor;
	}

	public final Utf8Info getName() { return name; }

	public final T getDescriptor() { return descriptor; }
	
	/**
	 * Both checks test the runtime type, so a plain Utf8Info descriptor gives false for each.
	 */
	public final boolean isMethodDescriptor() { return descriptor instanceof MethodDescriptor; }
	
	public final boolean isFieldDescriptor() { return descriptor instanceof FieldDescriptor; }

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		// Writes the tag, then the name index, then the descriptor index. Both must already be in
		// cpool, which add ensures.
		super.write(out, cpool);
		name.getCIndex(cpool).write(out, cpool);
		descriptor.getCIndex(cpool).write(out, cpool);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " (name = " + name + ", descriptor = " + descriptor + ")";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj instanceof NameAndTypeInfo && super.equals(obj)) {
			NameAndTypeInfo<?> other = (NameAndTypeInfo<?>)obj;
			// Both the name and the descriptor must be equal. The descriptor is compared with its
			// own class's equals.
			return other.name.equals(this.name) && other.descriptor.equals(this.descriptor);
		} else return false;
	}

	@Override
	public int hashCode() {
		int hash = 29 * super.hashCode();
		hash = 59 * hash + Objects.hashCode(this.name);
		hash = 59 * hash + Objects.hashCode(this.descriptor);
		return hash;
	}

	@Override
	public void add(ConstantPool pool) throws ByteCodeException {
		// Registers this entry first, then the name, then the descriptor.
		super.add(pool);
		this.name.add(pool);
		this.descriptor.add(pool);
	}
}
