/*
 * Represents one method of a class file: its flags, name, descriptor, defining class and
 * attributes keyed by name. The public constructors and makeFresh create a CodeAttribute built
 * around a FullFrame of the receiver and parameter types, unless the flags include ABSTRACT or
 * NATIVE. read passes noCode, so code stays null and any Code attribute from the stream is kept
 * only in the attribute map. add places the name, descriptor and attributes in the constant pool,
 * and write emits the method_info layout using their indexes. Equality and hashing depend only on
 * name and descriptor.
 */
package dortetia.bytecode.methods;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import dortetia.bytecode.AccessFlagsIO;
import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U2;
import dortetia.bytecode.VisibilityAccessFlags;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.attributes.AttributesReader;
import dortetia.bytecode.attributes.code.CodeAttribute;
import dortetia.bytecode.attributes.code.FullFrame;
import dortetia.bytecode.attributes.code.VerificationType;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.cpool.MethodRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

public final class MethodInfo implements ByteCodeWritable, ConstantPoolAddable {

    /**
     * Read-only view of the flags after handlePackagePrivate; every isX query tests membership in
     * it.
     */
    private final Collection<MethodAccessFlag> accessFlags;
    private final Utf8Info name;
    private final MethodDescriptor descriptor;
    // Attributes keyed by attribute name
    private final Map<String, AttributeInfo> attributes;

    /**
     * Non-null only for methods built with noCode false and without ABSTRACT or NATIVE; the same
     * object is also stored in attributes under its own name.
     */
    private final CodeAttribute code;

    /**
     * Supplies the local 0 type of the first frame for instance methods other than <init>, and is
     * the target of makeMethodRef().
     */
    private final ClassInfo myClass;

    private MethodInfo(Utf8Info name, MethodDescriptor descriptor, ClassInfo myClass,
            MethodAccessFlag... accessFlags) throws ByteCodeException {
        // Sends the varargs flags to the main constructor with noCode false, so a code attribute
        // is created whenever the flags allow it.
        this(name, descriptor, myClass, Arrays.asList(accessFlags), false);
    }

    private MethodInfo(Utf8Info name, MethodDescriptor descriptor, ClassInfo myClass,
            Collection<MethodAccessFlag> accessFlags, boolean noCode) throws ByteCodeException {
        this.name = name;
        // The name must pass Tools.checkUnqualifiedMethodName; otherwise a ByteCodeException
        // quoting it is thrown before any other field is set.
        if (!Tools.checkUnqualifiedMethodName(name))
            throw new ByteCodeException("MethodInfo: not a unqualified method name "
                    + name.getValue());
        this.descriptor = descriptor;
        this.attributes = new HashMap<>();
        // Runs on every path, including read, unlike FieldInfo where parsed flags skip this step;
        // the ABSTRACT, NATIVE and STATIC checks below all see the processed collection.
        accessFlags = VisibilityAccessFlags.handlePackagePrivate(accessFlags,
                MethodAccessFlag.class);
        this.accessFlags = Collections.unmodifiableCollection(accessFlags);
        this.myClass = myClass;
        if (noCode || accessFlags.contains(MethodAccessFlag.ABSTRACT)
                || accessFlags.contains(MethodAccessFlag.NATIVE)) {
            code = null;
        } else {
            // STATIC decides whether local 0 holds a receiver; any exception from makeFirstFrame
            // propagates out of the constructor.
            code = new CodeAttribute(makeFirstFrame(name.getValue(), descriptor, myClass,
                    accessFlags.contains(MethodAccessFlag.STATIC)));
            // Storing code in the map makes add and write treat it like any other attribute, and
            // makes removeAttribute refuse to drop it.
            addAttribute(code);
        }
    }

