// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.lib.config;

import de.mn77.base.error.Err_FileSys;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Holds settings in memory in java.util.Properties: read() loads the file, missing keys give the
 * default, and write() stores all with the header.
 */
public class PropertiesFile {

	private final String		header;
	private final File			file;
	private final Properties	props	= new Properties();


	public PropertiesFile(final String header, final File file) {
		this.header = header;
		this.file = file;
	}


	/** Loads the file; a missing file leaves the properties empty. The flag is not used by the stand-in. */
	public void read(final boolean flag) {
		if(!this.file.exists())
			return;
		try(InputStream in = new FileInputStream(this.file)) {
			this.props.load(in);
		}
		catch(final IOException e) {
			throw new Err_FileSys(e);
		}
	}

	public int getIntegerStd(final String key, final int std) {
		final String s = this.props.getProperty(key);
		return s == null ? std : Integer.parseInt(s.trim());
	}

	public String getStringStd(final String key, final String std) {
		return this.props.getProperty(key, std);
	}

	public void setInteger(final String key, final int value) {
		this.props.setProperty(key, "" + value);
	}

	public void setString(final String key, final String value) {
		this.props.setProperty(key, value);
	}

	public void write() {
		this.file.getAbsoluteFile().getParentFile().mkdirs();
		try(OutputStream out = new FileOutputStream(this.file)) {
			this.props.store(out, this.header);
		}
		catch(final IOException e) {
			throw new Err_FileSys(e);
		}
	}
}
