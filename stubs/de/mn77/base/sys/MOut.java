// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.sys;

import java.util.Arrays;
import java.util.stream.Collectors;

public class MOut {

	public static void print(final Object... objects) {
		System.out.println(MOut.iJoin(objects));
	}

	/** Debug output, on stderr. */
	public static void temp(final Object... objects) {
		System.err.println(MOut.iJoin(objects));
	}

	private static String iJoin(final Object[] objects) {
		return Arrays.stream(objects).map(String::valueOf).collect(Collectors.joining(", "));
	}
}
