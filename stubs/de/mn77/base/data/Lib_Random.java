// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data;

import java.util.concurrent.ThreadLocalRandom;

public class Lib_Random {

	public static int getInt() {
		return ThreadLocalRandom.current().nextInt();
	}
}
