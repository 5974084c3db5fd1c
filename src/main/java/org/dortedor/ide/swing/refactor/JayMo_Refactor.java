/*
 * Finds the identifier at a caret position, classifies it as a type, function, variable or
 * constant, and either renames it or lists where it occurs. Both paths rescan the whole text into
 * a fresh RefactorDocument and take the styled section at the caret. They then narrow that section
 * to the word of ASCII letters, digits and underscores around the caret. Renaming asks for a new
 * name, checks it against the naming rule for that kind, and has the document produce the changed
 * text. A null result means there is nothing to do: no usable word, a cancelled dialog or a
 * rejected name.
 */
package org.dortedor.ide.swing.refactor;

import de.mn77.base.data.constant.CONDITION;
import de.mn77.base.data.group.Group3;
import de.mn77.base.data.group.Group4;
import de.mn77.base.data.group.Section;
import de.mn77.lib.swing.DIALOG_TYPE;
import de.mn77.lib.swing.Lib_SwingDialog;

import java.awt.Component;
import java.util.ArrayList;

import org.dortedor.ide.swing.edit.styler.Scanner;
import org.dortedor.ide.swing.edit.styler.styles.SECTION_TYPE;
import org.dortedor.ide.swing.lib.Lib_IDE;
import org.dortedor.tools.Lib_Comply;

public class JayMo_Refactor {

	/**
	 * Returns the full rewritten text, or null when nothing was renamed.
	 */
	public static String rename(final Component parent, final String text, final int pos) {
		final Group3<RefactorDocument, String, REFACTOR> ssr = JayMo_Refactor.iScanAndSearch(text, pos);
		if(ssr == null)
			return null;

		if(ssr.o3 == REFACTOR.TYPE) {
			final String newName = Lib_SwingDialog.input(parent, "Refactoring type", "New name for type", ssr.o2);
			if(newName == null)
				return null;
			if(!Lib_Comply.checkTypeName(newName)) {
				Lib_SwingDialog.okay(parent, DIALOG_TYPE.ERROR, "Name convention error", "Invalid name for type: " + newName);
				return null;
			}
			return ssr.o1.renameType(ssr.o2, newName);
		}

		if(ssr.o3 == REFACTOR.FUNCTION) {
			final String newName = Lib_SwingDialog.input(parent, "Refactoring function", "New name for function", ssr.o2);
			if(newName == null)
				return null;
			if(!Lib_Comply.checkFunctionName(newName, CONDITION.MAYBE)) {
				Lib_SwingDialog.okay(parent, DIALOG_TYPE.ERROR, "Name convention error", "Invalid name for function: " + newName);
				return null;
			}
			return ssr.o1.renameFunction(ssr.o2, newName);
		}

		if(ssr.o3 == REFACTOR.VARIABLE) {
			final String newName = Lib_SwingDialog.input(parent, "Refactoring variable", "New name for variable", ssr.o2);
			if(newName == null)
				return null;
			// Variables and constants accept either naming rule, so a rename may turn one kind
			// into the other.
			if(!Lib_Comply.checkVarName(newName) && !Lib_Comply.checkConstName(newName)) {
				Lib_SwingDialog.okay(parent, DIALOG_TYPE.ERROR, "Name convention error", "Invalid name for variable: " + newName);
				return null;
			}
			return ssr.o1.renameVar(ssr.o2, newName);
		}

		if(ssr.o3 == REFACTOR.CONSTANT) {
			final String newName = Lib_SwingDialog.input(parent, "Refactoring constant", "New name for constant", ssr.o2);
			if(newName == null)
				return null;
			if(!Lib_Comply.checkVarName(newName) && !Lib_Comply.checkConstName(newName)) {
				Lib_SwingDialog.okay(parent, DIALOG_TYPE.ERROR, "Name convention error", "Invalid name for constant: " + newName);
				return null;
			}
			return ssr.o1.renameConst(ssr.o2, newName);
		}
		return null;
	}

	private static Group3<RefactorDocument, String, REFACTOR> iScanAndSearch(final String text, final int pos) {
		final Group4<Integer, Integer, SECTION_TYPE, RefactorDocument> scanResult = JayMo_Refactor.scan(text, pos);
		// Only these section kinds can be refactored; literals, comments, whitespace and the rest
		// yield null.
		return switch(scanResult.o3) {
			case DEFINITION, FUNCTION, EVENT, TYPE, CONST, VAR -> {
				// The scan result gives the section start in o1 and its length in o2.
				final String textpart = text.substring(scanResult.o1, scanResult.o1 + scanResult.o2);
				// Converts the caret to an offset within the section, e.g. section start 10 and
				// caret 14 give 4.
				final int start = pos - scanResult.o1;
				final Group3<REFACTOR, Integer, Integer> g3 = JayMo_Refactor.iSearchType(textpart, start, scanResult.o3);
				final String word = textpart.substring(g3.o2, g3.o3);
				yield g3.o1 == REFACTOR.UNKNOWN || word.length() == 0 ? null : new Group3<>(scanResult.o4, word, g3.o1);
			}
			default -> null;
		};
	}

