package dortetia.bytecode;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.attributes.AttributesReader;
import dortetia.bytecode.cpool.ClassInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.MethodDescriptor;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.fields.FieldInfo;
import dortetia.bytecode.methods.MethodInfo;
import dortetia.bytecode.util.Tools;

/**
 * representation of a class file. the ClassFile splits all data across
 * multiple member classes to represent the different data structures used
 * within the ClassFile format.
 */
public class ClassFile {
    /**
     * configures which parts of a class file are read
     */
    public static enum ReadMode {
        /**
         * If All is present, the other part selectors are ignored. The stream is always read to
         * the end, and Interfaces, Fields, Methods and Attributes only decide which parts are
         * kept. Versions, flags, this and super are always kept. ForgetConstantPool purges the
         * pool after reading.
         */
        ThisAndSuper, Interfaces, Fields, Methods, Attributes, All, ForgetConstantPool
    }

    /**
     * the minor version of the class file.
     */
    private final U2 minorVersion;

    /**
     * the major version of the class file
     */
    private final U2 majorVersion;

    /**
     * the constant pool of the class file
     */
    private final ConstantPool cpool;

    /**
     * a collection of all access flags the class file has enabled
     */
    private final Collection<ClassAccessFlag> accessFlags;

    /**
     * the ClassInfo object of the class file
     */
    private final ClassInfo thisClass;

    /**
     * the ClassInfo object of the super class of the class file
     */
    private ClassInfo superClass;

    /**
     * the interfaces the class implements within the class file
     */
    private final Collection<ClassInfo> interfaces;

    /**
     * Keyed by field name alone. addField rejects a repeated name, but read() uses put, so a later
     * field with the same name replaces the earlier one.
     */
    private final Map<String, FieldInfo> fields;

    /**
     * Keyed by method name, and each list holds the overloads. addMethod keeps list entries
     * distinct by equals.
     */
    private final Map<String, List<MethodInfo>> methods;

    /**
     * Keyed by attribute name, so only one attribute per name is kept. read() keeps the last one
     * of a repeated name.
     */
    private final Map<String, AttributeInfo> attributes;

    /**
     * constructs a new class file with the passed name. the super class will be
     * java/lang/Object and the version numbers Java7_0, J7_MINOR.
     * 
     * @param className
     *            the name of the type this ClassFile should represent, in the
     *            form without type like java/lang/Object
     * @param accessFlags
     *            the access flags for the class.
     * @throws ByteCodeException
     *             is thrown in case the passed type name is invalid.
     * @see #ClassFile(ClassInfo, VersionConstants.JavaMajorVersion, U2, ClassAccessFlag...)
     */
    public ClassFile(String className, ClassAccessFlag... accessFlags) throws ByteCodeException {
        // The super class is java/lang/Object, and the versions Java7_0 and J7_MINOR come from the
        // ClassInfo/ClassInfo constructor.
        this(className, "java/lang/Object", accessFlags);
    }

    /**
     * constructs a new class file using the version numbers from the passed
     * enum constant.
     * 
     * @param className
     *            the name of the class to create the file for in the form
     *            without class type like java/lang/Object
     * @param major
     *            the major class version the class file should have
     * @param minor
     *            the minor version the class file should have
     * @param accessFlags
     *            the access flags for the class.
     * @throws ByteCodeException
     *             is thrown in case the passed type name is invalid.
     * @see #ClassFile(ClassInfo, VersionConstants.JavaMajorVersion, U2, ClassAccessFlag...)
     */
    public ClassFile(String className, VersionConstants.JavaMajorVersion major, U2 minor, ClassAccessFlag... accessFlags)
            throws ByteCodeException {
        this(new ClassInfo(className), new ClassInfo("java/lang/Object"), major, minor, accessFlags);
    }

