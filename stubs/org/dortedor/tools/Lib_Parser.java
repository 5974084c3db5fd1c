// Stand-in for the interpreter: written from its callers in src/main/java.
package org.dortedor.tools;

public class Lib_Parser {

	// Number of leading tabs.
	public static int getDepth(final String text) {
		int depth = 0;
		while(depth < text.length() && text.charAt(depth) == '\t')
			depth++;
		return depth;
	}

}
