package dortetia.runtime;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Asks on standard input for a class name, loaded through the TypeManager's class loader.
 */
final class PromptImplementationFinder implements ImplementationFinder {
	/**
	 * Reads one char at a time with no buffering, so nothing past the current line is consumed.
	 */
	private final Reader rd = new InputStreamReader(System.in);
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> Class<? extends T> findImplementation(Class<T> type) {
		try {
			System.out.print("Please state an implementation for " + type.getName() + ": ");
			System.out.flush();
			
			String implName = readLine(rd);
			
			// readLine never returns null. End of input gives "" and so ends here.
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
		} catch(IOException ex) {
			System.err.println(ex.getLocalizedMessage());
			return null;
		} catch (ClassNotFoundException ex) {
			System.err.println("Class not found: " + ex.getMessage());
		}
		
		// After a wrong type or unknown class, it asks again until the input is valid or empty.
		return this.findImplementation(type);
	}
	
	private static String readLine(Reader rd) throws IOException {
		StringBuilder buf = new StringBuilder();
		char[] c = new char[1];
		
		// Stops at a newline or end of stream. Carriage returns are dropped so CRLF input works.
		while(rd.read(c) > 0 && c[0] != '\n') {
			if(c[0] != '\r') {
				buf.append(c[0]);
			}
		}
		
		return buf.toString();
	}
}
