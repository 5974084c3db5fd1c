/*
 * Starts the IDE, runs a program that sleeps for a long time with F9, and checks that Ctrl+Q
 * closes the window and that no A_ParallelProcess thread remains afterwards.
 */
package org.dortedor.ide.swing;

import static org.dortedor.ide.Lib_TestUI.find;
import static org.dortedor.ide.Lib_TestUI.keys;
import static org.dortedor.ide.Lib_TestUI.startIDE;
import static org.dortedor.ide.Lib_TestUI.waitFor;

import de.mn77.base.thread.A_ParallelProcess;

import java.awt.event.KeyEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.dortedor.ide.swing.defs.FileEditor;
import org.junit.Test;

public class App_IDE_SwingExitTest {

	@Test
	public void ctrlQEndsProgramAndCloses() throws Exception {
		final JFrame frame = startIDE();
		SwingUtilities.invokeAndWait(() -> find(frame, FileEditor.class).setText("5000.sleep"));
		keys(KeyEvent.VK_F9);
		// The status label reads "Running ..." as soon as the run has begun.
		waitFor(() -> find(frame, JLabel.class, l -> l.getText().equals("Running ...")) != null);
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Q);
		waitFor(() -> !frame.isDisplayable());
		// The window may be gone before the program ends, so this waits until no A_ParallelProcess
		// thread is left.
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof A_ParallelProcess));
	}
}
