/*
 * Forwards film details to the information panel of a DescPan. Each setter calls
 * descPan.getInfoPan() again on every call and passes the text through unchanged, so the panel is
 * looked up when used and never cached here.
 */
package main.java.controller;

import main.java.view.panels.DescPan;

/**
 * Controller for {@link DescPan}
 */
public class DescPanController {
	private DescPan descPan;

	/**
	 * Constructor
	 * 
	 * @param descPan
	 *            The {@link DescPan}
	 */
	public DescPanController(DescPan descPan) {
		this.descPan = descPan;
	}

	// -------- //
	// Set text //
	// -------- //

	public void setTitre(String text) {
		descPan.getInfoPan().setTitre(text);
	}

	public void setTitreOriginal(String text) {
		descPan.getInfoPan().setTitreOriginal(text);
	}

	public void setDateDeSortie(String text) {
		descPan.getInfoPan().setDateDeSortie(text);
	}

	public void setPublicType(String text) {
		descPan.getInfoPan().setPublicType(text);
	}

	public void setGenre(String text) {
		descPan.getInfoPan().setGenre(text);
	}

	public void setDuree(String text) {
		descPan.getInfoPan().setDuree(text);
	}

	public void setRealisateur(String text) {
		descPan.getInfoPan().setRealisateur(text);
	}

	public void setActeurs(String text) {
		descPan.getInfoPan().setActeurs(text);
	}

	public void setNotePresse(String text) {
		descPan.getInfoPan().setNotePresse(text);
	}

	public void setNoteSpectateurs(String text) {
		descPan.getInfoPan().setNoteSpectateurs(text);
	}

	public void setVu(boolean vu) {
		// The flag picks one of two separate panel calls, setVu or setPasVu, since the panel takes
		// no boolean.
		if (vu)
			descPan.getInfoPan().setVu();
		else
			descPan.getInfoPan().setPasVu();
	}
}
