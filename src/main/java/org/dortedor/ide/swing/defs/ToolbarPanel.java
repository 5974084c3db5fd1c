/*
 * Builds the IDE's main panel: a toolbar of buttons, the editor beside the output and result in a
 * split pane, and a status label. The constructor creates the editor and then hands the panel to
 * the actions, which later reach the editor, output, result, split pane and recent button through
 * the getters. Each button carries its event's name as action command and sends it to the same
 * JayMo_Actions.
 */
package org.dortedor.ide.swing.defs;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import org.dortedor.ide.demo.defs.DemoMainPanel;
import org.dortedor.ide.swing.action.EVENTS;
import org.dortedor.ide.swing.action.JayMo_Actions;

/**
 * Toolbar on top, the editor left of the output and the result, and a status line at the bottom.
 * Every button sends the name of its event to the actions.
 */
public class ToolbarPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private final FileEditor editor;
	private final TextOutput output = new TextOutput();
	private final TextResult result = new TextResult();
	private final JSplitPane split;
	/**
	 * A single space keeps the label at the height of one line while no status is set.
	 */
	private final JLabel     status = new JLabel(" ");
	private final JButton    buttonRecent;


	public ToolbarPanel(final JayMo_Actions actions) {
		super(new BorderLayout());
		this.editor = new FileEditor(actions.getApp());
		// The panel is handed to the actions before any button exists, so no event can reach them
		// while the panel field is still null.
		actions.setPanel(this);

		final JToolBar bar = new JToolBar();
		bar.setFloatable(false);
		this.iButton(bar, actions, "Open", EVENTS.OPEN);
		// Kept so the RECENT event can open its menu at this button.
		this.buttonRecent = this.iButton(bar, actions, "Recent", EVENTS.RECENT);
		this.iButton(bar, actions, "Save", EVENTS.SAVE);
		this.iButton(bar, actions, "Save as", EVENTS.SAVE_AS);
		bar.addSeparator();
		this.iButton(bar, actions, "Execute", EVENTS.EXEC);
		this.iButton(bar, actions, "Stop", EVENTS.STOP);
		bar.addSeparator();
		this.iButton(bar, actions, "Rename", EVENTS.RENAME);

		this.editor.setFont(DemoMainPanel.FONT);
		this.output.setFont(DemoMainPanel.FONT);
		this.result.setFont(DemoMainPanel.FONT);

		final JPanel right = new JPanel(new BorderLayout());
		right.add(new JScrollPane(this.output), BorderLayout.CENTER);
		right.add(this.result, BorderLayout.SOUTH);
		this.split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(this.editor), right);
		// A weight of 0.5 gives each side half of any space gained or lost when the window is
		// resized.
		this.split.setResizeWeight(0.5);

		this.add(bar, BorderLayout.NORTH);
		this.add(this.split, BorderLayout.CENTER);
		this.add(this.status, BorderLayout.SOUTH);
	}

	public FileEditor getEditor() {
		return this.editor;
	}

	public TextOutput getOutput() {
		return this.output;
	}

	public TextResult getResult() {
		return this.result;
	}

	public JSplitPane getSplitPane() {
		return this.split;
	}

	public JButton getRecentButton() {
		return this.buttonRecent;
	}

	public void setStatus(final String text) {
		this.status.setText(text);
	}

	public void setFocus() {
		this.editor.requestFocusInWindow();
	}

	/**
	 * The buttons take no focus, so the keys stay with the editor.
	 */
	private JButton iButton(final JToolBar bar, final JayMo_Actions actions, final String text, final EVENTS event) {
		final JButton button = new JButton(text);
		// The enum name is what actionPerformed turns back into the event with valueOf.
		button.setActionCommand(event.name());
		button.addActionListener(actions);
		button.setFocusable(false);
		bar.add(button);
		return button;
	}
}