	public static ArrayList<Section> occurrences(final String text, final int pos) {
		final Group3<RefactorDocument, String, REFACTOR> ssr = JayMo_Refactor.iScanAndSearch(text, pos);
		if(ssr == null)
			return null;
		return ssr.o1.getOccurences(ssr.o3, ssr.o2);
	}

	/**
	 * Builds a new document and scanner on every call, so no state carries over between
	 * refactorings.
	 */
	private static Group4<Integer, Integer, SECTION_TYPE, RefactorDocument> scan(final String text, final int pos) {
		final RefactorDocument doc = new RefactorDocument(text);
		final RefactorStyles styles = new RefactorStyles();
		final Scanner scan = new Scanner(doc, styles);
		scan.update();
		final Group3<Integer, Integer, SECTION_TYPE> g3 = doc.getAt(pos);
		return new Group4<>(g3.o1, g3.o2, g3.o3, doc);
	}


	/**
	 * Finds the word around the caret position and determines its refactoring kind and bounds
	 */
	private static Group3<REFACTOR, Integer, Integer> iSearchType(final String text, final int caretPos, final SECTION_TYPE sectionType) {
		// Walks left from the caret until the first non-word character, which marks the word
		// start, then scans right for the end. E.g. "a.fooBar(" with caret 4 stops at '.' (index
		// 1) and yields "fooBar" at 2..8.
		for(int i = caretPos - 1; i >= 0; i--) {
			final char c = text.charAt(i);
			if((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9') && c != '_') {
				final int end = JayMo_Refactor.iSearchEnd(text, i + 1);
				final String word = text.substring(i + 1, end);
				final REFACTOR rt = JayMo_Refactor.iGetType(word, sectionType);
				return new Group3<>(rt, i + 1, end);
			}
		}
		// No separator before the caret, so the word starts at the section start.
		final int end = JayMo_Refactor.iSearchEnd(text, 0);
		final String word = text.substring(0, end);
		final REFACTOR rt = JayMo_Refactor.iGetType(word, sectionType);
		return new Group3<>(rt, 0, end);
	}

	private static int iSearchEnd(final String text, final int pos) {
		for(int i = pos; i < text.length(); i++) {
			final char c = text.charAt(i);
			// Only ASCII letters, digits and '_' count, so any other character, including
			// non-ASCII letters, ends the word.
			if((c < 'A' || c > 'Z') && (c < 'a' || c > 'z') && (c < '0' || c > '9') && c != '_')
				return i;
		}
		return text.length();
	}

	private static REFACTOR iGetType(final String word, final SECTION_TYPE sectionType) {
		// The forbidden check comes first, so "TRUE" or "NULL" are refused instead of being read
		// as constants.
		if(word.length() == 0 || JayMo_Refactor.iForbidden(word))
			return REFACTOR.UNKNOWN;
		final char c0 = word.charAt(0);
		final boolean firstUp = c0 >= 'A' && c0 <= 'Z';
		// An all-upper-case word is a constant only if it starts with A-Z: "MAX_1" gives CONSTANT,
		// while "_X" or "42" give UNKNOWN.
		if(word.equals(word.toUpperCase()))
			return firstUp ? REFACTOR.CONSTANT : REFACTOR.UNKNOWN;
		// Mixed case with an upper-case start, e.g. "Foo", is a type.
		if(firstUp)
			return REFACTOR.TYPE;
		// A lower-case name inside a definition section is treated as a function name.
		if(sectionType == SECTION_TYPE.DEFINITION)
			return REFACTOR.FUNCTION;
		if(c0 >= 'a' && c0 <= 'z')
			return sectionType == SECTION_TYPE.FUNCTION ? REFACTOR.FUNCTION : REFACTOR.VARIABLE;
		// Reached for words that start with a digit or '_' and contain lower case, e.g. "_a".
		return REFACTOR.UNKNOWN;
	}

	/**
	 * Magic variables and atomic literals such as "this" or "nil" can never be renamed.
	 */
	private static boolean iForbidden(final String word) {
		return Lib_IDE.isMagicVariable(word) || Lib_IDE.isAtomicWord(word);
	}
}
