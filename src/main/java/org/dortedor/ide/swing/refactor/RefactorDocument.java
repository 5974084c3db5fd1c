/*
 * Holds a fixed source text and the classified sections recorded for it, and uses them for rename
 * and find-occurrence refactorings. A styler fills the table through setCharacterAttributes, one
 * row per call. Each rename method rebuilds the text by joining the substring of every row in
 * table order and swapping the matching ones. Text not covered by any row is left out of that
 * result. getAt maps a caret to its row, and getOccurences lists the matching spans as offsets
 * into the text.
 */
package org.dortedor.ide.swing.refactor;

import de.mn77.base.data.convert.ConvString;
import de.mn77.base.data.group.Group2;
import de.mn77.base.data.group.Group3;
import de.mn77.base.data.group.Section;
import de.mn77.base.data.struct.table.type.TypeTable2;
import de.mn77.base.data.struct.table.type.TypeTable3;
import de.mn77.base.error.Err;

import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyledDocument;

import org.dortedor.ide.swing.edit.styler.styles.SECTION_TYPE;

public class RefactorDocument implements StyledDocument {

	/**
	 * Set once in the constructor; every offset and length in the table points into this string.
	 */
	private final String								text;
	/**
	 * Rows of start offset, length and section type.
	 */
	private final TypeTable3<Integer, Integer, SECTION_TYPE>	table	= new TypeTable3<>( Integer.class, Integer.class, SECTION_TYPE.class );


	public RefactorDocument(final String text) {
		this.text = text;
	}

	@Override
	public int getLength() {
		return this.text.length();
	}


	@Override
	public String getText(final int offset, final int length) throws BadLocationException {
		if(offset != 0 || length != this.text.length()) Err.todo( offset, length, this.text.length() );
		return this.text;
	}


	@Override
	public void setCharacterAttributes(final int offset, final int length, final AttributeSet attributes, final boolean replace) {
		// The attributes must be a RefactorStyle, or the cast throws ClassCastException. Only the
		// section type is kept, and the replace flag plays no part. Each call appends one row.
		this.table.add( offset, length, ((RefactorStyle)attributes).getType() );
	}


	public void show() {
		this.table.describe();
	}


	/**
	 * Moves the caret back one position when it is at or past the end, or when it sits on a
	 * character other than A-Z, a-z, 0-9 or '_'. It then returns the first row whose half-open
	 * range [start, start+length) holds it. For example, in "ab c" caret 2 (the space) becomes 1
	 * and finds the row (0,2). If no row matches, it returns a one-character LINEBREAK group at
	 * the adjusted position. That position is -1 for an empty text or for caret 0 on a non-word
	 * character.
	 */
	public Group3<Integer, Integer, SECTION_TYPE> getAt(int caretPosition) {
		if(caretPosition >= this.text.length())
			caretPosition--;
		else {
			// If the caret is not on a word character, use the character before it
			final char ccp = this.text.charAt( caretPosition );
			final boolean isPart = ccp >= 'A' && ccp <= 'Z' || ccp >= 'a' && ccp <= 'z' || ccp >= '0' && ccp <= '9' || ccp == '_';
			if(!isPart) caretPosition--;
		}

		for(final Group3<Integer, Integer, SECTION_TYPE> g : this.table) {
			final int start = g.o1;
			final int end = g.o1 + g.o2;
			if(caretPosition >= start && caretPosition < end) return g;
		}
		return new Group3<>( caretPosition, 1, SECTION_TYPE.LINEBREAK );
	}


	/**
	 * TYPE rows are swapped on an exact match. For a DEFINITION row, only the name after its
	 * leading ':', space or tab characters is compared, and that prefix is kept. So ": Foo"
	 * becomes ": Bar".
	 */
	public String renameType(final String oldName, final String newName) {
		final StringBuilder sb = new StringBuilder();
		for(final Group3<Integer, Integer, SECTION_TYPE> row : this.table) {
			String part = this.text.substring( row.o1, row.o1 + row.o2 );
			if(row.o3 == SECTION_TYPE.TYPE && part.equals( oldName )) part = newName;
			if(row.o3 == SECTION_TYPE.DEFINITION) {
				final Group2<String, String> def = this.iSplitDefinition( part );
				if(def.o2.equals( oldName )) part = def.o1 + newName;
			}
			sb.append( part );
		}
		return sb.toString();
	}


