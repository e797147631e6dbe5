/*
 * Shows the progress of a batch search over films: a poster, the current film name with a progress
 * bar, found and not-found counts, and an estimate of the time left. A search worker is expected
 * to call setNbFilms once, then NextSearch and filmFound for each film in that order, then done.
 * These methods update counters on the calling thread and pass copies of them to the Swing event
 * thread through invokeLater. Layout is absolute and is recomputed in paintComponent from the
 * poster width and the panel size.
 */
package main.java.view.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import main.java.view.dialogs.FindAllDialog;
import main.java.view.userControls.Affiche;

public class FindAllPan extends JPanel {

	/**
	 * Dialog that owns this panel; done() uses it to end the scanning state and to make the window
	 * dispose on close.
	 */
	private FindAllDialog parent;
	private	int margin = 10;
	private	Dimension afficheDim = new Dimension(116, 155);
	
	/**
	 * scannedIndex counts NextSearch calls, while found and unFound count filmFound results, so
	 * when calls alternate their sum trails scannedIndex by one while a film is being searched.
	 */
	private int nbFilms, scannedIndex, found, unFound;
	
	private Affiche affiche;
	private String filmName;
	private JLabel recherche, trouves, nonTrouves, estim;
	private JProgressBar progress;
	/**
	 * Timestamp in whole seconds of the latest NextSearch; it stays zero until the first one,
	 * which makes filmFound skip the timing step.
	 */
	private long startSearchTime;
	/**
	 * Running total of search seconds, seeded with 4; filmFound adds the time spent on each film.
	 */
	private int iEstim;
	
	public JButton bCancel;


	public FindAllPan(FindAllDialog parent) {
		setLayout(null);
		
		this.parent = parent;
		
		affiche = new Affiche();
		affiche.setBounds(margin, margin, afficheDim.width, afficheDim.height);
		recherche = new JLabel("Préparation ...");
		recherche.setHorizontalAlignment(JLabel.CENTER);
		progress = new JProgressBar();
		this.setVisible(true);
		
		trouves = new JLabel();
		nonTrouves = new JLabel();
		estim = new JLabel();
		startSearchTime = 0;
		iEstim = 4; // 4 secondes, estimation au lancement
		
		bCancel = new JButton("Annuler");
		
		add(affiche);
		add(recherche);
		add(progress);
		add(trouves);
		add(nonTrouves);
		add(estim);
		add(bCancel);
		
		nbFilms = scannedIndex = found = unFound = 0;
		filmName = "";
		trouves.setText("Films trouvés  :  0");
		nonTrouves.setText("Films non trouvés  :  0");
		estim.setText("Temps restant estimé : 0 minutes");
		
		repaint();
	}
	
	
	/**
	 * nbFilms is stored at once for the estimate, while the bar range is set later on the event
	 * thread.
	 */
	public void setNbFilms(final int nbFilms) {
		this.nbFilms = nbFilms;
		// Mise à jour de l'interface dans le thread Swing
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress.setMinimum(0);
				progress.setMaximum(nbFilms);
			}
		});
	}
	
	
	/**
	 * The counter is advanced and the per-film timer restarted before the UI update; the final
	 * copies fix the values so the queued Runnable shows this film even if the next call changes
	 * the fields first.
	 */
	public void NextSearch(String filmName) {
		this.filmName = filmName;
		scannedIndex++;
		
		startSearchTime = System.currentTimeMillis() / 1000;
		
		final String ffilmName = this.filmName;
		final int fScannedIndex = scannedIndex;
		// Mise à jour de l'interface dans le thread Swing
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progress.setValue(fScannedIndex);
				recherche.setText("Film " + fScannedIndex + " / " + nbFilms + " : " + ffilmName);
			}
		});
	}

	
	public void filmFound(boolean found, String affichePath) {
		
		final String fAffiche = affichePath;
		
		if (found)
			this.found++;
		else
			this.unFound++;
		
		// Elapsed time is measured in whole seconds since the last NextSearch, so a film that
		// takes under a second adds 0 or 1.
		if (startSearchTime > 0)
			iEstim += (System.currentTimeMillis() / 1000) - startSearchTime;
		
		final int ffound = this.found, funFound = this.unFound,
				restant = nbFilms - scannedIndex;
		
		// Once more than five films are scanned, remaining minutes use the measured average;
		// before that they use a fixed 4 seconds per film, all in integer arithmetic. Example: 94
		// left with iEstim 64 after 6 films gives 64/6 = 10 s, 940/60 = 15 minutes; early on, 10
		// left gives 40/60 = 0.
		int mn;
		if (scannedIndex > 5)
			mn = restant * (iEstim / scannedIndex) / 60; 
		else
			mn = (restant * 4) / 60; 
		final int fmn = mn;
		
		// Mise à jour de l'interface dans le thread Swing
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A poster that fails to load or resize lands in the catch, which clears the
				// poster; the counters below are still updated.
				try {
					affiche.setAffichePath(fAffiche);
					affiche.resizeAffiche(afficheDim.width, afficheDim.height);
					affiche.repaint();
					repaint();
				} catch (Exception e) {
					affiche.clearAffiche();
				}
				
				trouves.setText("Films trouvés  :  " + ffound);
				nonTrouves.setText("Films non trouvés  :  " + funFound);
				
				// Branch order matters: when no film remains the text reads zero, while zero
				// minutes with films still left reads as less than a minute.
				if (fmn > 1)
					estim.setText("Temps restant estimé : " + fmn + " minutes");
				else if (fmn == 1)
					estim.setText("Temps restant estimé : 1 minute");
				else if (restant == 0)
					estim.setText("Temps restant estimé : 0 minute");
				else if (fmn == 0)
					estim.setText("Temps restant estimé : Moins d'une minute");
			}
		});
		
	}
	
	
	/**
	 * The two dialog calls run on the calling thread; only the close operation and the label
	 * changes are queued for the event thread.
	 */
	public void done() {
		parent.setScanning(false);
		parent.printNbElementsIfNecessary();
		// Mise à jour de l'interface dans le thread Swing
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				parent.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
				recherche.setText("Recherche terminée");
				bCancel.setText("Fermer");
			}
		});
	}
	
	
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
		
		// The right column starts past the poster and two margins, 116 + 20 = 136 px with the
		// default poster size.
		int leftAlign = affiche.getWidth() + (2 * margin);
		
		recherche.setBounds(leftAlign, margin,
				getWidth() - leftAlign - margin, recherche.getPreferredSize().height);
		progress.setBounds(leftAlign, recherche.getY() + recherche.getHeight() + margin,
				getWidth() - leftAlign - margin, progress.getPreferredSize().height);
		
		// The count rows sit four margins below the bar and reuse the search label's height.
		trouves.setBounds(leftAlign, progress.getY() + progress.getHeight() + 4 * margin,
				getWidth() - (2 * margin), recherche.getHeight());
		nonTrouves.setBounds(leftAlign, trouves.getY() + trouves.getHeight() + margin,
				getWidth() - (2 * margin), recherche.getHeight());
		estim.setBounds(leftAlign, nonTrouves.getY() + nonTrouves.getHeight() + margin,
				getWidth() - (2 * margin), recherche.getHeight());
		
		// The button is anchored to the bottom-right corner at its preferred size.
		bCancel.setBounds(getWidth() - margin - bCancel.getPreferredSize().width, 
				getHeight() - margin - bCancel.getPreferredSize().height,
				bCancel.getPreferredSize().width, bCancel.getPreferredSize().height);
	}
	
}
