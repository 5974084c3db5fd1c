package org.dortedor.ide.swing.button;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

/**
 * Button painted with a vertical gradient, from a lighter shade of its color at the top to the
 * color at the bottom.
 */
public class GradientButton extends JButton {

	private static final long serialVersionUID = 1L;

	private final Color color;


	public GradientButton(final String text, final Color color) {
		super(text);
		this.color = color;
		this.setContentAreaFilled(false);
	}

	@Override
	protected void paintComponent(final Graphics g) {
		final Graphics2D g2 = (Graphics2D)g.create();
		g2.setPaint(new GradientPaint(0, 0, this.color.brighter(), 0, this.getHeight(), this.color));
		g2.fillRect(0, 0, this.getWidth(), this.getHeight());
		g2.dispose();
		super.paintComponent(g);
	}
}