	/**
	 * A FUNCTION row is compared piece by piece between its '.' and ':' delimiters. DEFINITION
	 * rows are handled as in renameType.
	 */
	public String renameFunction(final String oldName, final String newName) {
		final StringBuilder sb = new StringBuilder();
		for(final Group3<Integer, Integer, SECTION_TYPE> row : this.table) {
			String part = this.text.substring( row.o1, row.o1 + row.o2 );
			if(row.o3 == SECTION_TYPE.FUNCTION) part = this.iRenameFunction( part, oldName, newName );
			if(row.o3 == SECTION_TYPE.DEFINITION) {
				final Group2<String, String> def = this.iSplitDefinition( part );
				if(def.o2.equals( oldName )) part = def.o1 + newName;
			}
			sb.append( part );
		}
		return sb.toString();
	}


	/**
	 * Only VAR rows whose whole text equals oldName are replaced.
	 */
	public String renameVar(final String oldName, final String newName) {
		final StringBuilder sb = new StringBuilder();
		for(final Group3<Integer, Integer, SECTION_TYPE> row : this.table) {
			String part = this.text.substring( row.o1, row.o1 + row.o2 );
			if(row.o3 == SECTION_TYPE.VAR && part.equals( oldName )) part = newName;
			sb.append( part );
		}
		return sb.toString();
	}


	/**
	 * Only CONST rows whose whole text equals oldName are replaced.
	 */
	public String renameConst(final String oldName, final String newName) {
		final StringBuilder sb = new StringBuilder();
		for(final Group3<Integer, Integer, SECTION_TYPE> row : this.table) {
			String part = this.text.substring( row.o1, row.o1 + row.o2 );
			if(row.o3 == SECTION_TYPE.CONST && part.equals( oldName )) part = newName;
			sb.append( part );
		}
		return sb.toString();
	}


	/**
	 * Splits the run of leading ':', ' ' and '\t' characters from the rest. For example, ":: name"
	 * gives (":: ", "name"), and an empty string gives two empty parts.
	 */
	private Group2<String, String> iSplitDefinition(final String def) {
		int gap = 0;
		for(final char c : def.toCharArray()) {
			// indexOf gives -1 when c is none of the three separator characters, which ends the
			// prefix.
			if(": \t".indexOf( c ) <= -1) break;
			gap++;
		}
		return new Group2<>( def.substring( 0, gap ), def.substring( gap ) );
	}


	private String iRenameFunction(final String part, final String oldName, final String newName) {
		// Delimiter rows are copied unchanged, so only a content piece equal to oldName is
		// replaced and the separators stay where they were.
		final TypeTable2<String, Boolean> tab = ConvString.splitToTable( part, ".", ":" );
		final StringBuilder sb = new StringBuilder();
		for(final Group2<String, Boolean> row : tab)
			if(row.o2)
				// delimiter
				sb.append( row.o1 );
			else
				// content
				sb.append( row.o1.equals( oldName ) ? newName : row.o1 );
		return sb.toString();
	}


	@Override
	public void addDocumentListener(final DocumentListener listener) {
		Err.todo();
	}


	@Override
	public void removeDocumentListener(final DocumentListener listener) {
		Err.todo();
	}


	@Override
	public void addUndoableEditListener(final UndoableEditListener listener) {
		Err.todo();
	}


	@Override
	public void removeUndoableEditListener(final UndoableEditListener listener) {
		Err.todo();
	}


	@Override
	public Object getProperty(final Object key) {
		Err.todo();
		return null;
	}


	@Override
	public void putProperty(final Object key, final Object value) {
		Err.todo();
	}


	@Override
	public void remove(final int offs, final int len) throws BadLocationException {
		Err.todo();
	}


	@Override
	public void insertString(final int offset, final String string, final AttributeSet attributes) throws BadLocationException {
		Err.todo();
	}


	@Override
	public void getText(final int offset, final int length, final Segment txt) throws BadLocationException {
		Err.todo();
	}


	@Override
	public Position getStartPosition() {
		Err.todo();
		return null;
	}


	@Override
	public Position getEndPosition() {
		Err.todo();
		return null;
	}


