package org.dortedor.ide;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.dortedor.ide.swing.App_IDE_Swing;
import org.dortedor.ide.swing.defs.FileEditor;
import org.dortedor.ide.swing.edit.CodeEditor;

/**
 * Drives the real windows under Xvfb: keys through the Robot, dialogs answered by their buttons.
 */
public class Lib_TestUI {

	private static Robot     robot   = null;
	private static Component focused = null;


	/** Presses the keys in order and releases them in reverse, as a user types a shortcut. */
	public static void keys(final int... codes) throws Exception {
		if(Lib_TestUI.robot == null)
			Lib_TestUI.robot = new Robot();
		for(final int code : codes)
			Lib_TestUI.robot.keyPress(code);
		for(int i = codes.length - 1; i >= 0; i--)
			Lib_TestUI.robot.keyRelease(codes[i]);
		Lib_TestUI.robot.waitForIdle();
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Clicks into the component, unless it has the keyboard focus, so that its window and it take it. */
	public static void focus(final Component c) throws Exception {
		Lib_TestUI.focused = c;
		Lib_TestUI.keys();
		if(Lib_TestUI.edt(c::isFocusOwner))
			return;
		final Point p = Lib_TestUI.edt(c::getLocationOnScreen);
		Lib_TestUI.robot.mouseMove(p.x + 3, p.y + 3);
		Lib_TestUI.robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		Lib_TestUI.robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		Lib_TestUI.keys();
		Lib_TestUI.waitFor(c::isFocusOwner);
	}

	/**
	 * Waits until the dialog is gone, then clicks back into the component focused last: with no
	 * window manager under Xvfb, the focus does not return by itself. Another dialog may follow.
	 */
	public static void closed(final JDialog d) throws Exception {
		Lib_TestUI.waitFor(() -> !d.isShowing());
		SwingUtilities.invokeAndWait(() -> {
			SwingUtilities.getWindowAncestor(Lib_TestUI.focused).toFront();
			Lib_TestUI.focused.requestFocus();
		});
		Lib_TestUI.waitFor(() -> Lib_TestUI.focused.isFocusOwner() || Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
	}

	public static <T> T edt(final Callable<T> call) throws Exception {
		final FutureTask<T> task = new FutureTask<>(call);
		SwingUtilities.invokeLater(task);
		return task.get();
	}

	public static void waitFor(final Callable<Boolean> check) throws Exception {
		final long end = System.currentTimeMillis() + 10000;
		while(!Lib_TestUI.edt(check)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** The first component of that class below root (or root itself) that matches. */
	public static <T extends Component> T find(final Component root, final Class<T> type, final Predicate<T> match) {
		if(type.isInstance(root) && match.test(type.cast(root)))
			return type.cast(root);
		if(root instanceof Container)
			for(final Component c : ((Container)root).getComponents()) {
				final T found = Lib_TestUI.find(c, type, match);
				if(found != null)
					return found;
			}
		return null;
	}

	public static <T extends Component> T find(final Component root, final Class<T> type) {
		return Lib_TestUI.find(root, type, c -> true);
	}

	/** Waits for the showing dialog with that title. */
	public static JDialog dialog(final String title) throws Exception {
		final JDialog[] found = new JDialog[1];
		Lib_TestUI.waitFor(() -> {
			for(final Window w : Window.getWindows())
				if(w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle()))
					found[0] = (JDialog)w;
			return found[0] != null;
		});
		return found[0];
	}

	/** Clicks the button later on the event thread, so that a dialog it opens does not block the test. */
	public static void click(final Component root, final String text) throws Exception {
		final AbstractButton button = Lib_TestUI.edt(() -> Lib_TestUI.find(root, AbstractButton.class, b -> text.equals(b.getText())));
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Starts the IDE through its main and waits for its window; the recent files go to a new home. */
	public static JFrame startIDE(final String... args) throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		App_IDE_Swing.main(args);
		Lib_TestUI.waitFor(() -> Frame.getFrames().length == 1 && Frame.getFrames()[0].isShowing());
		final JFrame frame = (JFrame)Frame.getFrames()[0];
		Lib_TestUI.focus(Lib_TestUI.find(frame, FileEditor.class));
		return frame;
	}

	/** The code in the editor with the caret at its place, the undo history begun afresh (as open does). */
	public static void code(final CodeEditor editor, final String text, final int caret) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			editor.setText(text);
			editor.setCaretPosition(caret);
			editor.getHistory().clear();
		});
	}

	/** Types the answer into the input dialog with that title and presses OK. */
	public static void answer(final String title, final String text) throws Exception {
		final JDialog d = Lib_TestUI.dialog(title);
		SwingUtilities.invokeAndWait(() -> Lib_TestUI.find(d, JTextField.class).setText(text));
		Lib_TestUI.click(d, "OK");
		Lib_TestUI.closed(d);
	}
}
