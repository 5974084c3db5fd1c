// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.sys.file;

import de.mn77.base.error.Err_FileSys;

import java.io.File;
import java.nio.file.Path;

public class MFileSys {

	/** The folder ~/.cache/mn77/<name>, created when missing. */
	public static I_Directory dirCache_MN77(final String name) {
		final File dir = Path.of(System.getProperty("user.home"), ".cache", "mn77", name).toFile();
		if(!dir.mkdirs() && !dir.isDirectory())
			throw new Err_FileSys("Could not create directory", dir.getAbsolutePath());
		return (fileName, ext) -> new File(dir, fileName + "." + ext);
	}
}
