/*
 * Represents one field of a class file: its access flags, name, descriptor and attributes keyed by
 * name. A field is built either directly from a name and flags, or by read, which parses the
 * field_info layout from a stream and resolves the name and descriptor indexes through the
 * constant pool. add puts the name, the descriptor and every attribute into the pool. write looks
 * up their indexes there while emitting the flags, the name index, the descriptor index, the
 * attribute count and then the attributes in turn.
 */
package dortetia.bytecode.fields;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import dortetia.bytecode.AccessFlagsIO;
import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U2;
import dortetia.bytecode.VisibilityAccessFlags;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.attributes.AttributesReader;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.FieldRefInfo;
import dortetia.bytecode.cpool.NameAndTypeInfo;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.util.Tools;

public class FieldInfo implements ByteCodeWritable, ConstantPoolAddable {

    /**
     * Read-only view fixed at construction; every isX query is a membership test on it.
     */
    private final Collection<FieldAccessFlag> accessFlags;
    private final Utf8Info name;
    private final FieldDescriptor descriptor;

    /**
     * Keyed by each attribute's name, so adding an attribute whose name is already present
     * replaces the earlier one; iteration is HashMap order, which is also the order write emits
     * them in.
     */
    private final Map<String, AttributeInfo> attributes;

    /**
     * The varargs flags pass through VisibilityAccessFlags.handlePackagePrivate before being
     * listed, whereas read hands its parsed flags straight to the private constructor without that
     * step.
     */
    public FieldInfo(Utf8Info name, FieldDescriptor descriptor, FieldAccessFlag... accessFlags)
            throws ByteCodeException {
        this(name, descriptor, Arrays.asList(VisibilityAccessFlags.handlePackagePrivate(accessFlags,
                FieldAccessFlag.class)));
    }

    private FieldInfo(Utf8Info name, FieldDescriptor descriptor,
            Collection<FieldAccessFlag> accessFlags) throws ByteCodeException {
        this.accessFlags = Collections.unmodifiableCollection(accessFlags);
        this.name = name;
        // A name rejected by Tools.checkUnqualifiedName throws a ByteCodeException quoting its
        // text, so no FieldInfo is created.
        if (!Tools.checkUnqualifiedName(name))
            throw new ByteCodeException("FieldInfo: not a unqualified name " + name.getValue());
        this.descriptor = descriptor;
        this.attributes = new HashMap<>();
    }

    public FieldInfo(String name, FieldDescriptor descriptor, FieldAccessFlag... accessFlags)
            throws ByteCodeException {
        // Wraps the string in a new Utf8Info, which then goes through the same name check.
        this(new Utf8Info(name), descriptor, accessFlags);
    }

    /**
     * FieldInfo keeps no owning class, so the caller names the class the reference points into;
     * name and descriptor are paired in a new NameAndTypeInfo.
     */
    public FieldRefInfo getFieldRefInfo(ClassInfo cl) {
        return new FieldRefInfo(cl, new NameAndTypeInfo<FieldDescriptor>(name, descriptor));
    }

    public void addAttribute(AttributeInfo info) {
        attributes.put(info.getName().getValue(), info);
    }

    /**
     * Returns the map's live values view, so later addAttribute or removeAttribute calls show
     * through it, and removing from the view removes the attribute from this field.
     */
    public Collection<AttributeInfo> getAttributes() {
        return attributes.values();
    }

    public AttributeInfo getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * Has no effect when no attribute has that name.
     */
    public void removeAttribute(String name) {
        attributes.remove(name);
    }

    public Collection<FieldAccessFlag> getAccessFlags() {
        return accessFlags;
    }

    public Utf8Info getName() {
        return name;
    }

    public String getFieldName() {
        return name.getValue();
    }

    public FieldDescriptor getDescriptor() {
        return descriptor;
    }

    public boolean isStatic() {
        return accessFlags.contains(FieldAccessFlag.STATIC);
    }
    
    public boolean isVolatile() {
        return accessFlags.contains(FieldAccessFlag.VOLATILE);
    }

    public boolean isTransient() {
        return accessFlags.contains(FieldAccessFlag.TRANSIENT);
    }

    public boolean isEnum() {
        return accessFlags.contains(FieldAccessFlag.ENUM);
    }

    public boolean isPublic() {
        return accessFlags.contains(FieldAccessFlag.PUBLIC);
    }

    public boolean isPrivate() {
        return accessFlags.contains(FieldAccessFlag.PRIVATE);
    }

    public boolean isProtected() {
        return accessFlags.contains(FieldAccessFlag.PROTECTED);
    }

    /**
     * True only when the PACKAGE_PRIVATE constant itself is in the collection, since its mask of 0
     * cannot be found as a bit.
     */
    public boolean isPackagePrivate() {
        return accessFlags.contains(FieldAccessFlag.PACKAGE_PRIVATE);
    }

    public boolean isFinal() {
        return accessFlags.contains(FieldAccessFlag.FINAL);
    }

    public boolean isSynthetic() {
        return accessFlags.contains(FieldAccessFlag.SYNTHETIC);
    }
    
    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        name.add(cpool);
        descriptor.add(cpool);
        for (AttributeInfo info : attributes.values())
            info.add(cpool);
    }

    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException,
            ByteCodeException {
        AccessFlagsIO.write(out, accessFlags);
        name.getCIndex(cpool).write(out, cpool);
        descriptor.getCIndex(cpool).write(out, cpool);
        // The count and the loop below read the same map, so they agree as long as the attributes
        // don't change during write.
        new U2(this.attributes.size()).write(out, cpool);
        for (AttributeInfo attr : attributes.values())
            attr.write(out, cpool);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": name=" + name.getValue() + ", descriptor="
                + descriptor.getValue();
    }
    
    /**
     * Reads the fields in stream order: u2 access flags, u2 name index, u2 descriptor index, u2
     * attribute count, then each attribute through AttributesReader, with major and minor passed
     * on. Each pool index is looked up in cpool and handed to Tools.ccpt together with the
     * expected class.
     */
    public static FieldInfo read(DataInputStream in, ConstantPool cpool, int major, int minor) throws ByteCodeException, IOException {
        Collection<FieldAccessFlag> flags = AccessFlagsIO.parseFieldAccessFlags(in
                .readUnsignedShort());
        Utf8Info name = Tools.ccpt(cpool.get(in.readUnsignedShort()), Utf8Info.class, cpool);
        FieldDescriptor descriptor = Tools.ccpt(cpool.get(in.readUnsignedShort()),
                FieldDescriptor.class, cpool);
        FieldInfo field = new FieldInfo(name, descriptor, flags);
        int attributesCount = in.readUnsignedShort();
        // Attributes that share a name collapse into one entry, and the one read later wins.
        for (int i = 0; i < attributesCount; i++)
            field.addAttribute(AttributesReader.read(in, cpool, major, minor));
        return field;
    }

}
