/*
 * Modal dialog that splits the films of videotheque index 0 into a visible list and a hidden
 * (blacklisted) list. The constructor loads both lists from the tree controller into the panel,
 * then blocks in setVisible until the dialog closes. On Validate, only the names newly moved to
 * the black list are collected. They go to the controller together with the current white list,
 * their stored data is removed and the tree is refreshed. Cancel and the window close just
 * dispose.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.view.panels.BlacklistPan;
import main.java.view.panels.ButtonPan;

public class BlacklistDialog extends JDialog implements ActionListener {

	private MyCinemaController myCinemaController;
	private BlacklistPan blacklistPan;
	private ButtonPan buttonPan;
	/**
	 * Snapshot of the black list at opening, used on Validate to tell new entries from old ones.
	 */
	private ArrayList<String> alreadyBlacklisted;
	private ArrayList<String> alreadyWhite;
	
	
	public BlacklistDialog(MyCinemaController myCinemaController, int width, int height) {
		super(myCinemaController.myCinemaView, "Définir les fichiers à cacher", true);
		setPreferredSize(new Dimension(width, height));
		this.myCinemaController = myCinemaController;
		
		blacklistPan = new BlacklistPan();
		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		
		alreadyWhite = this.myCinemaController.treeController.getAllFilmsWithoutBlacklisted(this.myCinemaController.treeController.getVideotheque(0));
		alreadyBlacklisted = this.myCinemaController.treeController.getAllBlacklistedFilms(0);
		
		blacklistPan.addToWhitelist(alreadyWhite);
		blacklistPan.addToBlacklist(alreadyBlacklisted);
		
		getContentPane().add(blacklistPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);
		
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		
        setLocation(myCinemaController.myCinemaView.getContentPane().getLocationOnScreen());
		
		pack();
		// The dialog is modal, so this call does not return until the dialog is disposed.
		setVisible(true);
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			ArrayList<String> toAddBlack = new ArrayList<String>();
			
			// Names already blacklisted at opening are skipped: with "A" already black and "B"
			// moved over, toAddBlack is just ["B"].
			for (String s : blacklistPan.black) {
				if (!alreadyBlacklisted.contains(s))
					toAddBlack.add(s);
			}

			// The white list is copied into a new ArrayList before being handed to the controller.
			myCinemaController.addFilmsToBlacklistAndRemove(toAddBlack, new ArrayList<String>(blacklistPan.white));
			
			
			myCinemaController.removeDatasOfBlacklistedFilms(toAddBlack);
			myCinemaController.refreshController.refreshTree(myCinemaController, myCinemaController.treeController.getVideotheque(0), 0);
		}
		dispose();
	}
	
}
