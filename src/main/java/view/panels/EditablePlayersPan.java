package main.java.view.panels;

import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.java.controller.MyCinemaController;
import main.java.model.collections.Player;
import main.java.view.userControls.PlayerLine;

/**
 * Lists one editable PlayerLine per player in the model, in model order, then one empty line for a
 * new player. playersLine index i matches players index i.
 */
public class EditablePlayersPan extends JPanel {
	
	private MyCinemaController myCinemaController;
	private JLabel lChoice;
	public ArrayList<PlayerLine> playersLine;
	
	public EditablePlayersPan(MyCinemaController myCinemaController)  {
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		this.myCinemaController = myCinemaController;
		lChoice = new JLabel("Un nouveau nom, un nouvel emplacement : Un nouveau lecteur");
		add(Box.createRigidArea(new Dimension(15,15)));
		add(lChoice);
		
		playersLine = new ArrayList<PlayerLine>();
		ArrayList<Player> players = this.myCinemaController.myCinemaModel.players;
		// Rigid areas are interleaved with the lines, so the child indices do not match
		// playersLine indices.
		for(int i=0; i<players.size(); i++) {
			playersLine.add(new PlayerLine(players.get(i).getName(), players.get(i).getPath()));
			add(Box.createRigidArea(new Dimension(20,20)));
			add(playersLine.get(i));
		}
		playersLine.add(new PlayerLine());
		add(Box.createRigidArea(new Dimension(20,20)));
		add(playersLine.get(playersLine.size() - 1));
	}
	
}
