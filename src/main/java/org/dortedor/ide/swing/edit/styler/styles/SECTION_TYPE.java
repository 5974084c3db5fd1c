package org.dortedor.ide.swing.edit.styler.styles;

/**
 * Kinds of sections that Scanner cuts the code into. Styles holds one style per constant, by
 * ordinal.
 */
public enum SECTION_TYPE {
	IGNORE,
	LINEBREAK,
	WHITESPACE,
	UNKNOWN_WORD,
	WHITESPACE_LEADING,
	ERROR,
	TABULATOR,
	FUNCTION,
	CHAR,
	STRING,
	NUMBER,
	ATOMIC_LITERAL,
	PUNCTUATION,
	DEFINITION,
	BRACKET,
	MAGIC_SHORT,
	MAGIC_LONG,
	EVENT,
	TYPE,
	CONST,
	VAR,
	PARSERSETTING,
	COMMENT_LINE,
	COMMENT_BLOCK,
	COMMENT_SCRIPT,
	FOUND,
	OCCUR;
}
