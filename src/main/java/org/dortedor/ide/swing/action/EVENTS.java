package org.dortedor.ide.swing.action;

/**
 * Events of the IDE. Keys, buttons and menus send them to JayMo_Actions by name.
 */
public enum EVENTS {
	EXIT,
	OPEN,
	LOAD,
	RECENT,
	SAVE,
	SAVE_AS,
	EXEC,
	WEB,
	STOP,
	INFO,
	SLIDER,
	FIND,
	SELECT_NONE,
	RENAME;
}
