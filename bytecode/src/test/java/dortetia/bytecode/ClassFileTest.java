package dortetia.bytecode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.CodeAttribute;
import dortetia.bytecode.attributes.code.FullFrame;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.exceptions.ByteCodeException;

class ClassFileTest {

    private static byte[] bytes(String internalName) throws Exception {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(internalName + ".class")) {
            return in.readAllBytes();
        }
    }

    private static byte[] write(ClassFile cf) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        cf.write(new DataOutputStream(out));
        return out.toByteArray();
    }

    @Test
    void jdkClassesReadAndWriteBackToTheSameSize() throws Exception {
        // HashMap has package-private nested classes (InnerClasses), String a large constant pool.
        for (String name : new String[] { "java/util/HashMap", "java/lang/String", "java/util/concurrent/ConcurrentHashMap" }) {
            byte[] original = bytes(name);
            ClassFile cf = ClassFile.read(original);
            assertEquals(name, cf.getThis().getClassName());
            byte[] written = write(cf);
            assertEquals(original.length, written.length, name);
            ClassFile again = ClassFile.read(written);
            assertEquals(cf.getSuper().getClassName(), again.getSuper().getClassName());
            assertEquals(cf.getMethods().size(), again.getMethods().size());
        }
    }

    @Test
    void writtenClassReadsBackUnchanged() throws Exception {
        ClassFile cf = new ClassFile("a/b/C", ClassAccessFlag.PUBLIC, ClassAccessFlag.SUPER);
        byte[] first = write(cf);
        assertArrayEquals(first, write(ClassFile.read(first)));
        assertTrue(ClassFile.read(first).isPublic());
    }

    @Test
    void constantPoolIteratorIsReadOnly() throws Exception {
        Iterator<CPoolEntry> it = ClassFile.read(bytes("java/lang/Object")).getConstantPool().iterator();
        assertTrue(it.hasNext());
        it.next();
        assertThrows(UnsupportedOperationException.class, it::remove);
    }

    @Test
    void putfieldOfALongPopsBothSlotsOfTheValue() throws Exception {
        // this.x = 0L; this.x = 0L; needs a stack of 3: objectref plus the two-slot long.
        CodeAttribute code = new CodeAttribute(new FullFrame());
        FieldRefInfo x = FieldRefInfo.make("a/b/C", "x", FieldDescriptor.fromBaseType(BaseType.Long));
        for (int i = 0; i < 2; i++) {
            code.getInstructionList().add(new ALoad(0));
            code.getInstructionList().pushLong(0);
            code.getInstructionList().add(new PutField(x));
        }
        code.getInstructionList().add(new Return());
        ConstantPool cpool = new ConstantPool();
        code.add(cpool);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        code.write(new DataOutputStream(out), cpool);
        byte[] b = out.toByteArray();
        // name index (2) and length (4) precede max_stack
        assertEquals(3, (b[6] & 0xff) << 8 | (b[7] & 0xff));
    }

    @Test
    void accessFlagsParseWithPackagePrivateAndRejectWideMasks() throws ByteCodeException {
        assertEquals("[STATIC, FINAL, PACKAGE_PRIVATE]", AccessFlagsIO.parseInnerClassAccessFlags(0x0018).toString());
        assertEquals("[PRIVATE, STATIC, SYNTHETIC]", AccessFlagsIO.parseInnerClassAccessFlags(0x100A).toString());
        assertEquals("[PUBLIC, FINAL, SUPER]", AccessFlagsIO.parseClassAccessFlags(0x0031).toString());
        assertThrows(ByteCodeException.class, () -> AccessFlagsIO.parseMethodAccessFlags(0x10000));
    }
}
