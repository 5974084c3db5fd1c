package org.dortedor.ide.swing.defs;

import javax.swing.JTextArea;

/**
 * Read-only area for the output of a program.
 */
public class TextOutput extends JTextArea {

	private static final long serialVersionUID = 1L;


	public TextOutput() {
		this.setEditable(false);
	}
}
