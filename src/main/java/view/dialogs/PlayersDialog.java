package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;

import main.java.controller.MyCinemaController;
import main.java.model.collections.Player;
import main.java.view.panels.ButtonPan;
import main.java.view.panels.EditablePlayersPan;
import main.java.view.panels.PlayersPan;
import main.java.view.userControls.PlayerLine;

/**
 * Cette classe permet de gérer la fenêtre de réglage des lecteurs vidéo.
 *
 */
public class PlayersDialog extends JDialog implements ActionListener {
	/**
	 * Panneau de sélection des lecteurs
	 */
	private PlayersPan playersPan;
	/** 
	 * Editable panneau de sélection des lecteurs
	 */
	private EditablePlayersPan editablePlayersPan;
	/** 
	 * Panneau des boutons
	 */
	private ButtonPan buttonPan;
	/**
	 * Controlleur principal
	 */
	private MyCinemaController myCinemaController;
	/**
	 * Etat de la fenetre (édition ou non)
	 */
	private boolean edition;
	/**
	 * Constructeur.
	 * Param : le controlleur
	 */
	public PlayersDialog(MyCinemaController myCinemaController) {
		// Modal on the main view: setVisible(true) at the end of this constructor blocks until the
		// dialog is disposed.
		super(myCinemaController.myCinemaView, "Réglages", true);
		
		this.myCinemaController = myCinemaController;
		edition = false;
		
		playersPan = new PlayersPan(this.myCinemaController);
		playersPan.edit.addActionListener(this);
		
		editablePlayersPan = new EditablePlayersPan(this.myCinemaController);
		
		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		
		// The selection panel starts in CENTER; later swaps insert at index 0 and rely on that
		// slot to take its place.
		getContentPane().add(playersPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		// Packing twice, once before and once after the repaint, so the size is taken again after
		// the panel has painted.
		pack();
		playersPan.repaint();
		pack();
		// Centring reads this dialog's own size, so it has to come after pack().
		setCenteredDialog(myCinemaController.myCinemaView);
		setVisible(true);
	}
	/**
	 * Méthode de centrage de la "fenêtre de dialogue"
	 */
	private void setCenteredDialog(JFrame frame) {
	    // On récupère la position de la fenêtre parente sur l'écran
	    Point topLeft = frame.getLocationOnScreen();
	    // On récupère la taille de la fenêtre parente
	    Dimension parentSize = frame.getSize();
	    // On récupère la taille de la fenêtre de dialogue
	    Dimension mySize = this.getSize();
	    // On détermine la position x du coin supérieur gauche de la fenêtre de dialogue
	    int x = (parentSize.width > mySize.width) ? ((parentSize.width - mySize.width) / 2 + topLeft.x) : topLeft.x;
	    // On détermine la position y du coin supérieur gauche de la fenêtre de dialogue
	    int y = (parentSize.height > mySize.height) ? ((parentSize.height - mySize.height) / 2 + topLeft.y) : topLeft.y;
	    // On centre la fenêtre de dialogue
	    setLocation(x, y);
	}
	/**
	 * Implémentation de ActionListener
	 */
	public void actionPerformed(ActionEvent e) {
		if(e.getSource() == buttonPan.bCancel) {
			this.dispose();
		}
		else if(e.getSource() == buttonPan.bValidate) {
			// Outside edit mode, Validate only saves the chosen default player and closes the
			// dialog.
			if(!edition) {
				myCinemaController.configController.setDefaultPlayer(playersPan.getSelected());
				this.dispose();
			}
			else {
				// The player list is rebuilt from the editable lines that have a name and a path,
				// with ids renumbered 0..n-1 in display order.
				ArrayList<Player> players = myCinemaController.myCinemaModel.players;
				players.clear();
				ArrayList<PlayerLine> playersLine = editablePlayersPan.playersLine;
				for(int i = 0 ; i < playersLine.size() ; i++) {
					if (!playersLine.get(i).getPlayerName().equals("") && !playersLine.get(i).getPlayerPath().equals(""))
						players.add(new Player(players.size(), playersLine.get(i).getPlayerName(), playersLine.get(i).getPlayerPath()));
				}
				myCinemaController.configController.saveModelPlayers();
				// Leaving edit mode puts in a fresh PlayersPan so it lists the players just saved,
				// and its edit button has to be wired again.
				this.getContentPane().remove(editablePlayersPan);
				playersPan = new PlayersPan(myCinemaController);
				playersPan.edit.addActionListener(this);
				this.getContentPane().add(playersPan,0);
				edition = false;
				this.validate();
			}
		}
		else if (e.getSource() == playersPan.edit) {
			// Edit mode swaps the panels in place at index 0 without closing the dialog; Validate
			// saves and swaps back, Cancel drops the edits.
			this.getContentPane().remove(playersPan);
			this.getContentPane().add(editablePlayersPan,0);
			edition = true;
			this.validate();
		}
	}
}
