/*
 * Wraps a Java float array of one to 255 dimensions as a PrimitiveArray, either allocating it from
 * sizes or adopting an existing array whose innermost type is float. Before each reflective write,
 * set checks the slot type: floats and Numbers go into leaf slots, and null or a FloatArray over a
 * matching sub-array goes into outer slots. get turns a leaf into a Number and a nested array into
 * a new FloatArray that shares it.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class FloatArray<T> extends PrimitiveArray<T> {

	/**
	 * Backing array, shared with getJavaArray callers and nested wrappers.
	 */
	private final Object data;

	/**
	 * Array rank, for example 1 for float[].
	 */
	private final Number dimension;

	public void set(Number index, float val) {
		set(index.$int_val(), val);
	}

	public void set(int index, float val) {
		// On an outer level the component type is an array class, so a float cannot be written
		// there.
		if (data.getClass().getComponentType().equals(Float.TYPE)) {
			Array.setFloat(data, index, val);
		} else {
			throw new IllegalArgumentException("FloatArray: incompatible types");
		}
	}

	@Override
	public void set(int index, T val) {
		if (val == null) {
			// Only array-valued slots can be set to null.
			if (data.getClass().getComponentType().isArray()) {
				Array.set(data, index, null);
			} else {
				throw new IllegalArgumentException("FloatArray: incompatible types");
			}
		} else if (val instanceof FloatArray<?>) {
			FloatArray<?> array = (FloatArray<?>)val;
			// Check whether <array> is compatible with <data>
            @SuppressWarnings("unchecked")
			Class<Object> componentType = (Class<Object>)array.getJavaArray().getClass();
            // The slot's component type must equal the sub-array's class exactly, as with a
            // float[] placed into a float[][].
            if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            	Array.set(data, index, array.getJavaArray());
            } else {
            	throw new IllegalArgumentException("IntArray: incompatible types");
            }
		} else if (val instanceof Number) {
			Number number = (Number)val;
			if (data.getClass().getComponentType().equals(Float.TYPE)) {
                // The Number is converted with $float_val before it is stored.
                Array.setFloat(data, index, number.$float_val());
			} else {
				throw new IllegalArgumentException("IntArray: incompatible types");
			}
        } else {
            throw new IllegalArgumentException("IntArray expects Number argument");
        }
	}

	@Override
	public Object getJavaArray() {
		return data;
	}

	@Override
	public Class<?> getLeafElementType() {
		return Float.TYPE;
	}

	@Override
	public T get(int index) {
		// A leaf comes back as a boxed Float, not an array, so it is read again with getFloat and
		// returned as a Number.
		Object obj = Array.get(data, index);
		if (obj == null) {
            return null;
        }
		@SuppressWarnings("unchecked")
		Class<Object> componentType = (Class<Object>)obj.getClass();
		if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            // We need to hope for the best here
			obj = new FloatArray<T>(obj);
        } else {
            obj = Number.$valueOf(Array.getFloat(data, index));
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

	public FloatArray(Number firstSize, Number...nextSizes) {
		Number[] size = new Number[nextSizes.length + 1];
		size[0] = firstSize;
		System.arraycopy(nextSizes, 0, size, 1, nextSizes.length);
		// Ranks above 255, the JVM limit, are refused.
		if (size.length <= 0 || size.length > 255) {
			throw new IllegalArgumentException("array dimension must be between 1 and 255 inclusive");
		}
		int[] sizes = new int[size.length];
		for (int i = 0; i < sizes.length; ++i) {
			sizes[i] = size[i].$int_val();
		}
		// For example, sizes 5 and 5 give float[5][5] and dimension 2.
		data = Array.newInstance(Float.TYPE, sizes);
		dimension = Number.$valueOf(size.length);
	}

	@SuppressWarnings("unchecked")
	public FloatArray(Object obj) {
		Class<Object> clazz = (Class<Object>)obj.getClass();
		if (!clazz.isArray()) {
			throw new IllegalArgumentException("expecting array argument");
		}
		data = obj;
		clazz = (Class<Object>)clazz.getComponentType();
		int dim = 0;
		Class<Object> last = null;
		// Counts levels by following component types: float[][] gives float[] and then float, so
		// dim is 2.
		while (clazz != null) {
			++dim;
			last = clazz;
			clazz = (Class<Object>)clazz.getComponentType();
		}
		dimension = Number.$valueOf(dim);
		if (last != null && last.equals(Float.TYPE)) {
			return;
		}
		throw new IllegalArgumentException("expecting int array");
	}

	/**
	 * Same behavior as set, exposed under the operator name.
	 */
	public void operator_set(Number index, float val) {
		this.set(index, val);
	}

	public void operator_set(int index, float val) {
		this.set(index, val);
	}

}
