/*
 * Starts the web demo through its main, waits for its only window, puts the focus into its code
 * editor and checks that Ctrl+Q disposes the window.
 */
package org.dortedor.ide.demo;

import static org.dortedor.ide.Lib_TestUI.find;
import static org.dortedor.ide.Lib_TestUI.focus;
import static org.dortedor.ide.Lib_TestUI.keys;
import static org.dortedor.ide.Lib_TestUI.waitFor;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.dortedor.ide.swing.edit.CodeEditor;
import org.junit.Test;

public class JMoSwingDemoCloseTest {

	@Test
	public void ctrlQClosesWindow() throws Exception {
		JMoSwingDemo.main(new String[0]);
		waitFor(() -> Frame.getFrames().length == 1 && Frame.getFrames()[0].isShowing());
		final Frame frame = Frame.getFrames()[0];
		focus(find(frame, CodeEditor.class));
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Q);
		// A disposed frame is no longer displayable, so this waits until the window is really
		// gone.
		waitFor(() -> !frame.isDisplayable());
	}
}
