/*
 * Wraps a Java boolean array of one or more dimensions so runtime code can read and write it by
 * index through the PrimitiveArray contract. The array and its rank are fixed at construction.
 * Writes go through reflective Array calls after an element-type check: leaf levels take a boolean
 * or a Number, and outer levels take null or a wrapper around a matching sub-array. Reads reverse
 * this, returning a fresh wrapper for a sub-array and a Number for a boolean.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class BooleanArray<T> extends PrimitiveArray<T> {

	/**
	 * The wrapped Java array; getJavaArray returns it by reference and sub-array wrappers share
	 * it, so a write through any of them shows in all.
	 */
	private final Object data;

	/**
	 * Count of array levels, for example 2 for boolean[][].
	 */
	private final Number dimension;

	public void set(Number index, boolean val) {
		set(index.$int_val(), val);
	}

	public void set(int index, boolean val) {
		// Only a one-dimensional view holds booleans directly; on an outer level the component
		// type is an array class, so the write is refused.
		if (data.getClass().getComponentType().equals(Boolean.TYPE)) {
			Array.setBoolean(data, index, val);
		} else {
			throw new IllegalArgumentException("BooleanArray: incompatible types");
		}
	}

	@Override
	public void set(int index, T val) {
		// A null fits only where elements are sub-arrays, because a boolean slot cannot hold it.
		if (val == null) {
			if (data.getClass().getComponentType().isArray()) {
				Array.set(data, index, null);
			} else {
				throw new IllegalArgumentException("BooleanArray: incompatible types");
			}
		} else if (val instanceof BooleanArray<?>) {
			BooleanArray<?> array = (BooleanArray<?>)val;
			// Check whether <array> is compatible with <data>
            @SuppressWarnings("unchecked")
			Class<Object> componentType = (Class<Object>)array.getJavaArray().getClass();
            // The sub-array's class must equal this array's component type: boolean[] goes into a
            // boolean[][] but not into a boolean[][][].
            if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            	Array.set(data, index, array.getJavaArray());
            } else {
            	throw new IllegalArgumentException(this.getClass().getSimpleName() + ": incompatible types");
            }
		} else if (val instanceof Number) {
			Number number = (Number)val;
			if (data.getClass().getComponentType().equals(Boolean.TYPE)) {
                Array.setBoolean(data, index, number.$boolean_val());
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
		return Boolean.TYPE;
	}

	@Override
	public T get(int index) {
		// Array.get boxes a leaf to a Boolean, whose class is not an array, so the else branch
		// runs; a sub-array's class matches the component type and is wrapped.
		Object obj = Array.get(data, index);
		if (obj == null) {
            return null;
        }
		@SuppressWarnings("unchecked")
		Class<Object> componentType = (Class<Object>)obj.getClass();
		if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            // We need to hope for the best here
			obj = new BooleanArray<T>(obj);
        } else {
            obj = Number.$valueOf(Array.getBoolean(data, index));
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

	public BooleanArray(Number firstSize, Number...nextSizes) {
		Number[] size = new Number[nextSizes.length + 1];
		size[0] = firstSize;
		System.arraycopy(nextSizes, 0, size, 1, nextSizes.length);
		// Caps the rank at 255, the JVM limit on array dimensions.
		if (size.length <= 0 || size.length > 255) {
			throw new IllegalArgumentException("array dimension must be between 1 and 255 inclusive");
		}
		int[] sizes = new int[size.length];
		for (int i = 0; i < sizes.length; ++i) {
			sizes[i] = size[i].$int_val();
		}
		// For sizes 2 and 3 this allocates boolean[2][3], and dimension becomes 2.
		data = Array.newInstance(Boolean.TYPE, sizes);
		dimension = Number.$valueOf(size.length);
	}

	@SuppressWarnings("unchecked")
	public BooleanArray(Object obj) {
		Class<Object> clazz = (Class<Object>)obj.getClass();
		if (!clazz.isArray()) {
			throw new IllegalArgumentException("expecting array argument");
		}
		data = obj;
		clazz = (Class<Object>)clazz.getComponentType();
		int dim = 0;
		Class<Object> last = null;
		// Walks component types down to the leaf: for boolean[][] it visits boolean[] and then
		// boolean, so dim ends at 2 and last is boolean.
		while (clazz != null) {
			++dim;
			last = clazz;
			clazz = (Class<Object>)clazz.getComponentType();
		}
		dimension = Number.$valueOf(dim);
		if (last != null && last.equals(Boolean.TYPE)) {
			return;
		}
		throw new IllegalArgumentException("expecting boolean array");
	}

	/**
	 * Forwards to set, which converts the Number index with $int_val.
	 */
	public void operator_set(Number index, boolean val) {
		this.set(index, val);
	}

	public void operator_set(int index, boolean val) {
		this.set(index, val);
	}

}
