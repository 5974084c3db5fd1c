/*
 * Drives a running IDE through its editor to check syntax styles, the background marks on each
 * whole-word occurrence of the name under the caret, and Rename for each kind of name. One IDE is
 * started for the whole class, and every test shares its editor. Each test therefore loads its own
 * text and caret with code(...) first, then waits for the expected style before it reads more.
 */
package org.dortedor.ide.swing.defs;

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

import java.awt.Color;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The IDE's editor: highlighting, the marks of the name under the caret, and rename.
 */
public class FileEditorTest {

	/**
	 * The tests find a mark only by comparing a background with this exact color.
	 */
	private static final Color OCCUR = new Color(179, 255, 220);

	private static JFrame     frame;
	private static FileEditor editor;


	@BeforeClass
	public static void start() throws Exception {
		FileEditorTest.frame = startIDE();
		FileEditorTest.editor = find(FileEditorTest.frame, FileEditor.class);
	}

	/**
	 * Gives the attributes of the character element covering the offset, so any offset inside a
	 * token yields that token's style.
	 */
	private static AttributeSet at(final int offset) {
		return FileEditorTest.editor.getStyledDocument().getCharacterElement(offset).getAttributes();
	}

	@Test
	public void highlighting() throws Exception {
		code(FileEditorTest.editor, "# c\n\"s\".print\nMAX\nFoo\n12\nabc\n\t::go\n", 0);
		final String[] types = {"COMMENT_LINE", "STRING", "FUNCTION", "CONST", "TYPE", "NUMBER", "VAR", "TABULATOR", "DEFINITION"};
		// Start offset of each token above. For example, 7 is the dot before print, which carries
		// the function style, and 29 is the tab before ::go.
		final int[] offsets = {0, 4, 7, 14, 18, 22, 25, 29, 30};
		// Offset 30 is the last token, so once it is styled the earlier offsets are checked
		// without more waiting.
		waitFor(() -> "DEFINITION".equals(FileEditorTest.at(30).getAttribute(StyleConstants.NameAttribute)));
		for(int i = 0; i < types.length; i++)
			assertEquals(types[i], FileEditorTest.at(offsets[i]).getAttribute(StyleConstants.NameAttribute));
		assertEquals(new Color(15, 131, 60), edt(() -> StyleConstants.getForeground(FileEditorTest.at(18))));
		// A line comment ends at its line, even with a block comment's opening in it.
		code(FileEditorTest.editor, "# c /*\nabc", 0);
		// Offset 7 is the a of abc on the second line, which must be a plain variable.
		waitFor(() -> "VAR".equals(FileEditorTest.at(7).getAttribute(StyleConstants.NameAttribute)));
	}

	@Test
	public void occurrencesOfNameUnderCaret() throws Exception {
		code(FileEditorTest.editor, "abc.print\nabc\nabcd\n", 11);
		waitFor(() -> OCCUR.equals(StyleConstants.getBackground(FileEditorTest.at(0))));
		final String marks = edt(() -> {
			String s = "";
			for(int i = 0; i < 19; i++)
				s += OCCUR.equals(StyleConstants.getBackground(FileEditorTest.at(i))) ? "x" : "-";
			return s;
		});
		// The text is 19 characters long. Offsets 0-2 and 10-12 are the two abc, while abcd at
		// 14-17 stays unmarked.
		assertEquals("xxx-------xxx------", marks);
		// A caret on no name takes the marks away.
		SwingUtilities.invokeAndWait(() -> FileEditorTest.editor.setCaretPosition(19));
		waitFor(() -> !OCCUR.equals(StyleConstants.getBackground(FileEditorTest.at(0))));
	}

	@Test
	public void renameEachKind() throws Exception {
		// Each row holds the source, caret offset, dialog title, new name and expected text. Caret
		// 3 lies inside print and caret 5 inside the second Foo.
		final String[][] cases = {
			{"abc.print\nabc\nabcd", "11", "Refactoring variable", "xyz", "xyz.print\nxyz\nabcd"},
			{"MAX\nMAX.print", "0", "Refactoring constant", "LIMIT", "LIMIT\nLIMIT.print"},
			{"Foo\nFoo", "5", "Refactoring type", "Bar", "Bar\nBar"},
			{"1.print\n2.print", "3", "Refactoring function", "show?", "1.show?\n2.show?"}};
		for(final String[] c : cases) {
			code(FileEditorTest.editor, c[0], Integer.parseInt(c[1]));
			click(FileEditorTest.frame, "Rename");
			answer(c[2], c[3]);
			assertEquals(c[4], edt(FileEditorTest.editor::getText));
			// In every case the text before the caret keeps its length, so the caret must return
			// to the same offset.
			assertEquals(Integer.parseInt(c[1]), (int)edt(FileEditorTest.editor::getCaretPosition));
		}
		// The undo history takes the step.
		keys(KeyEvent.VK_CONTROL, KeyEvent.VK_Z);
		// One Ctrl+Z restores both print calls.
		assertEquals("1.print\n2.print", edt(FileEditorTest.editor::getText));
	}

	@Test
	public void renameRefusesBadName() throws Exception {
		code(FileEditorTest.editor, "abc\nabc", 0);
		click(FileEditorTest.frame, "Rename");
		answer("Refactoring variable", "Bad name");
		// "Bad name" is refused with an error dialog, and the text is left unchanged.
		final JDialog error = dialog("Name convention error");
		click(error, "OK");
		closed(error);
		assertEquals("abc\nabc", edt(FileEditorTest.editor::getText));
	}
}
