/*
 * Assembles the application's menu bar from five sub-menus, each seeded from the controller's
 * configuration or model when it is built. addAllActionListener fans one listener out to every
 * sub-menu and must be called after construction before any item reacts.
 */
package main.java.view.menu;

import java.awt.event.ActionListener;

import javax.swing.JMenuBar;

import main.java.controller.MyCinemaController;

public class Menu extends JMenuBar{

	public MenuFile fichier; 
	public MenuOptions options;
	public MenuDisplay display;
	public MenuSettings settings;
	public MenuHelp help;
	
	public Menu(MyCinemaController myCinemaController) {
		super();
		fichier = new MenuFile(myCinemaController.configController.getDefaultPlayerString());
		options = new MenuOptions(myCinemaController.configController.getDefaultSearchBase());
		settings = new MenuSettings(myCinemaController);
		display = new MenuDisplay(myCinemaController);
		help = new MenuHelp();
		// Insertion order sets the left-to-right order on the bar: file, options, display,
		// settings, help.
		add(fichier); 
		add(options); 
		add(display);
		add(settings);
		add(help);
	}

	public void addAllActionListener(ActionListener listener) {
		fichier.addAllActionListener(listener);
		options.addAllActionListener(listener);
		display.addAllActionListener(listener);
		settings.addAllActionListener(listener);
		help.addAllActionListener(listener);
		
	}
		
}