    /**
     * constructs a new class file with the passed ClassInfo using the version
     * numbers from the passed enum constant. the constant pool will reference
     * java/lang/Object as super class.
     * 
     * @param className
     *            the ClassInfo representing the type the class file should
     *            create
     * @param major
     *            the major version of the class file to create
     * @param minor
     *            the minor version of the class file to create
     * @param accessFlags
     *            the access flags for the class for the class.
     * @throws ByteCodeException
     *             is thrown in case the passed type name is invalid.
     * @see #ClassFile(ClassInfo, VersionConstants.JavaMajorVersion, U2, ClassAccessFlag...)
     */
    public ClassFile(ClassInfo className, VersionConstants.JavaMajorVersion major, U2 minor, ClassAccessFlag... accessFlags)
            throws ByteCodeException {
        this(className, new ClassInfo("java/lang/Object"), major, minor, accessFlags);
    }

    /**
     * constructs a new class file with the passed ClassInfo for the class using
     * Java7_0, J7_MINOR as version numbers.
     * 
     * @param className
     *            the ClassInfo representing the class for the ClassFile
     * @param accessFlags
     *            the access flags for the class for the class.
     * @throws ByteCodeException
     *             is thrown in case the passed class name is invalid.
     * @see #ClassFile(ClassInfo, VersionConstants.JavaMajorVersion, U2, ClassAccessFlag...)
     */
    public ClassFile(ClassInfo className, ClassAccessFlag... accessFlags) throws ByteCodeException {
        this(className, new ClassInfo("java/lang/Object"), accessFlags);
    }

    /**
     * constructs a new class file with the passed name. the super class will be
     * superName and the version numbers Java7_0, J7_MINOR.
     * 
     * @param className
     *            the name of the type this ClassFile should represent, in the
     *            form without type like java/lang/Object
     * @param superName
     *            the name of the super class for the class represented by the
     *            class file in the form without type like java/lang/Object
     * @param accessFlags
     *            the access flags for the class for the class.
     * @throws ByteCodeException
     *             is thrown in case the passed type name is invalid.
     */
    public ClassFile(String className, String superName, ClassAccessFlag... accessFlags) throws ByteCodeException {
        // A null superName becomes a null super ClassInfo, which means no super class. write()
        // then emits index 0.
        this(new ClassInfo(className), superName != null ? new ClassInfo(superName) : null, accessFlags);
    }

    /**
     * constructs a new class file with the passed ClassInfo for the class and
     * the passed super class using Java7_0, J7_MINOR as version numbers.
     * 
     * @param className
     *            the ClassInfo representing the class for the ClassFile
     * @param superName
     *            the ClassInfo representing the super type the class and the
     *            class file should extend
     * @param accessFlags
     *            the access flags for the class for the class.
     * @throws ByteCodeException
     *             is thrown in case the passed class names are invalid.
     */
    public ClassFile(ClassInfo className, ClassInfo superName, ClassAccessFlag... accessFlags) throws ByteCodeException {
        this(className, superName, VersionConstants.JavaMajorVersion.Java7_0, VersionConstants.J7_MINOR, accessFlags);
    }

    /**
     * constructs a new class file with the passed ClassInfo for the class and
     * the passed super class using the version numbers from the passed enum
     * constant.
     * 
     * @param className
     *            the ClassInfo representing the class for the ClassFile
     * @param superName
     *            the ClassInfo representing the super type the class and the
     *            class file should extend
     * @param major
     *            the major version of the class file to create
     * @param minor
     *            the minor version of the class file to create
     * @param accessFlags
     *            the access flags for the class for the class.
     * @throws ByteCodeException
     *             is thrown in case the passed class names are invalid.
     */
    public ClassFile(ClassInfo className, ClassInfo superName, VersionConstants.JavaMajorVersion major, U2 minor,
            ClassAccessFlag... accessFlags) throws ByteCodeException {
        // Each new ClassFile starts with its own pool. Entries are added only when write() calls
        // fillCPool.
        cpool = new ConstantPool();
        // Names are checked before they are assigned, so an invalid name throws before any state
        // is built.
        checkName(className);
        thisClass = className;
        if (superName != null)
            checkName(superName);
        superClass = superName;

        // These are hash maps, so fields, methods and attributes are written in hash iteration
        // order, not in the order they were added.
        fields = new HashMap<String, FieldInfo>();
        methods = new HashMap<String, List<MethodInfo>>();
        attributes = new HashMap<String, AttributeInfo>();
        // This is a hash set: equal interfaces are kept once, and their write order is not their
        // insertion order.
        interfaces = new HashSet<ClassInfo>();

        // The flag collection is fixed for the life of this object.
        this.accessFlags = Collections.unmodifiableCollection(Arrays.asList(VisibilityAccessFlags.handlePackagePrivate(accessFlags,
                ClassAccessFlag.class)));
        minorVersion = minor;
        majorVersion = major.value;
    }

