/*
 * Drives the web demo window through its buttons and keys: executing by button and by Ctrl+Enter,
 * errors, Reset, Clear, indenting and undo. One window is started for the whole class in start,
 * and its code editor, output, result and Execute button are kept in static fields shared by all
 * tests. The tests follow one another in the same window, so each sets its own code first.
 */
package org.dortedor.ide.demo;

import static org.dortedor.ide.Lib_TestUI.click;
import static org.dortedor.ide.Lib_TestUI.edt;
import static org.dortedor.ide.Lib_TestUI.find;
import static org.dortedor.ide.Lib_TestUI.focus;
import static org.dortedor.ide.Lib_TestUI.keys;
import static org.dortedor.ide.Lib_TestUI.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.dortedor.ide.swing.defs.TextOutput;
import org.dortedor.ide.swing.defs.TextResult;
import org.dortedor.ide.swing.edit.CodeEditor;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web demo window, started through its main and driven by its buttons and keys.
 */
public class JMoSwingDemoTest {

	private static Frame      frame;
	/**
	 * Found by class, which picks the first CodeEditor in the window's component tree.
	 */
	private static CodeEditor code;
	private static TextOutput output;
	private static TextResult result;
	private static JButton    exec;


	@BeforeClass
	public static void start() throws Exception {
		JMoSwingDemo.main(new String[0]);
		waitFor(() -> Frame.getFrames().length == 1 && Frame.getFrames()[0].isShowing());
		JMoSwingDemoTest.frame = Frame.getFrames()[0];
		JMoSwingDemoTest.code = find(JMoSwingDemoTest.frame, CodeEditor.class);
		JMoSwingDemoTest.output = find(JMoSwingDemoTest.frame, TextOutput.class);
		JMoSwingDemoTest.result = find(JMoSwingDemoTest.frame, TextResult.class);
		// The Execute button is kept so run can wait until it is enabled again.
		JMoSwingDemoTest.exec = find(JMoSwingDemoTest.frame, JButton.class, b -> b.getText().equals("Execute"));
	}

	private static void run(final String source) throws Exception {
		SwingUtilities.invokeAndWait(() -> JMoSwingDemoTest.code.setText(source));
		click(JMoSwingDemoTest.frame, "Execute");
		// edt posts the check after the click posted by click, so even the first check sees the
		// state the click has left.
		waitFor(JMoSwingDemoTest.exec::isEnabled);
	}

