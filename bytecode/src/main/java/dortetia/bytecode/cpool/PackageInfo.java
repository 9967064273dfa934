/*
 * A package constant pool entry that refers to a Utf8Info holding the name; getPackage unwraps
 * that string.
 */
package dortetia.bytecode.cpool;

/**
 * Represents a package.
 * 
 */
public final class PackageInfo extends U1U2Entry<Utf8Info>{
	public PackageInfo(Utf8Info reference) {
		super(CPoolTag.Package, reference);
	}
	
	public PackageInfo(String value) {
		super(CPoolTag.Package, new Utf8Info(value));
	}
	
	public String getPackage() {
		return getValue().getValue();
	}
}
