/*
 * Extends AffichePan with two buttons under the poster image, one to pick a local file and one to
 * fetch an image from the web, and lays everything out by hand on each paint. Callers attach
 * behaviour through addBrowseListener and addURLListener. The single int margin is also exposed
 * through getMargins.
 */
package main.java.view.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class EditableAffichePan extends AffichePan {
	private JButton bBrowse, bURL;
	private int margins;

	public EditableAffichePan() {
		super();
		setLayout(null);
		bBrowse = new JButton("Image sur l'ordinateur ...");
		bURL = new JButton("Image sur Internet ...");
		add(bBrowse);
		add(bURL);
		margins = 10;
	}

	public void addBrowseListener(ActionListener l) {
		bBrowse.addActionListener(l);
	}

	public void addURLListener(ActionListener l) {
		bURL.addActionListener(l);
	}

	public JButton getBrowseButton() {
		return bBrowse;
	}

	public JButton getURLButton() {
		return bURL;
	}

	public int getMargins() {
		return margins;
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);

		Dimension dAffiche = new Dimension(this.getWidth() - 3 * margins,
				this.getHeight() - 4 * margins);
		Dimension dButtons = new Dimension(dAffiche.width,
				bBrowse.getPreferredSize().height);

		// Takes away the room reserved for the buttons, 4 button heights minus 2 margins. Example:
		// a 200-pixel-high panel, margin 10 and 25-pixel buttons give 200 - 40 = 160, then 160 -
		// (100 - 20) = 80.
		dAffiche.height -= 4 * dButtons.height - 2 * margins;

		// The image is placed and scaled only when getAffiche().getAffiche() is non-null, and the
		// height passed to resizeAffiche is clamped to at least 1.
		if (super.getAffiche().getAffiche() != null) {
			getAffiche().setBounds(margins + margins / 2, margins * 2 + margins / 2,
					dAffiche.width, dAffiche.height);

			if (dAffiche.height > 0) {
				getAffiche().resizeAffiche(dAffiche.width, dAffiche.height);
			} else {
				getAffiche().resizeAffiche(dAffiche.width, 1);
			}
		}

		// The browse button sits 3.5 margins below the image height. The URL button follows one
		// button height and one margin lower.
		bBrowse.setBounds(margins + margins / 2, dAffiche.height + margins
				+ margins * 2 + margins / 2, dButtons.width,
				bBrowse.getPreferredSize().height);
		bURL.setBounds(
				margins + margins / 2,
				bBrowse.getY() + dButtons.height + margins,
				dButtons.width,
				bURL.getPreferredSize().height);
	}
}
