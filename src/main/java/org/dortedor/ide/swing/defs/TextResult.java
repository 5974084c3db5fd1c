package org.dortedor.ide.swing.defs;

import javax.swing.JTextField;

/**
 * Read-only field for the value a program returns.
 */
public class TextResult extends JTextField {

	private static final long serialVersionUID = 1L;


	public TextResult() {
		this.setEditable(false);
	}
}
