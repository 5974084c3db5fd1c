/*
 * Recolours a StyledDocument in one left-to-right pass, sorting the text into SECTION_TYPE runs.
 * The field style holds the type of the run being built and start holds its offset; iCheck closes
 * that run whenever the type changes and applies the matching style from Styles, first resolving
 * UNKNOWN_WORD runs through iCheckWord. The local lock flag marks that the scan is inside a block
 * comment, char literal or string literal, so the general rules are skipped until the closing
 * delimiter. A final iCheck at the end of the text paints the last open run.
 */
package org.dortedor.ide.swing.edit.styler;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import org.dortedor.ide.swing.edit.styler.styles.SECTION_TYPE;
import org.dortedor.ide.swing.edit.styler.styles.Styles;
import org.dortedor.ide.swing.lib.Lib_IDE;

public class Scanner {

	private final StyledDocument doc;
	private final Styles styles;
	/**
	 * Package-visible guard set for the whole pass, so an update called while another is running
	 * returns without painting.
	 */
	boolean  scanning = false;
	private int start = 0;
	private SECTION_TYPE style = SECTION_TYPE.LINEBREAK;


	public Scanner(StyledDocument doc, Styles styles) {
		this.doc    = doc;
		this.styles = styles;
	}


	public void update() {
		if(this.scanning) {
			MOut.temp("Already scanning!");
			return;
		}
		this.scanning = true;
		int len = this.doc.getLength();
		String text = null;
		try {text = this.doc.getText(0, len);} catch(BadLocationException e) {MOut.temp("Bad location", e, 0, len); Err.exit(e);}
		// Each pass restarts in LINEBREAK state, so the first line is treated like any line after
		// a break for leading spaces and '>' settings.
		this.start    = 0;
		this.style   = SECTION_TYPE.LINEBREAK;
		boolean lock = false;
		for(int i = 0; i < len; i++) {
			char c = text.charAt(i);
			// '?' and '¿' never change the run, so they stay part of whatever precedes them.
			if(c=='?' || c=='¿');                                                   // IGNORE Char
			else
			if(c == '#' && this.style!=SECTION_TYPE.CHAR && this.style!=SECTION_TYPE.STRING && this.style!=SECTION_TYPE.COMMENT_BLOCK) { // Kommentar
				if(this.style!=SECTION_TYPE.COMMENT_LINE && i+3 < len && text.substring(i, i+4).equals("#**#")) {
					this.iCheck(text, i, SECTION_TYPE.COMMENT_SCRIPT);
					// Ending the loop leaves COMMENT_SCRIPT open, and the final iCheck paints
					// everything to the end of the text as that type.
					i = len;
				}
				else this.iCheck(text, i, SECTION_TYPE.COMMENT_LINE);
			} else
			if(c=='/' && i+1 < len && text.charAt(i+1)=='*' && (this.style!=SECTION_TYPE.CHAR && this.style!=SECTION_TYPE.STRING && this.style!=SECTION_TYPE.COMMENT_LINE)) {
				lock = true;
				this.iCheck(text, i, SECTION_TYPE.COMMENT_BLOCK);
			} else
			if(c=='/' && i>=1 && text.charAt(i-1)=='*' && this.style == SECTION_TYPE.COMMENT_BLOCK) lock = false;
			else
			if(lock && this.style == SECTION_TYPE.COMMENT_BLOCK); // Noop
			else
			if(c=='\n' && this.style == SECTION_TYPE.COMMENT_LINE) this.iCheck(text, i, SECTION_TYPE.LINEBREAK);
			else
			if(this.style == SECTION_TYPE.COMMENT_LINE); // Noop
			else {
				// The closing quote only clears the lock; the run stays CHAR until the next
				// character changes the type.
				if(c=='\'' && this.style == SECTION_TYPE.CHAR && text.charAt(i-1) != '\\') lock = false; // single
				else
				if(c=='\'' && !lock && this.style != SECTION_TYPE.STRING && this.style != SECTION_TYPE.CHAR ) {
					this.iCheck(text, i, SECTION_TYPE.CHAR);
					lock = true;
				}
				else
				if(lock && this.style == SECTION_TYPE.CHAR) {
					if(c=='\n') {
						// A newline inside an open char literal marks the rest of the text as
						// ERROR and ends the pass.
						this.iCheck(text, i, SECTION_TYPE.ERROR);
						i = len;
					}
				}
				else
				if(c=='"' && this.style == SECTION_TYPE.STRING && text.charAt(i-1) != '\\') lock = false; // double
				else
				if(c=='"'  && !lock && this.style != SECTION_TYPE.STRING && this.style != SECTION_TYPE.CHAR ) {
					this.iCheck(text, i, SECTION_TYPE.STRING);
					// Four double quotes open a block string: with the closing quotes at 10, i
					// becomes 13 and the loop resumes at 14; an unmatched opener turns the rest of
					// the text into ERROR.
					if(text.startsWith("\"\"\"\"", i)) {
						int endIndex = text.indexOf("\"\"\"\"", i+4);
						if(endIndex > -1) i = endIndex+3;
						else {
							this.iCheck(text, i, SECTION_TYPE.ERROR);
							i = len;
						}
					}
					else lock = true;
				}
				else
				if(lock && this.style == SECTION_TYPE.STRING) {
					if(c=='\n') {
						this.iCheck(text, i, SECTION_TYPE.ERROR);
						i = len;
					}
				}
				else {

					// Inside a number, hex letters, '_' and x, o, s, i, l continue it, 'e' or 'E'
					// also takes a following sign, and '.' stays only before a digit, so "1.5e-3"
					// is a single run.
					if(this.style == SECTION_TYPE.NUMBER) {
						if("_abcdefABCDEFxosil".indexOf(c) > -1) {
							if((c=='e' || c=='E') && i+1 < len) {
								char c1 = text.charAt(i+1);
								if(c1=='+' || c1=='-') i++;
							}
							continue;
						}
						if(c=='.' && i+1 < len) {
							char c1 = text.charAt(i+1);
							if(c1 >= '0' && c1 <= '9') continue;
						}
					}

					// Digits inside names, functions and definitions are handled further down and
					// stay part of those runs.
					if(c >= '0' && c <= '9' && this.style != SECTION_TYPE.UNKNOWN_WORD && this.style != SECTION_TYPE.FUNCTION && this.style != SECTION_TYPE.DEFINITION) this.iCheck(text, i, SECTION_TYPE.NUMBER);
					else
					if(c=='\n') this.iCheck(text, i, SECTION_TYPE.LINEBREAK);
					else
					if(c=='\t') this.iCheck(text, i, SECTION_TYPE.TABULATOR);
					else
					if(c==' ' && this.style == SECTION_TYPE.LINEBREAK) this.iCheck(text, i, SECTION_TYPE.WHITESPACE_LEADING);
					else
					if(c==' ' && this.style == SECTION_TYPE.WHITESPACE_LEADING);
					else
					if(c==' ') {
						// Spaces stay inside definition and parser-setting runs.
						if(this.style != SECTION_TYPE.DEFINITION && this.style != SECTION_TYPE.PARSERSETTING) this.iCheck(text, i, SECTION_TYPE.WHITESPACE);
					}
					else
					if((c=='\n'||c=='('||c=='=') && this.style == SECTION_TYPE.PARSERSETTING) this.iCheck(text, i, c=='\n'?SECTION_TYPE.LINEBREAK:SECTION_TYPE.BRACKET);
					else
					if(c=='>' && this.style == SECTION_TYPE.LINEBREAK) this.iCheck(text, i, SECTION_TYPE.PARSERSETTING);
					else
					if(this.style == SECTION_TYPE.PARSERSETTING);
					else
					if(c==':') {
						// Only "::" starts a definition; a single ':' leaves the current run
						// unchanged.
						if(i+1 < len && text.charAt(i+1) == ':') this.iCheck(text, i, SECTION_TYPE.DEFINITION);
					}
					else
					if(this.style == SECTION_TYPE.DEFINITION && ((c>='a' && c<='z') || (c>='A' && c<='Z') || (c>='0' && c<='9') || c=='_' || c=='@' || c==' ')); // Noop
					else
					if(this.style == SECTION_TYPE.FUNCTION   && ((c>='a' && c<='z') || (c>='A' && c<='Z') || (c>='0' && c<='9') || c=='_'));                       // Noop
					else
					if(c=='.') {
						// Both dots of ".." are consumed as IGNORE; a single '.' starts a FUNCTION
						// run that then absorbs identifier characters.
						if(i+1 < len && text.charAt(i+1) == '.') {
							this.iCheck(text, i, SECTION_TYPE.IGNORE);
							i++;
						}
						else this.iCheck(text, i, SECTION_TYPE.FUNCTION);
					}
					else
					if(this.style == SECTION_TYPE.MAGIC_SHORT) this.iCheck(text, i, SECTION_TYPE.FUNCTION);
					else
					if((c>='a'&&c<='z') || (c>='A'&&c<='Z') || c=='_' || c=='@') this.iCheck(text, i, SECTION_TYPE.UNKNOWN_WORD);
					else
					if(this.style == SECTION_TYPE.UNKNOWN_WORD && ((c>='0'&&c<='9') || c=='?' || c=='¿')); // noop
					else
					if(Lib_IDE.SHORTCUTS.indexOf(c) > -1) {
						// Shortcut characters count as MAGIC_SHORT only at a line start or after a
						// tab, bracket or punctuation, and a directly following '$' is swallowed
						// into them; elsewhere they are IGNORE.
						if(this.style==SECTION_TYPE.LINEBREAK || this.style==SECTION_TYPE.TABULATOR || this.style==SECTION_TYPE.BRACKET || this.style==SECTION_TYPE.PUNCTUATION) {
							this.iCheck(text, i, SECTION_TYPE.MAGIC_SHORT);
							if(i+1 < len && text.charAt(i+1)=='$') i++;
						}
						else this.iCheck(text, i, SECTION_TYPE.IGNORE);
					}
					else
					if(";,".indexOf(c)  > -1) this.iCheck(text, i, SECTION_TYPE.PUNCTUATION);
					else
					if(Lib_IDE.BRACKETS.indexOf(c) > -1) this.iCheck(text, i, SECTION_TYPE.BRACKET);
					else
						this.iCheck(text, i, SECTION_TYPE.IGNORE);
				}
			}
		}
		this.iCheck(text, len, SECTION_TYPE.LINEBREAK);
		this.scanning = false;
	}

