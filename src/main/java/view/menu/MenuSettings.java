/*
 * Builds the settings menu: three check boxes and several items that trigger actions. Two of the
 * check boxes are ticked from the configuration controller once all items exist. The constructor's
 * order matters, because setEnabledMenus reads fields that prepareSettings creates and so must run
 * last. addAllActionListener then sends every item except the separators to one shared listener.
 */
package main.java.view.menu;

import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import main.java.controller.MyCinemaController;

public class MenuSettings extends JMenu {
	
	public JCheckBoxMenuItem readOnly;
	public JCheckBoxMenuItem automaticSearch;
	public JCheckBoxMenuItem automaticUpdateSearch;
	public JSeparator sep1;
	public JMenuItem players; 
	public JMenuItem blacklist; 
	public JMenuItem groupedEdit; 
	public JMenuItem allowedExs; 
	public JMenuItem deletedKeywords; 
	public JMenuItem renameStruct; 
	public JSeparator sep2;
	public JMenuItem paramProxy; 

	public MenuSettings(MyCinemaController myCinemaController) {
		super("Réglages");
		prepareSettings();
		addSettings();
		setEnabledMenus(myCinemaController);
	}
	
	private void prepareSettings(){
		// Unlike the next two boxes, this one is not set by setEnabledMenus, so it always starts
		// unticked.
		readOnly = new JCheckBoxMenuItem("Mode \"Lecture seule\"");
		automaticSearch = new JCheckBoxMenuItem("Recherche auto lors d'un clic sur un film introuvé");
		automaticUpdateSearch = new JCheckBoxMenuItem("Recherche de mises à jour automatique");
		sep1 = new JSeparator(SwingConstants.HORIZONTAL);
		players = new JMenuItem("Lecteur par défaut"); 
			// The menu shortcut key plus L, B or G triggers players, blacklist or groupedEdit; the
			// items from allowedExs onwards have no shortcut.
			players.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		blacklist = new JMenuItem("Fichiers cachés");  
			blacklist.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		groupedEdit = new JMenuItem("Edition groupée");
			groupedEdit.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		allowedExs = new JMenuItem("Extensions acceptées"); 
		deletedKeywords = new JMenuItem("Mots clefs à supprimer"); 
		renameStruct = new JMenuItem("Structure de renommage"); 
		sep2 = new JSeparator(SwingConstants.HORIZONTAL);
		paramProxy = new JMenuItem("Paramètres du proxy"); 
	}
	
	private void addSettings(){
		add(readOnly);
		add(automaticSearch);
		add(automaticUpdateSearch);
		add(sep1);
		add(players);
		add(blacklist);
		add(groupedEdit);
		add(allowedExs);
		add(deletedKeywords);
		add(renameStruct);
		add(sep2);
		add(paramProxy);	
	}
	
	public void addAllActionListener(ActionListener listener) {
		readOnly.addActionListener(listener);
		automaticSearch.addActionListener(listener);
		automaticUpdateSearch.addActionListener(listener);
		players.addActionListener(listener); 
		blacklist.addActionListener(listener); 
		groupedEdit.addActionListener(listener); 
		allowedExs.addActionListener(listener); 
		deletedKeywords.addActionListener(listener); 
		renameStruct.addActionListener(listener); 
		paramProxy.addActionListener(listener); 
	}
	
	/**
	 * Only selection states are set here, not enabled states; readOnly and the plain items stay as
	 * prepareSettings built them.
	 */
	private void setEnabledMenus(MyCinemaController myCinemaController){
		automaticSearch.setSelected(myCinemaController.configController.getAutomaticSearch());
		automaticUpdateSearch.setSelected(myCinemaController.configController.getAutomaticUpdateSearch());
	}

}