    /**
     * constructs a new ClassFile with the passed ClassInfo for the class and
     * the passed super class and does not do any checks on the class info - aka
     * the names aren't checked for validity.
     * 
     * @param thisClass
     *            the ClassInfo representing the class represented by the class
     *            file
     * @param superClass
     *            the ClassInfo representing the super class of the class
     *            represented by the class file. can be null.
     */
    private ClassFile(ClassInfo thisClass, ClassInfo superClass, Collection<ClassAccessFlag> accessFlags, ConstantPool cpool, int major,
            int minor) throws ByteCodeException {
        // Only read() calls this constructor. It stores the parsed pool and flags as given and
        // skips checkName, so names the public constructors reject can still be loaded.
        this.cpool = cpool;
        this.thisClass = thisClass;
        this.superClass = superClass;

        fields = new HashMap<>();
        methods = new HashMap<>();
        attributes = new HashMap<>();
        interfaces = new HashSet<>();

        this.accessFlags = accessFlags;
        // major and minor come from readUnsignedShort, so both lie in 0..65535.
        minorVersion = new U2(minor);
        majorVersion = new U2(major);
    }

    /**
     * checks the class name of the passed ClassInfo for validity using
     * {@link Tools#checkUnqualifiedClassName(String)} - the name includes no
     * type information.<br>
     * 
     * @param className
     *            the ClassInfo to check the class name of
     * @throws ByteCodeException
     *             is thrown in case the passed ClassInfo carries an non valid
     *             class name.
     */
    private static void checkName(ClassInfo className) throws ByteCodeException {
        if (!Tools.checkUnqualifiedClassName(className.getValue()))
            throw new ByteCodeException("invalid class name: " + className.getClassName());
    }

    /**
     * 
     * @return the minor field version of the class file
     */
    public U2 getMinorVersion() {
        return minorVersion;
    }

    /**
     * 
     * @return the major field version of the class file
     */
    public U2 getMajorVersion() {
        return majorVersion;
    }

    /**
     * 
     * @return the ClassInfo representing the class represented by the classFile
     *         (a.k.a basically this)
     */
    public ClassInfo getThis() {
        return thisClass;
    }

    /**
     * 
     * @return the ClassInfo carrying the super class of the class represented
     *         by the class file
     */
    public ClassInfo getSuper() {
        return superClass;
    }

    /**
     * 
     * @return an unmodifiable view to a collection of class access flags
     */
    public Collection<ClassAccessFlag> getAccessFlags() {
        // This is a read-only view, not a copy.
        return Collections.unmodifiableCollection(accessFlags);
    }

    /**
     * 
     * @return all fields of the class file as an unmodifiable collection
     */
    public Collection<FieldInfo> getFields() {
        // This is a view, not a copy, so later additions show through it.
        return Collections.unmodifiableCollection(fields.values());
    }

    /**
     * 
     * @return all methods the class has as an unmodifiable collection
     */
    public Collection<List<MethodInfo>> getMethods() {
        return Collections.unmodifiableCollection(methods.values());
    }

