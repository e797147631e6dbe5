/*
 * Shows the launch screen: an undecorated window with splash.png centred on the screen. The
 * constructor shows the window, then keeps the calling thread busy for minDuration milliseconds
 * before returning. Only the first getInstance call creates the window, so later duration
 * arguments are ignored; end hides and disposes it.
 */
package main.java.view.userControls;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JWindow;

// --------------------------------------------------------------------------//
/**
 * Utilisé pour l'écran de lancement de l'application
 * 
 */
public class SplashWindow extends JWindow
{
	private static SplashWindow instance;

	private SplashWindow(long minDuration)
	{
		ImageIcon img = null;
		try
		{
			// A missing splash.png gives a null URL, and ImageIO.read then throws rather than
			// returning null.
			img = new ImageIcon(ImageIO.read(getClass().getClassLoader().getResource("splash.png")));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		Dimension screenDimension = Toolkit.getDefaultToolkit().getScreenSize();
		if (img != null)
		{
			int imgH = img.getIconHeight();
			int imgW = img.getIconWidth();
			// Centres the image. For example, a 1920×1080 screen and a 600×400 image give (660,
			// 340).
			int imgX = (screenDimension.width - imgW) / 2;
			int imgY = (screenDimension.height - imgH) / 2;

			JLabel jl_img = new JLabel(img);
			jl_img.setPreferredSize(new Dimension(imgW, imgH));
			getContentPane().add(new JLabel(img));
			setLocation(imgX, imgY);
		}
		else
		{
			// Without an image, the window's top-left corner is placed at the screen centre.
			setLocation(screenDimension.width / 2, screenDimension.height / 2);
		}
		pack();
		setVisible(true);

		// Attente active pour la durée minimale d'affichage
		long tEnd = System.currentTimeMillis() + minDuration;
		// The loop returns at once when minDuration is 0, which is what the no-argument
		// getInstance passes.
		while (System.currentTimeMillis() < tEnd)
		{
		}
	}

	public static SplashWindow getInstance(long minDuration)
	{
		if (instance == null)
			instance = new SplashWindow(minDuration);
		return instance;
	}

	public static SplashWindow getInstance()
	{
		return getInstance(0);
	}

	public void end()
	{
		setVisible(false);
		dispose();
	}
}
