// Stand-in for the interpreter: written from its callers in src/main/java.
package org.dortedor.parser;

import org.dortedor.core.App;

public class Parser_App {

	// The flags are ignored by the stand-in.
	public String getVersionString(final boolean a, final boolean b) {
		return "stand-in 0.1.0";
	}

	public App parseText(final String source) {
		final App app = new App();
		this.parseText(app, source);
		return app;
	}

	public void parseText(final App app, final String source) {
		app.addSource(source);
	}

}
