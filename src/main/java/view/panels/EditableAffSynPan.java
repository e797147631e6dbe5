/*
 * Places an EditableAffichePan poster area and a SynopsisPan side by side, both aligned to the
 * bottom edge, and recomputes their bounds on each paint. The poster keeps a 3:4 width-to-height
 * ratio capped at 40% of the usable width, and the synopsis fills the width left to its right.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class EditableAffSynPan extends JPanel {
	private Insets margins;

	private EditableAffichePan affiche;
	private SynopsisPan synopsis;

	public EditableAffSynPan() {
		setLayout(null);
		margins = new Insets(10, 10, 10, 10);
		prepareAndAddAffPan();
		prepareAndAddSynPan();
	}

	private void prepareAndAddAffPan() {
		affiche = new EditableAffichePan();
		add(affiche);
	}

	private void prepareAndAddSynPan() {
		synopsis = new SynopsisPan();
		add(synopsis);
	}

	public EditableAffichePan getAffichePan() {
		return affiche;
	}

	public SynopsisPan getSynopsisPan() {
		return synopsis;
	}

	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);

		int hMax = getHeight();
		// The left and right margins are each subtracted twice, leaving room for the outer edges
		// and the gap between the two panes.
		int wAffSynMax = (getWidth() - (margins.left * 2) - (margins.right * 2));
		int wAffMax = (int) (wAffSynMax * 0.40);

		int wAff;
		int hAff;
		// Use the full height if a 3:4 poster at that height fits under the cap; otherwise shrink
		// to the cap width. Example: height 300 and usable width 500 give a cap of 200; 225 > 200,
		// so the poster is 200 wide and 266 high.
		if ((int) (hMax * 0.75) <= wAffMax) {
			wAff = (int) (hMax * 0.75);
			hAff = hMax;
		} else {
			wAff = wAffMax;
			hAff = (int) (wAffMax / 0.75);
		}

		affiche.setBounds(margins.left, getHeight() - hAff, wAff, hAff);

		synopsis.setBounds(margins.left * 2 + margins.right + wAff,
				getHeight() - hAff,
				(getWidth() - ((margins.left * 2) + (margins.right * 2) + wAff)),
				hAff);
	}
}
