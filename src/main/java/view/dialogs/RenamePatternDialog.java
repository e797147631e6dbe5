package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.RenamePatternKeys;
import main.java.model.utils.GlobalUtils;
import main.java.view.panels.ButtonPan;

/**
 * Une boîte de dialogue permettant de définir le motif de renommage des fichiers importés. 
 */

public class RenamePatternDialog extends JDialog implements ActionListener {
	
	
	private MyCinemaController myCinemaController;
	private InfoArchitecture example;
	
	private JPanel struct;
	private JLabel lStruct;
	private JTextField tStruct;
	private JLabel lExample;
	private JTextField tExample;
	private JButton bTry;
	
	private JPanel variables;
	//Les boutons définis ci-dessous permettent d'ajouter une variable au motif de renommage en appuyant dessus.
	private LinkedHashMap<JButton, String> bVariables;
	private ButtonPan buttonPan;
	
	/**
	 * Crée une boîte de dialogue permettant de définir une structure de renommage des fichiers importés.
	 * @param controller, la classe maitresse du programme
	 */
	public RenamePatternDialog (MyCinemaController controller) {
		// Modal and shown from the constructor, so callers such as RenameDialog continue only once
		// the pattern is validated or cancelled.
		super(controller.myCinemaView, "Renommer le fichier ...", true);
		
		this.myCinemaController = controller;
		
		// initExample must run before initStructure, which renders the example right away.
		initExample();
		initStructure();
		initVariables();

		buttonPan = new ButtonPan();
		buttonPan.bCancel.addActionListener(this);
		buttonPan.bValidate.addActionListener(this);
		
		this.getContentPane().add(struct, BorderLayout.NORTH);
		this.getContentPane().add(variables, BorderLayout.CENTER);
		this.getContentPane().add(buttonPan, BorderLayout.SOUTH);
		
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.repaint();
		this.pack();
		// Centring after pack() so the final dialog size is used.
		this.setCenteredDialog(this.myCinemaController.myCinemaView);
		this.setVisible(true);
	}
	
	
	/** Initialisation d'un objet InfoArchitecture model afin que l'utilisateur
	 * ait un film "type" qui lui montre le résultat d'un motif de 
	 * renommage.
	 */
	
	private void initExample() {
		// Sample film used only to preview a pattern. Only these seven fields are filled.
		example = new InfoArchitecture();
		example.titre = "Le roi lion";
		example.titreOriginal = "The lion king";
		example.dateDeSortie = "23 novembre 1994";
		example.anneeDeSortie = "1994";
		example.realisateur = "Roger Allers";
		example.genre = "Animation";
		example.publicType = "A partir de 3 ans";
	}
	
	
	/**
	 * Préparation de la composante de "structure"
	 * Cette partie consiste à définir le motif de renommage ainsi qu'un exemple 
	 * résultant de cette structure
	 * L'exemple est recalculé à chaque appui sur le bouton "Essayer"
	 */
	private void initStructure () {
		
		// A large maximum size lets BoxLayout stretch the labels and the button to the panel width
		// instead of keeping their preferred width.
		Dimension big = new Dimension(1000,1000);
		
		struct = new JPanel();
		lStruct = new JLabel("Structure de renommage : ", JLabel.CENTER);
		// Starts from the saved pattern; nothing is stored until Validate is pressed.
		tStruct = new JTextField(myCinemaController.configController.getRenamePattern());
		lExample = new JLabel("Exemple de rendu : ", JLabel.CENTER);
		tExample = new JTextField();
		bTry = new JButton("Essayer");
		bTry.addActionListener(this);
		
		// Disabled: the preview is display only.
		tExample.setEnabled(false);
		tExample.setText(GlobalUtils.makeRenamedString(tStruct.getText(), example));
		
		lStruct.setMaximumSize(big);
		lExample.setMaximumSize(big);
		bTry.setMaximumSize(big);
		
		
		struct.setLayout(new BoxLayout(struct, BoxLayout.PAGE_AXIS));

		struct.add(Box.createRigidArea(new Dimension(5,10)));
		struct.add(lStruct);
		struct.add(Box.createRigidArea(new Dimension(5,5)));
		struct.add(tStruct);
		struct.add(Box.createRigidArea(new Dimension(5,5)));
		struct.add(lExample);
		struct.add(Box.createRigidArea(new Dimension(5,5)));
		struct.add(tExample);
		struct.add(Box.createRigidArea(new Dimension(5,5)));
		struct.add(bTry);
		struct.add(Box.createRigidArea(new Dimension(5,20)));
	}
	
	
	/**
	 * Préparation de la composante de variables
	 * Cette partie consiste à présenter les boutons permettant d'introduire une
	 * variable dans le motif de renommage via leurs pressions. Cette variable
	 * montre sa signification lorsque le motif de renommage est appliqué.
	 */
	private void initVariables () {
		
		variables = new JPanel();
		variables.setLayout(new BoxLayout(variables, BoxLayout.PAGE_AXIS));
		
		JPanel inter = new JPanel();
		inter.setBorder(BorderFactory.createTitledBorder("  Variables  "));
		// Zero rows with 4 columns means as many rows as needed; the eight buttons give two rows.
		inter.setLayout(new GridLayout(0, 4, 10, 10));
		
		
		// LinkedHashMap keeps insertion order, so buttons are added to the grid in the order
		// listed, and each one maps to the key it inserts.
		bVariables = new LinkedHashMap<JButton, String>();
		bVariables.put(new JButton("Titre du film"), RenamePatternKeys.TITRE);
		bVariables.put(new JButton("Titre original"), RenamePatternKeys.TITRE_ORIGINAL);
		bVariables.put(new JButton("Date de sortie"), RenamePatternKeys.DATE);
		bVariables.put(new JButton("Année de sortie"), RenamePatternKeys.ANNEE);
		bVariables.put(new JButton("Réalisateur"), RenamePatternKeys.REALISATEUR);
		bVariables.put(new JButton("Genre"), RenamePatternKeys.GENRE);
		bVariables.put(new JButton("Durée"), RenamePatternKeys.DUREE);
		bVariables.put(new JButton("Type de public"), RenamePatternKeys.PUBLIC);
		
		for (JButton b : bVariables.keySet()) {
			b.addActionListener(this);
			inter.add(b);
		}

		variables.add(inter);
		variables.add(Box.createRigidArea(new Dimension(10,20)));

	}
	
	
	/**
	 * Cette méthode centre la boîte de dialogue au centre de la fenêtre appelante.
	 * @param frame, la fenêtre appelante.
	 */
	
