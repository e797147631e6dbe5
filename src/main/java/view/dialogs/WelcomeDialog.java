/*
 * Builds and immediately shows a modal, scrollable welcome window over the main view. The window
 * stacks centred greeting labels, two clickable video thumbnails with captions and a closing
 * notice in one vertical column. The constructor creates each component and passes most of them
 * through a setCentered overload to cap their size. It then adds them with rigid spacers in
 * display order, packs the window and positions it with setCenteredDialog. Because
 * setVisible(true) on a modal dialog blocks, the constructor returns only after the user closes
 * the window.
 */
package main.java.view.dialogs;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import main.java.controller.MyCinemaController;
import main.java.view.userControls.YoutubeThumbnail;

public class WelcomeDialog extends JDialog{


/**
 * Fonts shared by the constructor: bold1 for the greeting, bold2 for the two video titles, italic
 * for the video captions.
 */
private Font bold1 = new Font("Calibri", Font.BOLD, 17); 
private Font bold2 = new Font("Calibri", Font.BOLD, 15); 
private Font italic = new Font("Calibri", Font.ITALIC, 13); 


public WelcomeDialog(MyCinemaController myCinemaController){
	// The controller's main view becomes the owner, and the true flag makes the dialog modal,
	// blocking input to that view while it is open.
	super(myCinemaController.myCinemaView, "Bienvenue dans myCinema ...", true);
	setPreferredSize(new Dimension(540, 630));

	// gestion du scroller
	JScrollPane scroller = new JScrollPane(); 
	// The scroll pane takes the dialog's whole preferred size, so the column scrolls vertically
	// once its content is taller than 630 pixels.
	scroller.setPreferredSize(getPreferredSize()); 
	// Each wheel notch or arrow click scrolls 30 pixels instead of the small default step.
	scroller.getVerticalScrollBar().setUnitIncrement(30); 
	scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);	

