/*
 * Builds one Swing text style per SECTION_TYPE constant and stores it in an array indexed by the
 * constant's ordinal, so a section type maps to its style with a single lookup. Each style is
 * registered on the code editor under the constant's name. initStyles sets the editor that every
 * helper writes to, so it must run before the helpers or the array are used. After filling, it
 * checks every slot, so a section type left without a style is reported during initialisation.
 */
package org.dortedor.ide.swing.edit.styler.styles;

import de.mn77.base.error.Err;
import de.mn77.base.sys.MOut;

import java.awt.Color;
import java.awt.Font;

import javax.swing.text.Style;
import javax.swing.text.StyleConstants;

import org.dortedor.ide.swing.edit.CodeEditor;

public class Styles {

	/**
	 * Sized to the number of SECTION_TYPE constants, so each constant owns exactly one slot at its
	 * ordinal.
	 */
	final public Style[]	styles	= new Style[SECTION_TYPE.values().length];
	private CodeEditor		editor	= null;


	public void initStyles(final CodeEditor codeEditor) {
		this.editor = codeEditor;

		final Color cVariable = new Color(50, 50, 255);
		final Color green = new Color(15, 131, 60);
		final Color punct = Color.DARK_GRAY;
		final Color literal = new Color(230, 50, 230);
		final Color cError = new Color(255, 0, 0);
		final Color cDefinition = new Color(164, 0, 0);
		final Color cParserSettings = new Color(242, 121, 0);
		final Color magic = new Color(0, 196, 196);
		final Color commentLine = new Color(184, 184, 184);

		final Color selection = Color.YELLOW;
		final Color occurence = new Color(179, 255, 220);


		// Order of the calls below does not matter, since each writes only its own ordinal slot.
		this.setStyle(SECTION_TYPE.IGNORE, Color.BLACK);
		// Empty styles carry no attributes, so these sections keep the editor's default look.
		this.setEmpty(SECTION_TYPE.LINEBREAK);
		this.setEmpty(SECTION_TYPE.WHITESPACE);
		this.setEmpty(SECTION_TYPE.UNKNOWN_WORD);
		// Leading whitespace and errors get a red background rather than a foreground, because
		// whitespace has no glyphs a text colour could show.
		this.setBackground(SECTION_TYPE.WHITESPACE_LEADING, cError);
		this.setBackground(SECTION_TYPE.ERROR, cError);
		this.setEmpty(SECTION_TYPE.TABULATOR);
		this.setStyle(SECTION_TYPE.FUNCTION, Color.BLACK);
		this.setStyle(SECTION_TYPE.CHAR, literal);
		this.setStyle(SECTION_TYPE.STRING, literal);
		this.setStyle(SECTION_TYPE.NUMBER, literal);
		this.setStyle(SECTION_TYPE.ATOMIC_LITERAL, literal);
		this.setStyle(SECTION_TYPE.PUNCTUATION, punct);
		this.setStyle(SECTION_TYPE.DEFINITION, cDefinition, Font.BOLD);
		this.setStyle(SECTION_TYPE.BRACKET, punct);
		this.setStyle(SECTION_TYPE.MAGIC_SHORT, magic);
		this.setStyle(SECTION_TYPE.MAGIC_LONG, magic, Font.BOLD);
		this.setStyle(SECTION_TYPE.EVENT, magic);
		this.setStyle(SECTION_TYPE.TYPE, green, Font.BOLD);
		this.setStyle(SECTION_TYPE.CONST, cVariable);
		this.setStyle(SECTION_TYPE.VAR, cVariable);
		this.setStyle(SECTION_TYPE.PARSERSETTING, cParserSettings);
		this.setStyle(SECTION_TYPE.COMMENT_LINE, commentLine, Font.ITALIC);
		this.setStyle(SECTION_TYPE.COMMENT_BLOCK, commentLine, Font.ITALIC);
		this.setStyle(SECTION_TYPE.COMMENT_SCRIPT, commentLine, Font.ITALIC);
		this.setBackground(SECTION_TYPE.FOUND, selection);
		this.setBackground(SECTION_TYPE.OCCUR, occurence);

		// Defekten Style finden
		for(int i = 0; i < this.styles.length; i++)
			if(this.styles[i] == null) {
				// Names each section type still lacking a style before raising the error, so
				// adding a SECTION_TYPE constant without a matching call above is caught here.
				MOut.temp("Missing style for: " + SECTION_TYPE.values()[i].name());
				Err.invalid("Missing style");
			}
	}


	private void setEmpty(final SECTION_TYPE type) {
		final Style s = this.editor.addStyle(type.name(), null);
		this.styles[type.ordinal()] = s;
	}

	private void setStyle(final SECTION_TYPE type, final Color color) {
		final Style s = this.editor.addStyle(type.name(), null);
		StyleConstants.setForeground(s, color);
		this.styles[type.ordinal()] = s;
	}

	/**
	 * The int is tested as a Font bit mask: Font.BOLD | Font.ITALIC sets both, while Font.PLAIN
	 * (0) sets neither and gives only the colour.
	 */
	private void setStyle(final SECTION_TYPE type, final Color color, final int style) {
		final Style s = this.editor.addStyle(type.name(), null);
		StyleConstants.setForeground(s, color);
		if((style & Font.BOLD) != 0)
			StyleConstants.setBold(s, true);
		if((style & Font.ITALIC) != 0)
			StyleConstants.setItalic(s, true);
		this.styles[type.ordinal()] = s;
	}

	/**
	 * Only the background is set, so the foreground stays at the default and the section remains
	 * readable.
	 */
	private void setBackground(final SECTION_TYPE type, final Color color) {
		final Style s = this.editor.addStyle(type.name(), null);
		StyleConstants.setBackground(s, color);
		this.styles[type.ordinal()] = s;
	}
}
