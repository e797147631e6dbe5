/*
 * Builds the file menu, whose first item is labelled with the default player's name and hidden
 * when no name is given. prepareFichier creates and configures the items, addFichier places them
 * in the menu, and addAllActionListener wires them to one shared listener. The three items that
 * act on a film start disabled, and nothing in this class enables them again.
 */
package main.java.view.menu;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

public class MenuFile extends JMenu {
	
	// Préparation menu "Fichier"
	public JMenuItem playFilm; 
	public JMenuItem openExplorer;
	public JMenuItem deleteFilm; 
	public JMenuItem addDVD; 
	public JSeparator fichierSep1;
	public JMenuItem mapDirectory;
	public JMenuItem exportVideotheque;
	public JMenuItem importVideotheque;
	public JMenuItem generateBook;
	public JSeparator fichierSep2;
	public JMenuItem reorganise;
	public JMenuItem massRename; // innacessible pour l'instant
	
	public MenuFile(String playFilmName) {
		super("Fichier"); 

		prepareFichier(playFilmName);
		addFichier();
	}

	// Préparation menu "Fichier"
	private void prepareFichier(String playFilmName){
		playFilm = new JMenuItem();
		// A null name hides the item entirely and leaves it without text; a name such as "X" gives
		// the label "Lire avec X".
		playFilm.setVisible(playFilmName != null);
		if (playFilmName != null) playFilm.setText("Lire avec " + playFilmName);
		// Parsed from a string, so this shortcut is always Shift+Ctrl+P, unlike the items below,
		// which use the platform's menu shortcut key.
		playFilm.setAccelerator(KeyStroke.getKeyStroke("shift ctrl P")); 
		openExplorer = new JMenuItem("Ouvrir dans l'explorateur");
		addDVD = new JMenuItem("Ajouter un DVD/Blu-Ray"); 
		deleteFilm = new JMenuItem("Supprimer le fichier"); 
		
		// Désactivation systématique
		playFilm.setEnabled(false); 
		openExplorer.setEnabled(false);
		deleteFilm.setEnabled(false); 

		fichierSep1 = new JSeparator(SwingConstants.HORIZONTAL);
		mapDirectory = new JMenuItem("Définir les dossiers à synchroniser");
			// getMenuShortcutKeyMask picks the platform's usual menu modifier, which is Ctrl on
			// Windows and Linux and Command on macOS.
			mapDirectory.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		exportVideotheque = new JMenuItem("Exporter la vidéothèque"); 
			exportVideotheque.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		importVideotheque = new JMenuItem("Importer une vidéothèque"); 
			importVideotheque.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		generateBook = new JMenuItem("Imprimer la vidéothèque en PDF"); 
			generateBook.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
	
		fichierSep2 = new JSeparator(SwingConstants.HORIZONTAL);
		reorganise = new JMenuItem("Réorganiser les films par genre"); 
		massRename = new JMenuItem("Renommage de masse"); 
	}
	
	// Ajout menu "Fichier"
	private void addFichier(){
		add(playFilm);  
		add(openExplorer);
		add(deleteFilm); 
		add(addDVD); 
		add(fichierSep1);
		add(mapDirectory);
		add(exportVideotheque); 
		add(importVideotheque);		
		add(generateBook); 
		add(fichierSep2);
		add(reorganise);
	}

	/**
	 * Separators are skipped because they fire no actions.
	 */
	public void addAllActionListener(ActionListener listener) {
		playFilm.addActionListener(listener); 
		openExplorer.addActionListener(listener); 
		deleteFilm.addActionListener(listener); 
		mapDirectory.addActionListener(listener);
		addDVD.addActionListener(listener); 
		exportVideotheque.addActionListener(listener); 
		importVideotheque.addActionListener(listener); 
		generateBook.addActionListener(listener); 
		reorganise.addActionListener(listener); 
	}

}
