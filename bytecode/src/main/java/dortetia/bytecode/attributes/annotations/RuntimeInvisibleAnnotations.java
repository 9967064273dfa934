package dortetia.bytecode.attributes.annotations;

import java.io.DataInputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * The RuntimeInvisibleAnnotations attribute is an optional fixed-length attribute in
 * the attributes table of ClassFile, field_info, method_info, and Code_attribute structures. 
 * It records run-time invisible Java programming language annotations on the declaration of 
 * the corresponding class, field, method, or code attribute. There may be at most one 
 * RuntimeInvisibleAnnotations attribute in each attributes table.
 */
public class RuntimeInvisibleAnnotations extends RuntimeAnnotation {
    public static final String NAME = "RuntimeInvisibleAnnotations";
    
    public RuntimeInvisibleAnnotations() {
        this(new Utf8Info(NAME));
    }
    
    private RuntimeInvisibleAnnotations(Utf8Info name, Annotation... annotations) {
        super(name, annotations);
        // The name comes from the class file when reading, so it is checked against NAME; the
        // default constructor builds it from NAME and always passes.
        checkName(NAME, name);
    }
    
    /**
     * Reads the annotation table and checks the given name through the private constructor.
     */
    public static RuntimeInvisibleAnnotations read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name)
    throws ByteCodeException, IOException {
        Annotation[] annotations = RuntimeAnnotation.read(in, cpool, major, minor);
        return new RuntimeInvisibleAnnotations(name, annotations);
    }
}
