/*
 * Maps a collection of source modifiers to method access flags, one flag per modifier in iteration
 * order. TRANSIENT and VOLATILE are rejected with a CompilerException, and any unlisted modifier
 * raises an AssertionError.
 */
package stage2.utils;

import abstractsyntaxtree.ModifierNode;

import exceptions.CompilerException;

import java.util.Collection;

import dortetia.bytecode.methods.MethodAccessFlag;

public class Converter {

	public static MethodAccessFlag[] convertModifierToMethodAccesFlags(Collection<ModifierNode.Modifier> modifier)
			throws CompilerException {
		// The array has exactly one slot per modifier, because each accepted modifier fills the
		// next slot and the others throw. A duplicated modifier therefore yields a duplicated
		// flag.
		MethodAccessFlag[] accessFlags = new MethodAccessFlag[modifier.size()];
		int i = 0;
		for (ModifierNode.Modifier modi : modifier) {
			switch (modi) {
			case PUBLIC:
				accessFlags[i] = MethodAccessFlag.PUBLIC;
				i++;
				break;
			case PROTECTED:
				accessFlags[i] = MethodAccessFlag.PROTECTED;
				i++;
				break;
			case PRIVATE:
				accessFlags[i] = MethodAccessFlag.PRIVATE;
				i++;
				break;
			case STATIC:
				accessFlags[i] = MethodAccessFlag.STATIC;
				i++;
				break;
			case ABSTRACT:
				accessFlags[i] = MethodAccessFlag.ABSTRACT;
				i++;
				break;
			case FINAL:
				accessFlags[i] = MethodAccessFlag.FINAL;
				i++;
				break;
			case NATIVE:
				accessFlags[i] = MethodAccessFlag.NATIVE;
				i++;
				break;
			case SYNCHRONIZED:
				accessFlags[i] = MethodAccessFlag.SYNCHRONIZED;
				i++;
				break;
			case TRANSIENT:
				throw new CompilerException("Transient not supported for methods");
			case VOLATILE:
				throw new CompilerException("Volatile not supported for methods");
			case STRICTFP:
				// STRICTFP maps to the STRICT flag.
				accessFlags[i] = MethodAccessFlag.STRICT;
				i++;
				break;
			default:
				throw new AssertionError(modi.name());
			}

		}
		return accessFlags;
	}
}
