// Stand-in for the interpreter: written from its callers in src/main/java.
package org.dortedor.object.sys;

import java.util.function.Function;

public class JMo_Input {

	private static volatile Function<Class<?>, String> source = null;


	public static void setSource(final Function<Class<?>, String> source) {
		JMo_Input.source = source;
	}

	public static Function<Class<?>, String> getSource() {
		return JMo_Input.source;
	}

}
