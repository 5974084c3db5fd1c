// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data;

public class Lib_String {

	public static String sequence(final char c, final int amount) {
		return String.valueOf(c).repeat(amount);
	}
}
