// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.error;

public class Err_FileSys extends RuntimeException {

	public Err_FileSys(final Throwable cause) {
		super(cause);
	}

	public Err_FileSys(final String message, final Object... details) {
		super(Err_Runtime.iMessage(message, details));
	}
}
