package dortetia.lang.java;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import dortetia.lang.Closure;
import dortetia.util.TJSignature;

public class DrawCanvas extends JComponent {

	private final Closure<Void, Graphics2D> c;

	/**
	 * Painting is delegated to the closure. Any Throwable goes to the current thread's
	 * uncaught-exception handler instead of escaping paint.
	 */
	@Override
	public void paint(Graphics g) {
		try {
			c.execute((Graphics2D)g);
		} catch (Throwable ex) {
			Thread curr = Thread.currentThread();
			curr.getUncaughtExceptionHandler().uncaughtException(curr, ex);
		}
	}

	@TJSignature(value="(Lteajay/lang/Closure<Ljava/lang/Void;Ljava/awt/Graphics2D;>;)V")
	public DrawCanvas(Closure<Void, Graphics2D> c) {
		this.c = c;
	}

}