	@Test
	public void executeWithCtrlEnter() throws Exception {
		SwingUtilities.invokeAndWait(() -> JMoSwingDemoTest.code.setText("# hello\n\"Hello\".print\n7"));
		// The output is written on the event thread only.
		final boolean[] offEdt = {false};
		// The listener sees every change to the output's document and flags any change made off
		// the event thread.
		JMoSwingDemoTest.output.getDocument().addUndoableEditListener(e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread());
		focus(JMoSwingDemoTest.code);
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_ENTER);
		// The result shows the program's last value, here 7, once the run has ended.
		waitFor(() -> JMoSwingDemoTest.result.getText().equals("7"));
		assertEquals("Hello\n", edt(JMoSwingDemoTest.output::getText));
		assertFalse(offEdt[0]);
	}

	@Test
	public void executeShowsError() throws Exception {
		JMoSwingDemoTest.run("1.print\nfoo bar");
		// The error replaces the output, so the 1 printed before it is gone and the result stays
		// empty.
		assertEquals("Invalid statement\n @ line 2: foo bar", edt(JMoSwingDemoTest.output::getText));
		assertEquals("", edt(JMoSwingDemoTest.result::getText));
	}

	@Test
	public void resetEndsProgram() throws Exception {
		SwingUtilities.invokeAndWait(() -> JMoSwingDemoTest.code.setText("\"a\".print\n5000.sleep\n\"b\".print"));
		click(JMoSwingDemoTest.frame, "Execute");
		waitFor(() -> JMoSwingDemoTest.output.getText().equals("a\n"));
		click(JMoSwingDemoTest.frame, "Reset");
		// Right after Reset the Execute button is usable again.
		assertTrue(edt(JMoSwingDemoTest.exec::isEnabled));
		// A new run is refused while the old one goes on.
		JMoSwingDemoTest.run("3");
		assertEquals("3", edt(JMoSwingDemoTest.result::getText));
	}

	@Test
	public void clearEmptiesAll() throws Exception {
		JMoSwingDemoTest.run("1.print\n2");
		click(JMoSwingDemoTest.frame, "Clear");
		// The three texts are joined, so a single empty string proves all of them are empty.
		assertEquals("", edt(() -> JMoSwingDemoTest.code.getText() + JMoSwingDemoTest.output.getText() + JMoSwingDemoTest.result.getText()));
	}

	@Test
	public void indentOutdentAutoIndent() throws Exception {
		focus(JMoSwingDemoTest.code);
		SwingUtilities.invokeAndWait(() -> {
			JMoSwingDemoTest.code.setText("a\nb\nc");
			// The selection from 0 to 3 covers "a\nb", so Tab indents the first two lines and
			// leaves c alone.
			JMoSwingDemoTest.code.select(0, 3);
		});
		keys(KeyEvent.VK_TAB);
		assertEquals("\ta\n\tb\nc", edt(JMoSwingDemoTest.code::getText));
		keys(KeyEvent.VK_TAB);
		assertEquals("\t\ta\n\t\tb\nc", edt(JMoSwingDemoTest.code::getText));
		keys(KeyEvent.VK_SHIFT, KeyEvent.VK_TAB);
		assertEquals("\ta\n\tb\nc", edt(JMoSwingDemoTest.code::getText));
		// A Tab on a blank line takes the depth of the line above.
		SwingUtilities.invokeAndWait(() -> JMoSwingDemoTest.code.setText("\t\tx\n"));
		keys(KeyEvent.VK_TAB);
		assertEquals("\t\tx\n\t\t", edt(JMoSwingDemoTest.code::getText));
		// Nothing to take over: an ordinary tab.
		keys(KeyEvent.VK_TAB);
		assertEquals("\t\tx\n\t\t\t", edt(JMoSwingDemoTest.code::getText));
		// Shift+Tab on the empty line after a closing newline has nothing to take away.
		final Throwable[] thrown = {null};
		// An exception thrown on the event thread would reach this handler and fail the test
		// below.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown[0] = e);
		SwingUtilities.invokeAndWait(() -> JMoSwingDemoTest.code.setText("\tx\n"));
		keys(KeyEvent.VK_SHIFT, KeyEvent.VK_TAB);
		assertEquals("\tx\n", edt(JMoSwingDemoTest.code::getText));
		assertNull(thrown[0]);
	}

	@Test
	public void undoRedo() throws Exception {
		SwingUtilities.invokeAndWait(() -> JMoSwingDemoTest.code.setText(""));
		focus(JMoSwingDemoTest.code);
		// The history is emptied after the text is set, so undo can't go back past the empty text.
		SwingUtilities.invokeAndWait(() -> JMoSwingDemoTest.code.getHistory().clear());
		keys(KeyEvent.VK_A);
		keys(KeyEvent.VK_B);
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		assertEquals("a", edt(JMoSwingDemoTest.code::getText));
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		assertEquals("", edt(JMoSwingDemoTest.code::getText));
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Y);
		assertEquals("a", edt(JMoSwingDemoTest.code::getText));
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_SHIFT, KeyEvent.VK_Z);
		assertEquals("ab", edt(JMoSwingDemoTest.code::getText));
		// A new step drops the steps undone.
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		keys(KeyEvent.VK_C);
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Y);
		// After undo to "a", typing c drops the undone b, so redo has nothing to restore and the
		// text stays "ac".
		assertEquals("ac", edt(JMoSwingDemoTest.code::getText));
	}
}
