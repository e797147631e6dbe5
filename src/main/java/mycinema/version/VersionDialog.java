/*
 * Builds and shows a modal "about" dialog: the constructor stacks labels, two read-only text
 * fields, a classpath image and a hard-coded changelog in a vertically scrolling pane, then sizes,
 * centers and shows it. The version line reads VersionManager.AboutVersion, so only the changelog
 * entries are edited by hand. setCenteredDialog reads the dialog's current size, so it must run
 * after pack(). Because the dialog is modal and shown as the last step, the constructor returns
 * only once the user closes it.
 */
package main.java.mycinema.version;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;

/**
 * The dialog configures and shows itself in its constructor, so callers only create an instance
 * and need no further calls.
 */
public class VersionDialog extends JDialog{

	/**
	 * height sets the preferred height of both the dialog and its scroll pane, while the width is
	 * fixed at 500 pixels. Content taller than height is reached by scrolling.
	 * myCinemaController.myCinemaView must be a showing window, because it is both the owner and
	 * the reference point for centering.
	 */
	public VersionDialog(MyCinemaController myCinemaController, int height){
		// The third argument makes the dialog modal, so the owner window gets no input while the
		// dialog is open.
		super(myCinemaController.myCinemaView, "A propos de myCinema ...", true);
		this.setPreferredSize(new Dimension(500, height));
		JScrollPane scroller = new JScrollPane();
		// Giving the scroll pane the same preferred size makes pack() size the dialog around a 500
		// by height viewport rather than around the much taller content.
		scroller.setPreferredSize(this.getPreferredSize());
		// Each scroll step moves 30 pixels, so the long changelog is crossed in a reasonable
		// number of wheel turns.
		scroller.getVerticalScrollBar().setUnitIncrement(30);
		// No horizontal scrollbar is ever shown, so content wider than the viewport cannot be
		// scrolled sideways.
		scroller.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		
		JPanel cont = new JPanel();
		// A vertical BoxLayout stacks children top to bottom in the order they are added below, so
		// the add order is the display order.
		cont.setLayout(new BoxLayout(cont, BoxLayout.Y_AXIS));
		
		// AboutVersion currently equals VersionManager.Version, so this shows the running release
		// without being edited here.
		JLabel version = new JLabel("Version de myCinema : "+VersionManager.AboutVersion);
		// The leading html tag makes Swing render the text as markup, which is what lets the br
		// tags split it over several lines.
		JLabel questions = new JLabel("<html>J'espère que ce logiciel vous plaira.<br><br>Si vous avez besoin d'aide, vous trouverez des videos,<br>ainsi qu'une section dédiée aux questions :");
		JTextField site = new JTextField("http://www.filmshelf.example");
		// A non-editable text field is used instead of a label so the user can still select and
		// copy the address.
		site.setEditable(false);
		site.setHorizontalAlignment(SwingConstants.CENTER);
		// If the named font is not installed, Java substitutes a default font; the bold style and
		// size 15 still apply.
		site.setFont(new Font("Calibri", Font.BOLD, 15));
		
		// Stays null if reading the image throws an IOException; the exception is only printed and
		// construction carries on.
		JLabel paypalImg = null;
		try {
			// The resource is looked up through the class loader, so the name is resolved from the
			// classpath root rather than from this class's package.
			paypalImg = new JLabel(new ImageIcon(ImageIO.read(this.getClass().getClassLoader().getResource("paypal.png"))));
			// BoxLayout never stretches a component beyond its maximum size, so this caps the
			// image row at 28 pixels high instead of letting it take extra vertical space.
			paypalImg.setMaximumSize(new Dimension(500, 28));
			paypalImg.setHorizontalAlignment(SwingConstants.CENTER);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		JLabel paypal = new JLabel("<html>Aidez-moi à continuer avec un encouragement, un don PayPal (via la droite du site).<br>Aidez-moi à l'améliorer (remarques, idées d'améliorations, bugs, ...) :");
		// Same read-only, centered, bold setup as the site field, so the address can be copied.
		JTextField mail = new JTextField("bug@filmshelf.example");
		mail.setEditable(false);
		mail.setHorizontalAlignment(SwingConstants.CENTER);
		mail.setFont(new Font("Calibri", Font.BOLD, 15));
		
		JLabel develop = new JLabel("Développé par Moonfox (Paul MARTIN)");
		
		JLabel funcHead = new JLabel("Les évolutions au cours des différentes versions :");
		// The changelog is kept as separate labels, one per line, because each one is added to the
		// vertical box with its own gap in the loop below.
		ArrayList<JLabel> functions = new ArrayList<JLabel>();
		// Entries run newest first; the top block names the same release as
		// VersionManager.Version, 1.11.2. Each block is a bulleted version header, indented items,
		// then three empty labels.
		functions.add(new JLabel("  •  1.11.2 :"));
		functions.add(new JLabel("     ›  Corrections de bugs"));
		functions.add(new JLabel("     ›  Mise à jour de la recherche Allociné"));
		functions.add(new JLabel("     ›  Suppression des options de recherches via BDFCI et de IMDb.com"));
		// The three empty labels are spacers: each one also gets a 5 pixel rigid area in the loop,
		// so they add at least 15 pixels between release blocks.
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.11.1 :"));
		functions.add(new JLabel("     ›  Mise à jour de la recherche Allociné"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.11 :"));
		functions.add(new JLabel("     ›  Corrections de bugs mineurs"));
		functions.add(new JLabel("     ›  Améliorations sur l'affichage des jaquettes"));
		functions.add(new JLabel("     ›  Ajout de BDFCI.info pour la recherche d'informations"));
		functions.add(new JLabel("     ›  Meilleur support d'IMDb.com pour la recherche d'informations"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.10 :"));
		functions.add(new JLabel("     ›  Corrections de bugs"));
		functions.add(new JLabel("     ›  Améliorations (Graphismes plus fluides, diverses options, ...)"));
		functions.add(new JLabel("     ›  Lancement direct d'un film depuis l'affiche via un double click"));
		functions.add(new JLabel("     ›  Affichage de la vidéothèque au démarrage du logiciel"));
		functions.add(new JLabel("     ›  Gestion Mutli-Disque"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.9.3 :"));
		functions.add(new JLabel("     ›  Corrections de bugs"));
		functions.add(new JLabel("     ›  Changements majeurs sur l'algorithme de recherche d'informations"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.9.2 :"));
		functions.add(new JLabel("     ›  Correction des problèmes de recherche avec caractères spéciaux"));
		functions.add(new JLabel("     ›  Correction des problèmes de démarrage sur Mac"));
		functions.add(new JLabel("     ›  Correction des problèmes de fiches non trouvées malgré les aperçus"));
		functions.add(new JLabel("     ›  Option pour la recherche automatique lors d'un clic sur un film introuvé"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.9.1 :"));
		functions.add(new JLabel("     ›  Correction des bugs recensés et améliorations"));
		functions.add(new JLabel("     ›  Réorganisation des menus pour plus de clareté"));
		functions.add(new JLabel("     ›  Possibilité de choisir le mode de vue (Pages / Complet)"));
		functions.add(new JLabel("     ›  Possibilité de choisir le nombre de résultats par pages"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.9 :"));
		functions.add(new JLabel("     ›  Refonte totale de la base de données"));
		functions.add(new JLabel("     ›  Refonte de la fonction de recherche"));
		functions.add(new JLabel("     ›  Refonte de la fenêtre d'édition manuelle"));
		functions.add(new JLabel("     ›  Optimisation de la fluidité du logiciel"));
		functions.add(new JLabel("     ›  Mise en place d'un mode \"Lecture seule\""));
		functions.add(new JLabel("     ›  Ajout d'une fonction de renommage avancé"));
		functions.add(new JLabel("     ›  Affichage des jaquettes sur plusieurs pages"));
		functions.add(new JLabel("     ›  Les fichiers SRT sont renommés et déplacés avec les films"));
		functions.add(new JLabel("     ›  Ajout d'une option de choix de la qualité des jaquettes"));
		functions.add(new JLabel("     ›  Proposition de plusieurs fiches lors de la recherche d'un film"));
		functions.add(new JLabel("     ›  Améliorations et corrections de divers bugs"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.8.2 :"));
		functions.add(new JLabel("     ›  Correction de bugs mineurs"));
		functions.add(new JLabel("     ›  Correction de bugs dans l'édition manuelle"));
		functions.add(new JLabel("     ›  Ajout de fonctionnalités dans l'interface"));
		functions.add(new JLabel("     ›  Chemin du fichier dans la fiche du film"));
		functions.add(new JLabel("     ›  Affichage des jaquettes pendant les recherches"));
		functions.add(new JLabel("     ›  Bouton d'accès rapide aux propriétés des films"));
		functions.add(new JLabel("     ›  Menu du clic droit ajouté à tous les champs de texte"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.8.1 :"));
		functions.add(new JLabel("     ›  Correction de bugs mineurs"));
		functions.add(new JLabel("     ›  Correction du bug rendant toutes les recherches infructueuses"));
		functions.add(new JLabel("     ›  Correction du bug où l'affichage des jaquettes se redimensionne tout seul"));
		functions.add(new JLabel("     ›  Possibilité de lire un film depuis une vidéothèque importée"));
		functions.add(new JLabel("     ›  Option \"mots clefs à supprimer\" pour améliorer la recherche"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.8 :"));
		functions.add(new JLabel("     ›  Correction d'importants bugs"));
		functions.add(new JLabel("     ›  Ajout de la base de données IMDb.com"));
		functions.add(new JLabel("     ›  Ajout d'une option \"Supprimer le fichier\" dans le menu"));
		functions.add(new JLabel("     ›  Ajout d'une option \"Effacer les informations\" dans le click droit"));
		functions.add(new JLabel("     ›  Ajout d'une option \"Trouver avec\" dans le click droit"));
		functions.add(new JLabel("     ›  Possibilité de préciser les propriétés du film, ainsi que des commentaires"));
		functions.add(new JLabel("     ›  Ajout d'une option \"Propriétés\" dans le click droit"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.7.1 :"));
		functions.add(new JLabel("     ›  Correction des bugs recensés"));
		functions.add(new JLabel("     ›  Amélioration de la réactivité"));
		functions.add(new JLabel("     ›  Amélioration de la vitesse de démarrage"));
		functions.add(new JLabel("     ›  Amélioration de la vitesse de recherche"));
		functions.add(new JLabel("     ›  Adaptation à la nouvelle interface Allociné"));
		functions.add(new JLabel("     ›  Option de suppression d'un film depuis le clic droit"));
		functions.add(new JLabel("     ›  Ajout d'une fonction \"Films à voir\""));
		functions.add(new JLabel("     ›  Ajout d'une fonction \"Favoris\""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.7 :"));
		functions.add(new JLabel("     ›  Correction de bugs & améliorations diverses"));
		functions.add(new JLabel("     ›  Correction de l'important bug de bloquage au démarrage"));
		functions.add(new JLabel("     ›  Option d'édition de la liste des extensions acceptées"));
		functions.add(new JLabel("     ›  Option d'édition d'informations groupée"));
		functions.add(new JLabel("     ›  Option d'ajout de DVD / Blu-Ray"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.6.1 :"));
		functions.add(new JLabel("     ›  Changement des icônes vu / non vu"));
		functions.add(new JLabel("     ›  Mise en valeur du titre dans les informations"));
		functions.add(new JLabel("     ›  Correction du bug sur l'affichage des jaquettes"));
		functions.add(new JLabel("     ›  Option d'affichage des jaquettes en \"plein écran\""));
		functions.add(new JLabel("     ›  Affichage des jaquettes des vidéothèques importées"));
		functions.add(new JLabel("     ›  Correction du bug sur l'impression PDF de la vidéothèque"));
		functions.add(new JLabel("     ›  Les films déjà vus ne sont plus proposés dans les films au hasard"));
		functions.add(new JLabel("     ›  Ajout de F1, click droit et menu, pour marquer un film vu / non vu"));
		functions.add(new JLabel("     ›  Ajout de la bande-annonce dans la fenêtre de choix au hasard"));
		functions.add(new JLabel("     ›  Correction d'autres bugs"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.6 :"));
		functions.add(new JLabel("     ›  Correction de bugs & améliorations"));
		functions.add(new JLabel("     ›  Ajout des catégories vus / non vus"));
		functions.add(new JLabel("     ›  Affichage des jaquettes pour chaque catégories"));
		functions.add(new JLabel("     ›  Possibilité de supprimer une vidéothèque importée"));
		functions.add(new JLabel("     ›  Proposition de films au hasard"));
		functions.add(new JLabel("     ›  Impression PDF des fiches de film"));
		functions.add(new JLabel("     ›  Impression PDF de tous les films de la vidéothèque"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.5 :"));
		functions.add(new JLabel("     ›  Correction de bugs & améliorations"));
		functions.add(new JLabel("     ›  Optimisation des recherches"));
		functions.add(new JLabel("     ›  Réorganisation des films par genre"));
		functions.add(new JLabel("     ›  Paramètres de réglages d'un proxy"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.4 :"));
		functions.add(new JLabel("     ›  Import / Export de vidéothèques externes"));
		functions.add(new JLabel("     ›  Choix des différents lecteurs"));
		functions.add(new JLabel("     ›  Système de vérification des mises à jour"));
		functions.add(new JLabel("     ›  Choix de l'apparence"));
		functions.add(new JLabel("     ›  Visualisation des statistiques"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.3 :"));
		functions.add(new JLabel("     ›  Ajout de Media Player Classic - Home Cinema dans les lecteurs"));
		functions.add(new JLabel("     ›  Fonction de recherche rapide (titre, nom du fichier, synopsis)"));
		functions.add(new JLabel("     ›  Possibilité de marquer les films vus / non vus"));
		functions.add(new JLabel("     ›  Fonction de renommage intelligent des fichiers"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.2 :"));
		functions.add(new JLabel("     ›  Améliorations diverses"));
		functions.add(new JLabel("     ›  Possibilité de visionner la bande annonce"));
		functions.add(new JLabel("     ›  Déduction pertinente du titre du film améliorée"));
		functions.add(new JLabel("     ›  Les FULL DVD sont listés (dossier avec VIDEO_TS)"));
		functions.add(new JLabel("     ›  Lancement du film sélectionné avec votre lecteur média préféré"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.1 :"));
		functions.add(new JLabel("     ›  Affichage du type de public"));
		functions.add(new JLabel("     ›  Classement par type de public"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel("  •  1.0 :"));
		functions.add(new JLabel("     ›  Déduction pertinente du titre du film à partir du nom de fichier"));
		functions.add(new JLabel("     ›  Recherche automatique des informations"));
		functions.add(new JLabel("     ›  Classement des films par catégories"));
		functions.add(new JLabel("     ›  Fonction de recherche d'informations de tous les films"));
		functions.add(new JLabel("     ›  Edition manuelle des informations d'un film"));
		functions.add(new JLabel("     ›  Possibilité de masquer des médias (ex : séries, vidéos personnelles)"));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
		functions.add(new JLabel(""));
			
		JLabel copyright = new JLabel("Copyright © 2011-2021  |  myCinema. Tous droits réservés.");
		
		// Rigid areas give fixed gaps that BoxLayout never stretches or shrinks; 10 pixels
		// separate related rows and 25 pixels separate sections.
		cont.add(Box.createRigidArea(new Dimension(10,10)));
		cont.add(version);
		cont.add(Box.createRigidArea(new Dimension(10,10)));
		cont.add(develop);
		cont.add(Box.createRigidArea(new Dimension(25,25)));
		cont.add(questions); 
		cont.add(Box.createRigidArea(new Dimension(10,10)));
		cont.add(site);
		// Added directly after the site field with no gap, so the image sits right under the
		// address. This add relies on paypalImg having been created in the try block above.
		cont.add(paypalImg);
		cont.add(Box.createRigidArea(new Dimension(10,10)));
		cont.add(paypal);
		cont.add(Box.createRigidArea(new Dimension(10,10)));
		cont.add(mail);
		cont.add(Box.createRigidArea(new Dimension(25,25)));
		cont.add(funcHead);
		// Each changelog line, blank ones included, is preceded by its own 5 pixel gap. For a
		// block with two items and three blanks that is six lines and 30 pixels of gaps.
		for(JLabel function : functions){
			cont.add(Box.createRigidArea(new Dimension(5,5)));
			cont.add(function);
		}
		cont.add(Box.createRigidArea(new Dimension(25,25)));
		cont.add(copyright);
		cont.add(Box.createRigidArea(new Dimension(10,10)));
		
		// The panel becomes the scrolled view, so the scroll pane, not the dialog, determines how
		// much of the stack is visible at once.
		scroller.setViewportView(cont);
		// The scroll pane replaces the default content pane, so the dialog's whole interior
		// scrolls.
		this.setContentPane(scroller);
		
		// Closing disposes the dialog and frees its resources; a new instance is built each time
		// the dialog is opened.
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// pack() must come before centering: it gives the dialog its real size, and before it the
		// size read in setCenteredDialog would be zero, putting the top-left corner at the
		// parent's center.
		pack();
		// Positioning before setVisible makes the dialog appear at its final place, and anything
		// placed after setVisible would run only after the modal dialog is closed.
		this.setCenteredDialog(myCinemaController.myCinemaView);
		// Blocks here until the dialog is closed, because the dialog is modal.
		this.setVisible(true);
	}
	
	/**
	 * Places the dialog centered over frame on each axis independently, using the frame's
	 * on-screen corner and both current sizes. On any axis where the dialog is not smaller than
	 * the frame, it is aligned with the frame's edge instead. The frame must be showing, because
	 * getLocationOnScreen needs an on-screen component.
	 */
	private void setCenteredDialog(JFrame frame){
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize(); 
		Dimension mySize = this.getSize();
		
		int x, y;
		// Strictly greater, so equal sizes fall to the else branch, which gives the same result as
		// centering with a zero offset.
		if (parentSize.width > mySize.width) {
			// Half the leftover width is added to the frame's left edge. Example: frame width 1000
			// at x 100, dialog width 500 gives (1000 - 500) / 2 + 100 = 350.
			x = ((parentSize.width - mySize.width) / 2)  + topLeft.x;
		} else {
			// The dialog is at least as wide as the frame, so its left edge lines up with the
			// frame's and the dialog overhangs only on the right, never to the left of the frame.
			x = topLeft.x;
		}

		// Same rule vertically. Example: frame height 800 at y 50, dialog height 600 gives (800 -
		// 600) / 2 + 50 = 150.
		if (parentSize.height > mySize.height) {
			y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
		} else {
			// A dialog at least as tall as the frame, for instance from a large height argument,
			// starts at the frame's top edge and extends downward.
			y = topLeft.y;
		}
		
		this.setLocation(x, y);
	}
}
