/*
 * Modal chooser that lists candidate film records as FilmLine rows, each with a radio button, and
 * returns the one picked. The constructor builds the rows and the scroll pane without showing
 * anything. The caller must then call Show, which adds the buttons, lays out, centers and blocks
 * until the dialog is hidden, and then read getSelectedInfos. Validate stores the infos of the row
 * whose radio button is selected, and Cancel stores null. The dialog is hidden, not disposed.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.view.panels.ButtonPan;
import main.java.view.userControls.FilmLine;

/**
 * Dialog affichant une liste des informations generales des films
 * grace a une description des informations generales de chaque film
 * Cette liste est generee pour une liste d'informations de films passee
 * en parametre. Le dialog possede de plus un bouton permettant de choisir
 * quel est le film correspondant aux critere de selection
 */
public class FilmListDialog extends JDialog implements ActionListener {

	private JScrollPane scrollPane;
	private ButtonGroup group;
	private ButtonPan buttons;
	
	private InfoArchitecture selectedInfos;
	
	private MyCinemaController controller;
	/**
	 * Maps each row's radio button back to its row, so the selected button found in the group
	 * leads to that row's infos.
	 */
	public HashMap<JRadioButton, FilmLine> films;
	
	public FilmListDialog(MyCinemaController controller, String nodeName, ArrayList<InfoArchitecture> films) {
		super(controller.myCinemaView, "Choix de la fiche de \"" + nodeName + "\"", true);
		this.controller = controller;
		
		setSize(new Dimension(500, 340));
		this.setPreferredSize(new Dimension(500, 340));
		
		setLayout(new BorderLayout());
		// Rows are built here, so Show can rely on scrollPane already existing.
		addFilms(films);
	}

	public void Show() {
		this.buttons = new ButtonPan();
		buttons.bValidate.setText("Enregistrer la fiche selectionnée");
		buttons.bCancel.addActionListener(this);
		buttons.bValidate.addActionListener(this);
		
		scrollPane.setSize(getContentPane().getSize());
		scrollPane.setPreferredSize(getContentPane().getPreferredSize());
		
		getContentPane().add(scrollPane, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		
		this.pack();
		// Centering runs after pack so it uses the final dialog size.
		this.setCenteredDialog(controller.myCinemaView);
		this.setVisible(true);
	}
	
	private void addFilms(ArrayList<InfoArchitecture> films) {
		this.films = new HashMap<JRadioButton, FilmLine>();
		this.group = new ButtonGroup();
		
		JPanel p = new JPanel();
		p.setLayout(new BoxLayout(p, BoxLayout.PAGE_AXIS));
		
		for (int i=0; i<films.size(); i++) {
			FilmLine film = new FilmLine(films.get(i));
			this.films.put(film.select, film);
			
			p.add(film);
			group.add(film.select);
			
			// The first row starts selected, so the group has a selection as soon as there is at
			// least one row.
			if (i == 0)
				film.select.setSelected(true);
		}
		
		scrollPane = new JScrollPane(p);
		// Scrolls 33 px per unit step.
		scrollPane.getVerticalScrollBar().setUnitIncrement(33);
	}

	private void setCenteredDialog(JFrame frame) {
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize(); 

		Dimension mySize = this.getSize(); 
		
		int x, y;

		// Example: a parent 1000 px wide at x=100 and a dialog 500 px wide give x = 250 + 100 =
		// 350; a dialog at least as wide as the parent aligns to the parent's left edge instead.
		if (parentSize.width > mySize.width)
			x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
		else
			x = topLeft.x;
		
		if (parentSize.height > mySize.height)
			y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
		else
			y = topLeft.y;

		this.setLocation(x, y);
	}
	
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttons.bValidate)
			selectedInfos = this.films.get(getSelection(this.group)).getInfos();
		else
			selectedInfos = null;
		
		// Hiding ends the modal wait in Show, so the caller resumes and can read selectedInfos.
		this.setVisible(false);
	}
	
	private JRadioButton getSelection(ButtonGroup group) {
		for (Enumeration<AbstractButton> e = group.getElements(); e.hasMoreElements();) {
			JRadioButton b = (JRadioButton) e.nextElement();
			// ButtonGroup only exposes the selected model, so the buttons are scanned to find the
			// one that owns it; null when nothing is selected.
			if (b.getModel() == group.getSelection()) {
				return b;
			}
		}
		return null;
	}

	/**
	 * Null after Cancel, or after the window is closed without a button, since the field starts
	 * null.
	 */
	public InfoArchitecture getSelectedInfos() {
		return selectedInfos;
	}

	
}
