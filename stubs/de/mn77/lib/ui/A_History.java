// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.lib.ui;

/**
 * Undo history; the subclass stores the entries, this class keeps the 1-based position shown.
 */
public abstract class A_History {

	private int position;


	public A_History() {
		this.clear();
	}


	public void add() {
		// Drop the entries after the position. While clear() runs, the position can exceed the size.
		while(this.internalGetSize() > this.position)
			this.internalRemoveLast();
		if(this.internalAdd()) {
			while(this.internalGetSize() > this.internalGetMax())
				this.internalRemoveFirst();
			this.position = this.internalGetSize();
		}
	}

	public void undo() {
		if(this.position <= 1)
			return;
		this.position--;
		this.internalSet(this.position);
	}

	public void redo() {
		if(this.position >= this.internalGetSize())
			return;
		this.position++;
		this.internalSet(this.position);
	}

	public void clear() {
		this.internalClear();
		this.position = this.internalGetSize();
	}

	protected abstract void internalClear();

	protected abstract void internalRemoveLast();

	protected abstract boolean internalAdd();

	protected abstract void internalSet(int pos);

	protected abstract int internalGetSize();

	protected abstract int internalGetMax();

	protected abstract void internalRemoveFirst();
}
