/*
 * Indents or outdents the lines covered by a text component's selection by one tab, and
 * auto-indents a blank line to match the previous non-blank line. Both line edits take the
 * full-line span from Lib_EditFunctions.getLines, rewrite it as a string, replace it as one
 * selection and then reselect the shifted range. The rewrites track quote state, so a newline
 * inside a string or char literal gets no tab added or removed.
 */
package org.dortedor.ide.swing.edit.funcs;

import de.mn77.base.data.Lib_String;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.group.Group3;
import de.mn77.base.data.group.Section;
import de.mn77.base.error.Err;

import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

import org.dortedor.tools.Lib_Parser;

public class Lib_IndentOutdent {

	public static boolean indent(JTextComponent tp, boolean force) {
		int    s   = tp.getCaretPosition(); // caret
		int    e   = tp.getCaret().getMark(); // mark
		String tmp = tp.getText();
		// With no selection, Tab only auto-indents; force skips this and indents the caret's line
		// instead.
		if(s==e && !force) return iAutoIndent(s, tmp, tp);
		if(tmp.length() == 0) return false;
		Section sec = Lib_EditFunctions.getLines(tmp, s, e);
		if(sec != null) {
			if(sec.end < sec.start) return false;
			// The end index is the line's '\n', so the substring leaves out the final newline and
			// no tab is added after it.
			tmp = tmp.substring(sec.start, sec.end);
			Group2<String, Integer> pa = iIndentReplace(tmp);
			// The first line has no preceding newline, so its tab is prepended here.
			tmp = '\t'+pa.o1;
			tp.select(sec.start, sec.end);
			tp.replaceSelection(tmp);
			if(s > e) {
				int buf = s;
				s = e;
				e = buf;
			}
			// The start moves one for the first tab and the end moves one plus one per added tab;
			// for "a\nb" hits is 1, so the end shifts by 2.
			tp.select(s+1, e+pa.o2+1);
			return true;
		} else return false;
	}

	/**
	 * @param s: Code
	 * @return code, hits
	 */
	private static Group2<String, Integer> iIndentReplace(String s) {
		int     hits	 = 0;
		boolean openString = false;
		boolean openChar   = false;
		StringBuilder sb = new StringBuilder(s.length()+10);
		for(int idx=0; idx<s.length(); idx++) {
			char c = s.charAt(idx);
			// Inside a literal, a backslash and the character after it are both copied, so an
			// escaped quote does not toggle the literal state.
			if((openString || openChar) && c=='\\') {
				sb.append(c);
				idx++;
				c = s.charAt(idx);
			}
			else
			if(c=='"') openString = !openString;
			else
			if(c=='\'') openChar = !openChar;
			else
			if(!openString && !openChar && c=='\n') {
				hits++;
				sb.append(c);
				// The newline is appended here and the tab after it by the append below.
				c = '\t';
			}
			sb.append(c);
		}
		return new Group2<String, Integer>(sb.toString(), hits);
	}


	public static boolean outdent(JTextComponent tp) {
		int    s   = tp.getCaretPosition(); // caret
		int    e   = tp.getCaret().getMark(); // mark
		String tmp = tp.getText();
		Section sec = Lib_EditFunctions.getLines(tmp, s, e);
		if(sec != null) {
			if(sec.end < sec.start) return false;
			tmp = tmp.substring(sec.start, sec.end);
			Group3<String, Integer, Boolean> pa = iOutdentReplace(tmp);
			tmp = pa.o1;
			tp.select(sec.start, sec.end);
			tp.replaceSelection(tmp);
			if(s > e) {
				int buf = s;
				s = e;
				e = buf;
			}
			// If the first line lost its tab, the selection start moves back one, unless it stands at
			// the line's start.
			if(pa.o3 && s > sec.start) s--;
			// The end moves back by every removed tab, including the first line's.
			tp.select(s, e-pa.o2);
			return true;
		} else return false;
	}

	/**
	 * @param code
	 * @return code, hits, indentedFirst(boolean)
	 */
	private static Group3<String, Integer, Boolean> iOutdentReplace(String code) {
		int     hits        = 0;
		boolean openString  = false;
		boolean openChar    = false;
		boolean first       = true;
		boolean indentFirst = false;
		StringBuilder sb = new StringBuilder(code.length());
		for(int idx=0; idx<code.length(); idx++) {
			char c = code.charAt(idx);
			// A tab at the very start of the span is dropped, since it is never appended.
			if(first && c=='\t') {
				hits++;
				indentFirst = true;
				first = false;
			}
			else {
				first = false;
				if((openString || openChar) && c=='\\') {
					sb.append(c);
					idx++;
					c = code.charAt(idx);
				}
				else
				if(c=='"') openString = !openString;
				else
				if(c=='\'') openChar = !openChar;
				else
				if(!openString && !openChar && code.startsWith("\n\t", idx)) {
					hits++;
					// Skips the tab of "\n\t"; the '\n' itself is still appended below.
					idx++;
				}
				sb.append(c);
			}
		}
		return new Group3<String, Integer, Boolean>(sb.toString(), hits, indentFirst);
	}


	// ----------


	private static boolean iAutoIndent(int cPos, String text, JTextComponent tp) {
		if(text.length() == 0) return false;

		// Fails as soon as a non-blank character follows the caret on its line.
		int currentEnd = cPos;
		char cx;
		while(currentEnd < text.length()) {
			cx = text.charAt(currentEnd);
			if(cx == '\n') break;
			if(cx != ' ' && cx != '\t') return false;
			else currentEnd++;
		}

		// Walks back to the character after the previous '\n', or to 0.
		int currentStart = cPos-1;
		while(currentStart >= 0 && text.charAt(currentStart) != '\n') currentStart--;
		currentStart++;

		// Is the current part whitespace?
		String currentText = text.substring(currentStart, currentEnd);
		if(currentText.trim().length() > 0) return false;
		int currentIndent = Lib_Parser.getDepth(currentText);

		// find indent level before
		int beforeStart = currentStart-2;
		if(beforeStart < 0) beforeStart = 0;

		while(beforeStart > 0 && "\n \t".indexOf(text.charAt(beforeStart)) != -1) beforeStart--;
		while(beforeStart >= 0 && text.charAt(beforeStart) != '\n') beforeStart--;
		String beforeText = text.substring(beforeStart+1);

		int beforeIndent = Lib_Parser.getDepth(beforeText);
		// Only indents toward the earlier line: if getDepth gives 2 for that line and 0 here, two
		// tabs are inserted at the caret.
		if(currentIndent >= beforeIndent) return false;

		int indentDiff = beforeIndent - currentIndent;

		// An insertion error is shown, but true is still returned.
		try {tp.getDocument().insertString(cPos, Lib_String.sequence('\t', indentDiff), null);} catch(BadLocationException err) {Err.show(err);}
		return true;
	}

}
