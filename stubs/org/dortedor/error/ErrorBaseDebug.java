// Stand-in for the interpreter: written from its callers in src/main/java.
package org.dortedor.error;

public class ErrorBaseDebug extends RuntimeException {

	private static final long	serialVersionUID	= 1L;

	private final int			line;
	private final String		code;


	public ErrorBaseDebug(final String message, final int line, final String code) {
		super(message);
		this.line = line;
		this.code = code;
	}

	public String toInfo() {
		return this.getMessage() + "\n @ line " + this.line + ": " + this.code;
	}

}
