/*
 * Contract for painting syntax styles, find hits and marked occurrences into an editor,
 * implemented by Styler.
 */
package org.dortedor.ide.swing.edit.styler;

import de.mn77.base.data.group.Section;

import java.util.ArrayList;

public interface I_Styler {

	public void paintStyles();
	public void paintFind(String find);
	public void paintOccurrences(ArrayList<Section> marks);
	public void repaint();

}
