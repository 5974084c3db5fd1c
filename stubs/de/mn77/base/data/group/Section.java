// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data.group;

public class Section {

	public final int	start;
	public final int	end;


	public Section(final int start, final int end) {
		this.start = start;
		this.end = end;
	}
}
