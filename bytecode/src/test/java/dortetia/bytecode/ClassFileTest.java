/*
 * Checks the class-file model end to end: JDK classes are read and written back, classes built in
 * code are written and reread, and one generated class is loaded by the JVM and run. bytes fetches
 * a class file from the system class loader by internal name, and write serializes a ClassFile
 * through a DataOutputStream into an array. Smaller tests cover the read-only constant pool
 * iterator, the max_stack that CodeAttribute computes for long values, and how AccessFlagsIO turns
 * bitmasks into flag lists.
 */
package dortetia.bytecode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.lang.invoke.ConstantBootstraps;
import java.lang.invoke.MethodHandles;
import java.util.Iterator;

import org.junit.jupiter.api.Test;

import dortetia.bytecode.attributes.bootstrap.BootstrapMethods;
import dortetia.bytecode.attributes.code.ALoad;
import dortetia.bytecode.attributes.code.CodeAttribute;
import dortetia.bytecode.attributes.code.FullFrame;
import dortetia.bytecode.attributes.code.Ldc;
import dortetia.bytecode.attributes.code.PutField;
import dortetia.bytecode.attributes.code.Return;
import dortetia.bytecode.attributes.code.ReturnType;
import dortetia.bytecode.cpool.CPoolEntry;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.DynamicInfo;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodHandleInfo;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodAccessFlag;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.bytecode.methods.MethodKind;

class ClassFileTest {

    private static byte[] bytes(String internalName) throws Exception {
        // The slash-separated internal name plus ".class" is the resource path of the class.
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
            // Only the total length is compared with the original; the second read then checks
            // that the written bytes parse and keep the super class and the method count.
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
        // Building, writing, reading and writing again must give the very same bytes.
        assertArrayEquals(first, write(ClassFile.read(first)));
        assertTrue(ClassFile.read(first).isPublic());
    }

    @Test
    void constantPoolIteratorIsReadOnly() throws Exception {
        // Object's constant pool has entries, so next succeeds before remove is tried.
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
            // Each loop pushes this (one slot) and a long (two slots), so the peak is 3 just
            // before putfield; a count of one slot per long would give 2.
            code.getInstructionList().pushLong(0);
            code.getInstructionList().add(new PutField(x));
        }
        code.getInstructionList().add(new Return());
        ConstantPool cpool = new ConstantPool();
        // The code's entries go into the pool first, and that same pool is handed to write.
        code.add(cpool);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        code.write(new DataOutputStream(out), cpool);
        // b[6] and b[7] are max_stack, high byte first: bytes 0x00 and 0x03 give (0 << 8) | 3 = 3.
        byte[] b = out.toByteArray();
        // name index (2) and length (4) precede max_stack
        assertEquals(3, (b[6] & 0xff) << 8 | (b[7] & 0xff));
    }

    @Test
    void dynamicConstantWithAFieldDescriptorLoadsThroughLdc() throws Exception {
        // static Object get() { return ldc Dynamic "TRUE":Boolean via ConstantBootstraps.getStaticFinal; }
        ClassFile cf = new ClassFile("a/b/K", VersionConstants.JavaMajorVersion.Java11_0, VersionConstants.J7_MINOR, ClassAccessFlag.PUBLIC, ClassAccessFlag.SUPER);
        // The BootstrapMethods attribute is attached to the class, and addBootstrapMethod's result
        // is what DynamicInfo takes below.
        BootstrapMethods boot = new BootstrapMethods();
        cf.addAttribute(boot);
        // Describes ConstantBootstraps.getStaticFinal(Lookup, String, Class) returning Object;
        // that JDK method yields the value of the static final field named by the constant, here
        // Boolean.TRUE.
        MethodRefInfo getStaticFinal = MethodRefInfo.make(ConstantBootstraps.class.getName().replace('.', '/'), "getStaticFinal", FieldDescriptor.getObject(),
                FieldDescriptor.fromClass(MethodHandles.Lookup.class), FieldDescriptor.getString(), FieldDescriptor.fromClass(Class.class));
        // The name "TRUE" and the type Boolean form the constant's name and type, which the
        // bootstrap method receives as its String and Class arguments.
        DynamicInfo constant = new DynamicInfo(boot.addBootstrapMethod(new MethodHandleInfo<>(MethodKind.REF_invokeStatic, getStaticFinal)),
                new NameAndTypeInfo<>("TRUE", FieldDescriptor.fromClass(Boolean.class)));
        MethodInfo get = new MethodInfo("get", new MethodDescriptor(FieldDescriptor.getObject()), cf.getThis(), MethodAccessFlag.PUBLIC, MethodAccessFlag.STATIC);
        cf.addMethod(get);
        get.getCode().getInstructionList().add(new Ldc(constant));
        get.getCode().getInstructionList().add(new Return(ReturnType.Reference));
        byte[] b = write(cf);
        // Reading the written bytes back must not throw before the JVM sees them.
        ClassFile.read(b);
        // The anonymous subclass exists only to reach the protected defineClass; the JVM then
        // verifies the class, and calling get runs ldc, which resolves the dynamic constant.
        Class<?> k = new ClassLoader() {
            Class<?> define() { return defineClass("a.b.K", b, 0, b.length); }
        }.define();
        // get is static, so invoke takes null as its receiver.
        assertEquals(Boolean.TRUE, k.getMethod("get").invoke(null));
    }

    @Test
    void accessFlagsParseWithPackagePrivateAndRejectWideMasks() throws ByteCodeException {
        // 0x0018 is STATIC 0x0008 plus FINAL 0x0010; no visibility bit is set, so PACKAGE_PRIVATE
        // is appended last.
        assertEquals("[STATIC, FINAL, PACKAGE_PRIVATE]", AccessFlagsIO.parseInnerClassAccessFlags(0x0018).toString());
        // 0x100A is PRIVATE 0x0002, STATIC 0x0008 and SYNTHETIC 0x1000; PRIVATE is present, so no
        // PACKAGE_PRIVATE is added.
        assertEquals("[PRIVATE, STATIC, SYNTHETIC]", AccessFlagsIO.parseInnerClassAccessFlags(0x100A).toString());
        // 0x0031 is PUBLIC 0x0001, FINAL 0x0010 and SUPER 0x0020.
        assertEquals("[PUBLIC, FINAL, SUPER]", AccessFlagsIO.parseClassAccessFlags(0x0031).toString());
        // 0x10000 has a bit above the low 16 and must be rejected.
        assertThrows(ByteCodeException.class, () -> AccessFlagsIO.parseMethodAccessFlags(0x10000));
    }
}
