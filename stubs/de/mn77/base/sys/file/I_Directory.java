// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.sys.file;

import java.io.File;

public interface I_Directory {

	/** The file <dir>/<name>.<ext>, which need not exist. */
	File fileFlex(String name, String ext);
}
