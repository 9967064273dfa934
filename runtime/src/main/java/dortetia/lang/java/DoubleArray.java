/*
 * Adapts a Java double array of rank 1 to 255 to the PrimitiveArray interface, building it from
 * sizes or adopting a given array whose leaf type is double. Writes check the slot type first and
 * then use reflective Array setters, with doubles and Numbers going into leaf slots and null or
 * matching DoubleArray wrappers going into outer slots. Reads return a Number for a leaf or a new
 * DoubleArray that shares the nested array.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class DoubleArray<T> extends PrimitiveArray<T> {

	/**
	 * The backing array; getJavaArray exposes it directly.
	 */
	private final Object data;

	/**
	 * The rank, computed once and never changed.
	 */
	private final Number dimension;

	public void set(Number index, double val) {
		set(index.$int_val(), val);
	}

	public void set(int index, double val) {
		// Rejects the write unless this view is one-dimensional, where the component type is
		// double itself.
		if (data.getClass().getComponentType().equals(Double.TYPE)) {
			Array.setDouble(data, index, val);
		} else {
			throw new IllegalArgumentException("DoubleArray: incompatible types");
		}
	}

	@Override
	public void set(int index, T val) {
		if (val == null) {
			// null is stored only into a slot that holds a sub-array.
			if (data.getClass().getComponentType().isArray()) {
				Array.set(data, index, null);
			} else {
				throw new IllegalArgumentException("DoubleArray: incompatible types");
			}
		} else if (val instanceof DoubleArray<?>) {
			DoubleArray<?> array = (DoubleArray<?>)val;
			// Check whether <array> is compatible with <data>
            @SuppressWarnings("unchecked")
			Class<Object> componentType = (Class<Object>)array.getJavaArray().getClass();
            // An exact class match is needed: double[] fits one level down from double[][], but
            // not from double[][][].
            if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            	Array.set(data, index, array.getJavaArray());
            } else {
            	throw new IllegalArgumentException(this.getClass().getSimpleName() + ": incompatible types");
            }
		} else if (val instanceof Number) {
			Number number = (Number)val;
			if (data.getClass().getComponentType().equals(Double.TYPE)) {
                // The stored value comes from the Number's $double_val.
                Array.setDouble(data, index, number.$double_val());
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
		return Double.TYPE;
	}

	@Override
	public T get(int index) {
		// A boxed Double is not an array, so leaf reads end up in the else branch with getDouble.
		Object obj = Array.get(data, index);
		if (obj == null) {
            return null;
        }
		@SuppressWarnings("unchecked")
		Class<Object> componentType = (Class<Object>)obj.getClass();
		if (componentType != null && componentType.isArray() && data.getClass().getComponentType().equals(componentType)) {
            // We need to hope for the best here
			obj = new DoubleArray<T>(obj);
        } else {
            obj = Number.$valueOf(Array.getDouble(data, index));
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

	public DoubleArray(Number firstSize, Number...nextSizes) {
		Number[] size = new Number[nextSizes.length + 1];
		size[0] = firstSize;
		System.arraycopy(nextSizes, 0, size, 1, nextSizes.length);
		// More than 255 levels is refused, which is the JVM limit.
		if (size.length <= 0 || size.length > 255) {
			throw new IllegalArgumentException("array dimension must be between 1 and 255 inclusive");
		}
		int[] sizes = new int[size.length];
		for (int i = 0; i < sizes.length; ++i) {
			sizes[i] = size[i].$int_val();
		}
		// Sizes 2, 2 and 2 give double[2][2][2] with dimension 3.
		data = Array.newInstance(Double.TYPE, sizes);
		dimension = Number.$valueOf(size.length);
	}

	@SuppressWarnings("unchecked")
	public DoubleArray(Object obj) {
		Class<Object> clazz = (Class<Object>)obj.getClass();
		if (!clazz.isArray()) {
			throw new IllegalArgumentException("expecting array argument");
		}
		data = obj;
		clazz = (Class<Object>)clazz.getComponentType();
		int dim = 0;
		Class<Object> last = null;
		// Steps through component types until none remain; double[] stops after one step with dim
		// 1 and last double.
		while (clazz != null) {
			++dim;
			last = clazz;
			clazz = (Class<Object>)clazz.getComponentType();
		}
		dimension = Number.$valueOf(dim);
		if (last != null && last.equals(Double.TYPE)) {
			return;
		}
		throw new IllegalArgumentException("expecting int array");
	}

	/**
	 * Passes through to set, with the same checks.
	 */
	public void operator_set(Number index, double val) {
		this.set(index, val);
	}

	public void operator_set(int index, double val) {
		this.set(index, val);
	}

}
