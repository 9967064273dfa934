/*
 * Static helpers run CharSequence operations with Number arguments and results. Each index is
 * checked by StringType before it is converted to int.
 */
package dortetia.runtime;

import dortetia.lang.Number;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(type = DorteTiaAttribute.Type.Hidden)
public class CharSequenceType {
	public static CharSequence subSequence(CharSequence seq, Number start, Number end) {
		StringType.$_checkIndices(start, end);
		return seq.subSequence(start.$int_val(), end.$int_val());
	}
	
	public static String charAt(CharSequence seq, Number index) {
		StringType.$_checkIndices(index);
		// Gives back a one-character interned String, not a char.
		return String.valueOf(seq.charAt(index.$int_val())).intern();
	}
	
	public static Number length(CharSequence seq) {
		return Number.$valueOf(seq.length());
	}
	
	public static Number tjHashCode(CharSequence seq) {
		return Number.$valueOf(seq.hashCode());
	}
}