	// conteneur de la fenêtre
	JPanel cont = new JPanel();
	// Y_AXIS stacks the children top to bottom in exactly the order of the add calls below.
	cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));


	// construction des éléments
	JLabel bonjour = setCentered(new JLabel("Bonjour, et bienvenue dans myCinema"));
	bonjour.setFont(bold1);

	JLabel bonjour2 = setCentered(new JLabel("Afin d'utiliser au mieux myCinema, des vidéos sont là pour vous faire découvrir le logiciel."));
	JLabel bonjour3 = setCentered(new JLabel("Un rapide tour d'horizon, qui transformera votre collection de vidéos en véritable vidéothèque."));


	// vidéo n°2
	
	JLabel video2_title = setCentered(new JLabel("Construire sa vidéothèque"));
	video2_title.setFont(bold2);

	// Passed through the thumbnail overload of setCentered, which sizes the row from the
	// thumbnail's own icon height.
	YoutubeThumbnail video2_thumb = setCentered(new YoutubeThumbnail("2.png", "Construire sa vidéothèque", "http://www.youtube.com/watch?v=Zbh9LV2Cni4")); 

	JLabel video2_desc  = setCentered(new JLabel("Cette vidéo vous aidera à découvrir les principales fonctionnalité du logiciel."));
	JLabel video2_desc2 = setCentered(new JLabel("Construire vos fiches, consulter votre vidéothèque, choisir un film."));

	video2_desc.setFont(italic);
	video2_desc2.setFont(italic);


	// vidéo n°3
	JLabel video3_title = setCentered(new JLabel("Profiter pleinement de myCinema"));
	video3_title.setFont(bold2);

	YoutubeThumbnail video3_thumb = setCentered(new YoutubeThumbnail("3.png", "Profiter pleinement de myCinema", "http://www.youtube.com/watch?v=HbCmfSuqluQ")); 

	JLabel video3_desc  = setCentered(new JLabel("Ici, vous y verrez les fonctionnalités avancées, qui vous permettront"));
	JLabel video3_desc2 = setCentered(new JLabel("d'explorer plus en détail le logiciel afin d'en exploiter toutes les possibilités."));

	video3_desc.setFont(italic);
	video3_desc2.setFont(italic);

	// Not passed through setCentered, so it keeps its default maximum size and text alignment.
	JLabel copyright = new JLabel("Copyright \u00A9 2011-2012  |  myCinema. Tous droits réservés.");


	// assemblage
	cont.add(Box.createRigidArea(new Dimension(20,20))); 

	cont.add(bonjour);
	cont.add(bonjour2);
	cont.add(bonjour3);

	cont.add(Box.createRigidArea(new Dimension(10,10))); 

	// Two spacers in a row add their heights, leaving 10 + 25 = 35 pixels before the next video
	// title.
	cont.add(Box.createRigidArea(new Dimension(25,25))); 
	
	cont.add(video2_title);
	cont.add(Box.createRigidArea(new Dimension(10,10))); 
	cont.add(video2_thumb);
	cont.add(video2_desc);
	cont.add(video2_desc2);

	cont.add(Box.createRigidArea(new Dimension(10,10))); 

	cont.add(Box.createRigidArea(new Dimension(25,25))); 

	cont.add(video3_title);
	cont.add(Box.createRigidArea(new Dimension(10,10))); 
	cont.add(video3_thumb);
	cont.add(video3_desc);
	cont.add(video3_desc2);

	cont.add(Box.createRigidArea(new Dimension(10,10))); 

	cont.add(Box.createRigidArea(new Dimension(25,25))); 
	
	cont.add(copyright);

	cont.add(Box.createRigidArea(new Dimension(10,10))); 

	// fin
	scroller.setViewportView(cont);
	// The scroll pane replaces the content pane, so the column panel is shown only through the
	// scroll pane's viewport.
	setContentPane(scroller);

	setDefaultCloseOperation(DISPOSE_ON_CLOSE);
	// pack() must come before setCenteredDialog, because that method reads getSize(), which holds
	// no real size before packing.
	pack();
	setCenteredDialog(myCinemaController.myCinemaView);
	setVisible(true);
}

/**
 * Caps the label at 500 by 28 so BoxLayout cannot stretch it taller when spare height exists. The
 * label's text is centred inside its own width, and the same label is returned so it can be
 * wrapped at creation.
 */
private JLabel setCentered(JLabel l){
	l.setMaximumSize(new Dimension(500, 28)); 
	l.setHorizontalAlignment(JLabel.CENTER);
	return l;
}

private YoutubeThumbnail setCentered(YoutubeThumbnail l){
	// The height cap is the icon's height, so the thumbnail must already hold an icon when this
	// runs; for a 200-pixel-high image the cap is 500 by 200.
	l.setMaximumSize(new Dimension(500, l.getIcon().getIconHeight())); 
	l.setHorizontalAlignment(JLabel.CENTER);
	return l;
}

/**
 * Centres the dialog over the frame's on-screen bounds, axis by axis. On an axis where the dialog
 * is not smaller than the frame, it aligns with the frame's left or top edge instead. For a frame
 * at x = 100 that is 1000 wide and a dialog 540 wide, x = (1000 - 540) / 2 + 100 = 330.
 */
private void setCenteredDialog(JFrame frame){
	// détermine la nouvelle position sachant la taille de la fenètre mère et des boites de dialogue
	Point topLeft = frame.getLocationOnScreen(); 
	Dimension parentSize = frame.getSize(); 

	Dimension mySize = getSize(); 
	int x, y; 

	if (parentSize.width > mySize.width) 
		x = ((parentSize.width - mySize.width)/2)+ topLeft.x; 
	else 
		x = topLeft.x; 
	if (parentSize.height > mySize.height) 
		y = ((parentSize.height - mySize.height)/2)+ topLeft.y; 
	else
		y = topLeft.y; 
	setLocation(x, y);	
}


}
