/*
 * Modal dialog that shows the keywords-to-delete setting in one text field and writes the edited
 * text back to the configuration on Validate. The field is filled from
 * configController.getKeywordsDeletedString and saved with setKeywordsDeleted, so the dialog
 * itself never splits the string. Components sit in a null-layout panel. On each repaint, paint
 * positions them, sizes the panel and recenters the dialog over the main window.
 */
package main.java.view.dialogs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.java.controller.MyCinemaController;
import main.java.view.panels.ButtonPan;

/**
 * Modal dialog editing the list of words removed from file names, stored as one string with each
 * keyword followed by ";".
 *Ce formulaire a pour vocation d'afficher et de stocker une seule et même string, mais de manière à être lisible des deux côtés
 */
public class KeywordsDialog extends JDialog implements ActionListener
{
    public Insets margins;
    
    public MyCinemaController myCinemaController;
    
    public JPanel mainPan;
    public JLabel lHowTo;
    public JLabel lKeywords;
    public JTextField tKeywords;
    public ButtonPan bPan;
    
    public KeywordsDialog(MyCinemaController myCinemaController)
    {
	super(myCinemaController.myCinemaView, "Mots clefs à supprimer", true);
	
	this.myCinemaController = myCinemaController;
	margins = new Insets(10,10,10,10);
	
	mainPan = new JPanel();
	// Null layout, so nothing appears in place until paint sets the bounds.
	mainPan.setLayout(null);
	
	// HTML label so the text breaks at its <br> tags; its preferred height sets where the rows
	// below start.
	lHowTo = new JLabel("<html>Chaque fichier scanné par myCinema est traité pour essayer<br>de retrouver le titre du film en supprimant les mots superflus.<br><br>Cette option vous permet de construire une liste de mots à supprimer<br>systématiquement du nom du fichier.<br><br>Pour rajouter un mot clef à supprimer, veuillez le faire succéder d'un \";\"");
	lKeywords = new JLabel("Mots clefs à supprimer :");
	tKeywords = new JTextField(this.myCinemaController.configController.getKeywordsDeletedString());
	bPan = new ButtonPan();
	
	bPan.bCancel.addActionListener(this);
	bPan.bValidate.addActionListener(this);
	
	mainPan.add(lHowTo);
	mainPan.add(lKeywords);
	mainPan.add(tKeywords);
	mainPan.add(bPan);
	
	this.setContentPane(mainPan);
	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	// Not resizable, because paint fixes the size from the 370-pixel content width.
	this.setResizable(false);
	
	this.pack();
	this.setVisible(true);
    }
    
    public void paint(Graphics g)
    {
	((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	super.paint(g);
	
	int width = 370;
	lHowTo.setBounds(margins.left, margins.top, lHowTo.getPreferredSize().width, lHowTo.getPreferredSize().height);
	// Each row starts one top margin below the preferred bottom of the row above it.
	lKeywords.setBounds(margins.left, lHowTo.getY() + lHowTo.getPreferredSize().height + margins.top, lKeywords.getPreferredSize().width, lKeywords.getPreferredSize().height);
	// Half a margin here, so the field sits 5 pixels below its label.
	tKeywords.setBounds(margins.left, lKeywords.getY() + lKeywords.getHeight() + margins.top/2, width, tKeywords.getPreferredSize().height);
	bPan.setBounds(margins.left, tKeywords.getY() + tKeywords.getPreferredSize().height + margins.top, width, bPan.getPreferredSize().height);
	// Panel width is 370 plus two 10-pixel margins, giving 390; the height ends at the bottom of
	// the button panel.
	mainPan.setPreferredSize(new Dimension(width + 2*margins.left, bPan.getY() + bPan.getPreferredSize().height));
	
	Dimension v = myCinemaController.myCinemaView.getSize();
	Point vP = myCinemaController.myCinemaView.getLocation();
	// Centers on the main window using the dialog's current size, before pack may change it.
	this.setLocation(v.width/2 - this.getSize().width/2 + vP.x, v.height/2 - this.getSize().height/2 + vP.y);
 	
	this.pack();
    }
    
    public void actionPerformed(ActionEvent e)
    {
	Object source = e.getSource();
	// Any other button, including Cancel, closes the dialog without saving.
	if(source == bPan.bValidate)
	{
	    // Saved exactly as typed, so the user must enter the ';' separators.
	    myCinemaController.configController.setKeywordsDeleted(tKeywords.getText());
	}
	this.dispose();
    }
}
