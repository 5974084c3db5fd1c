package org.dortedor.ide.swing.refactor;

import javax.swing.event.ChangeListener;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.Style;

import org.dortedor.ide.swing.edit.styler.styles.SECTION_TYPE;

/**
 * A style that only carries its section type, so RefactorDocument can read back what Scanner
 * found.
 */
public class RefactorStyle extends SimpleAttributeSet implements Style {

	private static final long serialVersionUID = 1L;

	private final SECTION_TYPE type;


	public RefactorStyle(final SECTION_TYPE type) {
		this.type = type;
	}

	public SECTION_TYPE getType() {
		return this.type;
	}

	@Override
	public String getName() {
		return this.type.name();
	}

	@Override
	public void addChangeListener(final ChangeListener l) {}

	@Override
	public void removeChangeListener(final ChangeListener l) {}
}
