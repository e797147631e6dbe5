/*
 * Shows a film poster loaded from a URL or a local file, and paints a separately scaled copy of it
 * at the panel's top-left corner. Loading sets the original and the painted copy to the same
 * image, so a call to resizeAffiche must follow to show it at another size. The overload that
 * takes film info also builds an HTML tooltip from its fields, and clearAffiche drops the path and
 * both images.
 */
package main.java.view.userControls;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

import main.java.model.collections.InfoArchitecture;

public class Affiche extends JPanel
{
	private String affichePath;
	private BufferedImage afficheImage;
	private BufferedImage resizedAfficheImage;

	public String getAffichePath()
	{
		return affichePath;
	}

	public BufferedImage getAffiche()
	{
		return afficheImage;
	}

	public void setAffichePath(String affichePath) throws Exception
	{
		// Backslashes become forward slashes before loading, so "C:\films\a.jpg" is read as
		// "C:/films/a.jpg".
		this.affichePath = affichePath.replace("\\", "/");
		loadImage(this.affichePath);
	}

	public void setAffichePath(InfoArchitecture infos) throws Exception
	{
		this.affichePath = infos.affiche;
		loadImage(affichePath);

		// Every field is appended by string concatenation, so a null field shows as the text
		// "null" in the tooltip.
		String sInfos = "<html>";

		sInfos += "<b>Titre : </b>";
		sInfos += infos.titre + "<br>";

		sInfos += "<b>Titre original : </b>";
		sInfos += infos.titreOriginal + "<br>";

		sInfos += "<b>Date de sortie : </b>";
		sInfos += infos.dateDeSortie + "<br>";

		sInfos += "<b>Type de public : </b>";
		sInfos += infos.publicType + "<br>";

		sInfos += "<b>Durée : </b>";
		sInfos += infos.duree + "<br>";

		sInfos += "<b>Genre : </b>";
		sInfos += infos.genre + "<br>";

		sInfos += "<b>Réalisateur : </b>";
		sInfos += infos.realisateur + "<br>";

		sInfos += "<b>Acteurs : </b>";
		sInfos += infos.acteurs + "<br>";

		sInfos += "<b>Note de la presse : </b>";
		sInfos += infos.notePresse + "<br>";

		sInfos += "<b>Note des spectateurs : </b>";
		sInfos += infos.noteSpec + "<br>";

		sInfos += "</html>";

		setToolTipText(sInfos);
	}

	public void clearAffiche()
	{
		affichePath = null;
		afficheImage = null;
		resizedAfficheImage = null;
	}

	public void resizeAffiche(int newW, int newH)
	{
		// The whole source rectangle is drawn into newW by newH, which stretches the image without
		// keeping its aspect ratio. For example, 300×400 becomes 63×85 for FilmLine. This needs an
		// image to be loaded first.
		int w = afficheImage.getWidth();
		int h = afficheImage.getHeight();

		BufferedImage dimg = new BufferedImage(newW, newH, afficheImage.getType());
		Graphics2D g = dimg.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(afficheImage, 0, 0, newW, newH, 0, 0, w, h, null);
		// Releases the offscreen graphics once drawing into the new image is done.
		g.dispose();
		resizedAfficheImage = dimg;
	}

	@Override
	public void paint(Graphics g)
	{
		// Draws at the scaled image's own size, with no fitting to the panel bounds.
		g.drawImage(resizedAfficheImage, 0, 0, this);
	}

	/**
	 * A path starting with "http" is read as a URL, everything else as a local file.
	 * ImageIO.read returns null for an unreadable format, leaving both images null.
	 */
	private void loadImage(String path) throws Exception
	{
		if (path.startsWith("http"))
			afficheImage = ImageIO.read(new URL(path));
		else
			afficheImage = ImageIO.read(new File(path));

		// Until resizeAffiche runs, paint draws the original at full size.
		resizedAfficheImage = afficheImage;
	}
}
