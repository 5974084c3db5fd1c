/*
 * Lets a user run source text from a small Swing window on a background thread, with output
 * streamed into a text area and the final value shown in a text field. The panel passes each run a
 * Group4 of source, output area, result field and finish procedure. The fields runningApp and
 * runningThread are shared by the worker, its finish hook and reset.
 */
package org.dortedor.ide.demo;

import de.mn77.base.data.group.Group4;
import de.mn77.base.error.Err;
import de.mn77.base.error.Err_FileSys;
import de.mn77.base.event.Procedure;
import de.mn77.base.sys.Sys;
import de.mn77.base.thread.A_ParallelProcess;

import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.dortedor.core.App;
import org.dortedor.error.ErrorBaseDebug;
import org.dortedor.ide.demo.defs.DemoMainPanel;
import org.dortedor.parser.Parser_App;

public class JMoSwingDemo {

	public static void main(final String[] args) {
		// The frame is built on the Swing event thread, and the worker's later UI changes also go
		// through invokeLater.
		SwingUtilities.invokeLater(() -> new JMoSwingDemo().createAndShowGUI());
	}


	private App         runningApp    = null;
	private Thread      runningThread = null;


	private void createAndShowGUI() {
		final Parser_App parser = new Parser_App();
		final String version = "JM°  " + parser.getVersionString(false, true);
		final JFrame frame = new JFrame(version);
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);

		final DemoMainPanel panel = new DemoMainPanel(
			g -> this.execute(parser, g),
			() -> this.reset()
		);
		frame.add(panel);

		frame.pack();
		frame.setSize(1100, 500);
		frame.setVisible(true);

		final ImageIcon img = new ImageIcon(this.getClass().getClassLoader().getResource("jar/logo/jmo256.png"));
		frame.setIconImage(img.getImage());

		final int CTRL = Toolkit.getDefaultToolkit().getMenuShortcutKeyMaskEx();
		// Sees key presses before the focused component and always returns false, so the editor
		// still gets them; CTRL is the platform's menu shortcut mask and must match exactly, and
		// Ctrl+Enter is ignored by panel.execute while Execute is disabled.
		KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(e -> {
			if(KeyEvent.KEY_PRESSED != e.getID())
				return false;

			if(e.getKeyCode() == KeyEvent.VK_Q && e.getModifiersEx() == CTRL)
				frame.dispose();

			if(e.getKeyCode() == KeyEvent.VK_ENTER && e.getModifiersEx() == CTRL)
				panel.execute();

			return false;
		});
	}


	private void execute(final Parser_App parser, final Group4<String, JTextArea, JTextField, Procedure> g) {
		final String sourcecode = g.o1;

		// Only one run at a time. The field is cleared again in onFinished, unless the run ended
		// before it was set.
		if(this.runningThread != null && this.runningThread.isAlive())
			return;

		this.runningThread = new A_ParallelProcess(){

			@Override
			protected void process() {
				// A second guard: while an App from an earlier run is still registered, this
				// worker does nothing.
				if(JMoSwingDemo.this.runningApp != null)
					return;

				App app = null;

				try {
					// A fixed header text is parsed first to create the App, then the user's
					// source is parsed into that same App and executed.
					app = parser.parseText(">strictWebstart");
					parser.parseText(app, sourcecode);
					JMoSwingDemo.this.runningApp = app;

					// The fields are changed on the event thread, in the order of the run.
					SwingUtilities.invokeLater(() -> g.o2.setText(""));
					SwingUtilities.invokeLater(() -> g.o3.setText(""));
					app.setOutputRedirection(s -> SwingUtilities.invokeLater(() -> {
						g.o2.append(s);
						g.o2.setCaretPosition(g.o2.getText().length()); // Scroll down on new content
					}));
					app.setNoHardExit();
					final String result = app.exec(null);
					// After a reset has terminated the App, neither the result nor a later error
					// is written to the panel.
					if(!app.toBeTerminated())
						SwingUtilities.invokeLater(() -> g.o3.setText(result));
				} catch(final Err_FileSys e) {
					SwingUtilities.invokeLater(() -> g.o2.setText(e.toString()));
					Err.show(e);
				} catch(final ErrorBaseDebug ce) {
					if(app != null && !app.toBeTerminated()) {
						SwingUtilities.invokeLater(() -> g.o2.setText(ce.toInfo()));
						Err.show(ce);
					}
				}
			}

			@Override
			protected void onFinished() {
				// Calls back into the panel, on the event thread, to enable Execute again, then
				// frees both fields for the next run.
				SwingUtilities.invokeLater(g.o4::execute);
				JMoSwingDemo.this.runningApp = null;
				JMoSwingDemo.this.runningThread = null;
			}
		};
	}


	/**
	 * Called from the Reset button on the event thread, so the two 100 ms pauses hold the UI for
	 * about 200 ms; the App is asked to end first, then the thread is interrupted, and only then
	 * stopped, with the resulting ThreadDeath swallowed.
	 */
	private void reset() {
		if(this.runningApp != null)
			this.runningApp.terminate();
		Sys.sleep(100);
		if(this.runningThread != null)
			this.runningThread.interrupt();
		Sys.sleep(100);
		try {
			if(this.runningThread != null)
				this.runningThread.stop();
		} catch(final ThreadDeath td) {}
	}

}
