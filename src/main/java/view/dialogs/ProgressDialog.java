/*
 * Shows an indeterminate progress bar in a modal or modeless dialog while a caller-supplied thread
 * runs. The frame's close button does nothing, so the dialog only goes away when code hides or
 * disposes it.
 */
package main.java.view.dialogs;

import java.awt.Dimension;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

import main.java.view.MyCinemaView;

/**
 * Cette classe affiche une barre de progression pendant l'exécution d'une tâche.
 *
 */
public class ProgressDialog extends JDialog {

	private MyCinemaView myCinemaView;
	private JProgressBar progress;
	
	public ProgressDialog(MyCinemaView myCinemaView, String title, boolean modal) {
		super(myCinemaView, title, modal);
		
		this.myCinemaView = myCinemaView;
		
		progress = new JProgressBar();
		progress.setIndeterminate(true);
		getContentPane().add(progress);
		setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	}
	
	/**
	 * Packs first so the size used for centering is real, and starts the thread before setVisible,
	 * since on a modal dialog setVisible(true) blocks until the dialog is hidden.
	 */
	public void setAndStartThread(Thread thread) {
		pack();
		Dimension v = myCinemaView.getSize(); 
		Dimension d = getSize();
		setLocation(v.width/2 - d.width/2 + myCinemaView.getX(), v.height/2 - d.height/2 + myCinemaView.getY());
		thread.start();
		pack();
		setVisible(true);
	}
	
}
