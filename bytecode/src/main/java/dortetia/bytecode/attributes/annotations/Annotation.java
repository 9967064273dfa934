/*
 * Models one annotation as a field-descriptor type plus a map from element-name Utf8Info entries
 * to ElementValue objects. read resolves each index it reads through the constant pool and fills
 * the map, add registers the type, names and values with a pool, and write emits the type index,
 * the pair count and each name index followed by its value. getLength gives the byte size that
 * RuntimeAnnotation and ElementValue add into their own lengths. Because the map is a HashMap,
 * pairs are written in hash order rather than in the order they were read or added.
 */
package dortetia.bytecode.attributes.annotations;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import dortetia.bytecode.ByteCodeWritable;
import dortetia.bytecode.U2;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.ConstantPoolAddable;
import dortetia.bytecode.cpool.FieldDescriptor;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.exceptions.UTFOutOfBoundsException;
import dortetia.bytecode.util.Tools;

/**
 * An annotation.
 */
public class Annotation implements ConstantPoolAddable, ByteCodeWritable, Iterable<Map.Entry<Utf8Info, ElementValue>> {
   
   private final FieldDescriptor type;
   /**
    * The String overloads wrap the name in a fresh Utf8Info, so they find an entry only if
    * Utf8Info compares by content.
    */
   private final Map<Utf8Info, ElementValue> values;
   
   /**
    * Create a new Annotation.
    */
   public Annotation(FieldDescriptor type) {
      this.type = type;
      this.values = new HashMap<Utf8Info, ElementValue>();
   }
   
   int getLength() {
      // 4 bytes cover the type index and the pair count, and each pair adds a 2-byte name index
      // plus its value; one int element gives 4 + 2 + 3 = 9.
      int len = 4;
      for (ElementValue entry : values.values()) {
         len += 2 + entry.getLength();
      }
      return len;
   }
   
   /**
    * @return The {@link FieldDescriptor} for this annotation.
    */
   public FieldDescriptor getType() {
      return type;
   }
   
   /**
    * Add an element name-value pair.
    */
   public void addElementValue(Utf8Info name, ElementValue value) {
      // A name already present has its value replaced, so each name appears at most once.
      values.put(name, value);
   }
   
   /**
    * Add an element name-value pair.
    */
   public void addElementValue(String name, ElementValue value) throws UTFOutOfBoundsException {
      // Wrapping the name in Utf8Info may throw UTFOutOfBoundsException before the map is touched.
      addElementValue(new Utf8Info(name), value);
   }
   
   /**
    * Get the value of an element.
    */
   public ElementValue getElementValue(String name) {
      return getElementValue(new Utf8Info(name));
   }
   
   /**
    * Get the value of an element.
    */
   public ElementValue getElementValue(Utf8Info name) {
      return values.get(name);
   }
   
   /**
    * Remove an element name-value pair.
    */
   public void removeElementValue(String name) {
      values.remove(new Utf8Info(name));
   }
   
   /**
    * Remove an element name-value pair.
    */
   public void removeElementValue(Utf8Info name) {
      values.remove(name);
   }
   
   public String toString() {
      StringBuilder buf = new StringBuilder();
      buf.append("Annotation type=").append(type).append(" values = [");
      for (Map.Entry<Utf8Info, ElementValue> entry : values.entrySet()) {
         buf.append(entry.getKey().getValue()).append(" : ").append(entry.getValue()).append(", ");
      }
      // strip the trailing ", " separator
      if (!values.isEmpty()) {
         // Both deletions drop the ", " left after the last pair; an empty map has no separator,
         // hence the guard.
         buf.deleteCharAt(buf.length() - 1);
         buf.deleteCharAt(buf.length() - 1);
      }
      buf.append("]");
      return buf.toString();
   }

   public Iterator<Map.Entry<Utf8Info, ElementValue>> iterator() {
      // The iterator runs over the live entry set, so removing through it removes the pair from
      // the annotation.
      return values.entrySet().iterator();
   }

   public void add(ConstantPool pool) throws ByteCodeException {
      // Registers the same type, names and values that write later emits as indices.
      type.add(pool);
      for (Map.Entry<Utf8Info, ElementValue> entry : values.entrySet()) {
         entry.getKey().add(pool);
         entry.getValue().add(pool);
      }
   }

   public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
      // The layout is the type index, a 2-byte pair count, then each name index directly followed
      // by its encoded value.
      type.writeIndex(out, cpool);
      new U2(values.size()).write(out, cpool);
      for (Map.Entry<Utf8Info, ElementValue> entry : values.entrySet()) {
         entry.getKey().writeIndex(out, cpool);
         entry.getValue().write(out, cpool);
      }
   }
   
   /**
    * Read an Annotation from a data stream.
    */
   public static Annotation read(DataInputStream in, ConstantPool cpool, int major, int minor) throws ByteCodeException, IOException {
      // The type index is looked up in the pool and passed through Tools.ccpt with FieldDescriptor
      // as the expected class.
      FieldDescriptor type = Tools.ccpt(cpool.get(in.readUnsignedShort()), FieldDescriptor.class, cpool);
      int numPairs = in.readUnsignedShort();
      Annotation ann = new Annotation(type);
      for (int i = 0; i < numPairs; i++) {
         // If the input repeats a name, the map keeps only the last value read for it.
         ann.addElementValue(Tools.ccpt(cpool.get(in.readUnsignedShort()), Utf8Info.class, cpool), ElementValue.read(in, cpool, major, minor));
      }
      return ann;
   }
}
