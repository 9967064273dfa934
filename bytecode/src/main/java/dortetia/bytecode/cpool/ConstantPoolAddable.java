package dortetia.bytecode.cpool;

import dortetia.bytecode.exceptions.ByteCodeException;

/**
 * Interface to describe an element that can added to a constant pool.
 */
public interface ConstantPoolAddable {
   
   /**
    * Adds this element to the specified constant pool.
    * 
    * @param pool the constant pool to add.
    * @throws ByteCodeException if this element can't be added to the specified
    * constant pool.
    * @throws NullPointerException if the specified constant pool is null.
    */
   public void add(ConstantPool pool) throws ByteCodeException;
}
