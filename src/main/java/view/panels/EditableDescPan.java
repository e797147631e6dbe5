/*
 * Edit form for one film. The constructor fills an EditableInfoPan and an EditableAffSynPan from
 * an InfoArchitecture, and this panel listens to the poster's browse and URL buttons. getInfos
 * reads the fields back into a new InfoArchitecture with normalised text and marks. A locally
 * chosen image is copied under MyCinemaData: into the main img folder for videotheque index 0,
 * otherwise into that import's own folder. A web image is saved through WebUtils.saveImage. Child
 * bounds are recomputed on each paint, and the lower pane is kept shorter by the height of the
 * poster buttons.
 */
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

public class EditableDescPan extends JPanel implements ActionListener {
	private Insets margins;
	private EditableInfoPan infoPan;
	private EditableAffSynPan affSynPan;
	private MyVideotheque v;
	/**
	 * buttonsHeight reserves the height of the two poster buttons plus two margins, measured once
	 * from a sample JButton in the constructor.
	 */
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
		// resizeImage is read once here and stored, and every later URL download from this panel
		// uses that stored value.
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
		// Any exception while setting the stored poster path is swallowed, so the form still opens
		// without a poster.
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

	/**
	 * Lit la fiche saisie dans les champs, telle qu'elle est enregistrée.
	 */
	public InfoArchitecture getInfos() {
		InfoArchitecture infos = new InfoArchitecture();
		infos.titre = infoPan.getTitre();
		infos.titreOriginal = infoPan.getTitreOriginal();
		// movieLink is always empty for an entry read from this form.
		infos.movieLink = "";
		infos.dateDeSortie = infoPan.getDateDeSortie();
		infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
		infos.publicType = infoPan.getPublicType();
		infos.genre = infoPan.getGenre();
		infos.duree = infoPan.getDuree();
		infos.realisateur = infoPan.getRealisateur();
		infos.acteurs = infoPan.getActeurs();
		
		// Only the first letter of a non-empty genre is upper-cased, and the rest stays as typed.
		if (!infos.genre.equals("")) {
			infos.genre = Character.toUpperCase(infos.genre.charAt(0)) + infos.genre.substring(1);
		}
		infos.realisateur = GlobalUtils.capitalizeString(infos.realisateur);
		String presse = remakeNote(infoPan.getNotePresse());
		String spec = remakeNote(infoPan.getNoteSpectateurs());
		if (presse.equals(""))
			infos.notePresse = "Pas de notes";
		else 
			infos.notePresse = presse;
		if (spec.equals(""))
			infos.noteSpec = "Pas de notes";
		else 
			infos.noteSpec = spec;
		infos.synopsis = affSynPan.getSynopsisPan().getSynopsis().getTextPane().getText();
		infos.affiche = affSynPan.getAffichePan().getAffiche().getAffichePath();
		
		return infos;
	}

	/**
	 * Normalises a mark: it strips spaces, turns a decimal comma into a point, appends " / 10"
	 * when no scale is given, and spaces out the slash. Example: "7,5" becomes "7.5 / 10" and
	 * "4/5" becomes "4 / 5". Text that does not start with a digit becomes "Pas de notes", and so
	 * does an empty string, because charAt(0) throws.
	 */
	private String remakeNote(String note) {
		String retour = note.replace(" ", "").replace(",", ".");
		
		try {
			Integer.parseInt(retour.charAt(0)+"");
			
			if (!retour.contains("/"))
				retour += " / 10";
			retour = retour.replace("/", " / ");
		} catch (Exception e) {
			retour = "Pas de notes";
		}
		
		return retour;
	}

	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);

		int width = getWidth() - (margins.left + margins.right);
		// The lower pane takes half the height minus buttonsHeight and is pinned to the bottom
		// margin, and the info pane fills from the top margin down to one bottom margin above it.
		// Example: height 600 and buttonsHeight 70 give affSynHeight 295 - 70 = 225, affSynY 365
		// and an info height of 355.
		int affSynHeight = (int) ((getHeight() - margins.top - margins.bottom) * 0.5)
				- buttonsHeight;

		int affSynY = getHeight() - margins.bottom - affSynHeight;

		affSynPan.setBounds(margins.left, affSynY, width, affSynHeight);
		infoPan.setBounds(margins.left, margins.top, width, affSynY
				- margins.bottom - margins.top);
	}

	public void actionPerformed(ActionEvent e) {
		// Dispatch is by event source, because this one listener is registered on both poster
		// buttons.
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
				// The OS name only chooses the path separator for the destination folder.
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
				// The destination keeps the chosen file's name, and after the copy the poster path
				// points at the copy rather than at the original file.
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
			// Cancelling returns null and leaves the poster unchanged. Otherwise the path returned
			// by WebUtils.saveImage for this videotheque, saved with the stored resizeImage flag,
			// becomes the poster path, and any exception is only printed.
			String inputValue = JOptionPane.showInputDialog(this,
					"Entrez l'adresse URL de l'image", "Image sur Internet ...",
					JOptionPane.QUESTION_MESSAGE);
			if (inputValue != null) {
				try {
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
