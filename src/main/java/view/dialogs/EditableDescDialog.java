package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.utils.GlobalUtils;
import main.java.view.panels.ButtonPan;
import main.java.view.panels.EditableDescPan;

/**
 * Modal dialog that edits a film's information and saves it to the database for the given
 * videotheque.
 */
public class EditableDescDialog extends JDialog implements ActionListener {

	private MyVideotheque myVideotheque;
	private int videothequeIndex;
	
	private MyCinemaController myCinemaController;
	private String filename;
	private String link;
	private String titleKey;
	
	private EditableDescPan pan;
	private ButtonPan bPan;
	
	public EditableDescDialog(MyCinemaController myCinemaController, MyVideotheque v, int videothequeIndex, int width, int height, String filename, String link, String titleKey, InfoArchitecture infos) {
		// The title uses the filename currently selected in the controller, not the filename
		// parameter.
		super(myCinemaController.myCinemaView, "Edition des informations de : \"" + myCinemaController.getSelectedFilename() + "\"", true);
		
		this.myVideotheque = v;
		this.videothequeIndex = videothequeIndex;
		
		this.myCinemaController = myCinemaController;
		this.filename = filename;
		this.link = link;
		this.titleKey = titleKey;
		
		this.pan = new EditableDescPan(myCinemaController, v, videothequeIndex, infos);
		this.bPan = new ButtonPan();
		bPan.bCancel.addActionListener(this);
		bPan.bValidate.addActionListener(this);

		this.setPreferredSize(new Dimension(width, height));
		
		getContentPane().add(pan, BorderLayout.CENTER);
		getContentPane().add(bPan, BorderLayout.SOUTH);
		
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setCenteredDialog(myCinemaController.myCinemaView);

		pack();
		setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		if (arg0.getSource() == bPan.bValidate) {
			InfoArchitecture infos = new InfoArchitecture();
			infos.titre = pan.getInfoPan().getTitre();
			infos.titreOriginal = pan.getInfoPan().getTitreOriginal();
			infos.movieLink = "";
			infos.dateDeSortie = pan.getInfoPan().getDateDeSortie();
			infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
			infos.publicType = pan.getInfoPan().getPublicType();
			infos.genre = pan.getInfoPan().getGenre();
			infos.duree = pan.getInfoPan().getDuree();
			infos.realisateur = pan.getInfoPan().getRealisateur();
			infos.acteurs = pan.getInfoPan().getActeurs();
			
			// An empty genre is skipped so that charAt(0) cannot fail, and only the first letter
			// is capitalised.
			if (!infos.genre.equals("")) {
				infos.genre = Character.toUpperCase(infos.genre.charAt(0)) + infos.genre.substring(1);
			}
			infos.realisateur = GlobalUtils.capitalizeString(infos.realisateur);
			String presse = remakeNote(pan.getInfoPan().getNotePresse());
			String spec = remakeNote(pan.getInfoPan().getNoteSpectateurs());
			infos.notePresse = presse;
			infos.noteSpec = spec;
			// This branch only matters when remakeNote returns "". It never does, because an empty
			// note makes charAt throw and gives "Pas de notes".
			if (presse.equals(""))
				infos.notePresse = "Pas de notes";
			else 
				infos.notePresse = presse;
			if (spec.equals(""))
				infos.noteSpec = "Pas de notes";
			else 
				infos.noteSpec = spec;
			infos.synopsis = pan.getAffSynPan().getSynopsisPan().getSynopsis().getTextPane().getText();
			infos.affiche = pan.getAffSynPan().getAffichePan().getAffiche().getAffichePath();
			
			myCinemaController.addFilmToDatabase(myVideotheque, videothequeIndex, filename, link, titleKey, infos);
		}
		
		dispose();
	}
	
	/**
	 * Normalises a score. "7,5" becomes "7.5 / 10" and "3/4" becomes "3 / 4". Any text that does
	 * not start with a digit, including empty text, gives "Pas de notes".
	 */
	private String remakeNote(String note) {
		String retour = note.replace(" ", "").replace(",", ".");
		
		try {
			// Only the first character is checked for a digit. The exception, whether from the
			// parse or from an empty string, sends control to the fallback.
			Integer.parseInt(retour.charAt(0)+"");
			
			if (!retour.contains("/"))
				retour += " / 10";
			retour = retour.replace("/", " / ");
		} catch (Exception e) {
			retour = "Pas de notes";
		}
		
		return retour;
	}
	
	private void setCenteredDialog(JFrame frame) {
    	// The frame parameter is ignored; the dialog goes to the main window's content origin.
    	setLocation(myCinemaController.myCinemaView.getContentPane().getLocationOnScreen());
    }
	
}
