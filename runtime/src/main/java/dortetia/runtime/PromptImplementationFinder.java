package dortetia.runtime;

import java.io.IOError;

import dortetia.lang.IO;

/**
 * Asks on standard input for a class name, loaded through the TypeManager's class loader.
 */
final class PromptImplementationFinder implements ImplementationFinder {
	@SuppressWarnings("unchecked")
	@Override
	public <T> Class<? extends T> findImplementation(Class<T> type) {
		try {
			System.out.print("Please state an implementation for " + type.getName() + ": ");
			System.out.flush();
			
			// Reads through the same reader as the program's IO.readLine, so each takes only its own
			// lines. End of input gives null and so ends here.
			String implName = IO.readLine();
			
			if(implName == null || implName.equals("") == true) {
				return null;
			}
			else {
				Class<? extends T> impl = (Class<? extends T>)TypeManager.instance().getClassLoader().loadClass(implName);
				
				if(type.isAssignableFrom(impl) == true) {
					return impl;
				}
				else {
					System.err.println("The given implementation does not implement " + type.getName() + ".");
				}
			}
		} catch(IOError ex) {
			System.err.println(ex.getLocalizedMessage());
			return null;
		} catch (ClassNotFoundException ex) {
			System.err.println("Class not found: " + ex.getMessage());
		}
		
		// After a wrong type or unknown class, it asks again until the input is valid or empty.
		return this.findImplementation(type);
	}
}
