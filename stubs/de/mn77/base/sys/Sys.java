// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.sys;

public class Sys {

	public static void sleep(final long ms) {
		try {
			Thread.sleep(ms);
		}
		catch(final InterruptedException e) {
			Thread.currentThread().interrupt();	// Keep the flag for the caller
		}
	}
}
