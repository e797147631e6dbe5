/*
 * Shows an icon loaded from a classpath resource, with the description as tooltip, and opens the
 * link in the desktop's default browser when clicked. If the icon fails to load, the error is
 * printed and the label shows no icon. An empty link makes a click do nothing; the link must not
 * be null.
 */
package main.java.view.userControls;

import java.awt.Desktop;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URI;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

// --------------------------------------------------------------------------//
/**
 * Une petite miniature pour les liens Youtube ou autre
 * 
 * 
 */
public class YoutubeThumbnail extends JLabel implements MouseListener
{
	private ImageIcon icon;
	private String description;
	private String lien;

	// ----------------------------------------------------------------//
	/**
	 * Youtube thumbnail constructor
	 */
	public YoutubeThumbnail(String imagePath, String description, String lien)
	{
		super();

		this.description = description;
		this.lien = lien;
		try
		{
			// If loading fails, icon stays null; description and lien are already set.
			icon = new ImageIcon(ImageIO.read(getClass().getClassLoader().getResource(imagePath)));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		setIcon(icon);
		setToolTipText(this.description);
		addMouseListener(this);
	}

	@Override
	// ----------------------------------------------------------------//
	public void mouseClicked(MouseEvent e)
	{
		// Ouverture du lien si non vide
		if (!lien.equals(""))
		{
			try
			{
				// A malformed URI, an unsupported desktop or a browser failure is caught and
				// printed, so a click never throws out of the listener.
				Desktop.getDesktop().browse(new URI(lien));
			}
			catch (Exception browseEx)
			{
				browseEx.printStackTrace();
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
	}
}