	// ----------------------------------------------------------------------------------------------------
	// Private Methoden
	// ----------------------------------------------------------------------------------------------------

	private void iCheck(String text, int offset, SECTION_TYPE next) {
		// Nothing happens while the type stays the same, so consecutive characters of one type
		// extend a single run.
		if(this.style != next) {
			int length = offset - this.start;
			if(this.style == SECTION_TYPE.UNKNOWN_WORD) {
				// The word is resolved before painting, so the style index used below is that of
				// the resolved type.
				this.style = this.iCheckWord(text.substring(this.start, offset));
			}
			// Replacing attributes wipes earlier find or occurrence highlights; zero-length runs,
			// such as the initial LINEBREAK at offset 0, are skipped.
			if(length > 0) this.doc.setCharacterAttributes(this.start, length, this.styles.styles[this.style.ordinal()], true);
			this.start  = offset;
			this.style = next;
		}
	}

	/**
	 * Checks run in order: atomic words and magic variables first, then all-uppercase words, where
	 * "__X" gives MAGIC_LONG, "_A" gives TYPE and "MAX" gives CONST; otherwise "Foo" gives TYPE
	 * and "foo" gives VAR.
	 */
	private SECTION_TYPE iCheckWord(String s) {
		char c0 = s.charAt(0);
		if     (Lib_IDE.isAtomicWord   (s)) return SECTION_TYPE.ATOMIC_LITERAL;
		else if(Lib_IDE.isMagicVariable(s)) return SECTION_TYPE.MAGIC_LONG;
		else if(s.equals(s.toUpperCase())) {
			if(c0=='_') return s.length() >= 2 && s.charAt(1) == '_' ? SECTION_TYPE.MAGIC_LONG : SECTION_TYPE.TYPE;
			else        return SECTION_TYPE.CONST;
		} else if((c0>='A'&&c0<='Z') || c0=='_') return SECTION_TYPE.TYPE;
		else return SECTION_TYPE.VAR;
	}

}
