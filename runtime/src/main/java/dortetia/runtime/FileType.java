/*
 * Static adapters run java.io.File operations with the runtime's value types. Boolean arguments
 * are unboxed and Number arguments are turned into int or long. Numeric results are wrapped with
 * Number.$valueOf. The String and File arrays from listing become Lists through ArrayUtils.toList.
 * The filtered listings turn a Closure into a FilenameFilter.
 */
package dortetia.runtime;

import java.io.File;
import java.io.FilenameFilter;

import dortetia.lang.Closure;
import dortetia.lang.List;
import dortetia.lang.Number;
import dortetia.util.ArrayUtils;
import dortetia.util.TJSignature;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Hidden)
public class FileType {
	public static Number getUsableSpace(File file) {
		return Number.$valueOf(file.getUsableSpace());
	}
	
	/**
	 * Unboxing makes a null Boolean throw NullPointerException; the same holds for every Boolean
	 * parameter in this class.
	 */
	public static void setWritable(File file, Boolean writable) {
		file.setWritable(writable.booleanValue());
	}
	
	public static void setWritable(File file, Boolean writable, Boolean ownerOnly) {
		file.setWritable(writable.booleanValue(), ownerOnly.booleanValue());
	}
	
	public static void setExecutable(File file, Boolean executable) {
		file.setExecutable(executable.booleanValue());
	}
	
	public static void setExecutable(File file, Boolean executable, Boolean ownerOnly) {
		file.setExecutable(executable.booleanValue(), ownerOnly.booleanValue());
	}
	
	public static Number getFreeSpace(File file) {
		return Number.$valueOf(file.getFreeSpace());
	}
	
	public static Number length(File file) {
		return Number.$valueOf(file.length());
	}
	
	/**
	 * The private constructor means no instances exist, so only the static methods are used.
	 */
	private FileType() { }
	
	public static List<String> list(File file) {
		return ArrayUtils.toList(file.list());
	}
	
	/**
	 * The signature declares a closure that takes a directory and a name and returns Boolean.
	 */
	@TJSignature("(Ljava/io/File;Ldortetia/lang/Closure<Ljava/lang/Boolean;Ljava/io/File;Ljava/lang/String;>;)Ldortetia/lang/List<Ljava/lang/String;>;")
	public static List<String> list(File file, final Closure filter) {
		return ArrayUtils.toList(file.list(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				try {
					// The closure's result is cast to Boolean, so a result of any other type
					// throws ClassCastException.
					return ((Boolean) filter.execute(dir, name)).booleanValue();
				}
				catch(Throwable ex) {
					// accept cannot throw checked exceptions, so any Throwable from the closure is
					// wrapped and escapes from File.list.
					throw new RuntimeException(ex);
				}
			}
		}));
	}
	
	/**
	 * File.compareTo compares abstract pathnames and does not touch the file system.
	 */
	public static Number tjCompareTo(File file, File other) {
		return Number.$valueOf(file.compareTo(other));
	}
	
	public static void setReadable(File file, Boolean readable) {
		file.setReadable(readable.booleanValue());
	}
	
	public static void setReadable(File file, Boolean readable, Boolean ownerOnly) {
		file.setReadable(readable.booleanValue(), ownerOnly.booleanValue());
	}
	
	public static Number getTotalSpace(File file) {
		return Number.$valueOf(file.getTotalSpace());
	}
	
	public static Number tjHashCode(File f) {
		return Number.$valueOf(f.hashCode());
	}
	
	public static Number lastModified(File file) {
		// The time is in milliseconds since the epoch, or 0 if the file is missing.
		return Number.$valueOf(file.lastModified());
	}
	
	public static List<File> listFiles(File file) {
		return ArrayUtils.toList(file.listFiles());
	}
	
	@TJSignature("(Ljava/io/File;Ldortetia/lang/Closure<Ljava/lang/Boolean;Ljava/io/File;Ljava/lang/String;>;)Ldortetia/lang/List<Ljava/io/File;>;")
	public static List<File> listFiles(File file, final Closure filter) {
		return ArrayUtils.toList(file.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File dir, String name) {
				try {
					// Same conversion as in list: a non-Boolean result throws, and errors escape
					// wrapped in RuntimeException.
					return ((Boolean) filter.execute(dir, name)).booleanValue();
				}
				catch(Throwable ex) {
					throw new RuntimeException(ex);
				}
			}
		}));
	}
	
	public static void setLastModified(File file, Number time) {
		// The time is taken as a long in milliseconds since the epoch.
		file.setLastModified(time.$long_val());
	}
}
