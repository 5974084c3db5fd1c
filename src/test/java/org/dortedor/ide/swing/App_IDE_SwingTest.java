/*
 * Drives the IDE started through its main with a file: the command line, Open and Recent, Save and
 * Save as, runs with input and errors, Stop, Info, Find, the slider and select-none. One window
 * serves all tests, with the editor, output and result kept in static fields. Keys come from the
 * robot in Lib_TestUI, file dialogs are answered by choose, and input dialogs by answer. Since the
 * tests share one window and one recent list, each one sets up its own code or opens its own file
 * first.
 */
package org.dortedor.ide.swing;

import static org.dortedor.ide.Lib_TestUI.answer;
import static org.dortedor.ide.Lib_TestUI.click;
import static org.dortedor.ide.Lib_TestUI.closed;
import static org.dortedor.ide.Lib_TestUI.code;
import static org.dortedor.ide.Lib_TestUI.dialog;
import static org.dortedor.ide.Lib_TestUI.edt;
import static org.dortedor.ide.Lib_TestUI.find;
import static org.dortedor.ide.Lib_TestUI.keys;
import static org.dortedor.ide.Lib_TestUI.startIDE;
import static org.dortedor.ide.Lib_TestUI.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import de.mn77.base.error.Err_Runtime;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.text.StyleConstants;

import org.dortedor.ide.swing.defs.FileEditor;
import org.dortedor.ide.swing.defs.TextOutput;
import org.dortedor.ide.swing.defs.TextResult;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The IDE started through its main with a file, driven by its keys, buttons and dialogs.
 */
public class App_IDE_SwingTest {

	private static final int CTRL  = KeyEvent.VK_CONTROL;
	private static final int SHIFT = KeyEvent.VK_SHIFT;

	private static JFrame     frame;
	private static FileEditor editor;
	private static TextOutput output;
	private static TextResult result;
	private static Path       fileA;
	private static Path       fileB;


	@BeforeClass
	public static void start() throws Exception {
		final Path dir = Files.createTempDirectory("code");
		// The file names a.jmo and b.jmo are what the Recent menu later shows; b's text holds a
		// non-ASCII character to check the UTF-8 reading.
		App_IDE_SwingTest.fileA = Files.writeString(dir.resolve("a.jmo"), "\"A\".print\n1\n");
		App_IDE_SwingTest.fileB = Files.writeString(dir.resolve("b.jmo"), "\"B°\".print\n2\n");
		// The IDE opens fileA at start, so fileA is already in the recent list.
		App_IDE_SwingTest.frame = startIDE(App_IDE_SwingTest.fileA.toString());
		App_IDE_SwingTest.editor = find(App_IDE_SwingTest.frame, FileEditor.class);
		App_IDE_SwingTest.output = find(App_IDE_SwingTest.frame, TextOutput.class);
		App_IDE_SwingTest.result = find(App_IDE_SwingTest.frame, TextResult.class);
	}

	private static void waitForStatus(final String status) throws Exception {
		// Found when any JLabel in the window shows exactly that text.
		waitFor(() -> find(App_IDE_SwingTest.frame, JLabel.class, l -> l.getText().equals(status)) != null);
	}

	private static void choose(final String title, final File file) throws Exception {
		final JDialog d = dialog(title);
		final JFileChooser chooser = find(d, JFileChooser.class);
		// The file is selected and approved on the event thread, as a click on the chooser's
		// button would do.
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// closed waits for the dialog to go and gives the focus back to the editor.
		closed(d);
	}

