package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.PropertiesArchitecture;
import main.java.model.utils.WebUtils;
import main.java.view.panels.ButtonPan;
import main.java.view.panels.DescPan;
import main.java.view.panels.InfoPan;
import main.java.view.panels.PropertiesPan;

/**
 * Cette classe est la fenetre de proposition d'un film.
 * 
 *
 */
public class ProposalDialog extends JDialog implements ActionListener {
	/**
	 * Le controlleur.
	 */
	private MyCinemaController controller;
	/**
	 * Panneau des boutons.
	 */
	private ButtonPan bPan;
	/**
	 * Bouton Bande Annonce.
	 */
	private JButton bBA;
	/**
	 * Bouton Play.
	 */
	private JButton bPlay;
	/**
	 * Panneau de description du film.
	 */
	private DescPan descPan;
	/**
	 * Nom du film.
	 */
	private String fileName;
	/**
	 * Lien vers le site du film.
	 */
	private String movieLink;
	/**
	 * Constructeur de classe.
	 * 
	 * @param controller le controlleur principal
	 */
	public ProposalDialog(MyCinemaController controller) {
		super(controller.myCinemaView, "myCinema vous propose ...", true);
		
		this.setPreferredSize(new Dimension(640, 550));
		this.setLayout(new BorderLayout());
				
		//Création du détecteur
		KeyStroke stroke = KeyStroke.getKeyStroke("ESCAPE"); 
		//Création de l'"action" (une classe interne car nécessaire comme "listener" dans le composant ainsi que dans la map du ActionListener
		Action actionListener = new AbstractAction(){ 
		     public void actionPerformed(ActionEvent actionEvent) {
		    	 setVisible(false);
		      }
		};
		//Récupération de la map à partir de la rootPane
		InputMap inputMap = this.rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		//Ajout de notre touche à la InputMap
		inputMap.put(stroke, "ESCAPE");
		//Enregistrement de la première map dans la seconde
		this.rootPane.getActionMap().put("ESCAPE", actionListener);
		

		this.controller = controller;
		
		descPan = new DescPan(this.controller.configController.getPropertiesShowed(), false);
		
		bPan = new ButtonPan();
		bPan.bValidate.setText("Fermer cette fenêtre");
		bPan.bValidate.addActionListener(this);
		bPan.bCancel.setText("Proposer un autre film");
		bPan.bCancel.addActionListener(this);
		
		bBA = new JButton("Bande-Annonce");
		bBA.addActionListener(this);
		bPan.add(bBA,1);
		
		bPlay = new JButton("Lire le film");
		bPlay.addActionListener(this);
		bPan.add(bPlay,2);
		
		getContentPane().add(descPan, BorderLayout.CENTER);
		getContentPane().add(bPan, BorderLayout.SOUTH);
		
		pack();
	}
	
	/**
	 * Implémentation de ActionListener
	 */
	public void actionPerformed(ActionEvent arg0) {
		Object source = arg0.getSource();
		
		if (source == bPan.bValidate) {
			dispose();
		} else if (source == bPan.bCancel) {
			// "Proposer un autre film" reuses this dialog, passed in so the controller can refill
			// it.
			controller.proposeAMovie(controller.myCinemaView, this);
		} else if (source == bBA) {
			//cherche la bande-annonce sur la page du film, sinon ouvre une recherche google vidéo avec le nom du film.
			// With no page (no link, no network), BA stays empty and the video search on the title opens.
			String page = WebUtils.getStringFrom(movieLink);
			String BA = "";
			String recherche = "<div class=\"btn_trailer\">";
    		String lien = "<a class=\"btn\" href='";
    		// Extracts the href between the "btn_trailer" block's link prefix and the next
    		// single quote; it stays empty if a marker is missing after the block.
    		if (page != null && page.contains(recherche) && page.indexOf(lien, page.indexOf(recherche)) > -1) {
    			int indexRecherche = page.indexOf(recherche) + recherche.length();
    			BA = page.substring(indexRecherche);
    			indexRecherche = BA.indexOf(lien) + lien.length();
				BA = BA.substring(indexRecherche);
				BA = BA.indexOf("'") > -1 ? BA.substring(0, BA.indexOf("'")) : "";
    		}
    		try{
				// With no trailer link, falls back to a video search on the title, with spaces
				// encoded as %20 and no other escaping.
				if (BA.equals(""))
					Desktop.getDesktop().browse(new URI("http://www.google.fr/search?q=" + descPan.getInfoPan().getTitre().replaceAll(" ", "%20")+"&um=1&ie=UTF-8&tbo=u&tbs=vid:1&source=og&sa=N&hl=fr&tab=wv"));
				else
					Desktop.getDesktop().browse(new URI("http://www.allocine.fr/" + BA));
			}catch(Exception browseEx){
				// Browse failures, including a malformed URI, are only logged.
				browseEx.printStackTrace();
			}
		} else if (source == bPlay) {
			controller.playFilm(fileName);
		}
	}
	
	/**
	 * Remplit cette fenetre via les données du film.
	 * 
	 * @param infos informations sur le film.
	 * @param filename nom du film.
	 * @param path chemin du film.
	 * @param fav indicateur de favori.
	 * @param av indicateur de à voir.
	 * @param props propriétés du film.
	 */
	public void setFilm(InfoArchitecture infos, String filename, String path, boolean fav, boolean av, PropertiesArchitecture props) {
		
		fileName = filename;
		movieLink = infos.movieLink;
		InfoPan infoPan = descPan.getInfoPan();
		infoPan.setTitre(infos.titre);
		infoPan.setTitreOriginal(infos.titreOriginal);
		infoPan.setDateDeSortie(infos.dateDeSortie);
		infoPan.setPublicType(infos.publicType);
		infoPan.setDuree(infos.duree);
		infoPan.setGenre(infos.genre);
		infoPan.setRealisateur(infos.realisateur);
		infoPan.setActeurs(infos.acteurs);
		infoPan.setNotePresse(infos.notePresse);
		infoPan.setNoteSpectateurs(infos.noteSpec);
		infoPan.setFilmPath(path);
		
		descPan.getAffSynPan().getSynopsisPan().getSynopsis().setText(infos.synopsis);
		
		// Prise en compte de l'affiche
		try {	
			descPan.getAffSynPan().getAffichePan().getAffiche().setAffichePath(infos.affiche);
		} catch (Exception e) {
			// Pas d'affiche trouve, place l'image par defaut
			descPan.getAffSynPan().getAffichePan().getAffiche().clearAffiche();
		}
		
		descPan.getAffSynPan().getAffichePan().repaint();
		
		if (fav) {
			descPan.getInfoPan().setFav();
		} else {
			descPan.getInfoPan().setPasFav();
		}
		if (av) {
			descPan.getInfoPan().setAVoir();
		} else {
			descPan.getInfoPan().setPasAVoir();
		}
		
		// With null props the properties panel is emptied.
		if (props == null) {
			props = new PropertiesArchitecture();
		}
		PropertiesPan propsPan = descPan.getAffSynPan().getPropertiesPan();
		
		propsPan.setVideo(props.video);
		propsPan.setAudio(props.audio);
		propsPan.setLangue(props.langue);
		propsPan.setSubtitles(props.sousTitres);
		propsPan.setCommentaires(props.other);
		
	}
	
}
