/*
 * Wraps a Java array of any depth from 1 to 255 whose innermost element type is short, for example
 * short[3] or short[2][4]. Either constructor fills the two final fields: one builds a new array
 * from sizes, the other adopts an existing array and counts its depth. get and set read or write
 * one slot of the outer array. A slot that holds an inner array is handed out as a new ShortArray
 * over that same inner array, so writes through it change this one, and a leaf short is returned
 * as a Number.
 */
package dortetia.lang.java;

import java.lang.reflect.Array;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class ShortArray<T> extends PrimitiveArray<T> {
	/**
	 * The wrapped array itself, typed Object because its depth is only known at run time.
	 */
	private final Object data;
	/**
	 * Number of array levels, for example 2 for short[][].
	 */
	private final Number dimension;
	
	public void set(Number index, short val) {
		set(index.$int_val(), val);
	}
	
	public void set(int index, short val) {
		// Accepts only a one-level short[]; for short[][] the component type is short[], so this
		// throws.
		if(this.data.getClass().getComponentType().equals(Short.TYPE) == true) {
			Array.setShort(this.data, index, val);
		}
		else {
			throw new IllegalArgumentException("IntArray: incompatible types");
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void set(int index, T val) {
		// A primitive short slot cannot hold null, so null is only stored where the slots hold
		// inner arrays.
		if(val == null) {
			if(this.data.getClass().getComponentType().isArray() == true) {
				Array.set(this.data, index, null);
			}
			else {
				throw new IllegalArgumentException("IntArray: incompatible types");
			}
		}
		else if(val instanceof ShortArray) {
			ShortArray array = (ShortArray)val;
			Class<?> componentType = array.getJavaArray().getClass();
			
			// The inner array's class must equal this array's component type: data of type
			// short[][] accepts a ShortArray over a short[], but not one over a short[][].
			if(componentType != null && componentType.isArray() == true && this.data.getClass().getComponentType().equals(componentType) == true) {
				Array.set(this.data, index, array.getJavaArray());
			}
			else {
				throw new IllegalArgumentException(this.getClass().getSimpleName() + ": incompatible types");
			}
		}
		else if(val instanceof Number) {
			Number number = (Number)val;
			
			if(this.data.getClass().getComponentType().equals(Short.TYPE) == true) {
				// The Number is narrowed to short before it is stored.
				Array.setShort(this.data, index, number.$short_val());
			}
			else {
				throw new IllegalArgumentException(this.getClass().getSimpleName() + ": incompatible types");
			}
		}
		else {
			throw new IllegalArgumentException(this.getClass().getSimpleName() + " expects Number argument");
		}
	}
	
	@Override
	public Object getJavaArray() {
		return this.data;
	}
	
	@Override
	public Class<?> getLeafElementType() {
		return Short.TYPE;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public T get(int index) {
		T retval;
		Object obj = Array.get(this.data, index);
		
		if(obj == null) {
			retval = null;
		}
		else {
			Class<?> componentType = obj.getClass();
			
			// An inner array of the matching type is wrapped without copying.
			if(componentType != null && componentType.isArray() == true && this.data.getClass().getComponentType().equals(componentType) == true) {
				retval = (T)new ShortArray(obj);
			}
			else {
				retval = (T)Number.$valueOf(Array.getShort(this.data, index));
			}
		}
		
		return retval;
	}
	
	@Override
	public Class<?> getArrayClass() {
		return this.data.getClass();
	}
	
	@Override
	public Number getDimension() {
		return this.dimension;
	}
	
	/**
	 * firstSize always fills slot 0, so there is at least one dimension; for example ShortArray(3,
	 * 4) builds short[3][4] with dimension 2.
	 */
	public ShortArray(Number firstSize, Number... nextSizes) {
		Number[] size = new Number[nextSizes.length + 1];
		
		size[0] = firstSize;
		
		System.arraycopy(nextSizes, 0, size, 1, nextSizes.length);
		
		// 255 is the JVM's limit on array dimensions.
		if(size.length > 0 && size.length <= 255) {
			int[] sizes = new int[size.length];
			
			for(int i = 0; i < sizes.length; i++) {
				sizes[i] = size[i].$int_val();
			}
			
			this.data = Array.newInstance(Short.TYPE, sizes);
			this.dimension = Number.$valueOf(size.length);
		}
		else {
			throw new IllegalArgumentException("array dimension must be between 1 and 255 (inclusive)");
		}
	}
	
	/**
	 * Walks the component types down to the leaf; for example short[][] gives dim 2 with last set
	 * to short. Any other leaf type falls through to the final throw.
	 */
	public ShortArray(Object obj) {
		Class<?> clazz = obj.getClass();
		
		if(clazz.isArray() == true) {
			int dim				= 0;
			Class<?> last		= null;
			this.data			= obj;
			
			clazz = clazz.getComponentType();
			
			while(clazz != null) {
				++dim;
				last	= clazz;
				clazz	= clazz.getComponentType();
			}
			
			this.dimension = Number.$valueOf(dim);
			
			if(last != null && last.equals(Short.TYPE) == true) {
				return;
			}
		}
		else {
			throw new IllegalArgumentException("expecting array argument");
		}
		
		throw new IllegalArgumentException("expecting int array");
	}
	
	/**
	 * Forwards to set with the same index and value.
	 */
	public void operator_set(Number index, short val) {
		this.set(index, val);
	}
	
	public void operator_set(int index, short val) {
		this.set(index, val);
	}
}
