/*
 * Fills the inherited styles array with one RefactorStyle per SECTION_TYPE, indexed by the
 * constant's ordinal.
 */
package org.dortedor.ide.swing.refactor;

import org.dortedor.ide.swing.edit.styler.styles.SECTION_TYPE;
import org.dortedor.ide.swing.edit.styler.styles.Styles;

public class RefactorStyles extends Styles {

	public RefactorStyles() {
		for(final SECTION_TYPE st : SECTION_TYPE.values())
			this.styles[st.ordinal()] = new RefactorStyle( st );
	}
}