	private void setCenteredDialog (JFrame frame) {
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = this.getSize();
		
		int x, y;
		if ( parentSize.width > mySize.width ) x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
		else                                   x = topLeft.x;
		if ( parentSize.height > mySize.height ) y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
		else                                     y = topLeft.y;
		
		this.setLocation(x, y);
	}
	
	
	/**
	 * Cette méthode définit le comportement de la boîte de dialogue.<br/>
	 * Le fonctionnement global des composants est le suivant :
	 * <ul>
	 * <li>Annulation : lancé par le bouton bCancel ; cela ferme la boîte de dialogue.</li>
	 * <li>Validation : lancé par le bouton bValidate ; cela valide le motif introduit par
	 * l'utilisateur comme son motif de renommage définitif. La boîte de dialogue est fermée.</li>
	 * <li>Essai : lancé par le bouton bTry ; cela permet d'envoyer un film "type" afin d'appliquer
	 * le pattern dessus. Le résultat s'affiche dans la zone texte tExample.</li>
	 * <li>Variables : ces boutons permettent d'ajouter via leurs appuis un mot clé à la position 
	 * du curseur dans tStruct. Cela permet de construire un motif de renommage.</li>
	 * </ul>
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Every registered source is a JButton, so the cast holds.
		JButton b = (JButton)arg0.getSource();
		String text; int caret;
		text = tStruct.getText();
		// Text and caret are read before any change, for the insertion below.
		caret = tStruct.getCaretPosition();
		
		if (b == buttonPan.bCancel) {
			this.dispose();
		}
		else if (b == buttonPan.bValidate) {
			// Only Validate stores the pattern; Cancel and closing the window discard edits.
			myCinemaController.configController.setRenamePattern(tStruct.getText());
			this.dispose();
		}
		else if (b == bTry) {
			tExample.setText(GlobalUtils.makeRenamedString(tStruct.getText(), example));
		}
		else {
			// un bouton correspondant à une variable a été pressé
			int caretPosition = tStruct.getCaretPosition();
			// Inserts the key at the caret. Example: text "ab", caret 1, key "K" gives "aKb" with
			// the caret set to 2, right after the key. Focus goes back to the field so typing can
			// continue.
			tStruct.setText(text.substring(0, caret) + bVariables.get(b) + text.substring(caret));
			tStruct.requestFocus();
			tStruct.setCaretPosition(caretPosition + bVariables.get(b).length());
		}
		
	}
	

}
