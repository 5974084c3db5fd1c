/*
 * Binds Tab and Shift+Tab on a CodeEditor to the shared indent and outdent routines in
 * Lib_IndentOutdent, and records an undo step in the editor's history only when the text actually
 * changed.
 */
package org.dortedor.ide.swing.edit.funcs;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.dortedor.ide.swing.edit.CodeEditor;

public class Fn_Indent {

	public void init(final CodeEditor editor) {
		editor.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
			}

			@Override
			public void keyPressed(KeyEvent e) {
				// Modifiers are compared for exact equality, so Ctrl+Tab or Alt+Tab pass through
				// untouched.
				if(e.getKeyCode() == KeyEvent.VK_TAB) {
					int mod = e.getModifiersEx();
					if(mod == 0) {
						// A plain Tab is consumed only when indenting changed the text; otherwise
						// the editor's own tab insertion still happens.
						if(Fn_Indent.this.iIndent(editor)) e.consume();
					} else
					if(mod == KeyEvent.SHIFT_DOWN_MASK) {
						// Shift+Tab is consumed even when nothing could be outdented, so it never
						// inserts text.
						e.consume();
						Fn_Indent.this.iOutdent(editor);
					}
				}
			}

			@Override
			public void keyReleased(KeyEvent e) {
			}
		});
	}

	protected boolean iIndent(CodeEditor editor) {
		boolean b = Lib_IndentOutdent.indent(editor, false);
		if(b) editor.getHistory().add();
		return b;
	}

	protected void iOutdent(CodeEditor editor) {
		boolean b = Lib_IndentOutdent.outdent(editor);
		if(b) editor.getHistory().add();
	}

}
