/*
 * Static console and byte-stream helpers. The print methods write to System.out or System.err, and
 * readLine reads from one shared buffered reader on System.in. writeBytes and readBytes convert
 * between List<Number> and byte arrays, treating each byte as 0 to 255.
 */
package dortetia.lang;

import java.io.BufferedReader;
import java.io.IOError;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import dortetia.util.ArrayUtils;
import dortetia.util.TJType;
import dortetia.util.tjattribute.DorteTiaAttribute;

@TJType(accessType = DorteTiaAttribute.AccessType.Final)
public final class IO extends TJObject {
	
	public static void println(Object obj) { System.out.println(obj); }
	public static void print(Object obj) { System.out.print(obj); }
	public static void printErr(Object obj) { System.err.print(obj); }
	public static void printlnErr(Object obj) { System.err.println(obj); }
	
	/**
	 * A single reader for all calls keeps buffered stdin input between readLine calls.
	 */
	private static final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

	/**
	 * Returns null at end of input; an IOException becomes an unchecked IOError.
	 */
	public static String readLine() {
		try {
			return in.readLine();
		} catch (IOException e) {
			throw new IOError(e);
		}
	}
	
	public static void writeBytes(OutputStream out, List<Number> bytes) throws IOException {
		writeBytes(out, bytes, Number.ZERO, bytes.size());
	}
	
	/**
	 * Copies len elements starting at offset and keeps the low 8 bits of each; 300 becomes 44, and
	 * 255 is written as byte 0xff.
	 */
	public static void writeBytes(OutputStream out, List<Number> bytes, Number offset, Number len) throws IOException {
		
		byte[] byteVals = new byte[len.$int_val()];
		int ilen = len.$int_val();
		
		for (int i = offset.$int_val(), r = 0; r < ilen; r++, i++) {
			byteVals[r] = (byte) ( bytes.get(Number.$valueOf(i)).$int_val() & 0xff);
		}

		out.write(byteVals);
	}
	
	public static void writeBytes(OutputStream out, Number... bytes) throws IOException {
		writeBytes(out, ArrayUtils.toList(bytes), Number.ZERO, Number.$valueOf(bytes.length));
	}
	
	public static Number readBytes(InputStream in, List<Number> out, Number len) throws IOException {
		return readBytes(in, out, Number.ZERO, len);
	}
	
	/**
	 * Makes one read call, which may return fewer than len bytes, or -1 at end of stream, in which
	 * case nothing is stored and -1 is returned. Bytes are stored unsigned through set at
	 * offset+i, so those positions must already exist in out.
	 */
	public static Number readBytes(InputStream in, List<Number> out, Number offset, Number len) throws IOException {
		
		byte[] buf = new byte[len.$int_val()];
		
		int read = in.read(buf);
		for (int i = 0; i < read; i++) {
			out.set(offset.add(Number.$valueOf(i)), Number.$valueOf(buf[i] & 0xff));
		}
		
		return Number.$valueOf(read);
	}
	
	private IO() {}
	

}
