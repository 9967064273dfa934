package dortetia.bytecode.attributes.module;

/**
 * Placeholder for the "Module" attribute; it currently has no members.
 * @see ClassFile
 *
 */
public class Module {

}
