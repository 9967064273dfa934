/*
 * Checks descriptor parsing in both directions: FieldDescriptor and MethodDescriptor text is
 * parsed into its parts and must give back the same text, while malformed text yields null rather
 * than an exception. BaseType is checked for its letters, and for the two ways an unknown letter
 * is reported, null or a thrown ByteCodeException.
 */
package dortetia.bytecode.cpool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import dortetia.bytecode.BaseType;
import dortetia.bytecode.exceptions.ByteCodeException;

class DescriptorTest {

    @Test
    void fieldDescriptorsParseToTheirKindAndWriteBackTheSameText() {
        // Two leading [ give dimension 2, and the leaf element is the String class type.
        FieldDescriptor array = FieldDescriptor.parseFieldDescriptor("[[Ljava/lang/String;");
        assertEquals(2, array.getDimension());
        assertEquals("java/lang/String", array.getLeafElementType().getClassInfo().getClassName());
        assertEquals("[[Ljava/lang/String;", array.getValue());
        assertEquals(BaseType.Long, FieldDescriptor.parseFieldDescriptor("J").getBaseType());
        assertEquals("[I", FieldDescriptor.parseFieldDescriptor("[I").getValue());
        assertTrue(FieldDescriptor.parseFieldDescriptor("Ljava/util/Map$Entry;").isReference());
        // fromString takes a dotted or a slash-separated class name and gives the same reference
        // descriptor either way.
        assertEquals("Ljava/io/PrintStream;", FieldDescriptor.fromString("java.io.PrintStream").getValue());
        assertEquals("java/io/PrintStream", FieldDescriptor.fromString("java/io/PrintStream").getClassInfo().getClassName());
    }

    @Test
    void malformedFieldDescriptorsGiveNull() {
        // Rejected in turn: two types in one, an array of void, dots in a class name, a missing ;,
        // an unknown letter, trailing text, and 256 array dimensions, one more than the 255 a
        // class file permits.
        for (String bad : new String[] { "II", "[V", "Ljava.lang.String;", "Ljava/lang/String", "Q", "Ljava/lang/String;X", "[".repeat(256) + "I" }) {
            assertNull(FieldDescriptor.parseFieldDescriptor(bad), bad);
        }
    }

    @Test
    void methodDescriptorsParseParametersAndReturnType() {
        // The parameters are I, J, [Ljava/lang/String; and D, so there are 4 and index 1 is the
        // long.
        MethodDescriptor m = MethodDescriptor.parseMethodDescriptor("(IJ[Ljava/lang/String;D)V");
        assertEquals(4, m.getParameterCount());
        assertTrue(m.getReturnType().isVoid());
        assertTrue(m.getParameters().get(1).isLongOrDouble());
        assertEquals("[Ljava/lang/String;", m.getParameters().get(2).getValue());
        assertEquals("()Ljava/lang/Object;", MethodDescriptor.parseMethodDescriptor("()Ljava/lang/Object;").getValue());
        // A parameter list without its closing ) gives null.
        assertNull(MethodDescriptor.parseMethodDescriptor("(I"));
    }

    @Test
    void baseTypesMapToTheirDescriptorLetters() throws ByteCodeException {
        assertEquals("Z", BaseType.Boolean.getValue());
        assertEquals(BaseType.Long, BaseType.parse('J'));
        assertEquals(BaseType.Reference, BaseType.parseNoThrow('L'));
        assertEquals(BaseType.Array, BaseType.parseNoThrow('['));
        assertNull(BaseType.parseNoThrow('X'));
        assertThrows(ByteCodeException.class, () -> BaseType.parse('X'));
    }
}
