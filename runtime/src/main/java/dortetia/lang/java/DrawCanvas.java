/*
 * Swing component whose painting is done entirely by the closure, given this component's
 * Graphics2D; any throwable from the closure goes to the current thread's uncaught exception
 * handler instead of leaving paint.
 */
package dortetia.lang.java;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

import dortetia.lang.Closure;
import dortetia.util.TJSignature;

public class DrawCanvas extends JComponent {

	private final Closure c;

	@Override
	public void paint(Graphics g) {
		try {
			c.execute((Graphics2D)g);
		} catch (Throwable ex) {
			Thread curr = Thread.currentThread();
			curr.getUncaughtExceptionHandler().uncaughtException(curr, ex);
		}
	}

	@TJSignature(value="(Ldortetia/lang/Closure<Ljava/lang/Void;Ljava/awt/Graphics2D;>;)V")
	public DrawCanvas(Closure c) {
		this.c = c;
	}

}
