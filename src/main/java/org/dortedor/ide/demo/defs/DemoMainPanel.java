/*
 * Builds the demo's two-column panel: a code editor with Execute, Clear and Reset below it on the
 * left, and an output area above a one-line result field on the right. Execute, by button or by
 * the public execute method, disables its button and hands source, output area, result field and a
 * re-enabling procedure to the consumer given at construction. Reset calls the given procedure and
 * re-enables Execute itself. The enabled state of Execute is the panel's guard against a second
 * run.
 */
package org.dortedor.ide.demo.defs;

import de.mn77.base.data.group.Group4;
import de.mn77.base.event.Procedure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.function.Consumer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.dortedor.ide.swing.button.GradientButton;
import org.dortedor.ide.swing.defs.TextOutput;
import org.dortedor.ide.swing.defs.TextResult;
import org.dortedor.ide.swing.edit.CodeEditor;

public class DemoMainPanel extends JPanel {

	private static final long serialVersionUID = 6516457542639499873L;

	/**
	 * The two size constants below are handed to CodeEditor together with this font.
	 */
	public static final Font FONT = new Font("DialogInput", Font.PLAIN, 15);
	public static final int FONT_CHAR_WIDTH = 9;
	public static final int FONT_LINE_HEIGHT = 18;

	private final CodeEditor compCode = new CodeEditor(FONT_CHAR_WIDTH, FONT_LINE_HEIGHT);
	private final TextOutput compOutput = new TextOutput();
	private final TextResult compResult = new TextResult();

	private final JButton buttonExec = new JButton("Execute");
	private final JButton buttonClear = new GradientButton("Clear", new Color(127, 255, 127));
	private final JButton buttonReset = new GradientButton("Reset", new Color(255, 143, 143));

	/**
	 * Gets one Group4 per run, in this order: source text, output area, result field, and the
	 * procedure that re-enables Execute.
	 */
	private final Consumer<Group4<String, JTextArea, JTextField, Procedure>> proc;
	private final Procedure reset;


	public DemoMainPanel(final Consumer<Group4<String, JTextArea, JTextField, Procedure>> proc, final Procedure reset) {
		// This FlowLayout is replaced by the one-row, two-column GridLayout at the end of the
		// constructor, which splits the width equally between both halves.
		super(new FlowLayout());
		this.proc = proc;
		this.reset = reset;

		this.compCode.setFont(FONT);
		this.compOutput.setFont(FONT);
		this.compResult.setFont(FONT);
		this.buttonReset.setBackground(new Color(255, 143, 143));

		this.buttonExec.setToolTipText("Ctrl + Enter");


		final JScrollPane scroll1 = new JScrollPane(this.compCode);
		final JScrollPane scroll2 = new JScrollPane(this.compOutput);
		scroll1.getViewport().setBackground(Color.white);
		scroll1.setOpaque(true);


		this.initEvents();

		final JPanel left = new JPanel();
		final SpringLayout leftLayout = new SpringLayout();
		left.setLayout(leftLayout);
		left.add(scroll1);
		left.add(this.buttonExec);
		left.add(this.buttonClear);
		left.add(this.buttonReset);
		// Buttons are chained right to left along the bottom with 5 px gaps; Reset and Clear keep
		// 75 px, but Execute is pinned on both sides and stretches, e.g. in a 550 px half Reset
		// spans 470 to 545, Clear 390 to 465 and Execute 5 to 385, so its preferred width of 200
		// is not used.
		leftLayout.putConstraint(SpringLayout.EAST, this.buttonReset, -5, SpringLayout.EAST, left);
		leftLayout.putConstraint(SpringLayout.SOUTH, this.buttonReset, -5, SpringLayout.SOUTH, left);
		this.buttonReset.setPreferredSize(new Dimension(75, 30));
		leftLayout.putConstraint(SpringLayout.EAST, this.buttonClear, -5, SpringLayout.WEST, this.buttonReset);
		leftLayout.putConstraint(SpringLayout.SOUTH, this.buttonClear, -5, SpringLayout.SOUTH, left);
		this.buttonClear.setPreferredSize(new Dimension(75, 30));
		leftLayout.putConstraint(SpringLayout.WEST, this.buttonExec, 5, SpringLayout.WEST, left);
		leftLayout.putConstraint(SpringLayout.EAST, this.buttonExec, -5, SpringLayout.WEST, this.buttonClear);
		leftLayout.putConstraint(SpringLayout.SOUTH, this.buttonExec, -5, SpringLayout.SOUTH, left);
		this.buttonExec.setPreferredSize(new Dimension(200, 30));
		leftLayout.putConstraint(SpringLayout.WEST, scroll1, 5, SpringLayout.WEST, left);
		leftLayout.putConstraint(SpringLayout.NORTH, scroll1, 5, SpringLayout.NORTH, left);
		leftLayout.putConstraint(SpringLayout.EAST, scroll1, -5, SpringLayout.EAST, left);
		// The editor fills from 5 px below the top to 5 px above Execute, so it grows with the
		// window.
		leftLayout.putConstraint(SpringLayout.SOUTH, scroll1, -5, SpringLayout.NORTH, this.buttonExec);

		final JPanel right = new JPanel();
		final SpringLayout rightLayout = new SpringLayout();
		right.setLayout(rightLayout);
		right.add(scroll2);
		right.add(this.compResult);
		rightLayout.putConstraint(SpringLayout.WEST, this.compResult, 5, SpringLayout.WEST, right);
		rightLayout.putConstraint(SpringLayout.EAST, this.compResult, -5, SpringLayout.EAST, right);
		rightLayout.putConstraint(SpringLayout.SOUTH, this.compResult, -5, SpringLayout.SOUTH, right);
		rightLayout.putConstraint(SpringLayout.WEST, scroll2, 5, SpringLayout.WEST, right);
		rightLayout.putConstraint(SpringLayout.NORTH, scroll2, 5, SpringLayout.NORTH, right);
		rightLayout.putConstraint(SpringLayout.EAST, scroll2, -5, SpringLayout.EAST, right);
		// The result field keeps its own height at the bottom and the output area takes all the
		// height above it.
		rightLayout.putConstraint(SpringLayout.SOUTH, scroll2, -5, SpringLayout.NORTH, this.compResult);

		final GridLayout gridLayout = new GridLayout();
		gridLayout.setColumns(2);
		gridLayout.setRows(1);
		this.setLayout(gridLayout);
		this.add(left);
		this.add(right);
	}


	private void initEvents() {

		// Output and result are cleared before the run; the demo's worker clears them once more on
		// the event thread after parsing succeeds.
		this.buttonExec.addActionListener(event -> {
			this.compOutput.setText("");
			this.compResult.setText("");
			this.execute();
		});

		this.buttonReset.addActionListener(event -> {
			this.reset.execute();
			// Re-enabled as soon as the reset procedure returns, without waiting for the worker's
			// finish callback.
			this.buttonExec.setEnabled(true);
		});

		this.buttonClear.addActionListener(event -> {
			this.compCode.setText("");
			this.compOutput.setText("");
			this.compResult.setText("");
		});
	}


	/**
	 * Returns at once while Execute is disabled, which also covers the Ctrl+Enter shortcut;
	 * besides Reset, only the onFinish procedure built here enables the button again.
	 */
	public void execute() {
		if(!this.buttonExec.isEnabled())
			return;
		final String source = this.compCode.getText();
		this.buttonExec.setEnabled(false);
		final Procedure onFinish = () -> this.buttonExec.setEnabled(true);
		this.proc.accept(new Group4<>(source, this.compOutput, this.compResult, onFinish));
	}
}
