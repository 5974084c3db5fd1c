/*
 * Holds fixed character sets and word lists the editor uses to classify source text: bracket and
 * shortcut characters, magic variable names, and atomic literals, all matched case-sensitively.
 */
package org.dortedor.ide.swing.lib;

public class Lib_IDE {

	public final static String BRACKETS  = "(){}<>[]";
	public final static String SHORTCUTS = "°%$§€";


	public static boolean isMagicVariable(final String word) {
		return switch(word) {
			case "jmo", "app", "this", "cur", "loop", "each", "func", "it" -> true;
			default -> false;
		};
	}


	public static boolean isAtomicWord(final String word) {
		return switch(word) {
			case "true", "TRUE", "false", "FALSE", "null", "NULL", "nil", "NIL" -> true;
			default -> false;
		};
	}

}