    public Collection<ClassInfo> getInterfaces() {
        return Collections.unmodifiableCollection(interfaces);
    }

    public Collection<AttributeInfo> getAttributes() {
        return Collections.unmodifiableCollection(attributes.values());
    }

    /**
     * yields the AttributeInfo stored under the passed name
     * 
     * @param name
     *            the name of the attribute to get
     * @return the AttributeInfo stored inside the class file under the passed
     *         name or null
     */
    public AttributeInfo getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * removes the attribute referenced under the passed name
     * 
     * @param name
     *            the name of the attribute to remove
     */
    public void removeAttribute(String name) {
        attributes.remove(name);
    }

    /**
     * returns the field with the queried name.
     * 
     * @param name
     *            the name of the field to get
     * @return the FieldInfo associatet to the passed name or null
     */
    public FieldInfo getField(String name) {
        return fields.get(name);
    }

    /**
     * @param name
     *            the name of the methods to get
     * @return a list of all methods with the passed methods name or null
     */
    public List<MethodInfo> getMethods(String name) {
        // Returns null, not an empty list, when no method has this name.
        return methods.get(name);
    }

    /**
     * @param name
     *            the ClassInfo of the interface to query
     * @return true if the interface is implemented by the class file else false
     */
    public boolean implementsInterface(ClassInfo name) {
        return interfaces.contains(name);
    }

    /**
     * adds the interface to the class file. doesn't check if the interface name
     * is valid.
     * 
     * @param iface
     *            the ClassInfo for the interface to add
     */
    public void addInterface(ClassInfo iface) {
        interfaces.add(iface);
    }

    public void addInterfaces(ClassInfo... ifaces) {
        addInterfaces(Arrays.asList(ifaces));
    }

    /**
     * adds all interfaces in the passed collection<br>
     * NOTE: doesn't do any checks, like addInterface
     * 
     * @param ifaces
     *            a collection of ClassInfo's for the iterfaces to add
     */
    public void addInterfaces(Collection<ClassInfo> ifaces) {
        for (ClassInfo iface : ifaces)
            addInterface(iface);
    }

    /**
     * removes the passed ClassInfo from the collection of interfaces.
     * 
     * @param iface
     *            the ClassInfo for the interface to remove.
     * @return true if the interface was removed
     */
    public boolean removeInterface(ClassInfo iface) {
        return interfaces.remove(iface);
    }

    /**
     * 
     * @return the constant pool<br>
     *         NOTE: normally the getters yield an unmodifiable version, in this
     *         case the constant pool of the object itself is returned !
     */
    public ConstantPool getConstantPool() {
        return cpool;
    }

    /**
     * changes the super class of the class represented by the class file<br>
     * NOTE: during write()-calls the class always adds the <i>superClass</i> to
     * the classfiles constantpool!
     * 
     * @param superClass
     *            the ClassInfo of the super class to extend<br>
     * @throws ByteCodeException
     *             an exception is thrown in case the class name is invalid
     */
    public void setSuper(ClassInfo superClass) throws ByteCodeException {
        if (superClass != null)
            checkName(superClass);
        // null clears the super class, and write() then emits index 0.
        this.superClass = superClass;
    }

    /**
     * @see #setSuper(ClassInfo)
     */
    public void setSuper(String superClassName) throws ByteCodeException {
        // Unlike the ClassInfo overload, this always builds a ClassInfo, so it cannot clear the
        // super class.
        setSuper(new ClassInfo(superClassName));
    }

    /**
     * Field names must be unique within this class. The descriptor is not part of the key.
     */
    public void addField(FieldInfo fieldInfo) throws ByteCodeException {
        String name = fieldInfo.getName().getValue();
        if (fields.containsKey(name))
            throw new ByteCodeException("class file " + thisClass.getClassName() + " already contains a field named "
                    + fieldInfo.getName().getValue());
        fields.put(name, fieldInfo);
    }

