/*
 * Models a method-parameter annotations attribute as one list of annotations per formal parameter,
 * shared by the visible and invisible subclasses. The static read parses the attribute body into
 * nested lists, which a subclass hands to the list constructor. getLength, write and add then walk
 * the same nested lists in parameter order, so the counted length, the written bytes and the
 * constant-pool entries stay consistent.
 */
package dortetia.bytecode.attributes.annotations;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import dortetia.bytecode.U1;
import dortetia.bytecode.U2;
import dortetia.bytecode.U4;
import dortetia.bytecode.attributes.AttributeInfo;
import dortetia.bytecode.cpool.ConstantPool;
import dortetia.bytecode.cpool.Utf8Info;
import dortetia.bytecode.exceptions.ByteCodeException;

abstract class RuntimeParameterAnnotation extends AttributeInfo implements Iterable<List<Annotation>> {
    /**
     * The outer list is indexed by parameter position; an inner list may be empty for a parameter
     * without annotations.
     */
    private final List<List<Annotation>> annotations;
    
    protected RuntimeParameterAnnotation(Utf8Info name) {
        super(name);
        annotations = new ArrayList<>();
    }
    
    /**
     * Keeps the given list itself, so later addParameterAnnotations calls append to the caller's
     * list.
     */
    protected RuntimeParameterAnnotation(Utf8Info name, List<List<Annotation>> annotations) {
        super(name);
        this.annotations = annotations;
    }
    
    @Override
    public U4 getLength(ConstantPool cpool) throws ByteCodeException {
        // Starts at 1 for the one-byte parameter count; each parameter adds 2 for its annotation
        // count plus its annotations' lengths. For example, two parameters, one with a 6-byte
        // annotation and one empty, give 1 + (6 + 2) + 2 = 11.
        int len = 1;
        for (List<Annotation> lst : annotations) {
            for (Annotation an : lst)
                len += an.getLength();
            len += 2;
        }
        return new U4(len);
    }
    
    public void addParameterAnnotations(List<Annotation> annotations) {
        this.annotations.add(annotations);
    }
    
    public void addParameterAnnotations(Annotation... annotations) {
        // Arrays.asList returns a fixed-size list backed by the array, so this parameter's list
        // cannot grow later.
        this.annotations.add(Arrays.asList(annotations));
    }
    
    @Override
    public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
        super.write(out, cpool);
        new U1(annotations.size()).write(out, cpool);
        for (List<Annotation> lst : annotations) {
            new U2(lst.size()).write(out, cpool);
            for (Annotation an : lst)
                an.write(out, cpool);
        }
    }
    
    @Override
    public void add(ConstantPool cpool) throws ByteCodeException {
        super.add(cpool);
        for (List<Annotation> lst : annotations) {
            for (Annotation an : lst)
                an.add(cpool);
        }
    }
    
    protected static List<List<Annotation>> read(DataInputStream in, ConstantPool cpool, int major, int minor) 
    throws ByteCodeException, IOException {
        // The parameter count is a single unsigned byte, so at most 255 parameter lists are read.
        int numParams = in.readUnsignedByte();
        List<List<Annotation>> result = new ArrayList<>(numParams);
        
        for (int i = 0; i < numParams; i++) {
            int numAnnotations = in.readUnsignedShort();
            List<Annotation> tmp = new ArrayList<>(numAnnotations);
            result.add(tmp);
            for (int r = 0; r < numAnnotations; r++)
                tmp.add(Annotation.read(in, cpool, major, minor));
        }
        
        return result;
    }
    
    @Override
    public Iterator<List<Annotation>> iterator() {
        return annotations.iterator();
    }
}
