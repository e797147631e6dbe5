/*
 * Builds one row of a film list: a radio button on the left and, in the centre, a poster and a
 * column of text labels filled from the film info. The constructor does not load the poster, so
 * prepareAffiche must be called to load it and scale it to afficheSize. A click on the row selects
 * its radio button. Each paint places the poster and the label column by hand inside the centre
 * panel.
 */
package main.java.view.userControls;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import main.java.model.collections.InfoArchitecture;

public class FilmLine extends JPanel implements MouseListener
{
	private Dimension lineSize = new Dimension(300, 100);
	/**
	 * Gives a 3:4 poster 15 pixels shorter than the row: height 100 - 15 = 85, width (int)(0.75 ×
	 * 85) = 63.
	 */
	private Dimension afficheSize = new Dimension((int) (0.75 * (lineSize.height - 15)), lineSize.height - 15);
	private InfoArchitecture infos;

	private JPanel center;
	private Affiche affiche;
	private JPanel infosPan;
	private JLabel lTitre, lOriginal, lDate, lGenre, lDuree, lRealisateur;

	public JRadioButton select;

	public FilmLine(InfoArchitecture infos)
	{
		setPreferredSize(lineSize);
		setLayout(new BorderLayout());

		setBorder(BorderFactory.createLineBorder(Color.gray, 1));

		addMouseListener(this);

		this.infos = infos;
		// This has to run before the centre panel is filled, because it creates affiche and
		// infosPan, which would otherwise still be null.
		processInfos();

		select = new JRadioButton();
		center = new JPanel();
		center.add(affiche);
		center.add(infosPan);

		add(select, BorderLayout.WEST);
		add(center, BorderLayout.CENTER);

		repaint();
	}

	public void prepareAffiche()
	{
		// Charge l'affiche
		if (infos.affiche != null)
		{
			try
			{
				// If any of these three steps throws, for example because the path can't be read
				// or no image was decoded, the rest is skipped and only the message is printed.
				this.affiche.setAffichePath(infos.affiche);
				this.affiche.resizeAffiche(afficheSize.width, afficheSize.height);
				this.affiche.setPreferredSize(afficheSize);
			}
			catch (Exception e)
			{
				System.out.println(e.getMessage());
			}
		}
	}

	public InfoArchitecture getInfos()
	{
		return infos;
	}

	private void processInfos()
	{
		affiche = new Affiche();

		infosPan = new JPanel();
		lTitre = new JLabel(infos.titre);
		lOriginal = new JLabel(infos.titreOriginal);
		lDate = new JLabel(infos.dateDeSortie);
		lGenre = new JLabel(infos.genre);
		lDuree = new JLabel(infos.duree);
		lRealisateur = new JLabel(infos.realisateur);

		infosPan.setLayout(new BoxLayout(infosPan, BoxLayout.PAGE_AXIS));
		infosPan.add(lTitre);
		infosPan.add(lOriginal);
		infosPan.add(lDate);
		infosPan.add(lGenre);
		infosPan.add(lDuree);
		infosPan.add(lRealisateur);
	}

	public void mouseClicked(MouseEvent e)
	{
		// This only sets the button; a click never clears it.
		select.setSelected(true);
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	public void mousePressed(MouseEvent e)
	{
	}

	public void mouseReleased(MouseEvent e)
	{
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON); // Anti-aliasing des caractères

		super.paintComponent(g);

		Dimension size = center.getSize();
		// Centres the poster vertically at x = 20. For example, a centre height of 95 with a
		// poster of 85 gives y = 5.
		int y = (size.height - affiche.getPreferredSize().height) / 2;
		affiche.setLocation(20, y);

		// The info column starts 10 pixels right of the poster: 20 + 63 + 10 = 93.
		int x = affiche.getX() + affiche.getPreferredSize().width + 10;
		y = (size.height - infosPan.getSize().height) / 2;

		// The column is stretched to the remaining centre width, less a 20-pixel right margin.
		infosPan.setSize(center.getSize().width - x - 20, infosPan.getSize().height);
		infosPan.setLocation(x, y);

		lTitre.setSize(infosPan.getSize().width, lTitre.getPreferredSize().height);
	}

}