    /**
     * Both name and descriptor must match, so an overload with another descriptor does not count.
     */
    public boolean hasMethod(String name, MethodDescriptor descr) {
        List<MethodInfo> vals = methods.get(name);
        if (vals != null) {
            for (MethodInfo info : vals) {
                if (info.getDescriptor().equals(descr))
                    return true;
            }
        }
        return false;
    }

    /**
     * adds the passed method to the class file. in case the class file already
     * contains an equal method an exception is thrown<br>
     * NOTE: the method name isn't checked for validity
     * 
     * @param method
     *            the {@link MethodInfo}-object represented the method to add
     * @throws ByteCodeException
     *             is thrown in case the method already exists or its defining
     *             class differs from this class
     */
    public void addMethod(MethodInfo method) throws ByteCodeException {
        // A method defined by another class is rejected before anything is stored.
        if (!method.getDefiningClass().equals(thisClass))
            throw new ByteCodeException("defining class missmatch while adding method " + method.getName());

        String name = method.getName().getValue();
        List<MethodInfo> vals = methods.get(name);
        if (vals == null) {
            vals = new ArrayList<>();
            methods.put(name, vals);
        }
        // Duplicates are detected through MethodInfo.equals.
        if (!vals.contains(method))
            vals.add(method);
        else {
            throw new ByteCodeException("class file " + thisClass.getClassName() + " already contains a method " + method);
        }
    }

    /**
     * inserts an attribute into the class file.
     * 
     * @param attribute
     *            the attribute to add
     * @throws ByteCodeException
     *             is thrown in case an attribute with the same name has
     *             already been added.
     */
    public void addAttribute(AttributeInfo attribute) throws ByteCodeException {
        String name = attribute.getName().getValue();
        // A second attribute with the same name is rejected here. read() bypasses this and
        // replaces the earlier one instead.
        if (attributes.containsKey(name))
            throw new ByteCodeException("class file " + thisClass.getClassName() + " already contains a attribute named " + name);
        attributes.put(attribute.getName().getValue(), attribute);
    }

    /**
     * 
     * @return true if the INTERFACE flag is set else false
     */
    public boolean isInterface() {
        return accessFlags.contains(ClassAccessFlag.INTERFACE);
    }

    /**
     * 
     * @return true if the ABSTRACT flag is set else false
     */
    public boolean isAbstract() {
        return accessFlags.contains(ClassAccessFlag.ABSTRACT);
    }

    /**
     * 
     * @return true if the PUBLIC flag is set else false
     */
    public boolean isPublic() {
        return accessFlags.contains(ClassAccessFlag.PUBLIC);
    }

    /**
     * 
     * @return true if the PACKAGE_PRIVATE flag is contained else false
     */
    public boolean isPackagePrivate() {
        // This relies on PACKAGE_PRIVATE being stored as an element, because its value 0 leaves no
        // bit in the written mask.
        return accessFlags.contains(ClassAccessFlag.PACKAGE_PRIVATE);
    }

    /**
     * 
     * @return true if the FINAL flag is set else false
     */
    public boolean isFinal() {
        return accessFlags.contains(ClassAccessFlag.FINAL);
    }

    /**
     * 
     * @return true if the SYNTHETIC flag is set else false
     */
    public boolean isSynthetic() {
        return accessFlags.contains(ClassAccessFlag.SYNTHETIC);
    }

    /**
     * 
     * @return true if the ENUM flag is set else false
     */
    public boolean isEnum() {
        return accessFlags.contains(ClassAccessFlag.ENUM);
    }

    /**
     * 
     * @return true if the ANNOTATION flag is set else false
     */
    public boolean isAnnotation() {
        return accessFlags.contains(ClassAccessFlag.ANNOTATION);
    }

    public boolean isSuper() {
        return accessFlags.contains(ClassAccessFlag.SUPER);
    }

