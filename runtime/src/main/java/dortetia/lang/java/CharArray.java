/*
 * Presents a Java char array of one to 255 dimensions as a PrimitiveArray. Construction either
 * allocates the array from a first size plus optional further sizes, or adopts an existing array
 * after checking that its innermost type is char. set writes through java.lang.reflect.Array and
 * accepts a char or Number only on the last level, and null or a CharArray of the right shape on
 * outer levels. get returns a Number for a char and a new CharArray over a nested array.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class CharArray<T> extends PrimitiveArray<T> {

	/**
	 * The char array itself, stored without copying.
	 */
	private final Object data;

	/**
	 * How many levels the array has, such as 1 for char[].
	 */
	private final Number dimension;

	public void set(Number index, char val) {
		set(index.$int_val(), val);
	}

	public void set(int index, char val) {
		// On a char[][] the component type is char[], so this direct char write is rejected.
		if (data.getClass().getComponentType().equals(Character.TYPE)) {
			Array.setChar(data, index, val);
		} else {
			throw new IllegalArgumentException("CharArray: incompatible types");
		}
	}

	@Override
	public void set(int index, T val) {
		if (val == null) {
			// Clearing a slot to null works only on levels whose elements are arrays.
			if (data.getClass().getComponentType().isArray()) {
				Array.set(data, index, null);
			} else {
				throw new IllegalArgumentException("CharArray: incompatible types");
			}
		} else if (val instanceof CharArray<?>) {
			CharArray<?> array = (CharArray<?>)val;
			// Check whether <array> is compatible with <data>
            @SuppressWarnings("unchecked")
			Class<Object> componentType = (Class<Object>)array.getJavaArray().getClass();
            // The inner wrapper's array class must match the slot type exactly; a char[] fits a
            // char[][] but a char[][] does not.
            if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            	Array.set(data, index, array.getJavaArray());
            } else {
            	throw new IllegalArgumentException(this.getClass().getSimpleName() + ": incompatible types");
            }
		} else if (val instanceof Number) {
			Number number = (Number)val;
			if (data.getClass().getComponentType().equals(Character.TYPE)) {
                // $char_val turns the Number into the char that is stored.
                Array.setChar(data, index, number.$char_val());
			} else {
				throw new IllegalArgumentException(this.getClass().getSimpleName() + ": incompatible types");
			}
        } else {
            throw new IllegalArgumentException(this.getClass().getSimpleName() + " expects Number argument");
        }
	}

	@Override
	public Object getJavaArray() {
		return data;
	}

	@Override
	public Class<?> getLeafElementType() {
		return Character.TYPE;
	}

	@Override
	public T get(int index) {
		// A leaf char is boxed to Character by Array.get and fails the isArray test, so it is read
		// again with getChar and returned as a Number.
		Object obj = Array.get(data, index);
		if (obj == null) {
            return null;
        }
		@SuppressWarnings("unchecked")
		Class<Object> componentType = (Class<Object>)obj.getClass();
		if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            // We need to hope for the best here
			obj = new CharArray<T>(obj);
        } else {
            obj = Number.$valueOf(Array.getChar(data, index));
        }
        @SuppressWarnings("unchecked")
        T obj2 = (T)obj;
        return obj2;
	}

	@Override
	public Class<?> getArrayClass() {
		return data.getClass();
	}

	@Override
	public Number getDimension() {
		return dimension;
	}

	public CharArray(Number firstSize, Number...nextSizes) {
		Number[] size = new Number[nextSizes.length + 1];
		size[0] = firstSize;
		System.arraycopy(nextSizes, 0, size, 1, nextSizes.length);
		// Allows at most 255 levels, matching the JVM array dimension limit.
		if (size.length <= 0 || size.length > 255) {
			throw new IllegalArgumentException("array dimension must be between 1 and 255 inclusive");
		}
		int[] sizes = new int[size.length];
		for (int i = 0; i < sizes.length; ++i) {
			sizes[i] = size[i].$int_val();
		}
		// Example: sizes 3 and 10 create char[3][10] with dimension 2.
		data = Array.newInstance(Character.TYPE, sizes);
		dimension = Number.$valueOf(size.length);
	}

	@SuppressWarnings("unchecked")
	public CharArray(Object obj) {
		Class<Object> clazz = (Class<Object>)obj.getClass();
		if (!clazz.isArray()) {
			throw new IllegalArgumentException("expecting array argument");
		}
		data = obj;
		clazz = (Class<Object>)clazz.getComponentType();
		int dim = 0;
		Class<Object> last = null;
		// Each pass peels one array level: char[][] gives char[] and then char before
		// getComponentType returns null, leaving dim at 2.
		while (clazz != null) {
			++dim;
			last = clazz;
			clazz = (Class<Object>)clazz.getComponentType();
		}
		dimension = Number.$valueOf(dim);
		if (last != null && last.equals(Character.TYPE)) {
			return;
		}
		throw new IllegalArgumentException("expecting int array");
	}

	/**
	 * Convenience forms of set that take the same arguments.
	 */
	public void operator_set(Number index, char val) {
		this.set(index, val);
	}

	public void operator_set(int index, char val) {
		this.set(index, val);
	}

}
