/*
 * Abstract base for callable values: subclasses implement execute over a varargs Object array.
 * toString uses reflection on the runtime class's public execute(Object[]) to render a
 * signature-like string.
 */
package dortetia.lang;

import java.lang.reflect.MalformedParameterizedTypeException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;

import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Abstract)
public abstract class Closure extends TJObject {
	
	protected Closure() {}
	
	public abstract @TJType(accessType = DorteTiaAttribute.AccessType.Hidden) Object execute(Object... params) throws Throwable;

	@Override
	public String toString() {
		try {
			// execute is declared public here, so every concrete subclass has this method.
			Method m = getClass().getMethod("execute", Object[].class);
			
			StringBuilder buf = new StringBuilder();
			buf.append("Closure");
			
			// Generic types are preferred, with a fall back to raw types when the generic
			// signature is malformed.
			Type returnType;
			try {
				returnType = m.getGenericReturnType();
				if (returnType == null)
					returnType = m.getReturnType();
			} catch (MalformedParameterizedTypeException ex) {
				returnType = m.getReturnType();
			}
			
			// Only a return type equal to Void.class is omitted, so an Object-returning execute
			// renders as "Closure<java.lang.Object>(java.lang.Object[])".
			if (!returnType.equals(Void.class)) {
				buf.append('<').append(returnType.getTypeName()).append('>');
			}
			buf.append('(');
			
			Type[] parameterTypes;
			
			try {
				parameterTypes = m.getGenericParameterTypes();
				if (parameterTypes == null)
					parameterTypes = m.getParameterTypes();
			} catch (MalformedParameterizedTypeException ex) {
				parameterTypes = m.getParameterTypes();
			}
			
			if (parameterTypes.length > 0) {

				for (Type t : parameterTypes) {
					buf.append(t.getTypeName()).append(", ");
				}
				
				// Removes the trailing ", " after the last parameter.
				buf.setLength(buf.length() - 2);
			}
			buf.append(')');
			
			return buf.toString();
		} catch (NoSuchMethodException ex) {
			//Should never happen
			return super.toString();
		}
	}

}
