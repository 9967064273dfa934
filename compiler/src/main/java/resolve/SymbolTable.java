/*
 * Keeps one process-wide list of class entries, filled through addClass and searched linearly by
 * short name or by the class file's own name. resolve first looks in the list and, only when that
 * fails, asks the Loader to read the class from the boot archives and then looks again.
 */
package resolve;

import exceptions.CompilerException;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;

public class SymbolTable 
{
	private LinkedList<SymbolEntry> symbolList;
	private static SymbolTable instance= null;
	
	public static SymbolTable instance()
	{
		if(instance == null)
		{
			instance= new SymbolTable();
		}
		
		return instance;
	}
	
	private SymbolTable()
	{
		symbolList= new LinkedList<SymbolEntry>();
	}
	
	/**
	 * The primary key is the last segment of fileName split on "/", with ".class" removed:
	 * "java/lang/String.class" gives "String".
	 */
	public void addClass(String fileName, ClassFile file) throws CompilerException
	{	
		// A class already found by either key skips the adding below and ends in a
		// CompilerException.
		if(!resolveWithoutLoader(fileName.replace(".class", "")))
		{
		// Zip entry names always use forward slashes, whatever the platform's file separator.
		String splitArray[]= fileName.split("/");
		
		// split drops trailing empty strings, so a name made only of slashes gives an empty array
		// and falls back to the unsplit name.
		if(splitArray.length != 0)
		{		
			symbolList.add(new SymbolEntry(splitArray[splitArray.length-1].replace(".class", ""), file));
			return;
		}
		
		symbolList.add(new SymbolEntry(fileName.replace(".class", ""), file));
		}
		
		throw new CompilerException("Dublicate package" + fileName + "in project");
	}
	
	/**
	 * True only when the type is known and some method of that name takes exactly cnt parameters;
	 * the Integer from the iterator is unboxed, so the comparison is by value.
	 */
	public boolean isMethodParamCountCorrect(String typeName, String methodName, int cnt)
	{
		SymbolEntry e= findEntry(typeName);
		
		if(e == null)
		{
			return false;
		}
		
		Iterator<Integer> iter= e.foundMethodParamCountList(methodName).iterator();
		
		while(iter.hasNext())
		{
			if(iter.next() == cnt)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Maps a short name such as String to the name stored in its class file, throwing when no
	 * entry has that primary key.
	 */
	public String getFullQualifiedClassName(String typeName) throws CompilerException
	{
		SymbolEntry e=findEntry(typeName);
		
		if (e==null)
		{
			throw new CompilerException("Type "+ typeName+" not found");
		}
		
		return e.getSecondaryKey();
	}
	
	/**
	 * Returns the first entry with an equal primary key, or null; of two classes sharing a short
	 * name, only the earlier-added one is found.
	 */
	private SymbolEntry findEntry(String typeName)
	{
		Iterator<SymbolEntry> iter= symbolList.iterator();
		
		SymbolEntry e;
		while(iter.hasNext())
		{
			e= iter.next();
			
			if(e.getPrimaryKey().equals(typeName))
			{
				return e;
			}
		}
		
		return null;
	}
	
	public boolean resolve(String qualifiedIdentifier) throws ByteCodeException, IOException, CompilerException
	{
		return resolveWithLoader(qualifiedIdentifier);
	}
	
	public String toString()
	{
		Iterator<SymbolEntry> iter= symbolList.iterator();
		SymbolEntry e;
		
		String buf= "";
		
		while(iter.hasNext())
		{
			e= iter.next();
			 buf+= e.getPrimaryKey() + " : " + e.getSecondaryKey() + "\n";
		}
		
		return buf;
	}
	
	/**
	 * Checks each entry's class-file name first and then each short name, so either form of the
	 * identifier counts as found.
	 */
	private boolean resolveWithoutLoader(String qualifiedIdentifier)
	{
		Iterator<SymbolEntry> iter= symbolList.iterator();
		
		SymbolEntry e;
		while(iter.hasNext())
		{
			e= iter.next();			
			
			if(e.getSecondaryKey().equals(qualifiedIdentifier))
			{					
				return true;
			}
		}
		
		iter= symbolList.iterator();
		
		while(iter.hasNext())
		{						
			e= iter.next();
			if(e.getPrimaryKey().equals(qualifiedIdentifier))
			{
					return true;
				}			
			
		}
		
		return false;
	}
	
	private boolean resolveWithLoader(String qualifiedIdentifier) throws ByteCodeException, IOException, CompilerException
	{
		// A class already in the table is not read again, since adding it twice is rejected.
		if(resolveWithoutLoader(qualifiedIdentifier))
		{
			return true;
		}
		// The first call to Loader.instance() also runs its constructor, which loads java/lang
		// from the boot archives before this lookup.
		Loader.instance().resolve(qualifiedIdentifier);		
		return resolveWithoutLoader(qualifiedIdentifier);
	}

}
