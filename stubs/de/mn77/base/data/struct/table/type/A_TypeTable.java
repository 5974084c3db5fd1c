// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data.struct.table.type;

import de.mn77.base.sys.MOut;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Rows of a typed table; indexes count from 1.
 */
public abstract class A_TypeTable<G> implements Iterable<G> {

	private final ArrayList<G> rows = new ArrayList<>();


	public int size() {
		return this.rows.size();
	}

	public G get(final int row) {
		return this.rows.get(row - 1);
	}

	public void remove(final int row) {
		this.rows.remove(row - 1);
	}

	public void removeLast() {
		this.rows.remove(this.rows.size() - 1);
	}

	@Override
	public Iterator<G> iterator() {
		return this.rows.iterator();
	}

	public void describe() {
		for(final G row : this.rows)
			MOut.print(this.iCells(row));
	}

	protected void iAdd(final G row) {
		this.rows.add(row);
	}

	/** The cells of a row, for describe(). */
	protected abstract Object[] iCells(G row);
}
