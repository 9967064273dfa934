package dortetia.util;

import java.io.UnsupportedEncodingException;

import dortetia.lang.List;
import dortetia.lang.Number;
import dortetia.runtime.TJTypes;
import dortetia.util.tjattribute.DorteTiaAttribute;

/**
 * Utility functions for strings and string conversion.
 */
@TJType(accessType = DorteTiaAttribute.AccessType.Abstract)
public class Strings {

	/***
	 * Converts a siged byte array into a String.
	 */
	public static String fromSignedBytes(List<Number> bytes, String charset) throws UnsupportedEncodingException{
		// Every index from 0 to size-1 is read, so the list must have no gaps.
		byte[] buf = new byte[bytes.size().$int_val()];

		for(int i = 0; i < buf.length; i++){
			buf[i] = bytes.get(Number.$valueOf(i)).$byte_val();
		}
		// An unknown charset name throws UnsupportedEncodingException.
		return new String(buf, charset);
	}

	public static String fromSignedBytes(List<Number> bytes) throws UnsupportedEncodingException{
		byte[] buf = new byte[bytes.size().$int_val()];

		for(int i = 0; i < buf.length; i++){
			buf[i] = bytes.get(Number.$valueOf(i)).$byte_val();
		}
		// Decodes with the platform default charset, so the result can differ between machines.
		return new String(buf);
	}

	/**
	 * Converts an unsiged byte array into a String.
	 */
	public static String fromUnsignedBytes(List<Number> bytes) throws UnsupportedEncodingException{
		byte[] buf = new byte[bytes.size().$int_val()];

		for(int i = 0; i < buf.length; i++){
			int tmp = bytes.get(Number.$valueOf(i)).$short_val();
			// Only the low eight bits are kept: 200 becomes byte -56, 255 becomes -1 and 256
			// becomes 0. Values 0 to 255 round-trip with toUnsignedBytes.
			buf[i] = (byte) (tmp & 0xff);
		}
		return new String(buf);
	}

	/**
	 * Converts an unsiged byte array into a String.
	 */
	public static String fromUnsignedBytes(List<Number> bytes, String charset) throws UnsupportedEncodingException{
		byte[] buf = new byte[bytes.size().$int_val()];

		for(int i = 0; i < buf.length; i++){
			int tmp = bytes.get(Number.$valueOf(i)).$short_val();
			buf[i] = (byte) (tmp & 0xff);
		}
		return new String(buf, charset);
	}

	/***
	 * Converts a char array into a String.
	 */
	public static String fromChars(List<Number> chars){
		char[] buf = new char[chars.size().$int_val()];

		for(int i = 0; i < buf.length; i++){
			buf[i] = chars.get(Number.$valueOf(i)).$char_val();
		}
		return new String(buf);
	}

	/**
	 * Converts a String into an unsigned byte array.
	 */
	public static List<Number> toUnsignedBytes(String text){
		byte[] bytes = text.getBytes();
		List<Number> result = TJTypes.instantiate(List.class);

		for(int i = 0; i < bytes.length; i++){
			// The mask widens a signed byte into 0 to 255, so -1 becomes 255.
			result.add(Number.$valueOf(bytes[i] & 0xff));
		}
		return result;
	}

	/**
	 * Converts a String into an unsigned byte array.
	 */
	public static List<Number> toUnsignedBytes(String text, String charset) throws UnsupportedEncodingException {
		byte[] bytes = text.getBytes(charset);
		List<Number> result = TJTypes.instantiate(List.class);

		for(int i = 0; i < bytes.length; i++){
			result.add(Number.$valueOf(bytes[i] & 0xff));
		}
		return result;
	}

	/***
	 * Converts a String into a byte array.
	 */
	public static List<Number> toSignedBytes(String text, String charset) throws UnsupportedEncodingException {
		byte[] bytes = text.getBytes(charset);
		List<Number> result = TJTypes.instantiate(List.class);

		for(int i = 0; i < bytes.length; i++){
			// Bytes keep their signed range, -128 to 127.
			result.add(Number.$valueOf(bytes[i]));
		}
		return result;
	}

	/**
	 * Converts a String into a byte array.
	 */
	public static List<Number> toSignedBytes(String text) throws UnsupportedEncodingException {
		// Encodes with the platform default charset, like toSignedBytes(String, String) with that
		// charset name.
		byte[] bytes = text.getBytes();
		List<Number> result = TJTypes.instantiate(List.class);

		for(int i = 0; i < bytes.length; i++){
			result.add(Number.$valueOf(bytes[i]));
		}
		return result;
	}
}
