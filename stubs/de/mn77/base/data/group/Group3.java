// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data.group;

public class Group3<T1, T2, T3> {

	public final T1	o1;
	public final T2	o2;
	public final T3	o3;


	public Group3(final T1 o1, final T2 o2, final T3 o3) {
		this.o1 = o1;
		this.o2 = o2;
		this.o3 = o3;
	}
}
