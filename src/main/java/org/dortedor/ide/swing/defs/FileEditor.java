package org.dortedor.ide.swing.defs;

import de.mn77.base.data.group.Section;

import java.awt.Graphics;
import java.io.File;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

import org.dortedor.ide.demo.defs.DemoMainPanel;
import org.dortedor.ide.swing.App_IDE_Swing;
import org.dortedor.ide.swing.edit.CodeEditor;
import org.dortedor.ide.swing.edit.styler.Styler;
import org.dortedor.ide.swing.refactor.JayMo_Refactor;

/**
 * The IDE's editor for one file. It restyles the code whenever it paints, marks the occurrences of
 * the name under the caret, and keeps the window title in step with its file and changes.
 */
public class FileEditor extends CodeEditor {

	private static final long serialVersionUID = 1L;

	private final App_IDE_Swing app;
	private final Styler        styler;
	private File                currentFile = null;
	private boolean             changed     = false;


	public FileEditor(final App_IDE_Swing app) {
		super(DemoMainPanel.FONT_CHAR_WIDTH, DemoMainPanel.FONT_LINE_HEIGHT);
		this.app = app;
		this.styler = new Styler(this);
		// The caret moves inside document notifications, where the text can't be restyled.
		this.addCaretListener(e -> SwingUtilities.invokeLater(this::iMarkOccurrences));
	}

	public File getCurrentFile() {
		return this.currentFile;
	}

	public void setCurrentFile(final File file) {
		this.currentFile = file;
		this.app.updateTitle(this);
	}

	public boolean hasUnsavedChanges() {
		return this.changed;
	}

	public void setChanged(final boolean changed) {
		this.changed = changed;
		this.app.updateTitle(this);
	}

	public Styler getStyler() {
		return this.styler;
	}

	@Override
	protected void paintComponent(final Graphics g) {
		this.styler.paintStyles();
		super.paintComponent(g);
	}

	private void iMarkOccurrences() {
		final ArrayList<Section> marks = JayMo_Refactor.occurrences(this.getText(), this.getCaretPosition());
		if(marks == null)
			this.styler.repaint();
		else
			this.styler.paintOccurrences(marks);
	}
}
