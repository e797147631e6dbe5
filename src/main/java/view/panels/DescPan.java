/*
 * Lays out a read-only description view by hand with a null layout: an optional return button
 * across the top, then an InfoPan and an AffSynPropPan stacked below it, each given half of the
 * remaining height. Child bounds are recomputed in paintComponent on every repaint, so resizing
 * the panel re-lays its children. setDisplayBRetour adds or removes the button and repaints, which
 * runs that layout again.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DescPan extends JPanel {
	private Insets margins;
	private InfoPan infoPan;
	private AffSynPropPan affSynPan;
	private JButton bRetour;
	/**
	 * bRetourAdded records whether bRetour is currently a child, so showing it twice does not add
	 * it twice.
	 */
	private boolean bRetourAdded, displayBRetour;

	public DescPan(boolean displayProperties, boolean displayBRetour) {
		setLayout(null);

		this.displayBRetour = displayBRetour;
		infoPan = new InfoPan();
		affSynPan = new AffSynPropPan(displayProperties);
		bRetour = new JButton("<<< Retour aux jaquettes <<<");
		margins = new Insets(0, 10, 10, 10);

		add(infoPan);
		add(affSynPan);
		if (this.displayBRetour) {
			add(bRetour);
			bRetourAdded = true;
		}
	}

	public InfoPan getInfoPan() {
		return infoPan;
	}

	public AffSynPropPan getAffSynPan() {
		return affSynPan;
	}

	public JButton getRetourButton() {
		return bRetour;
	}

	public void setDisplayBRetour(boolean b) {
		displayBRetour = b;
		if (displayBRetour) {
			if (!bRetourAdded) {
				bRetourAdded = true;
				add(bRetour);
				repaint();
			}
		} else {
			// Hiding removes the button even if it was never added, and clears the flag so that a
			// later show adds it again.
			bRetourAdded = false;
			remove(bRetour);
			repaint();
		}
	}

	public boolean getDisplayBRetour() {
		return displayBRetour;
	}

	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);

		int width = getWidth() - (margins.left + margins.right);
		int bRetourHeight = bRetour.getPreferredSize().height;
		int height = 0;
		if (displayBRetour) {
			height = getHeight() - margins.top - margins.bottom - bRetourHeight;
		} else {
			height = getHeight();
		}
		// Worked example with the button shown: a 400-pixel-high panel, a 25-pixel button and
		// margins top 0, bottom 10 give height 365, so each half is (365 - 10) * 0.5 = 177 after
		// truncation, infoY = 35 and affSynY = 222.
		int infoHeight = (int) ((height - margins.top - margins.bottom) * 0.5);
		int affSynHeight = (int) ((height - margins.top - margins.bottom) * 0.5);

		int infoY = 0;
		if (displayBRetour) {
			infoY = margins.top + margins.bottom + bRetourHeight;
		} else {
			infoY = margins.top;
		}

		// The gap between the two panels is twice the top margin plus the bottom margin.
		int affSynY = infoY + infoHeight + margins.top * 2 + margins.bottom;

		if (displayBRetour) {
			bRetour.setBounds(margins.left, margins.top, width, bRetourHeight);
		}

		infoPan.setBounds(margins.left, infoY, width, infoHeight);
		affSynPan.setBounds(margins.left, affSynY, width, affSynHeight);
	}
}
