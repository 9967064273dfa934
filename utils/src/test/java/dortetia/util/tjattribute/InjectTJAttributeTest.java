/*
 * Checks that InjectTJAttribute writes DorteTia and Signature attributes into a compiled class
 * from its TJType and TJSignature annotations. The compiled nested Sample is copied into a
 * temporary directory, and the tool is run on it twice. The first run is given the file path, the
 * second the directory. The class file is then read back after DorteTiaAttribute is registered
 * with AttributesReader.
 */
package dortetia.util.tjattribute;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import dortetia.bytecode.ClassFile;
import dortetia.bytecode.attributes.AttributesReader;
import dortetia.bytecode.attributes.signature.Signature;
import dortetia.bytecode.exceptions.MalformedAttributeException;
import dortetia.util.TJSignature;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute.AccessType;
import dortetia.util.tjattribute.DorteTiaAttribute.Type;

class InjectTJAttributeTest {

	/** Input: annotated as the runtime's classes are. */
	@TJType(type = Type.Typedef, accessType = AccessType.Final)
	static abstract class Sample {
		/**
		 * names is declared to return Object, so the List<String> in its Signature attribute can
		 * only come from this annotation.
		 */
		@TJSignature("()Ldortetia/lang/List<Ljava/lang/String;>;")
		abstract Object names();

		@TJType
		void plain() {
		}
	}

	@Test
	void rewritesAttributesFromAnnotations(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("Sample.class");
		// Sample is nested, so its binary name contains '$', and the copied file keeps that name
		// on the classpath.
		Files.copy(Path.of(Sample.class.getProtectionDomain().getCodeSource().getLocation().toURI())
				.resolve(Sample.class.getName().replace('.', '/') + ".class"), file);
		// A second run replaces the attributes instead of adding more.
		InjectTJAttribute.main(new String[] { file.toString() });
		InjectTJAttribute.main(new String[] { dir.toString() });

		try {
			AttributesReader.registerAttribute(DorteTiaAttribute.class);
		} catch (MalformedAttributeException alreadyRegistered) {
		}
		ClassFile cf = ClassFile.read(file.toFile());
		assertEquals(new DorteTiaAttribute(Type.Typedef, AccessType.Final), cf.getAttribute(DorteTiaAttribute.NAME));
		// After two runs there is exactly one DorteTia class attribute, so the second run replaced
		// the attribute rather than adding one.
		assertEquals(1, cf.getAttributes().stream().filter(a -> a.getName().getValue().equals(DorteTiaAttribute.NAME)).count());
		assertEquals("()Ldortetia/lang/List<Ljava/lang/String;>;",
				((Signature) cf.getMethods("names").get(0).getAttribute(Signature.NAME)).getSignature());
		// Elements left out take the annotation's defaults.
		assertEquals(new DorteTiaAttribute(Type.TJBuiltinType, AccessType.None),
				cf.getMethods("plain").get(0).getAttribute(DorteTiaAttribute.NAME));
		// Likewise, names keeps a single Signature attribute.
		assertEquals(1, cf.getMethods("names").get(0).getAttributes().stream()
				.filter(a -> a.getName().getValue().equals(Signature.NAME)).count());
	}
}
