/*
 * Connects an editor's StyledDocument to a Scanner. Edits only set scanNeeded, mark the editor
 * changed and request a repaint, and paintStyles later runs one scan if the flag is set. paintFind
 * and paintOccurrences rescan first to reset the colours, then lay highlight styles over the
 * result and clear the flag, so a following paintStyles does not erase the highlights before the
 * next edit.
 */
package org.dortedor.ide.swing.edit.styler;

import de.mn77.base.data.group.Section;

import java.util.ArrayList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

import org.dortedor.ide.swing.defs.FileEditor;
import org.dortedor.ide.swing.edit.styler.styles.SECTION_TYPE;
import org.dortedor.ide.swing.edit.styler.styles.Styles;

public class Styler implements DocumentListener, I_Styler {

	private final FileEditor editor;
	private final StyledDocument doc;
	private final Styles styles;
	private boolean scanNeeded = false;
	private final Scanner scanner;


	// ----------------------------------------------------------------------------------------------------
	// Konstruktor
	// ----------------------------------------------------------------------------------------------------

	public Styler(FileEditor editor) {
		this.editor = editor;
		// The cast fails with ClassCastException if the editor's document is not a StyledDocument.
		this.doc    = (StyledDocument)editor.getDocument();
		this.doc.addDocumentListener(this);

		this.styles = new Styles();
		this.styles.initStyles(editor);
		this.scanner = new Scanner(this.doc, this.styles);
	}


	// ----------------------------------------------------------------------------------------------------
	// Style
	// ----------------------------------------------------------------------------------------------------

	@Override
	public void paintStyles() {
		if(this.scanNeeded) {
			this.scanner.update();
			this.scanNeeded = false;
		}
	}

	// ----------------------------------------------------------------------------------------------------
	// Notifier
	// ----------------------------------------------------------------------------------------------------

	@Override public void changedUpdate(DocumentEvent evt) { }

	@Override
	public void insertUpdate(DocumentEvent evt) {
		this.scanNeeded = true;
		this.editor.setChanged(true);
		this.editor.repaint();
	}

	@Override
	public void removeUpdate(DocumentEvent evt) {
		this.scanNeeded = true;
		this.editor.setChanged(true);
		this.editor.repaint();
	}

	@Override
	public void paintFind(String find) {
		this.scanNeeded = true;
		this.scanner.update();

		StyledDocument doc = this.editor.getStyledDocument();
		// Lowercasing both the text and the search term makes the search case-insensitive; the
		// offsets are applied directly to the document.
		String   text      = this.editor.getText().toLowerCase();
		find               = find.toLowerCase();
		int      fLen      = find.length();
		Style style        = this.styles.styles[SECTION_TYPE.FOUND.ordinal()];

		// The loop leaves out a match at the very end of the text; the endsWith check below paints
		// it, so "abab" with "ab" paints 0..2 here and 2..4 below.
		for(int i = 0; i < text.length() - fLen; i++) {
			if(text.startsWith(find, i)) {
				doc.setCharacterAttributes(i, fLen, style, true);
				// Skip the rest of the match; the loop increment moves past its last char
				i += Math.max(fLen - 1, 0);
			}
		}
		if(text.endsWith(find)) doc.setCharacterAttributes(text.length() - fLen, fLen, style, true);
		this.scanNeeded = false;
	}

	@Override
	public void paintOccurrences(ArrayList<Section> marks) {
		this.scanNeeded = true;
		this.scanner.update();

		StyledDocument doc = this.editor.getStyledDocument();
		Style          style = this.styles.styles[SECTION_TYPE.OCCUR.ordinal()];

		for(Section mark : marks) {
			// Passing false merges the OCCUR attributes onto the existing syntax colours instead
			// of replacing them.
			doc.setCharacterAttributes(mark.start, mark.end, style, false);
		}
		this.scanNeeded = false;
	}

	@Override
	public void repaint() {
		// Setting the flag first forces a full rescan even when nothing was edited, which also
		// removes any find or occurrence highlights.
		this.scanNeeded = true;
		this.paintStyles();
	}

}
