/*
 * Command-line tool that rewrites class files in place from their invisible annotations. For the
 * class and each method it reads RuntimeInvisibleAnnotations; a TJSignature annotation replaces
 * the Signature attribute with its value string, and a TJType annotation replaces the DorteTia
 * attribute with one built from its type and accessType elements. Each file is read fully into
 * memory, changed, then written back over itself.
 */
package dortetia.util.tjattribute;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.annotations.Annotation;
import dortetia.bytecode.attributes.annotations.ElementValue;
import dortetia.bytecode.attributes.annotations.RuntimeInvisibleAnnotations;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.util.TJSignature;
import dortetia.util.TJType;
import dortetia.util.io.FileIterator;
import dortetia.util.io.FilesVisitor;
import dortetia.util.io.Input;
import dortetia.util.io.StopScan;
import dortetia.util.tjattribute.DorteTiaAttribute.AccessType;
import dortetia.util.tjattribute.DorteTiaAttribute.Type;

/**
 * Rewrites class files in place. It replaces the Signature and DorteTia attributes with values taken
 * from the TJSignature and TJType annotations found in RuntimeInvisibleAnnotations.
 */
public class InjectTJAttribute {
	/**
	 * Descriptors of the two annotation classes, matched against each annotation's type.
	 */
	private static final FieldDescriptor overrideDescr = FieldDescriptor.
				fromClass(TJSignature.class);
	private static final FieldDescriptor tjtype = FieldDescriptor.fromClass(TJType.class);
	private static final Type defaultType;
	private static final AccessType defaultAccessType;
	
	static {
		AccessType atype;
		Type type;
		try {
			// The annotation elements' declared defaults, read by reflection. Elements left at
			// their default are not stored in the class file, so these fill the gaps.
			atype = (AccessType) TJType.class.getMethod("accessType").getDefaultValue();
			type = (Type) TJType.class.getMethod("type").getDefaultValue();
			// If either default is missing, fall back to None and TJBuiltinType with a warning.
			if (atype == null) {
				atype = AccessType.None;
				System.err.println("[WARN] Unable to find default value for accessType");
			}
			if (type == null) {
				type = Type.TJBuiltinType;
				System.err.println("[WARN] Unable to find default value for type");
			}
		} catch (NoSuchMethodException ex) {
			System.err.println("[WARN] " + ex.getLocalizedMessage());
			atype = AccessType.None;
			type = Type.TJBuiltinType;
		}
		defaultAccessType = atype;
		defaultType = type;
	}
	
	private  static void inject(Path file) throws IOException, ByteCodeException {
		ClassFile classFile;
		// The input stream is closed before the output is opened. Files.newOutputStream truncates
		// the file, so reading must be complete first.
		try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
			classFile = ClassFile.read(in);
		}
		RuntimeInvisibleAnnotations invisibleAnnotations
					= (RuntimeInvisibleAnnotations) classFile.getAttribute("RuntimeInvisibleAnnotations");
		// Class-level pass: info is null and the class file is given. The method loop below does
		// the opposite, so exactly one target is non-null in each call.
		processSignatureOverride(invisibleAnnotations, null, classFile);
		processTJType(invisibleAnnotations, null, classFile);
		for (List<MethodInfo> methods : classFile.getMethods()) {
			for (MethodInfo info : methods) {
				invisibleAnnotations
					= (RuntimeInvisibleAnnotations) info.getAttribute("RuntimeInvisibleAnnotations");
				processSignatureOverride(invisibleAnnotations, info, null);
				processTJType(invisibleAnnotations, info, null);
			}
		}
		// The whole class file is written back, whether or not any attribute changed.
		try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(file))) {
			classFile.write(out);
		}
	}
	
	private static void processTJType(RuntimeInvisibleAnnotations annotations, MethodInfo info,
						ClassFile file)
						throws ByteCodeException {
		if (annotations != null) {
			for (Annotation annotation : annotations) {
				// Every matching annotation replaces the previous DorteTia attribute, so with
				// duplicates the last one wins.
				if (annotation.getType().equals(tjtype)) {
					ElementValue typeValue = annotation.getElementValue("type");
					ElementValue accessValue = annotation.getElementValue("accessType");
					AccessType accessType;
					// An element missing from the annotation takes the reflected default, e.g.
					// @TJType(type=Class) gives Class with the default access.
					if (accessValue != null) {
						accessType = accessValue.getValue(AccessType.class);
					} else {
						accessType = defaultAccessType;
					}
					Type type;
					if (typeValue != null) {
						type = typeValue.getValue(Type.class);
					} else {
						type = defaultType;
					}
						DorteTiaAttribute dorteTiaAttribute = new DorteTiaAttribute(type, accessType);
						if (info != null) {
							System.out.println("Adding " + dorteTiaAttribute + " to " + info);
							// Remove-then-add keeps at most one DorteTia attribute on the method.
							info.removeAttribute(DorteTiaAttribute.NAME);
							info.addAttribute(dorteTiaAttribute);
						} else if (file != null) {
							System.out.println("Adding " + dorteTiaAttribute + " to " + file.getThis()
									.getClassName());
							file.removeAttribute(DorteTiaAttribute.NAME);
							file.addAttribute(dorteTiaAttribute);
						} else throw new Error("fatal error");
				}
			}
		}
	}
	
	private static void processSignatureOverride(RuntimeInvisibleAnnotations annotations,
					MethodInfo info, ClassFile file)
					throws ByteCodeException {
		if (annotations != null) {
			for (Annotation annotation : annotations) {
				if (annotation.getType().equals(overrideDescr)) {
					ElementValue val = annotation.getElementValue("value");
					// Without a value element nothing is changed and only a warning is printed.
					if (val != null) {
						String sig = val.getValue(String.class);
						if (info != null) {
							System.out.println(info + ": Overriding signature to "
										+info.getName().getValue() + " " + sig);
							// The old Signature attribute is removed so the new one does not sit
							// beside it.
							info.removeAttribute("Signature");
							info.addAttribute(new Signature(sig));
						} else if (file != null) {
							System.out.println(file.getThis().getClassName()
										+ ": Overriding class signature to " + sig);
							file.removeAttribute("Signature");
							file.addAttribute(new Signature(sig));
						} else throw new Error("fatal error");
					} else System.err.println("[WARN] Invalid annotation");
				}
			}
		}
	}
		
	public static void main(String[] args) {
		// With no arguments, print usage and exit with status 1.
		if (args.length <= 0) {
			System.err.println("Usage: java " + InjectTJAttribute.class.getName() +
						"[classfile or direcctory] ...");
			System.exit(1);
		}
		new FileIterator(args).scan(new FilesVisitor() {
			@Override
			public void visit(String javaPackage, String filename, Input in)
						throws StopScan {
				try {
					// The first failure exits the process. Files already rewritten stay changed,
					// and later files are not touched.
					inject(in.getPath());
				} catch (IOException | ByteCodeException ex) {
					System.err.println(ex.getLocalizedMessage());
					System.exit(1);
				}
			}

			@Override
			public void failed(String file, IOException reason)
						throws StopScan {
				System.err.println("[WARN] unable to read file " + file + ": " + reason);
				System.exit(1);
			}

			@Override
			public boolean accept(Path file) {
				// Lower-casing makes the suffix test case-insensitive, so Foo.CLASS is accepted.
				// Directories are never passed to inject.
				String name = file.getFileName().toString().toLowerCase();
				return !Files.isDirectory(file) && name.endsWith(".class");
			}
		}, false);
	}
}
