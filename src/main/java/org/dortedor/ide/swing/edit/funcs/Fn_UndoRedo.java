/*
 * Keeps undo and redo history for a JTextPane as whole-text snapshots paired with a caret offset,
 * filling in the storage hooks of A_History. init wires a caret listener that keeps caretPosition
 * current and a key listener that maps the undo and redo shortcuts and takes a snapshot after any
 * other key that produced a character. internalSet restores both the text and the caret of a
 * stored snapshot.
 */
package org.dortedor.ide.swing.edit.funcs;

import de.mn77.base.data.group.Group2;
import de.mn77.base.data.struct.table.type.TypeTable2;
import de.mn77.lib.ui.A_History;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextPane;

public class Fn_UndoRedo extends A_History {

	/**
	 * Cap on stored snapshots, reported to the base class through internalGetMax.
	 */
	private final static int MAX = 30;

	/**
	 * Snapshot text with the caret offset at the time it was taken; positions are used from 1 up,
	 * with the newest entry read at get(size).
	 */
	private TypeTable2<String, Integer> history;
	private JTextPane tp;
	/**
	 * Updated on every caret move so that each snapshot stores where the caret stood when it was
	 * taken.
	 */
	private int caretPosition = 0;



	public void init(JTextPane editor) {
		this.tp = editor;
		editor.addCaretListener( e -> this.caretPosition = e.getDot() );
		editor.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {}

			@Override
			public void keyPressed(KeyEvent e) {}

			@Override
			public void keyReleased(KeyEvent e) {
				int mod = e.getModifiersEx();
				int kc  = e.getKeyCode();
				// Runs on key release, so the snapshot already holds the typed change. Ctrl+Shift+Z
				// also redoes.
				if(kc == KeyEvent.VK_Z && mod == KeyEvent.CTRL_DOWN_MASK) Fn_UndoRedo.this.undo();
				else
				if(kc == KeyEvent.VK_Z && mod == (KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK)) Fn_UndoRedo.this.redo();
				else
				if(kc == KeyEvent.VK_Y && mod == KeyEvent.CTRL_DOWN_MASK) Fn_UndoRedo.this.redo();
				else
				if(e.getKeyChar() != KeyEvent.CHAR_UNDEFINED) Fn_UndoRedo.this.add();
			}
		});
		// Takes the starting snapshot so the first edit has a state to undo back to.
		add();
	}

	@Override
	protected void internalClear() {
		this.history = new TypeTable2<String, Integer>(String.class, Integer.class);
		// Before init has run, tp is null and the table stays empty; afterwards the cleared
		// history is reseeded with the current text.
		if(this.tp != null) this.add();
	}

	@Override
	protected void internalRemoveLast() { // Works only with size>0
		this.history.removeLast();
	}

	@Override
	protected boolean internalAdd() {
		String text   = this.tp.getText();
		int    hSize  = this.history.size();
		// Skips duplicates, so keys that change nothing, such as arrows that produce a character,
		// add no entry; false tells the caller nothing was stored.
		if(hSize > 0 && this.history.get(hSize).o1.equals(text)) return false;
		else {
			this.history.add(text, this.caretPosition);
			return true;
		}
	}

	@Override
	protected void internalSet(int pos) {
		Group2<String, Integer> g = this.history.get(pos);
		this.tp.setText(g.o1);
		this.tp.setCaretPosition(g.o2);
	}

	@Override
	protected int internalGetSize() {
		return this.history.size();
	}

	@Override
	protected int internalGetMax() {
		return Fn_UndoRedo.MAX;
	}

	@Override
	protected void internalRemoveFirst() {
		// Removes the entry at position 1, the oldest snapshot.
		this.history.remove(1);
	}

}
