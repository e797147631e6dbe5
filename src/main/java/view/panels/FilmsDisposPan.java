/*
 * Panel that stacks the FilmsDispos tree view above an EditionPan that starts hidden;
 * paintComponent sizes and places both on every paint.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.tree.DefaultTreeModel;

import main.java.view.userControls.FilmsDispos;

public class FilmsDisposPan extends JPanel {

	public FilmsDispos filmsDispos;
	public EditionPan edition;

	public FilmsDisposPan(DefaultTreeModel model) {
		setBorder(BorderFactory.createTitledBorder("  Films disponibles  "));
		setLayout(null);

		filmsDispos = new FilmsDispos(model);

		add(filmsDispos);

		edition = new EditionPan();
		edition.setVisible(false);

		add(edition);
	}

	public void setEditionVisible(boolean b) {
		edition.setVisible(b);
		// The repaint reruns paintComponent, which resizes the tree for the new visibility.
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		super.paintComponent(g);

		filmsDispos.setLocation(15, 25);
		edition.setSize(getWidth() - 32, 130);

		// When the edition panel shows, the tree gives up its 130 pixels plus 15 more of gap; at
		// height 500 the tree is 315 high and the edition panel sits at y 355.
		if (edition.isVisible()) {
			filmsDispos.setSize(getWidth() - 32, getHeight() - edition.getHeight() - 55);
		} else {
			filmsDispos.setSize(getWidth() - 32, getHeight() - 40);
		}

		edition.setLocation(15, filmsDispos.getY() + filmsDispos.getHeight() + 15);

		edition.repaint();
		filmsDispos.repaint();
		filmsDispos.tree.revalidate();
	}
}
