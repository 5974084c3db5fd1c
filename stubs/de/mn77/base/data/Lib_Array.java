// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data;

import java.util.Arrays;

public class Lib_Array {

	public static <T> T[] cutFrom(final T[] array, final int from) {
		return Arrays.copyOfRange(array, from, array.length);
	}
}
