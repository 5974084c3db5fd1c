package org.dortedor.ide.swing.edit;

import java.awt.Rectangle;

import javax.swing.JTextPane;
import javax.swing.SwingConstants;

import org.dortedor.ide.swing.edit.funcs.Fn_Indent;
import org.dortedor.ide.swing.edit.funcs.Fn_UndoRedo;

/**
 * Code pane with indent (Tab, Shift+Tab) and undo (Ctrl+Z, Ctrl+Y, Ctrl+Shift+Z). It scrolls by
 * one line and by one character.
 */
public class CodeEditor extends JTextPane {

	private static final long serialVersionUID = 1L;

	private final int         charWidth;
	private final int         lineHeight;
	private final Fn_UndoRedo history = new Fn_UndoRedo();


	public CodeEditor(final int charWidth, final int lineHeight) {
		this.charWidth = charWidth;
		this.lineHeight = lineHeight;
		new Fn_Indent().init(this);
		this.history.init(this);
	}

	public Fn_UndoRedo getHistory() {
		return this.history;
	}

	@Override
	public int getScrollableUnitIncrement(final Rectangle visibleRect, final int orientation, final int direction) {
		return orientation == SwingConstants.VERTICAL ? this.lineHeight : this.charWidth;
	}
}
