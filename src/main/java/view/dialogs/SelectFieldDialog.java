/*
 * Modal dialog that fills a combo box with the distinct values the controller returns for one
 * column and records the value picked when the user validates. Because the dialog is modal, the
 * setVisible(true) call at the end of the constructor blocks until a button hides the window, so
 * the caller can read getSelectedValue right after construction. The value stays null on cancel or
 * window close unless setSelectedValue was called.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.view.panels.ButtonPan;

/**
 * Boite de dialogue permettant à l'utilisateur de choisir une valeur (genre/type de public/réalisateur) d'une colonne.
 * Demande au contrôleur principal la liste des différentes valeurs de la colonne.
 */

public class SelectFieldDialog extends JDialog implements ActionListener {

	//-----------------------------------------------------------
	
	// Noms de colonnes partagés
	public static String 
		Genre = "genre", 
		Public = "publicType";
	/**
	 * Used only to build the title when the type equals Public; any other type appears as is, so
	 * "genre" gives "Choisir un genre".
	 */
	private static String mPublic = "type de public";
	public static String Realisateur = "realisateur";
		

	
	//-----------------------------------------------------------

	// Configurateur général du logiciel.
	private MyCinemaController controller;

	// Composants principaux
	private JPanel mainPan;
	private JLabel choose;
	private JComboBox <String> cbChoose;
	private ButtonPan buttonPan;

	// Liste des valeurs de la colonne.
	private ArrayList <String> values;

	// Dernière valeur choisie.
	private String selectedValue;

	//-----------------------------------------------------------

	public SelectFieldDialog (MyCinemaController controller, String type) {
		// This title is replaced below by one built from the requested type.
		super(controller.myCinemaView, "Choisir un genre", true);
		// Centering uses the preferred size because the real size is unknown before pack; with an
		// 800-pixel-wide main window at x=100, x = 400 - 175 + 100 = 325.
		this.setPreferredSize(new Dimension(350, 100));
		this.controller=controller;

		// On centre la boite de dialogue sur l'application
		this.setLocation(
			this.controller.myCinemaView.getWidth()/2 - this.getPreferredSize().width/2 + this.controller.myCinemaView.getX(), 
			this.controller.myCinemaView.getHeight()/2 - this.getPreferredSize().height/2+ this.controller.myCinemaView.getY()
		);

		// On récupère la liste des genres/types
		values = this.controller.listColumn(type);

		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		// Initialisation des composants

		mainPan = new JPanel();
		// With no layout manager, the label and combo box have no bounds until paint sets them.
		mainPan.setLayout(null);
		String titre = "Choisir un "; 
		if (type.equals(Public)) titre += mPublic;
		else titre += type;
		this.setTitle(titre);

		// Label *
		choose = new JLabel(titre);
		mainPan.add(choose);

		// JComboBox affichant les types possibles *
		cbChoose = new JComboBox <String> ();
		for (String value : values) {
			cbChoose.addItem(value);
		}
		// Combo box events reach actionPerformed but match neither branch, so changing the
		// selection alone records nothing.
		cbChoose.addActionListener(this);
		mainPan.add(cbChoose);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);

		this.getContentPane().add(mainPan, BorderLayout.CENTER);
		this.getContentPane().add(buttonPan, BorderLayout.SOUTH);

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.pack();
		this.setVisible(true);
	}

	//-----------------------------------------------------------
	// Gestion des boutons
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			// With an empty value list the combo box has no selected item, so selectedValue
			// becomes null.
			selectedValue = (String)cbChoose.getSelectedItem();
			// The dialog is hidden rather than disposed, which ends the modal block and leaves the
			// fields readable.
			this.setVisible(false);

		} else if (e.getSource() == buttonPan.bCancel) {
			this.setVisible(false);

		}
	}
	//-----------------------------------------------------------
	// Getters

	public String getSelectedValue() {
		return selectedValue;
	}

	//-----------------------------------------------------------
	// Setters

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
	}

	//-----------------------------------------------------------
	// Méthode d'affichage

	@Override
	public void paint (Graphics g) {
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paint(g);

		int xMargin = 10, yMargin = 10;

		choose.setBounds(xMargin, yMargin, choose.getPreferredSize().width, choose.getPreferredSize().height);
		
		int chooseX = choose.getX()+choose.getPreferredSize().width+xMargin;
		// The combo box fills the remaining width: with a 120-pixel label, chooseX is 140, and in
		// a 350-pixel dialog the width is 350 - 140 - 20 = 190.
		cbChoose.setBounds(chooseX, yMargin, this.getWidth()-chooseX-xMargin*2, cbChoose.getPreferredSize().height);
	}
}
