// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.error;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Err_Runtime extends RuntimeException {

	public Err_Runtime(final String message, final Object... details) {
		super(Err_Runtime.iMessage(message, details));
	}


	/** "message: detail1, detail2", or the message alone without details. */
	static String iMessage(final String message, final Object... details) {
		if(details.length == 0)
			return message;
		return message + ": " + Arrays.stream(details).map(String::valueOf).collect(Collectors.joining(", "));
	}
}
