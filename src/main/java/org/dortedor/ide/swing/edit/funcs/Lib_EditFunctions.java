/*
 * Widens a character range to the full lines it touches and returns null for empty text.
 */
package org.dortedor.ide.swing.edit.funcs;

import de.mn77.base.data.group.Section;

public class Lib_EditFunctions {

	public static Section getLines(String text, int start, int end) {

		// Detect boundaries ----------

		int len = text.length();
		if(len == 0) return null;
		if(start > end) {
			int buf = start;
			start = end;
			end   = buf;
		}

		int x = start<=0 ? 0 : start;
		// With no selection, a caret at a line end sits on that line's own '\n'; stepping back
		// keeps the scan in that line, so "ab\ncd" with caret 2 gives Section(0,2).
		if(start==end && x > 0) x--;
		char c = text.charAt(x);
		while(c != '\n' && x > 0) {
			x--;
			c = text.charAt(x);
		}
		if(c=='\n' && start!=0) x++;

		// The end stops on the line's '\n', or on the last character of the text.
		int y = end>=len ? len-1 : end;
		c = text.charAt(y);
		while(c != '\n' && y < len-1) {
			y++;
			c = text.charAt(y);
		}

		return new Section(x, y);

	}

}
