// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.version;

public class Lib_Version {

	private static VersionData_ABC version = null;


	/** The stand-in only keeps the version; the flag is not used. */
	public static void init(final VersionData_ABC version, final boolean flag) {
		Lib_Version.version = version;
	}
}
