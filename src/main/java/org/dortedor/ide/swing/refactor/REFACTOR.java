/*
 * Kinds of identifier a refactoring can target; UNKNOWN marks unrenameable words.
 */
package org.dortedor.ide.swing.refactor;

public enum REFACTOR {
	VARIABLE,
	CONSTANT,
	TYPE,
	FUNCTION,
	EVENT,
	UNKNOWN;
}
