// Stand-in for the interpreter: written from its callers in src/main/java.
package org.dortedor.tools;

import de.mn77.base.data.constant.CONDITION;

public class Lib_Comply {

	private static final String	VAR		= "[a-z][A-Za-z0-9_]*";
	private static final String	CONST	= "[A-Z][A-Z0-9_]*";
	private static final String	TYPE	= "[A-Z](?=[A-Za-z0-9_]*[a-z])[A-Za-z0-9_]*"; // At least one lower-case letter


	public static boolean checkVarName(final String name) {
		return name.matches(Lib_Comply.VAR);
	}

	public static boolean checkConstName(final String name) {
		return name.matches(Lib_Comply.CONST);
	}

	public static boolean checkTypeName(final String name) {
		return name.matches(Lib_Comply.TYPE);
	}

	// With MAYBE a trailing ? is allowed.
	public static boolean checkFunctionName(final String name, final CONDITION c) {
		return name.matches(c == CONDITION.MAYBE ? Lib_Comply.VAR + "\\??" : Lib_Comply.VAR);
	}

}
