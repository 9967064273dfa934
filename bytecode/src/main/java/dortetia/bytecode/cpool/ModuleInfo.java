/*
 * A module constant pool entry that refers to a Utf8Info holding the name; getModule unwraps that
 * string.
 */
package dortetia.bytecode.cpool;

/**
 * Represents a module.
 * 
 */
public final class ModuleInfo extends U1U2Entry<Utf8Info>{
	public ModuleInfo(Utf8Info reference) {
		super(CPoolTag.Module, reference);
	}
	
	public ModuleInfo(String value) {
		super(CPoolTag.Module, new Utf8Info(value));
	}
	
	public String getModule() {
		return getValue().getValue();
	}
}
