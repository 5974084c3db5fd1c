// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data.struct.table.type;

import de.mn77.base.data.group.Group3;

public class TypeTable3<A, B, C> extends A_TypeTable<Group3<A, B, C>> {

	public TypeTable3(final Class<A> typeA, final Class<B> typeB, final Class<C> typeC) {}	// Column types are not checked by the stand-in


	public void add(final A a, final B b, final C c) {
		this.iAdd(new Group3<>(a, b, c));
	}

	@Override
	protected Object[] iCells(final Group3<A, B, C> row) {
		return new Object[]{row.o1, row.o2, row.o3};
	}
}
