package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.utils.ExtensionFileFilter;
import main.java.model.utils.FileUtils;
import main.java.model.utils.GlobalUtils;
import main.java.model.utils.WebUtils;

/**
 * Edit form for one film: it fills the child panels from an InfoArchitecture and handles the two
 * poster-source buttons.
 */
public class EditableDescPan extends JPanel implements ActionListener {
	private Insets margins;
	private EditableInfoPan infoPan;
	private EditableAffSynPan affSynPan;
	private MyVideotheque v;
	private int videothequeIndex, buttonsHeight;
	private boolean resizeImage;

	public EditableDescPan(
			MyCinemaController myCinemaController,
			MyVideotheque v,
			int videothequeIndex,
			InfoArchitecture infos) {
		setLayout(null);

		this.v = v;
		this.videothequeIndex = videothequeIndex;
		resizeImage = myCinemaController.configController.getResizeImage();

		infoPan = new EditableInfoPan(myCinemaController);
		affSynPan = new EditableAffSynPan();
		margins = new Insets(0, 10, 10, 10);

		add(infoPan);
		add(affSynPan);

		// Ici, on remplit les informations du film
		// Données de EditableInfoPan
		infoPan.setTitre(infos.titre);
		infoPan.setTitreOriginal(infos.titreOriginal);
		infoPan.setDateDeSortie(infos.dateDeSortie);
		infoPan.setPublicType(infos.publicType);
		infoPan.setGenre(infos.genre);
		infoPan.setDuree(infos.duree);
		infoPan.setRealisateur(infos.realisateur);
		infoPan.setActeurs(infos.acteurs);
		infoPan.setNotePresse(infos.notePresse);
		infoPan.setNoteSpectateurs(infos.noteSpec);
		infoPan.repaint();
		// Fin de EditableInfoPan

		// Remplissage des informations de EditableAffSynPan
		affSynPan.getSynopsisPan().getSynopsis().setText(infos.synopsis);
		// A poster path that fails to load is ignored, so the form still opens without an image.
		try {
			affSynPan.getAffichePan().getAffiche()
					.setAffichePath(infos.affiche);
		} catch (Exception e) {
		}
		affSynPan.getAffichePan().addBrowseListener(this);
		affSynPan.getAffichePan().addURLListener(this);
		affSynPan.repaint();
		// Fin de EditableAffSynPan

		buttonsHeight = new JButton("hauteur").getPreferredSize().height * 2
				+ affSynPan.getAffichePan().getMargins() * 2;
	}

	public EditableInfoPan getInfoPan() {
		return infoPan;
	}

	public EditableAffSynPan getAffSynPan() {
		return affSynPan;
	}

	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);

		int width = getWidth() - (margins.left + margins.right);
		// Example: height 800 and buttonsHeight 80 give (800-10)*0.5-80 = 315 for the lower panel.
		// The info panel takes what is above it, minus margins.
		int affSynHeight = (int) ((getHeight() - margins.top - margins.bottom) * 0.5)
				- buttonsHeight;

		int affSynY = getHeight() - margins.bottom - affSynHeight;

		affSynPan.setBounds(margins.left, affSynY, width, affSynHeight);
		infoPan.setBounds(margins.left, margins.top, width, affSynY
				- margins.bottom - margins.top);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == affSynPan.getAffichePan().getBrowseButton()) {
			String newPath;
			JFileChooser browse = new JFileChooser(".");
			FileFilter filter = new ExtensionFileFilter(
					"Images (.bmp, .jpg, .png, .gif)", new String[] { "bmp",
							"jpg", "jpeg", "png", "gif" });
			// Filtre l'explorateur de fichier pour ne montrer que les
			// fichiers
			// de ces formats
			browse.setFileFilter(filter);
			browse.setAcceptAllFileFilterUsed(false);
			// Ouvre la fenetre d'explorateur
			if (browse.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
				// Separators are chosen per OS so the copy target is built as a relative path
				// under the working directory.
				String name = System.getProperty("os.name").toLowerCase();
				// Si on ajoute un film à la première vidéothèque
				if (videothequeIndex == 0) {
					// on sauvegarde l'image dans le dossier du dossier .jar
					if (name.contains("windows"))
						newPath = ".\\MyCinemaData\\img\\";
					else
						newPath = "./MyCinemaData/img/";
				} else {
					// On sauvegarde l'image dans le dossier de l'import
					if (name.contains("windows"))
						newPath = ".\\MyCinemaData\\imports\\"
								+ GlobalUtils.removeNbElements(v
										.getUserObject().toString())
								+ "\\MyCinemaData\\img\\";
					else
						newPath = "./MyCinemaData/imports/"
								+ GlobalUtils.removeNbElements(v
										.getUserObject().toString())
								+ "/MyCinemaData/img/";
				}
				// The original file name is kept, so an existing image with the same name sits at
				// the same target path.
				newPath += browse.getSelectedFile().getName();
				FileUtils.copyfile(browse.getSelectedFile()
						.getAbsolutePath(), newPath);
				try {
					affSynPan.getAffichePan().getAffiche()
							.setAffichePath(newPath);
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		} else if (e.getSource() == affSynPan.getAffichePan().getURLButton()) {
			String inputValue = JOptionPane.showInputDialog(this,
					"Entrez l'adresse URL de l'image", "Image sur Internet ...",
					JOptionPane.QUESTION_MESSAGE);
			// A null value means the dialog was cancelled; an empty string still goes on to
			// saveImage.
			if (inputValue != null) {
				try {
					// The saved image's path becomes the poster; any failure is only printed and
					// the previous poster stays.
					affSynPan.getAffichePan().getAffiche()
							.setAffichePath(
									WebUtils.saveImage(inputValue,
											GlobalUtils.removeNbElements(this.v
													.getUserObject()
													.toString()),
											resizeImage));
				} catch (Exception exc) {
					exc.printStackTrace();
				}
			}
		}
	}
}
