/*
 * Builds the display menu and sets its check boxes and page-size choice from the model's current
 * values. The constructor runs three steps in a fixed order. prepareDisplay creates every item,
 * addDisplay places them, and setEnabledMenus writes model values into items that must already
 * exist. addAllActionListener later sends every item's clicks to one shared listener.
 */
package main.java.view.menu;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import main.java.controller.MyCinemaController;

public class MenuDisplay extends JMenu{
	// Préparation menu "Affichage"
	public JMenuItem changeLAF;
	public JSeparator affSep1;
	public JCheckBoxMenuItem resizeImage;
	public JCheckBoxMenuItem paginatedView;
	public JMenu viewPerPages;
		/**
		 * The group allows at most one page-size choice to be selected at a time.
		 */
		private ButtonGroup resultsGroup;
		public JRadioButtonMenuItem v25;
		public JRadioButtonMenuItem v50;
		public JRadioButtonMenuItem v75;
		public JRadioButtonMenuItem v100;
		public JRadioButtonMenuItem v150;
	public JSeparator affSep2;
	public JCheckBoxMenuItem printNbElements;
	public JCheckBoxMenuItem propertiesShowed;
	public JCheckBoxMenuItem auHasardLaunch;
	public JCheckBoxMenuItem jaquettesFullScreen;

	public MenuDisplay(MyCinemaController myCinemaController) {
		super("Affichage");
		prepareDisplay();
		addDisplay();
		setEnabledMenus(myCinemaController);
	}
	
	private void prepareDisplay(){
		changeLAF = new JMenuItem("Changer l'apparence");
		affSep1 = new JSeparator(SwingConstants.HORIZONTAL);
		resizeImage = new JCheckBoxMenuItem("Compression des jaquettes");
			resizeImage.setToolTipText("Compresse les jaquettes pour un affichage plus rapide");
		paginatedView = new JCheckBoxMenuItem("Afficher les jaquettes par pages"); 
		viewPerPages = new JMenu("Nombre de jaquettes par pages");
			resultsGroup = new ButtonGroup();
			v25 = new JRadioButtonMenuItem("25 affiches");
				// Each radio item goes both into the sub-menu, so it is shown, and into the group,
				// so the choices exclude each other.
				viewPerPages.add(v25);
				resultsGroup.add(v25);
			v50 = new JRadioButtonMenuItem("50 affiches");
				viewPerPages.add(v50);
				resultsGroup.add(v50);
			v75 = new JRadioButtonMenuItem("75 affiches");
				viewPerPages.add(v75);
				resultsGroup.add(v75);
			v100 = new JRadioButtonMenuItem("100 affiches");
				viewPerPages.add(v100);
				resultsGroup.add(v100);
			v150 = new JRadioButtonMenuItem("150 affiches");
				viewPerPages.add(v150);
				resultsGroup.add(v150);
		affSep2 = new JSeparator(SwingConstants.HORIZONTAL);
		auHasardLaunch = new JCheckBoxMenuItem("Proposer un film au hasard au lancement");
		propertiesShowed = new JCheckBoxMenuItem("Afficher les propriétés sous le synopsis");
		printNbElements = new JCheckBoxMenuItem("Afficher les quantités à côté des catégories");
		jaquettesFullScreen = new JCheckBoxMenuItem("Cacher la liste pour l'affichage des jaquettes");
	}
	
	// Ajout menu "Affichage"
	private void addDisplay(){
		add(changeLAF); 
		add(affSep1); 
		add(resizeImage);
		add(paginatedView);	
		add(viewPerPages);	
		add(affSep2);
		// The check boxes are added in a different order from their field declarations; this add
		// order alone decides their order in the menu.
		add(auHasardLaunch);
		add(propertiesShowed);
		add(printNbElements);
		add(jaquettesFullScreen);
	}
	
	private void setEnabledMenus(MyCinemaController myCinemaController){
		// gestion des cases à cocher
		resizeImage.setSelected(myCinemaController.myCinemaModel.resizeImage);
		paginatedView.setSelected(myCinemaController.myCinemaModel.paginatedView);
			// The page-size sub-menu is usable only while the paginated view is on; with
			// paginatedView false, all five choices stay greyed out.
			viewPerPages.setEnabled(myCinemaController.myCinemaModel.paginatedView);
			// Only the exact counts 25, 50, 75, 100 and 150 tick a choice. Any other stored value,
			// such as 40, leaves all five unticked.
			int nbResults = myCinemaController.myCinemaModel.resultsPerPages;
			v25.setSelected(nbResults==25);
			v50.setSelected(nbResults==50);
			v75.setSelected(nbResults==75);
			v100.setSelected(nbResults==100);
			v150.setSelected(nbResults==150);
		auHasardLaunch.setSelected(myCinemaController.myCinemaModel.proposalActivated);
		propertiesShowed.setSelected(myCinemaController.myCinemaModel.propertiesShowed);
		printNbElements.setSelected(myCinemaController.myCinemaModel.printNbElements);
		jaquettesFullScreen.setSelected(myCinemaController.myCinemaModel.jaquettesFullScreen);		
	}
	


	/**
	 * The separators get no listener because they fire no actions; the viewPerPages sub-menu is
	 * registered along with its five choices.
	 */
	public void addAllActionListener(ActionListener listener) {
		changeLAF.addActionListener(listener); 
		resizeImage.addActionListener(listener); 
		paginatedView.addActionListener(listener); 
		viewPerPages.addActionListener(listener); 
		v25.addActionListener(listener); 
		v50.addActionListener(listener); 
		v75.addActionListener(listener); 
		v100.addActionListener(listener); 
		v150.addActionListener(listener); 
		auHasardLaunch.addActionListener(listener); 
		propertiesShowed.addActionListener(listener); 
		printNbElements.addActionListener(listener); 
		jaquettesFullScreen.addActionListener(listener); 		
	}



	
}