	@Test
	public void commandLine() throws Exception {
		final PrintStream out = System.out;
		final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Standard output is captured as UTF-8, since the expected text holds a non-ASCII
		// character.
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			App_IDE_Swing.main(new String[]{"--version"});
			App_IDE_Swing.main(new String[]{"/no/such.jmo"});
		}
		finally {
			System.setOut(out);
		}
		assertEquals("JM°-IDE  0.4.0\nFile does not exist: /no/such.jmo\n", buffer.toString("UTF-8"));
		// An unknown option and two file names each end in an Err_Runtime.
		assertThrows(Err_Runtime.class, () -> App_IDE_Swing.main(new String[]{"-x"}));
		assertThrows(Err_Runtime.class, () -> App_IDE_Swing.main(new String[]{"a.jmo", "b.jmo"}));
		SwingUtilities.invokeAndWait(() -> {});
		// None of these calls opened a window, so only the frame from start exists.
		assertEquals(1, Frame.getFrames().length);
	}

	@Test
	public void openAndLoadFromRecent() throws Exception {
		keys(CTRL, KeyEvent.VK_O);
		App_IDE_SwingTest.choose("Open", App_IDE_SwingTest.fileB.toFile());
		waitFor(() -> App_IDE_SwingTest.editor.getText().equals("\"B°\".print\n2\n"));
		// The title shows the path of the file just opened.
		assertEquals("JM° - IDE Light - " + App_IDE_SwingTest.fileB, edt(App_IDE_SwingTest.frame::getTitle));

		click(App_IDE_SwingTest.frame, "Recent");
		final JMenuItem[] item = new JMenuItem[1];
		waitFor(() -> {
			for(final Window w : Window.getWindows())
				item[0] = item[0] != null ? item[0] : find(w, JMenuItem.class, i -> i.isShowing() && i.getText().equals("a"));
			return item[0] != null;
		});
		SwingUtilities.invokeAndWait(item[0]::doClick);
		assertEquals("\"A\".print\n1\n", edt(App_IDE_SwingTest.editor::getText));
		assertEquals("JM° - IDE Light - " + App_IDE_SwingTest.fileA, edt(App_IDE_SwingTest.frame::getTitle));
		// The list is kept for the next start, the file opened last at the end.
		final Properties list = new Properties();
		list.load(Files.newBufferedReader(Path.of(System.getProperty("user.home"), ".cache/mn77/JayMo/recent.list")));
		// The entry "files" holds the count and the entries are numbered up to it, so the last
		// entry is the file opened last.
		assertEquals(App_IDE_SwingTest.fileA.toString(), list.getProperty("file" + list.getProperty("files")));
	}

	@Test
	public void saveAndSaveAs() throws Exception {
		final Path fileC = Files.writeString(App_IDE_SwingTest.fileA.resolveSibling("c.jmo"), "3");
		keys(CTRL, KeyEvent.VK_O);
		App_IDE_SwingTest.choose("Open", fileC.toFile());
		waitFor(() -> App_IDE_SwingTest.editor.getText().equals("3"));
		// The caret goes to the end of "3", so the key 4 makes "34".
		SwingUtilities.invokeAndWait(() -> App_IDE_SwingTest.editor.setCaretPosition(1));
		keys(KeyEvent.VK_4);
		// The trailing star marks unsaved changes.
		assertEquals("JM° - IDE Light - " + fileC + " *", edt(App_IDE_SwingTest.frame::getTitle));
		keys(CTRL, KeyEvent.VK_S);
		assertEquals("34", Files.readString(fileC));
		assertEquals("JM° - IDE Light - " + fileC, edt(App_IDE_SwingTest.frame::getTitle));

		final Path fileD = fileC.resolveSibling("d.jmo");
		keys(KeyEvent.VK_5);
		keys(CTRL, SHIFT, KeyEvent.VK_S);
		App_IDE_SwingTest.choose("Save", fileD.toFile());
		waitFor(() -> App_IDE_SwingTest.frame.getTitle().equals("JM° - IDE Light - " + fileD));
		assertEquals("345", Files.readString(fileD));
		// Save as writes only to the new file, so c.jmo keeps its former text.
		assertEquals("34", Files.readString(fileC));
	}

	@Test
	public void execWithInputAndError() throws Exception {
		code(App_IDE_SwingTest.editor, "\"in\".print\nInt.input.print\n\"x\"", 0);
		// The output is written on the event thread only.
		final boolean[] offEdt = {false};
		App_IDE_SwingTest.output.getDocument().addUndoableEditListener(e -> offEdt[0] |= !SwingUtilities.isEventDispatchThread());
		keys(CTRL, KeyEvent.VK_ENTER);
		// The program asks for an Int, and answer fills in 42 and presses OK.
		answer("Input", "42");
		waitFor(() -> App_IDE_SwingTest.result.getText().equals("x"));
		assertEquals("in\n42\n", edt(App_IDE_SwingTest.output::getText));
		assertFalse(offEdt[0]);
		App_IDE_SwingTest.waitForStatus("Finished");

		code(App_IDE_SwingTest.editor, "1.print\nInt.input", 0);
		// F12 runs it as the web demo does.
		keys(KeyEvent.VK_F12);
		answer("Input", "4.5");
		// "4.5" is no Int, so the run ends with an error shown in the output.
		waitFor(() -> App_IDE_SwingTest.output.getText().equals("Invalid input for Int: 4.5\n @ line 2: Int.input"));
		assertEquals("", edt(App_IDE_SwingTest.result::getText));
	}

	@Test
	public void stopEndsProgram() throws Exception {
		// Long enough to outlast a key press that waits for the robot's idle (up to ten seconds).
		code(App_IDE_SwingTest.editor, "\"a\".print\n30000.sleep\n\"b\".print", 0);
		keys(KeyEvent.VK_F9);
		waitFor(() -> App_IDE_SwingTest.output.getText().equals("a\n"));
		// One run at a time.
		keys(KeyEvent.VK_F9);
		keys(KeyEvent.VK_F10);
		App_IDE_SwingTest.waitForStatus("Finished");
		assertEquals("a\n", edt(App_IDE_SwingTest.output::getText));
		// The stopped program never printed b and left no result.
		assertEquals("", edt(App_IDE_SwingTest.result::getText));
	}

	@Test
	public void infoShowsVersions() throws Exception {
		// F1 opens the Info dialog, which is then closed by its OK button.
		keys(KeyEvent.VK_F1);
		final JDialog info = dialog("Info");
		assertEquals("JM°-IDE  0.4.0\nJM°  stand-in 0.1.0", edt(() -> find(info, JOptionPane.class).getMessage()));
		click(info, "OK");
		closed(info);
	}

	@Test
	public void findMarksMatches() throws Exception {
		code(App_IDE_SwingTest.editor, "ab x AB\nab", 0);
		keys(CTRL, KeyEvent.VK_F);
		answer("Find", "ab");
		// The wait ends once offset 0 shows the search's yellow background.
		waitFor(() -> Color.YELLOW.equals(App_IDE_SwingTest.background(0)));
		// In "ab x AB\nab" the matches lie at 0 to 1, 5 to 6 and 8 to 9, so "AB" counts too, while
		// the x at offset 3 stays unmarked.
		for(final int i : new int[]{1, 5, 6, 8, 9})
			assertEquals(Color.YELLOW, edt(() -> App_IDE_SwingTest.background(i)));
		assertNotEquals(Color.YELLOW, edt(() -> App_IDE_SwingTest.background(3)));
		// A cancel changes nothing.
		keys(CTRL, KeyEvent.VK_F);
		final JDialog find = dialog("Find");
		click(find, "Cancel");
		closed(find);
		// After Cancel the old marks are still there.
		waitFor(() -> Color.YELLOW.equals(App_IDE_SwingTest.background(9)));
	}

	private static Color background(final int offset) {
		// Reads the background of the character at that offset from the editor's styled document.
		return StyleConstants.getBackground(App_IDE_SwingTest.editor.getStyledDocument().getCharacterElement(offset).getAttributes());
	}

	@Test
	public void sliderHidesOutput() throws Exception {
		final JSplitPane split = find(App_IDE_SwingTest.frame, JSplitPane.class);
		keys(KeyEvent.VK_F4);
		// The first F4 moves the divider to the right edge: width minus divider size.
		assertEquals(split.getWidth() - split.getDividerSize(), (int)edt(split::getDividerLocation));
		keys(KeyEvent.VK_F4);
		// The second F4 brings it back to half of that width.
		assertEquals((split.getWidth() - split.getDividerSize()) / 2, (int)edt(split::getDividerLocation));
	}

	@Test
	public void selectNone() throws Exception {
		code(App_IDE_SwingTest.editor, "abcdef", 1);
		// moveCaretPosition keeps the mark at 1, so "bcd" is selected with the caret at 4.
		SwingUtilities.invokeAndWait(() -> App_IDE_SwingTest.editor.moveCaretPosition(4));
		keys(CTRL, SHIFT, KeyEvent.VK_A);
		assertEquals(null, edt(App_IDE_SwingTest.editor::getSelectedText));
		// The selection is gone and the caret stays where it was.
		assertEquals(4, (int)edt(App_IDE_SwingTest.editor::getCaretPosition));
	}
}
