package dortetia.bytecode.attributes.annotations;

import java.io.DataInputStream;
import java.io.IOException;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * The RuntimeVisibleAnnotations attribute is an optional fixed-length attribute in the 
 * attributes table of ClassFile, field_info, method_info, and Code_attribute structures. 
 * It records run-time visible Java programming language annotations on the declaration 
 * of the corresponding class, field, method, or code attribute. There may be at most one 
 * RuntimeVisibleAnnotations attribute in each attributes table.
 */
public class RuntimeVisibleAnnotations extends RuntimeAnnotation {
    public static final String NAME = "RuntimeVisibleAnnotations";
    
    public RuntimeVisibleAnnotations() {
        // The name is built from NAME, so the check in the private constructor always passes here.
        this(new Utf8Info(NAME));
    }
    
    private RuntimeVisibleAnnotations(Utf8Info name, Annotation... annotations) {
        super(name, annotations);
        // The name comes from the class file when reading, so it is checked against NAME.
        checkName(NAME, name);
    }
    
    /**
     * Reads the annotation table and checks the given name through the private constructor.
     */
    public static RuntimeVisibleAnnotations read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name)
    throws ByteCodeException, IOException {
        Annotation[] annotations = RuntimeAnnotation.read(in, cpool, major, minor);
        return new RuntimeVisibleAnnotations(name, annotations);
    }

}
