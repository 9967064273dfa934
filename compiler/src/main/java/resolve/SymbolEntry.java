/*
 * Pairs a short primary key with a class file read from bytecode, and answers lookups by class
 * name and by method parameter count.
 */
package resolve;

import java.util.ArrayList;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.methods.MethodInfo;

class SymbolEntry 
{
	private ClassFile file;
	private String key;
	
	public SymbolEntry(String key, ClassFile file)
	{
		this.key= key;
		this.file= file;
	}
	
	/**
	 * Gives one parameter count per method of that name; e.g. overloads f(int) and f(int, String)
	 * yield [1, 2].
	 */
	List<Integer> foundMethodParamCountList(String methodName)
	{
		List<MethodInfo> methods= file.getMethods(methodName);
		
		List<Integer> paramCountList= new ArrayList<Integer>();
		
		for (MethodInfo methodInfo : methods)
		{
			paramCountList.add(methodInfo.getDescriptor().getParameterCount());
		}
		
		return paramCountList;
	}
	
	public String getPrimaryKey()
	{
		return key;
	}
	
	public String getSecondaryKey()
	{
		return file.getThis().getClassName();
	}

}