	@Override
	public Position createPosition(final int offs) throws BadLocationException {
		Err.todo();
		return null;
	}


	@Override
	public Element[] getRootElements() {
		Err.todo();
		return null;
	}


	@Override
	public Element getDefaultRootElement() {
		Err.todo();
		return null;
	}


	@Override
	public void render(final Runnable r) {
		Err.todo();
	}


	@Override
	public Style addStyle(final String nm, final Style parent) {
		Err.todo();
		return null;
	}


	@Override
	public void removeStyle(final String nm) {
		Err.todo();
	}


	@Override
	public Style getStyle(final String nm) {
		Err.todo();
		return null;
	}


	@Override
	public void setParagraphAttributes(final int offset, final int length, final AttributeSet s, final boolean replace) {
		Err.todo();
	}


	@Override
	public void setLogicalStyle(final int pos, final Style s) {
		Err.todo();
	}


	@Override
	public Style getLogicalStyle(final int p) {
		Err.todo();
		return null;
	}


	@Override
	public Element getParagraphElement(final int pos) {
		Err.todo();
		return null;
	}


	@Override
	public Element getCharacterElement(final int pos) {
		Err.todo();
		return null;
	}


	@Override
	public Color getForeground(final AttributeSet attr) {
		Err.todo();
		return null;
	}


	@Override
	public Color getBackground(final AttributeSet attr) {
		Err.todo();
		return null;
	}


	@Override
	public Font getFont(final AttributeSet attr) {
		Err.todo();
		return null;
	}


	/**
	 * Returns spans as absolute text offsets and lengths. VARIABLE and CONSTANT need a VAR or
	 * CONST row whose whole text equals the word. FUNCTION searches both FUNCTION and DEFINITION
	 * rows for whole-word hits. Any other type gives an empty list.
	 */
	public ArrayList<Section> getOccurences(final REFACTOR type, final String word) {

		final ArrayList<Section> list = new ArrayList<Section>();
		final int wordLen = word.length();

		if(type == REFACTOR.VARIABLE) {
			// VAR
			for(final Group3<Integer, Integer, SECTION_TYPE> row : this.table)
				if(row.o3 == SECTION_TYPE.VAR) {
					final String part = this.text.substring( row.o1, row.o1 + row.o2 );
					if(part.equals( word )) list.add( new Section( row.o1, row.o2 ) );
				}
		}

		if(type == REFACTOR.CONSTANT) {
			// CONST
			for(final Group3<Integer, Integer, SECTION_TYPE> row : this.table)
				if(row.o3 == SECTION_TYPE.CONST) {
					final String part = this.text.substring( row.o1, row.o1 + row.o2 );
					if(part.equals( word )) list.add( new Section( row.o1, row.o2 ) );
				}
		}

		if(type == REFACTOR.FUNCTION) {
			// FUNC und DEF
			for(final Group3<Integer, Integer, SECTION_TYPE> row : this.table)
				if(row.o3 == SECTION_TYPE.FUNCTION || row.o3 == SECTION_TYPE.DEFINITION) {
					final String part = this.text.substring( row.o1, row.o1 + row.o2 );
					// Rows where the word never appears as a whole word are skipped before the
					// scan. Pattern.quote makes regex characters in the word count literally.
					if(part.matches( ".*\\b" + Pattern.quote( word ) + "\\b.*" )) {
						int offset = 0;
						// Runs until indexOf returns -1.
						while(offset > -1) {
							offset = part.indexOf( word, offset );
							if(offset > -1) {
								// A hit is kept when it starts the part or follows a non-word
								// character, and it ends the part or a word boundary follows it. In
								// "foo.foobar", "foo" is kept at 0 and skipped at 4; in "x.afoo", it
								// is skipped at 3.
								if((offset == 0 || part.substring( 0, offset ).matches( ".*\\W" )) && (offset + wordLen == part.length() || part.substring( offset ).matches( Pattern.quote( word ) + "\\b.*" )))
									list.add( new Section( row.o1 + offset, word.length() ) );
								// Searching resumes after the whole hit, so overlapping
								// occurrences are not reported, whether or not the hit was kept.
								offset += wordLen;
							}
						}
					}
				}
		}

		return list;
	}
}
