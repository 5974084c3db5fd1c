// Stand-in for the interpreter: written from its callers in src/main/java.
package org.dortedor.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dortedor.error.ErrorBaseDebug;
import org.dortedor.object.atom.Bool;
import org.dortedor.object.atom.Dec;
import org.dortedor.object.atom.Int;
import org.dortedor.object.atom.Str;
import org.dortedor.object.sys.JMo_Input;

/**
 * Accepts only one statement per line from a small fixed set: a quoted text, a number or
 * Str/Int/Dec/Bool.input, optionally followed by .print or .sleep; blank lines and lines starting
 * with # or > are skipped, and anything else throws ErrorBaseDebug, unlike the full language of
 * the interpreter it imitates. exec returns the last statement's value and stops early after
 * terminate().
 */
public class App {

	// Groups: 1 text, 2 number, 3 input type, 4 action
	private static final Pattern				STATEMENT	= Pattern.compile("(?:\"([^\"]*)\"|(-?\\d+(?:\\.\\d+)?)|(Str|Int|Dec|Bool)\\.input)(?:\\.(print|sleep))?");
	private static final String					SLEEP		= "(-?\\d+|Int\\.input)\\.sleep";
	private static final Map<String, Class<?>>	INPUT_TYPES	= Map.of("Str", Str.class, "Int", Int.class, "Dec", Dec.class, "Bool", Bool.class);
	private static final Map<String, String>	INPUT_RULES	= Map.of("Str", "(?s).*", "Int", "-?\\d+", "Dec", "-?\\d+(\\.\\d+)?", "Bool", "true|false");

	// value is null for an input, type is null for a literal
	private record Statement(int line, String code, String value, String type, String action) {}

	private final List<Statement>	statements	= new ArrayList<>();
	private final Object			lock		= new Object();
	private Consumer<String>		output		= System.out::print;
	private volatile boolean		terminated	= false;


	// Used by Parser_App.
	public void addSource(final String source) {
		final String[] lines = source.split("\r?\n");
		for(int i = 0; i < lines.length; i++) {
			final String code = lines[i].replaceAll("^[ \t]+|[ \t]+$", "");
			if(code.isEmpty() || code.startsWith("#") || code.startsWith(">"))
				continue;
			final Matcher m = App.STATEMENT.matcher(code);
			if(!m.matches() || "sleep".equals(m.group(4)) && !code.matches(App.SLEEP))
				throw new ErrorBaseDebug("Invalid statement", i + 1, code);
			final String value = m.group(1) != null ? m.group(1) : m.group(2);
			this.statements.add(new Statement(i + 1, code, value, m.group(3), m.group(4)));
		}
	}

	public void setOutputRedirection(final Consumer<String> output) {
		this.output = output;
	}

	// The stand-in never ends the process, so there is nothing to switch off.
	public void setNoHardExit() {}

	public String exec(final String[] args) {
		String result = "";
		for(final Statement s : this.statements) {
			if(this.terminated)
				break;
			result = this.run(s);
		}
		return result;
	}

	public void terminate() {
		this.terminated = true;
		synchronized(this.lock) {
			this.lock.notifyAll();
		}
	}

	public boolean toBeTerminated() {
		return this.terminated;
	}

	private String run(final Statement s) {
		final String value = s.type() == null ? s.value() : this.input(s);
		if("print".equals(s.action()))
			this.output.accept(value + "\n");
		if("sleep".equals(s.action()))
			this.sleep(Long.parseLong(value));
		return value;
	}

	private String input(final Statement s) {
		final Function<Class<?>, String> source = JMo_Input.getSource();
		if(source == null)
			throw new ErrorBaseDebug("No input source", s.line(), s.code());
		final String answer = source.apply(App.INPUT_TYPES.get(s.type()));
		if(answer == null)
			throw new ErrorBaseDebug("Input cancelled", s.line(), s.code());
		if(!answer.matches(App.INPUT_RULES.get(s.type())))
			throw new ErrorBaseDebug("Invalid input for " + s.type() + ": " + answer, s.line(), s.code());
		return answer;
	}

	// Ends early on terminate or interrupt.
	private void sleep(final long ms) {
		final long end = System.nanoTime() + ms * 1_000_000;
		synchronized(this.lock) {
			try {
				for(long left = ms; left > 0 && !this.terminated; left = (end - System.nanoTime()) / 1_000_000)
					this.lock.wait(left);
			}
			catch(final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

}
