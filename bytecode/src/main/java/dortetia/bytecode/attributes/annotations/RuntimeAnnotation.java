/*
 * Base for attributes that carry a list of annotations, keeping them in an ArrayList so they stay
 * in insertion or reading order. getLength counts a 2-byte annotation count plus each annotation's
 * length, write lets AttributeInfo emit the header before the count and the annotations, and add
 * registers the base attribute's constants before those of each annotation. The static read helper
 * parses the count and the annotations into an array, which suits the varargs constructor.
 */
package dortetia.bytecode.attributes.annotations;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

abstract class RuntimeAnnotation extends AttributeInfo implements Iterable<Annotation> {
   
   /**
    * A list rather than a set, so the same annotation can be held twice and will then be written
    * twice.
    */
   private final List<Annotation> annotations = new ArrayList<Annotation>();
   
   protected RuntimeAnnotation(Utf8Info name, Annotation... annotations) {
      super(name);
      // The varargs array is copied into the list, so later changes to the caller's array are not
      // seen.
      this.annotations.addAll(Arrays.asList(annotations));
   }

   public U4 getLength(ConstantPool cpool) throws ByteCodeException {
      // 2 bytes hold the annotation count; one annotation with a single int element gives 2 + 9 =
      // 11.
      int len = 2;
      for (Annotation an : annotations) {
         len += an.getLength();
      }
      return new U4(len);
   }
   
   public void addAnnotation(Annotation annotation) {
      annotations.add(annotation);
   }
   
   public void removeAnnotation(Annotation annotation) {
      // List.remove drops only the first match, and Annotation does not override equals, so the
      // match is by identity.
      annotations.remove(annotation);
   }

   @Override
   public String toString() {
      StringBuilder buf = new StringBuilder();
      buf.append(super.getName().getValue());
      buf.append(":\n");
      for (Annotation a : annotations) {
         buf.append(a);
         buf.append('\n');
      }
      return buf.toString();
   }
   
   @Override
   public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
      super.write(out, cpool);
      new U2(annotations.size()).write(out, cpool);
      for (Annotation an : annotations) {
         an.write(out, cpool);
      }
   }
   
   @Override
   public void add(ConstantPool cpool) throws ByteCodeException {
      // The base attribute's constants are registered first, then those of each annotation in list
      // order.
      super.add(cpool);
      for (Annotation an : annotations) {
         an.add(cpool);
      }
   }
   
   protected static Annotation[] read(DataInputStream in, ConstantPool cpool, int major, int minor) throws ByteCodeException, IOException {
      // The count is an unsigned 2-byte value, so at most 65535 annotations are read.
      int numAnnotations = in.readUnsignedShort();
      Annotation[] annotations = new Annotation[numAnnotations];
      for (int i = 0; i < numAnnotations; i++) {
         annotations[i] = Annotation.read(in, cpool, major, minor);
      }
      return annotations;
   }

   public Iterator<Annotation> iterator() {
      // The iterator runs over the live list, so removing through it removes the annotation from
      // the attribute.
      return annotations.iterator();
   }
}
