/*
 * Wraps a Java byte array of any rank from 1 to 255 behind the PrimitiveArray interface, either
 * allocating it from sizes or adopting one that already exists. Each set call checks the element
 * type before writing reflectively: bytes and Numbers go into leaf slots, while null and wrappers
 * around matching sub-arrays go into outer slots. get unwraps a slot back into either a new
 * ByteArray that shares the sub-array or a Number holding the byte.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class ByteArray<T> extends PrimitiveArray<T> {

	/**
	 * Backing Java array, handed out unchanged by getJavaArray and getArrayClass.
	 */
	private final Object data;

	/**
	 * Rank of the backing array, worked out once in the constructor.
	 */
	private final Number dimension;

	public void set(Number index, byte val) {
		set(index.$int_val(), val);
	}

	public void set(int index, byte val) {
		// A byte[][] has byte[] as its component type, so direct byte writes succeed only on a
		// one-dimensional view.
		if (data.getClass().getComponentType().equals(Byte.TYPE)) {
			Array.setByte(data, index, val);
		} else {
			String name = getClass().getSimpleName();
			throw new IllegalArgumentException(name + ": incompatible types");
		}
	}

	@Override
	public void set(int index, T val) {
		if (val == null) {
			// Outer levels may hold null sub-arrays; a byte slot cannot.
			if (data.getClass().getComponentType().isArray()) {
				Array.set(data, index, null);
			} else {
				String name = getClass().getSimpleName();
				throw new IllegalArgumentException(name + ": incompatible types");
			}
		} else if (val instanceof ByteArray<?>) {
			ByteArray<?> array = (ByteArray<?>)val;
			// Check whether <array> is compatible with <data>
            @SuppressWarnings("unchecked")
			Class<Object> componentType = (Class<Object>)array.getJavaArray().getClass();
            // Requires an exact class match, so a byte[] slot of a byte[][] accepts a byte[] but
            // rejects a byte[][].
            if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            	Array.set(data, index, array.getJavaArray());
            } else {
            	String name = getClass().getSimpleName();
            	throw new IllegalArgumentException(name + ": incompatible types");
            }
		} else if (val instanceof Number) {
			Number number = (Number)val;
			if (data.getClass().getComponentType().equals(Byte.TYPE)) {
                // The Number is narrowed to a byte by its own $byte_val.
                Array.setByte(data, index, number.$byte_val());
			} else {
				String name = getClass().getSimpleName();
				throw new IllegalArgumentException(name + ": incompatible types");
			}
        } else {
			String name = getClass().getSimpleName();
			throw new IllegalArgumentException(name + " expects Number argument");
        }
	}

	@Override
	public Object getJavaArray() {
		return data;
	}

	@Override
	public Class<?> getLeafElementType() {
		return Byte.TYPE;
	}

	@Override
	public T get(int index) {
		// A leaf comes back boxed as a Byte, which is not an array class, so it is re-read with
		// getByte and wrapped as a Number.
		Object obj = Array.get(data, index);
		if (obj == null) {
            return null;
        }
		@SuppressWarnings("unchecked")
		Class<Object> componentType = (Class<Object>)obj.getClass();
		if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            // We need to hope for the best here
			obj = new ByteArray<T>(obj);
        } else {
            obj = Number.$valueOf(Array.getByte(data, index));
        }
        @SuppressWarnings("unchecked")
        T obj2 = (T)obj;
        return obj2;
	}

	@Override
	public Number getDimension() {
		return dimension;
	}

	@Override
	public Class<?> getArrayClass() {
		return data.getClass();
	}

	public ByteArray(Number firstSize, Number...nextSizes) {
		Number[] size = new Number[nextSizes.length + 1];
		size[0] = firstSize;
		System.arraycopy(nextSizes, 0, size, 1, nextSizes.length);
		// Rejects ranks above 255, the most dimensions a JVM array may have.
		if (size.length <= 0 || size.length > 255) {
			throw new IllegalArgumentException("array dimension must be between 1 and 255 inclusive");
		}
		int[] sizes = new int[size.length];
		for (int i = 0; i < sizes.length; ++i) {
			sizes[i] = size[i].$int_val();
		}
		// For example, sizes 4, 2 and 5 give byte[4][2][5] and a dimension of 3.
		data = Array.newInstance(Byte.TYPE, sizes);
		dimension = Number.$valueOf(size.length);
	}

	@SuppressWarnings("unchecked")
	public ByteArray(Object obj) {
		Class<Object> clazz = (Class<Object>)obj.getClass();
		if (!clazz.isArray()) {
			throw new IllegalArgumentException("expecting array argument");
		}
		data = obj;
		clazz = (Class<Object>)clazz.getComponentType();
		int dim = 0;
		Class<Object> last = null;
		// Counts one level per component type: byte[][] yields byte[] then byte, so dim is 2 and
		// last is byte.
		while (clazz != null) {
			++dim;
			last = clazz;
			clazz = (Class<Object>)clazz.getComponentType();
		}
		dimension = Number.$valueOf(dim);
		// Any leaf other than byte is refused, even though data was already assigned above.
		if (last != null && last.equals(Byte.TYPE)) {
			return;
		}
		throw new IllegalArgumentException("expecting int array");
	}

	/**
	 * Both operator_set overloads delegate to the matching set overload.
	 */
	public void operator_set(Number index, byte val) {
		this.set(index, val);
	}

	public void operator_set(int index, byte val) {
		this.set(index, val);
	}

}
