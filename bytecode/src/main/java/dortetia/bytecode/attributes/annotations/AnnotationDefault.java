/*
 * Wraps a single ElementValue as a named class-file attribute. Its length is the value's length
 * alone, write lets AttributeInfo emit the header and then appends the value, and read rebuilds
 * the attribute from the name it is given plus one value parsed from the stream.
 */
package dortetia.bytecode.attributes.annotations;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * An AnnotationDefault is used to store the default value for a field in an annotation.
 */
public class AnnotationDefault extends AttributeInfo {
   
   /**
    * The name of an AnnotationDefault.
    */
   public static final String NAME = "AnnotationDefault";
   
   private final ElementValue value;
   
   /**
    * Create a new AnnotationDefault.
    */
   public AnnotationDefault(ElementValue value) {
      // Public construction always uses NAME, so callers cannot pick another attribute name.
      this(new Utf8Info(NAME), value);
   }
   
   private AnnotationDefault(Utf8Info name, ElementValue value) {
      super(name);
      // The expected NAME and the supplied name are both passed to checkName, including when read
      // supplies the name.
      checkName(NAME, name);
      this.value = value;
   }
   
   /**
    * @return The value of this AnnotationDefault.
    */
   public ElementValue getValue() {
      return value;
   }

   public U4 getLength(ConstantPool cpool) throws ByteCodeException {
      // Only the value's bytes are counted; the header that super.write emits is not part of this
      // length.
      return new U4(value.getLength());
   }
   
   @Override
   public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
      super.write(out, cpool);
      value.write(out, cpool);
   }
   
   public static AnnotationDefault read(DataInputStream in, ConstantPool cpool, int major, int minor, int length, Utf8Info name) throws ByteCodeException, IOException {
      // The length argument is not consulted; the bytes consumed are whatever ElementValue.read
      // takes.
      return new AnnotationDefault(name, ElementValue.read(in, cpool, major, minor));
   }
}
