package dortetia.bytecode.attributes.annotations;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * The RuntimeInvisibleParameterAnnotations attribute is a variable-length attribute 
 * in the attributes table of the method_info structure. It records run-time invisible 
 * Java programming language annotations on the declarations of the formal parameters 
 * of the corresponding method. There may be at most one 
 * RuntimeInvisibleParameterAnnotations attribute in each attributes table.
 */
public class RuntimeInvisibleParameterAnnotations extends RuntimeParameterAnnotation {
    public static final String NAME = "RuntimeInvisibleParameterAnnotations";
    
    public RuntimeInvisibleParameterAnnotations() {
        // Calls the parent constructor directly because a name built from NAME needs no check.
        super(new Utf8Info(NAME));
    }
    
    private RuntimeInvisibleParameterAnnotations(Utf8Info name, List<List<Annotation>> annotations) {
        super(name, annotations);
        // Rejects a name read from the class file that does not match this attribute.
        checkName(NAME, name);
    }
    
    /**
     * Reads the per-parameter annotation lists and checks the name through the private
     * constructor.
     */
    public static RuntimeInvisibleParameterAnnotations read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name)
    throws ByteCodeException, IOException {
        List<List<Annotation>> annotations = RuntimeParameterAnnotation.read(in, cpool, major, minor);
        return new RuntimeInvisibleParameterAnnotations(name, annotations);
    }
}
