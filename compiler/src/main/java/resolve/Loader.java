/*
 * Builds a table of compiled classes from the archives on the JVM boot class path. The single
 * instance, made lazily by instance(), reads every .class entry under java/lang/ in each archive
 * and hands it to SymbolTable.addClass. resolve later searches the same archives for one named
 * class on demand. Archives that cannot be found are skipped, and when the boot class path
 * property is unset nothing is read at all.
 */
package resolve;

import exceptions.CompilerException;

import java.io.DataInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.NoSuchFileException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;

public class Loader 
{
	private ZipInputStream jarInputStream;
	private static Loader instance= null;

	/**
	 * Returns the shared loader, building it on the first call; if the constructor throws, the
	 * field stays null and the next call tries again.
	 */
	public static Loader instance() throws IOException, ByteCodeException, CompilerException
	{
		if(instance == null)
		{
			instance= new Loader();
		}
		return instance;
	}

	private Loader() throws IOException, ByteCodeException, CompilerException
	{
		String env= "sun.boot.class.path";

		String property = System.getProperty("sun.boot.class.path");

		String seperator = System.getProperty("path.separator");
		// Java 9 and later have no boot class path, so there are no archives to read.
		String[] splitPaths = property == null ? new String[0] : property.split(seperator);

		for (int i = 0; i < splitPaths.length; i++)
		{
			// Each path element is opened as a zip archive and closed again by try-with-resources;
			// a missing file is skipped by the empty catch below, while other I/O or class-reading
			// errors leave the constructor.
			try (ZipFile zipFile= new ZipFile(splitPaths[i]))
			{
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while(entries.hasMoreElements())
				{
					ZipEntry entry= entries.nextElement();

					String fileSep= System.getProperty("file.separator");
					// Only entries under java/lang/ are loaded up front, named with forward
					// slashes as zip entries always are, and only .class files among them.
					if(entry.getName().startsWith("java/lang/"))
					{
						if(entry.getName().endsWith(".class"))
						{
							InputStream stream = zipFile.getInputStream(entry);
							DataInputStream s= new DataInputStream(stream);								
							ClassFile c = ClassFile.read(s);

							// The full entry name, such as java/lang/Object.class, is passed;
							// addClass reduces it to its last segment and throws if the class is
							// already in the table.
							SymbolTable.instance().addClass(entry.getName(), c);
						}
					}
				}
			}
			catch (FileNotFoundException | NoSuchFileException e)
			{

			}
	
		}

	}

	public void loadJarFile(String fileName)
	{
	
	}
	
	public void loadJarDirectory(String path)
	{
	
	}
	
	public void loadClassDirectory(String path)
	{
	
	}
		
	public void loadClassFile(String path)
	{
	
	}
	
	/**
	 * Looks for an entry whose name is exactly the identifier plus .class, so a slash-separated
	 * name such as java/lang/String matches java/lang/String.class while a dotted name matches
	 * nothing; each match in each archive is read and added.
	 */
	void resolve(String qualifiedIdent) throws IOException, ByteCodeException, CompilerException
	{
		String env= "sun.boot.class.path";

		String property = System.getProperty("sun.boot.class.path");

		String seperator = System.getProperty("path.separator");
		// Java 9 and later have no boot class path, so there are no archives to read.
		String[] splitPaths = property == null ? new String[0] : property.split(seperator);
		
		String fileName= qualifiedIdent + ".class";

		
		for (int i = 0; i < splitPaths.length; i++)
		{
			try (ZipFile zipFile= new ZipFile(splitPaths[i]))
			{
				Enumeration<? extends ZipEntry> entries = zipFile.entries();
				while(entries.hasMoreElements())
				{
					ZipEntry entry= entries.nextElement();		

					if(entry.getName().equals(fileName))
					{
						InputStream stream = zipFile.getInputStream(entry);
						DataInputStream s= new DataInputStream(stream);								
						ClassFile c = ClassFile.read(s);
					
						
						SymbolTable.instance().addClass(entry.getName(), c);						
					}
				}
			}
			catch (FileNotFoundException | NoSuchFileException e)
			{

			}
	
		}

	}


}
