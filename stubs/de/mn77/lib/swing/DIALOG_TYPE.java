// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.lib.swing;

public enum DIALOG_TYPE {
	INFO,
	ERROR
}
