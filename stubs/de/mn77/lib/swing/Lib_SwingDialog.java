// Stand-in for the maker's base library: written from its callers in src/main/java.
package de.mn77.lib.swing;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Lib_SwingDialog {

	public static void okay(final Component parent, final DIALOG_TYPE type, final String title, final String message) {
		final int messageType = type == DIALOG_TYPE.ERROR ? JOptionPane.ERROR_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
		JOptionPane.showMessageDialog(parent, message, title, messageType);
	}

	/** The entered text, or null on cancel. */
	public static String input(final Component parent, final String title, final String message, final String initial) {
		return (String)JOptionPane.showInputDialog(parent, message, title, JOptionPane.QUESTION_MESSAGE, null, null, initial);
	}
}
