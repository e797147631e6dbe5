/*
 * Builds the options menu. It holds navigation and search commands with function-key or menu-key
 * shortcuts, a sub-menu with one search-source check box ticked from the constructor argument, and
 * three film actions that start disabled. prepareOptions creates and configures the items,
 * addOptions places them, and addAllActionListener wires all ten actionable items to one listener.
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

import main.java.model.MyCinemaModel;

public class MenuOptions extends JMenu {

	// Préparation menu "Options"
	public JMenuItem refresh; 
	public JMenuItem search; 
	public JMenuItem auHasard; 
	public JSeparator optionSep1;
	public JMenuItem sns; 
	public JMenuItem fav; 
	public JMenuItem aVoir; 
	public JSeparator optionSep2;
	public JMenuItem findAll; 
	public JMenu findWith; // Allociné
		public JCheckBoxMenuItem Allocine; // Allociné
	public JMenuItem allegerBase; 
	public JSeparator optionSep3;
	public JMenuItem stats; 

	/**
	 * searchBase ALLOCINE ticks the Allocine checkbox; any other value leaves it unticked.
	 */
	public MenuOptions(int searchBase) {
		super("Options");
		
		prepareOptions(searchBase);
		addOptions();
	}

	// Préparation menu "Options"
	private void prepareOptions(int searchBase){
		refresh = new JMenuItem("Rafraîchir");
			// A modifier of 0 means the bare key triggers the item, here F5 with no modifier held.
			refresh.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
		search = new JMenuItem("Rechercher"); 
			search.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		auHasard = new JMenuItem("Film au hasard");
			auHasard.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
		optionSep1 = new JSeparator(SwingConstants.HORIZONTAL);
		sns = new JMenuItem("Marquer le film");	
			sns.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
			// sns, fav and aVoir start disabled here, and nothing in this class enables them
			// again.
			sns.setEnabled(false);
		fav = new JMenuItem("Ajouter le film"); 
			fav.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0));
			fav.setEnabled(false);
		aVoir = new JMenuItem("Ajouter le film"); 
			aVoir.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));
			aVoir.setEnabled(false);
		optionSep2 = new JSeparator(SwingConstants.HORIZONTAL);
		findAll = new JMenuItem("Trouver tout"); 
			findAll.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
		findWith = new JMenu("Trouver avec"); 
			Allocine = new JCheckBoxMenuItem("Allocine.fr"); 
				Allocine.setSelected(searchBase == MyCinemaModel.ALLOCINE);
					// The check box lives inside the sub-menu, so only findWith itself is added to
					// this menu.
					findWith.add(Allocine);   
		allegerBase = new JMenuItem("Alléger la base"); 
		optionSep3 = new JSeparator(SwingConstants.HORIZONTAL);
		stats = new JMenuItem("Statistiques"); 
	}

	// Ajout menu "Options"
	private void addOptions(){
		add(refresh);
		add(search);  
		add(auHasard);  
		add(optionSep1);
		// Display order differs from creation order: the find items come straight after the first
		// separator, and the three film actions come after them.
		add(findAll); 
		add(findWith);  
		add(allegerBase);
		add(optionSep2);
		add(sns);  
		add(fav);  
		add(aVoir);  
		add(optionSep3);
		add(stats); 
	}
	
	public void addAllActionListener(ActionListener listener) {
		refresh.addActionListener(listener); 
		search.addActionListener(listener); 
		auHasard.addActionListener(listener); 
		findAll.addActionListener(listener); 
		allegerBase.addActionListener(listener); 
		// The listener goes on the check box itself, not on its findWith sub-menu.
		Allocine.addActionListener(listener); 
		sns.addActionListener(listener); 
		fav.addActionListener(listener); 
		aVoir.addActionListener(listener); 
		stats.addActionListener(listener); 
	}

}
