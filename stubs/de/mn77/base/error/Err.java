// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.error;

public class Err {

	public static void show(final Throwable t) {
		t.printStackTrace();
	}

	public static void exit(final Throwable t) {
		Err.show(t);
		System.exit(1);
	}

	public static void invalid(final Object... details) {
		throw new Err_Runtime("Invalid", details);
	}

	public static void todo(final Object... details) {
		throw new Err_Runtime("Todo", details);
	}
}
