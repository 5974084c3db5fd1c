// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.group.Group2;

public class TypeTable2<A, B> extends A_TypeTable<Group2<A, B>> {

	public TypeTable2(final Class<A> typeA, final Class<B> typeB) {}	// Column types are not checked by the stand-in


	public void add(final A a, final B b) {
		this.iAdd(new Group2<>(a, b));
	}

	@Override
	protected Object[] iCells(final Group2<A, B> row) {
		return new Object[]{row.o1, row.o2};
	}
}
