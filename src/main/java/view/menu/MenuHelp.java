/*
 * Builds the help menu with three plain items in a fixed order and lets one listener be attached
 * to all three at once. No item is disabled or preselected.
 */
package main.java.view.menu;

import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class MenuHelp extends JMenu{

	// Préparation menu "Aide"
	public JMenuItem checkVersion;
	public JMenuItem learn;
	public JMenuItem version;
	
	public MenuHelp() {
		super("Aide");
		
		prepareHelp();
		addHelp();
	}
	
	private void prepareHelp(){
		checkVersion = new JMenuItem("Vérifier les mises à jour"); 
		learn = new JMenuItem("Utiliser myCinema"); 
		version = new JMenuItem("Version"); 
	}
	
	private void addHelp(){
		add(checkVersion); 
		add(learn); 
		add(version); 
	}
	
	public void addAllActionListener(ActionListener listener) {
		checkVersion.addActionListener(listener); 
		learn.addActionListener(listener); 
		version.addActionListener(listener); 
	}

}
