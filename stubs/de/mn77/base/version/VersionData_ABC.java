// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.version;

public class VersionData_ABC {

	private final int	major;
	private final int	minor;
	private final int	patch;


	public VersionData_ABC(final int major, final int minor, final int patch) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}


	/** %1 %2 %3 become the numbers; %D, the build suffix, stays empty in the stand-in. */
	public String toFormat(final String format) {
		return format.replace("%1", "" + this.major).replace("%2", "" + this.minor).replace("%3", "" + this.patch).replace("%D", "");
	}
}
