package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import main.java.controller.MyCinemaController;
import main.java.view.userControls.StatisticsTabbedPane;

/**
 * 	Boite de dialogue permettant d'afficher les statistiques relatives à une vidéothèque.
 * Prend la forme d'un ensemble d'onglets (cf JTabbedPane) pouvant afficher les données relatives à la vidéothèque sélectionnée dans la liste.
 * 
 */

public class StatisticsDialog extends JDialog implements ListSelectionListener {

	//-----------------------------------------------------------

	// Configurateur général du logiciel.
	private MyCinemaController controller;

	// Panneau d'onglets. *
	private StatisticsTabbedPane stats;
	
	// Liste déroulante listant les vidéothèques actuelles *
	private JScrollPane scroll;
	private JList list;
	private DefaultListModel mList;
	// Vidéothèque sélectionnée actuellement *
	private int selectedIndex;

	//-----------------------------------------------------------

	/** Constructeur de la boite de dialogue.
	 *  Afficher les statistiques de la vidéothèque videothequeIndex.
	 * @param videothequeIndex index de la vidéothèque dont on veut afficher les statistiques.
	 */
	public StatisticsDialog (MyCinemaController controller, int videothequeIndex) {
		// Both constructors end in init(), which shows the modal dialog, so they return only after
		// it is closed.
		super(controller.myCinemaView, "myStatistics", true);
		this.controller=controller;
		this.selectedIndex=videothequeIndex;
		init();
	}


	/** Constructeur de la boite de dialogue.
	 *  Afficher les statistiques de la première vidéothèque (index 0).
	 *  Si l'utilisateur change de vidéothèque dans la liste de gauche, les statistiques changent en conséquence.
	 */
	public StatisticsDialog (MyCinemaController controller) {
		super(controller.myCinemaView, "myStatistics", true);
		this.controller=controller;
		this.selectedIndex=0;
		init();
	}

	public void init() {
		this.setPreferredSize(new Dimension (700, 490));


		// Centred using the preferred size 700x490, because the dialog is not packed yet.
		this.setLocation(
				controller.myCinemaView.getWidth()/2 - this.getPreferredSize().width/2 + controller.myCinemaView.getX(), 
				controller.myCinemaView.getHeight()/2 - this.getPreferredSize().height/2+ controller.myCinemaView.getY()
				);

		stats = new StatisticsTabbedPane(this.controller, selectedIndex );

		// +++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
		// Initialisation de la liste déroulante

		mList = new DefaultListModel <String>();
		for (String v : controller.treeController.getAllVideothequesNames()) {
			mList.addElement(v);
		}
		list = new JList <String> (mList);
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		list.addListSelectionListener(this);
		// Selecting the initial index fires valueChanged, but the index already matches
		// selectedIndex, so the panel is not rebuilt.
		list.setSelectedIndex(selectedIndex);	
		scroll = new JScrollPane(list);

		scroll.setPreferredSize(new Dimension (list.getPreferredSize().width+5, this.getContentPane().getSize().height));
		
		this.getContentPane().add(scroll, BorderLayout.WEST);
		this.getContentPane().add(stats, BorderLayout.CENTER);

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.pack();
		this.setVisible(true);
	}

	@Override
	public void paint (Graphics g) {
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paint(g);
	}

	
	public void valueChanged(ListSelectionEvent e) {
		// The guard skips events that report the index already shown, so the tabs are not rebuilt
		// for nothing.
		if (selectedIndex != list.getSelectedIndex()) {
			selectedIndex = list.getSelectedIndex();
			// The open tab is saved and reapplied to the new pane so the same tab stays visible
			// when switching library.
			int tabIndex = stats.getSelectedIndex();
			
			this.getContentPane().remove(stats);
			stats = new StatisticsTabbedPane(controller, selectedIndex);
			this.getContentPane().add(stats, BorderLayout.CENTER);
			stats.setSelectedIndex(tabIndex);
			// validate() lays out the content pane again after the tab pane has been replaced.
			validate();
		}
	}

}
