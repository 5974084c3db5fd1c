// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.base.data.convert;

import de.mn77.base.data.struct.table.type.TypeTable2;

public class ConvString {

	/**
	 * Content parts (false) and delimiters (true) in text order; empty content parts are left out.
	 */
	public static TypeTable2<String, Boolean> splitToTable(final String text, final String... delimiters) {
		final TypeTable2<String, Boolean> table = new TypeTable2<>(String.class, Boolean.class);
		final StringBuilder part = new StringBuilder();
		int i = 0;
		scan:
		while(i < text.length()) {
			for(final String d : delimiters)
				if(text.startsWith(d, i)) {
					if(part.length() > 0) {
						table.add(part.toString(), false);
						part.setLength(0);
					}
					table.add(d, true);
					i += d.length();
					continue scan;
				}
			part.append(text.charAt(i));
			i++;
		}
		if(part.length() > 0)
			table.add(part.toString(), false);
		return table;
	}
}
