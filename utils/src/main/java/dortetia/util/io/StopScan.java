/*
 * Thrown by a visitor to end a scan early.
 */
package dortetia.util.io;

public class StopScan extends Throwable {
	private static final long serialVersionUID = 1L;
}
