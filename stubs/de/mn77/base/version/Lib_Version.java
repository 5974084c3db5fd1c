// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.version;

public class Lib_Version {

	/** The stand-in has nothing to set up for a version. */
	public static void init(final VersionData_ABC version, final boolean flag) {}
}
