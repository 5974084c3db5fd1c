/*
 * Immutable record of one text edit: its offset, and the lengths of the text it replaced and the
 * text it inserted.
 */
package org.dortedor.ide.swing.edit.styler;

@Deprecated
public class TextUpdate {

	public final int offset;
	public final int lengthOld;
	public final int lengthNew;

	public TextUpdate(int offset, int lenOld, int lenNew) {
		this.offset    = offset;
		this.lengthOld = lenOld;
		this.lengthNew = lenNew;
	}


}
