/*
 * Models a method-handle constant pool entry that pairs a reference kind with a field, method or
 * interface method reference. The constructor checks the pair in two passes: first the reference's
 * class must match the kind, then the member name is checked for the invoke kinds. add registers
 * this entry and then its reference, and write emits the superclass output, then the kind, then
 * the reference's pool index, in that order.
 */
package dortetia.bytecode.cpool;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Objects;

import dortetia.bytecode.exceptions.ByteCodeException;
import dortetia.bytecode.methods.MethodKind;

public final class MethodHandleInfo<T extends CPoolRef<? extends Utf8Info>> extends CPoolEntry {
	private final MethodKind referenceKind;
	private final T reference;
	
	/**
	 * References: 
	 * 	REF_getField, REF_getStatic, REF_putField, REF_putStatic -> Field ref
	 *  REF_invokeVirtual, REF_invokeStatic, REF_invokeSpecial, REF_newInvokeSpecial -> Method ref
	 *  REF_invokeInterface -> Interface method ref
	 * 
	 * Certain method names cannot appear:
	 *  REF_invokeVirtual, REF_invokeStatic, REF_invokeSpecial, REF_invokeInterface : <init>, <clinit>
	 *  REF_newInvokeSpecial : anything other than <init>
	 * 
	 * @throws IllegalArgumentException if the reference or its method name does not fit the reference kind
	 */
	public MethodHandleInfo(MethodKind referenceKind, T reference) throws IllegalArgumentException{
		super(CPoolTag.MethodHandle);
		this.referenceKind = referenceKind;
		this.reference = reference;
		
		// Kinds not listed here pass with no class check; for example, REF_putStatic with a
		// MethodRefInfo throws.
		switch (referenceKind) {
			case REF_getField:
			case REF_getStatic:
			case REF_putField:
			case REF_putStatic:
				if (!(reference instanceof FieldRefInfo)) 
					throw new IllegalArgumentException("Invalid reference for " + referenceKind);
				break;
			case REF_invokeVirtual:
			case REF_invokeStatic:
			case REF_invokeSpecial:
			case REF_newInvokeSpecial:
				if (!(reference instanceof MethodRefInfo))
					throw new IllegalArgumentException("Invalid reference for " + referenceKind);
				break;
			case REF_invokeInterface:
				if (!(reference instanceof InterfaceMethodRefInfo))
					throw new IllegalArgumentException("Invalid reference for " + referenceKind);
				break;
			default:
				break;
		}
		
		// Names are checked only after the class check passes, reading the member name through the
		// name-and-type entry; REF_invokeStatic naming "<clinit>" throws, and REF_newInvokeSpecial
		// accepts only "<init>".
		switch (referenceKind) {
			case REF_invokeVirtual:
			case REF_invokeStatic:
			case REF_invokeSpecial:
			case REF_invokeInterface: {
				CPoolRef<?> info = reference;
				String name = info.getNameAndType().getName().getValue();
				if (name.equals("<init>") || name.equals("<clinit>"))
					throw new IllegalArgumentException("Invalid method name for " + referenceKind);
				break;
			}
			case REF_newInvokeSpecial: {
				CPoolRef<?> info = reference;
				String name = info.getNameAndType().getName().getValue();
				if (!name.equals("<init>"))
					throw new IllegalArgumentException("Invalid method name for " + referenceKind);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * @return the referenceKind
	 */
	public final MethodKind getReferenceKind() {
		return referenceKind;
	}

	/**
	 * @return the reference
	 */
	public final T getReference() {
		return reference;
	}

	@Override
	public void write(DataOutputStream out, ConstantPool cpool) throws IOException, ByteCodeException {
		// Order matters: superclass output first, then one kind value, then the reference's index
		// looked up in the given pool.
		super.write(out, cpool);
		referenceKind.write(out, cpool);
		this.reference.getCIndex(cpool).write(out, cpool);
	}

	@Override
	public boolean equals(Object obj) {
		// Both the kind and the reference must match, on top of the base-class comparison.
		if (obj instanceof MethodHandleInfo && super.equals(obj)) {
			MethodHandleInfo<?> other = (MethodHandleInfo<?>)obj;
			return other.reference.equals(this.reference) && other.referenceKind.equals(this.referenceKind);
		} else return false;
	}

	@Override
	public int hashCode() {
		int hash = 41 * super.hashCode();
		hash = 97 * hash + (this.referenceKind != null ? this.referenceKind.hashCode() : 0);
		hash = 97 * hash + Objects.hashCode(this.reference);
		return hash;
	}

	@Override
	public void add(ConstantPool pool) throws ByteCodeException {
		// The reference is added right after this entry, so callers need to add only the handle
		// for the reference to be added as well.
		super.add(pool);
		this.reference.add(pool);
	}

	
}