    /**
     * Builds the locals of the entry frame: for an instance method, slot 0 is uninitializedThis
     * when the name is <init> and an object of myClass otherwise, then addLocalTypes appends the
     * descriptor's parameter types. For example, a static method (I)V gets only the int parameter,
     * while an instance <init> with ()V gets uninitializedThis alone.
     */
    private static FullFrame makeFirstFrame(String name, MethodDescriptor descriptor,
            ClassInfo myClass, boolean isStatic) throws ByteCodeException {
        FullFrame firstFrame = new FullFrame();
        if (!isStatic) {
            if (name.equals("<init>")) {
                firstFrame.addLocal(VerificationType.makeUninitializedThis());
            } else {
                firstFrame.addLocal(VerificationType.makeObject(myClass));
            }
        }
        List<FieldDescriptor> params = descriptor.getParameters();
        firstFrame.addLocalTypes(params);
        return firstFrame;
    }

    public MethodInfo(String name, MethodDescriptor descriptor, ClassInfo myClass,
            MethodAccessFlag... accessFlags) throws ByteCodeException {
        this(new Utf8Info(name), descriptor, myClass, accessFlags);
    }

    public MethodInfo(String name, MethodDescriptor descriptor, ClassInfo myClass,
            Collection<MethodAccessFlag> accessFlags) throws ByteCodeException {
        this(new Utf8Info(name), descriptor, myClass, accessFlags, false);
    }

    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        name.add(cpool);
        descriptor.add(cpool);
        for (AttributeInfo info : attributes.values())
            info.add(cpool);
    }

    /**
     * Replaces any attribute with the same name; putting a new Code attribute here changes the map
     * entry but not the final code field.
     */
    public void addAttribute(AttributeInfo info) {
        attributes.put(info.getName().getValue(), info);
    }

    public AttributeInfo getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * Throws only for the name Code when such an attribute is present, including one read from a
     * stream; other names, or a missing Code, are removed or ignored silently.
     */
    public void removeAttribute(String name) {
        if (name.equals("Code") && attributes.containsKey("Code"))
            throw new IllegalArgumentException("Cannot remove code attribute");
        attributes.remove(name);
    }

    /**
     * Null for methods created by read even when the stream had a Code attribute; that attribute
     * is reached through getAttribute("Code") instead.
     */
    public CodeAttribute getCode() {
        return code;
    }

    /**
     * Unlike FieldInfo's getter, this view cannot remove attributes, though it still shows later
     * changes.
     */
    public Collection<AttributeInfo> getAttributes() {
        return Collections.unmodifiableCollection(attributes.values());
    }

    public Collection<MethodAccessFlag> getAccessFlags() {
        return accessFlags;
    }

    public Utf8Info getName() {
        return name;
    }

    public ClassInfo getDefiningClass() {
        return myClass;
    }

    public MethodDescriptor getDescriptor() {
        return descriptor;
    }

    public boolean isStatic() {
        return accessFlags.contains(MethodAccessFlag.STATIC);
    }

    public boolean isAbstract() {
        return accessFlags.contains(MethodAccessFlag.ABSTRACT);
    }

    public boolean isPublic() {
        return accessFlags.contains(MethodAccessFlag.PUBLIC);
    }

    public boolean isPrivate() {
        return accessFlags.contains(MethodAccessFlag.PRIVATE);
    }

    public boolean isProtected() {
        return accessFlags.contains(MethodAccessFlag.PROTECTED);
    }

    public boolean isPackagePrivate() {
        return accessFlags.contains(MethodAccessFlag.PACKAGE_PRIVATE);
    }

    public boolean isFinal() {
        return accessFlags.contains(MethodAccessFlag.FINAL);
    }

    public boolean isSynthetic() {
        return accessFlags.contains(MethodAccessFlag.SYNTHETIC);
    }

    public boolean isVarArgs() {
        return accessFlags.contains(MethodAccessFlag.VARARGS);
    }

    public boolean isNative() {
        return accessFlags.contains(MethodAccessFlag.NATIVE);
    }

    public boolean isSynchronized() {
        return accessFlags.contains(MethodAccessFlag.SYNCHRONIZED);
    }

    public boolean isStrict() {
        return accessFlags.contains(MethodAccessFlag.STRICT);
    }

    public boolean isBridge() {
        return accessFlags.contains(MethodAccessFlag.BRIDGE);
    }

    /**
     * Methods with the same name and descriptor are equal regardless of defining class or flags.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MethodInfo) {
            MethodInfo info = (MethodInfo) obj;
            return info.descriptor.equals(this.descriptor) && info.name.equals(this.name);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes only the fields equals compares, keeping the two consistent; Objects.hashCode maps
        // a null field to 0.
        int hash = 3;
        hash = 53 * hash + Objects.hashCode(this.name);
        hash = 53 * hash + Objects.hashCode(this.descriptor);
        return hash;
    }

    @Override
    public String toString() {
        return name.getValue() + " " + descriptor.getValue();
    }

    @Override
    public final void write(DataOutputStream out, ConstantPool cpool) throws IOException,
            ByteCodeException {
        // Emits access flags, name index, descriptor index, a u2 attribute count, then each
        // attribute, with the indexes looked up in cpool through getCIndex.
        AccessFlagsIO.write(out, accessFlags);
        name.getCIndex(cpool).write(out, cpool);
        descriptor.getCIndex(cpool).write(out, cpool);
        new U2(this.attributes.size()).write(out, cpool);
        for (AttributeInfo attr : attributes.values())
            attr.write(out, cpool);
        // The check runs after every byte is written, so when it throws, out already holds this
        // method; the message turns slashes into dots, e.g. class a/b/C and method run give
        // a.b.C.run followed by the descriptor. Methods without code skip it.
        if (code != null && code.getInstructionList().size() <= 0)
            throw new ByteCodeException("empty instruction list in method "
                    + myClass.getClassName().replace('/', '.') + "." + name.getValue()
                    + descriptor);
    }

    /**
     * Reads the layout that write produces, using className as the defining class and noCode true
     * so that no fresh code attribute is made.
     */
    public static MethodInfo read(DataInputStream in, ConstantPool cpool, int major, int minor,
            ClassInfo className) throws ByteCodeException, IOException {
        Collection<MethodAccessFlag> flags = AccessFlagsIO.parseMethodAccessFlags(in
                .readUnsignedShort());
        Utf8Info name = Tools.ccpt(cpool.get(in.readUnsignedShort()), Utf8Info.class, cpool);
        MethodDescriptor descriptor = Tools.ccpt(cpool.get(in.readUnsignedShort()),
                MethodDescriptor.class, cpool);
        MethodInfo method = new MethodInfo(name, descriptor, className, flags, true);
        int attributesCount = in.readUnsignedShort();
        for (int i = 0; i < attributesCount; i++) {
            AttributeInfo info = AttributesReader.read(in, cpool, major, minor);
            if (info == null) // Skip attributes the reader returned nothing for
                continue;
            if (info.getName().getValue().equals("Code")) {
                method.addAttribute(info);
            } else {
                method.addAttribute(info);
            }
        }
        return method;
    }

    /**
     * References this method in its own defining class.
     */
    public MethodRefInfo makeMethodRef() {
        return new MethodRefInfo(myClass, new NameAndTypeInfo<MethodDescriptor>(name, descriptor));
    }

    /**
     * Keeps the name and descriptor but points the reference into newClass.
     */
    public MethodRefInfo makeMethodRef(ClassInfo newClass) {
        return new MethodRefInfo(newClass, new NameAndTypeInfo<MethodDescriptor>(name, descriptor));
    }

    /**
     * Creates a method with this name and descriptor in newClass with newFlags; no current
     * attribute carries over, and unless ABSTRACT or NATIVE it gets a new CodeAttribute whose
     * first frame uses newClass for the receiver.
     */
    public MethodInfo makeFresh(ClassInfo newClass, Collection<MethodAccessFlag> newFlags)
            throws ByteCodeException {
        return new MethodInfo(name, descriptor, newClass, newFlags, false);
    }

}
