/*
 * Parses class files with ClassFile.read and prints each class's name and its major.minor version
 * to standard error. The sources are the argument paths, the boot class path when no arguments are
 * given, or the runtime image's modules when there is no boot class path. A .jar has its .class
 * entries read and a .class file is read directly. A directory has its .class files read before
 * main recurses into its subdirectories; any other entry is skipped. Extension checks ignore case.
 */
import java.io.DataInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.exceptions.ByteCodeException;

public class ReadPath
{
  /**
   * Closing the DataInputStream also closes the stream passed in, so each caller hands over the
   * stream it opened. A ByteCodeException from any one class is not caught and ends the whole run.
   */
  private static void read(InputStream in) throws IOException, ByteCodeException
  {
    try (DataInputStream din = new DataInputStream(in))
    {
      ClassFile cf = ClassFile.read(din);
      System.err.println(cf.getThis().getClassName());
      System.err.println("\t" + cf.getMajorVersion().getValue() + "." + cf.getMinorVersion().getValue());
    }
  }

  public static void main(String[] args) throws IOException, ByteCodeException
  {
    String bootpath;

    if (args.length > 0)
    {
      // Arguments are joined with the platform path separator so the tokenizer below splits them
      // again like a class path.
      bootpath = String.join(System.getProperty("path.separator"), args);
    }
    else
    {
      bootpath = System.getProperty("sun.boot.class.path");
      // Java 9 and later have no boot class path; every class file of the runtime image's modules
      // under jrt:/modules is read instead.
      if (bootpath == null)
      {
        try (Stream<Path> paths = Files.walk(FileSystems.getFileSystem(URI.create("jrt:/")).getPath("modules")))
        {
          Iterator<Path> it = paths.iterator();
          while (it.hasNext())
          {
            Path p = it.next();
            if (Files.isRegularFile(p) && p.toString().toLowerCase().endsWith(".class"))
            {
              read(Files.newInputStream(p));
            }
          }
        }
        return;
      }
    }
    StringTokenizer tok = new StringTokenizer(bootpath, System.getProperty("path.separator"));
    while (tok.hasMoreElements())
    {
      File path = new File(tok.nextToken());
      if (path.isFile() && path.getName().toLowerCase().endsWith(".jar"))
      {
        try (ZipFile z = new ZipFile(path))
        {
          Enumeration<? extends ZipEntry> entries = z.entries();
          while (entries.hasMoreElements())
          {
            ZipEntry entry = entries.nextElement();
            if (entry.getName().toLowerCase().endsWith(".class"))
            {
              read(z.getInputStream(entry));
            }
          }
        }
      }
      else if (path.isFile() && path.getName().toLowerCase().endsWith(".class"))
      {
        read(new FileInputStream(path));
      }
      else if (path.isDirectory())
      {
        File[] files = path.listFiles(new FileFilter()
        {
          @Override
          public boolean accept(File file)
          {
            return file.isFile() && file.getName().toLowerCase().endsWith(".class");
          }
        });
        for (File file : files)
        {
          read(new FileInputStream(file));
        }
        files = path.listFiles(new FileFilter()
        {
          @Override
          public boolean accept(File file)
          {
            return file.isDirectory();
          }
        });
        if (files.length > 0)
        {
          // Descend into the subdirectories.
          String[] arg = new String[files.length];
          for (int i = 0; i < files.length; i++)
          {
            arg[i] = files[i].getAbsolutePath();
          }
          // The subdirectories become the arguments of a recursive call, which joins and
          // re-tokenizes them like command-line paths. Each level reads its own files before
          // descending, so the tree is walked depth-first.
          main(arg);
        }
      }
    }
  }
}