    /**
     * Every entry that write() refers to must be in the pool before the pool is written. Otherwise
     * the pool count and the index writes that follow would not agree.
     */
    private void fillCPool() throws ByteCodeException {
        thisClass.add(cpool);
        if (superClass != null)
            superClass.add(cpool);
        for (FieldInfo field : fields.values())
            field.add(cpool);
        for (ClassInfo iface : interfaces)
            iface.add(cpool);
        for (List<MethodInfo> methodList : methods.values()) {
            for (MethodInfo method : methodList)
                method.add(cpool);
        }
        for (AttributeInfo attr : attributes.values())
            attr.add(cpool);
    }

    /**
     * opens the passed file and writes the data of the class file to it.
     * 
     * @param file
     *            the file to write to
     * @throws IOException
     *             is thrown in case an IO error happens
     * @throws ByteCodeException
     *             is thrown in case an error with the bytecode occurs
     */
    public void write(File file) throws IOException, ByteCodeException {
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            write(out);
        }
    }

    /**
     * writes the data of the class file to the passed output stream and
     * automatically fills the constant pool with the needed entries.
     * 
     * @param out
     *            the DataOutputStream to write to
     * @throws IOException
     *             is thrown in case an IO error occurs
     * @throws ByteCodeException
     *             is thrown in case an error with the bytecode occurs
     */
    public void write(DataOutputStream out) throws IOException, ByteCodeException {
        // The pool comes before every index in the file, so it must be complete before the first
        // byte is written.
        fillCPool();

        // Order of the class file format: magic, minor, major, pool, flags, this, super,
        // interfaces, fields, methods, attributes.
        VersionConstants.JAVA_MAGIC.write(out, cpool);
        minorVersion.write(out, cpool);
        majorVersion.write(out, cpool);

        cpool.write(out, cpool);

        AccessFlagsIO.write(out, accessFlags);

        // writeIndex emits only the 2-byte pool index, not the entry itself.
        thisClass.writeIndex(out, cpool);
        if (superClass != null)
            superClass.writeIndex(out, cpool);
        else
            U2.ZERO.write(out, cpool);

        new U2(interfaces.size()).write(out, cpool);
        for (ClassInfo iface : interfaces)
            iface.writeIndex(out, cpool);

        new U2(fields.size()).write(out, cpool);
        for (FieldInfo field : fields.values())
            field.write(out, cpool);

        // methods holds one list per name, so the count is the total over all lists, not the map
        // size. For example, two overloads of foo plus one bar give 3.
        new U2(countMethods()).write(out, cpool);
        for (List<MethodInfo> methodList : methods.values()) {
            for (MethodInfo method : methodList) {
                method.write(out, cpool);
            }
        }

        new U2(attributes.size()).write(out, cpool);
        for (AttributeInfo attr : attributes.values())
            attr.write(out, cpool);
    }

    private int countMethods() {
        int count = 0;
        for (List<MethodInfo> methodList : methods.values())
            count += methodList.size();
        return count;
    }

    public static ClassFile read(String file) throws IOException, ByteCodeException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file));) {
            return read(in);
        }
    }

    public static ClassFile read(String file, ReadMode... modes) throws IOException, ByteCodeException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return read(in, modes);
        }
    }

    public static ClassFile read(File file) throws IOException, ByteCodeException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return read(in);
        }
    }

    public static ClassFile read(File file, ReadMode... modes) throws IOException, ByteCodeException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            return read(in, modes);
        }
    }

    public static ClassFile read(byte[] b) throws IOException, ByteCodeException {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(b))) {
            return read(in);
        }
    }

    public static ClassFile read(byte[] b, ReadMode... modes) throws IOException, ByteCodeException {
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(b))) {
            return read(in, modes);
        }
    }

    /**
     * see {@link ClassFile#read(byte[])}
     * 
     * @param in
     *            a data input stream yielding the class file to parse
     * @return a ClassFile representing the class data from the stream
     * @throws IOException
     *             is thrown if the stream cant be parsed
     * @throws ByteCodeException
     */
    public static ClassFile read(DataInputStream in) throws IOException, ByteCodeException {
        return read(in, ReadMode.All);
    }

    public static ClassFile read(DataInputStream in, ReadMode... modes) throws IOException, ByteCodeException {
        boolean readAll = true;
        // Without All, only the listed parts are kept. An empty modes array keeps none of them.
        if (!Tools.contains(modes, ReadMode.All))
            readAll = false;

        // Widening to long with the mask treats the magic as unsigned, so a value with the top bit
        // set still compares correctly with getValue().
        long magic = in.readInt() & 0xFFFFFFFFL;
        if (magic == VersionConstants.JAVA_MAGIC.getValue()) {
            // The format stores the minor version before the major version.
            int minor = in.readUnsignedShort();
            int major = in.readUnsignedShort();

            // The pool must be parsed first, because every index read later resolves through it.
            ConstantPool cpool = ConstantPool.read(in, major, minor);

            // readUnsignedShort yields 0..65535, so the range check in parse cannot fail here.
            Collection<ClassAccessFlag> flags = AccessFlagsIO.parseClassAccessFlags(in.readUnsignedShort());
            // read this classes name from the constant pool
            ClassInfo thisClass = Tools.ccpt(cpool.get(in.readUnsignedShort()), ClassInfo.class, cpool);
            // a super class index of 0 means there is no super class
            int nindex = in.readUnsignedShort();
            ClassInfo superClass = null;
            if (nindex != 0)
                superClass = Tools.ccpt(cpool.get(nindex), ClassInfo.class, cpool);

            // Built through the unchecked constructor, so names read from the file are not
            // validated.
            ClassFile classFile = new ClassFile(thisClass, superClass, flags, cpool, major, minor);

            // entries are always consumed from the stream, but only kept if
            // the matching mode was requested
            boolean readIfaces = Tools.contains(modes, ReadMode.Interfaces) | readAll;
            // Indices are consumed even when interfaces are not kept, so the stream stays aligned
            // for the fields that follow.
            int ifaceCount = in.readUnsignedShort();
            for (int i = 0; i < ifaceCount; i++) {
                int index = in.readUnsignedShort();
                if (readIfaces) {
                    ClassInfo iface = Tools.ccpt(cpool.get(index), ClassInfo.class, cpool);
                    classFile.interfaces.add(iface);
                }
            }

            boolean readFields = Tools.contains(modes, ReadMode.Fields) | readAll;
            int fieldCount = in.readUnsignedShort();
            for (int i = 0; i < fieldCount; i++) {
                // Each field is parsed in full even when it is discarded, because its length is
                // only known by reading it.
                FieldInfo field = FieldInfo.read(in, cpool, major, minor);
                if (readFields)
                    classFile.fields.put(field.getName().getValue(), field);
            }

            boolean readMethods = Tools.contains(modes, ReadMode.Methods) | readAll;
            int methodCount = in.readUnsignedShort();
            for (int i = 0; i < methodCount; i++) {
                // Methods go through addMethod, so a duplicate method in the file throws, whereas
                // a duplicate field or attribute replaces the earlier one.
                MethodInfo method = MethodInfo.read(in, cpool, major, minor, thisClass);
                if (readMethods)
                    classFile.addMethod(method);
            }

            boolean readAttributes = Tools.contains(modes, ReadMode.Attributes) | readAll;
            int attributeCount = in.readUnsignedShort();
            for (int i = 0; i < attributeCount; i++) {
                AttributeInfo attr = AttributesReader.read(in, cpool, major, minor);
                if (readAttributes)
                    classFile.attributes.put(attr.getName().getValue(), attr);
            }

            // The pool is purged only after every part is read, since all the readers above
            // resolve indices through cpool.
            if (Tools.contains(modes, ReadMode.ForgetConstantPool))
                cpool.purge();
            return classFile;
        } else
            throw new ByteCodeException("Encountered an invalid magic number while reading the class file: "
                    + Integer.toHexString((int) magic));
    }
}
