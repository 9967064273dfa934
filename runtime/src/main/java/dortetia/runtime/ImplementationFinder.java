package dortetia.runtime;

public interface ImplementationFinder {
	/**
	 * Returns an implementation of the given interface/abstract class type.
	 * 
	 * @param type
	 * 		the <code>Class</code> object of the type to find an implementation for.
	 * @return
	 * 		a <code>Class</code> object which can be used to instantiate objects of the given
	 * 		type, which must be a subclass of the given type.
	 */
	public <T> Class<? extends T> findImplementation(Class<T> type);
}
