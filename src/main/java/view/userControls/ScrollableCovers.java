package main.java.view.userControls;

import javax.swing.JScrollPane;

import main.java.view.panels.CoversPan;

// --------------------------------------------------------------------------//
/**
 * Scrollpane pour afficher les jaquettes (affiches) de films d'une vidéothèque, ou d'un groupe de films d'une vidéothèque
 * 
 */
public class ScrollableCovers extends JScrollPane
{
	/**
	 * Scroll pane whose view is the given covers panel.
	 */
	private CoversPan coversPan;

	public ScrollableCovers(CoversPan coversPan)
	{
		this.coversPan = coversPan;
		setViewportView(this.coversPan);
	}
}
