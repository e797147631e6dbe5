/*
 * Form for one film's details: two title fields, release date and duration combos, public type,
 * genre and director fields with chooser buttons, an actors field, two rating spinners and a
 * location label. The constructor adds the ten row labels first, so component index i is the label
 * of properties entry i. With no layout manager, paintComponent places every child on each paint
 * relative to those labels. Setters parse text such as "5 Juillet 2010", "1h05min" or "7,5 / 10"
 * into selections, and getters write selections back in the same formats, with fallback text for
 * empty inputs.
 */
package main.java.view.panels;

import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.view.dialogs.SelectFieldDialog;

public class EditableInfoPan extends JPanel implements ActionListener {
	/**
	 * Component indices of the row labels; they equal the positions in properties only because the
	 * labels are the first ten children added.
	 */
	private static final int iDate = 2;
	private static final int iType = 3;
	private static final int iGenre = 4;
	private static final int iDuree = 5;
	private static final int iReal = 6;
	private static final int iActeurs = 7;
	private static final int iPresse = 8;
	private static final int iSpec = 9;

	private ArrayList<String> properties;
	private JTextField tTitre, tTitreOriginal, tPublic;
	private JButton bPublic;
	private JTextField tGenre;
	private JButton bGenre;
	private JTextField tRealisateur;
	private JButton bRealisateur;
	private JTextField tActeurs;
	private JComboBox dateJour, dateMois, dateAnnee;
	private JComboBox dureeHeure, dureeMinutes;
	private JLabel ldureeHeure, ldureeMinutes;
	private JSpinner notePresse, noteSpec;
	private JLabel lnotePresse, lnoteSpec, filmPath;

	private MyCinemaController controller;

	/**
	 * Spacing in pixels; calcMargins recomputes top, bottom, bottomSep, left and right from the
	 * panel height on each paint, so the constructor values hold only until the first paint.
	 */
	private int top, left, bottom, bottomSep, right;
	private int firstMargin;
	/**
	 * x at which every input column starts, right of the labels.
	 */
	private int alignLeft;
	private int jlabelHeight;

	public EditableInfoPan(MyCinemaController controller) {
		this.controller = controller;
		setBorder(BorderFactory.createTitledBorder("  Informations  "));
		// With no layout manager, children have no size until paintComponent sets their bounds.
		setLayout(null);

		top = 15;
		firstMargin = 20;
		bottom = 0;
		bottomSep = 0;
		left = 25;
		alignLeft = 170;
		right = 25;
		jlabelHeight = 14;

		// This order fixes both the on-screen order of the labels and the i* constants above.
		properties = new ArrayList<String>();
		properties.add(InfoArchitecture.sTitre);
		properties.add(InfoArchitecture.sTitreOriginal);
		properties.add(InfoArchitecture.sDateDeSortie);
		properties.add(InfoArchitecture.sPublicType);
		properties.add(InfoArchitecture.sGenre);
		properties.add(InfoArchitecture.sDuree);
		properties.add(InfoArchitecture.sRealisateur);
		properties.add(InfoArchitecture.sActeurs);
		properties.add(InfoArchitecture.sNotePresse);
		properties.add(InfoArchitecture.sNoteSpec);

		// Labels go in first so that getComponent(i) returns the label of properties entry i; any
		// component added before them would shift every i* index.
		for (int i = 0; i < properties.size(); i++) {
			JLabel l = new JLabel(properties.get(i));
			add(l);
			// Both title labels are added but hidden, so the two title fields stand alone and
			// centred at the top.
			if (i == 0 || i == 1) {
				l.setVisible(false);
			}
		}

		tTitre = new JTextField();
		add(tTitre);

		tTitreOriginal = new JTextField();
		add(tTitreOriginal);

		tPublic = new JTextField();
		add(tPublic);

		bPublic = new JButton("Choisir un type de public");
		add(bPublic);
		bPublic.addActionListener(this);

		tGenre = new JTextField();
		add(tGenre);

		bGenre = new JButton("Choisir un genre");
		add(bGenre);
		bGenre.addActionListener(this);

		tRealisateur = new JTextField();
		add(tRealisateur);

		bRealisateur = new JButton("Choisir un réalisateur");
		add(bRealisateur);
		bRealisateur.addActionListener(this);

		tActeurs = new JTextField();
		add(tActeurs);

		// Each combo starts with "-", the not-set entry the getters test for.
		List<String> tab = new ArrayList<String>();
		tab.add("-");
		for (int i = 1; i <= 31; i++) {
			tab.add(String.valueOf(i));
		}
		dateJour = new JComboBox(tab.toArray());
		add(dateJour);
		tab = Arrays.asList("-", "Janvier", "Février", "Mars", "Avril", "Mai", "Juin",
				"Juillet", "Aout", "Septembre", "Octobre", "Novembre", "Décembre");
		dateMois = new JComboBox(tab.toArray());
		add(dateMois);
		tab = new ArrayList<String>();
		tab.add("-");
		// Years run from next year down to 1900, newest first.
		for (int i = Calendar.getInstance().get(Calendar.YEAR) + 1; i >= 1900; i--) {
			tab.add(String.valueOf(i));
		}
		dateAnnee = new JComboBox(tab.toArray());
		add(dateAnnee);

		tab = new ArrayList<String>();
		tab.add("-");
		for (int i = 0; i <= 5; i++) {
			tab.add(String.valueOf(i));
		}
		dureeHeure = new JComboBox(tab.toArray());
		add(dureeHeure);
		ldureeHeure = new JLabel("h");
		add(ldureeHeure);
		tab = new ArrayList<String>();
		tab.add("-");
		for (int i = 0; i <= 59; i++) {
			tab.add(String.valueOf(i));
		}
		dureeMinutes = new JComboBox(tab.toArray());
		add(dureeMinutes);
		ldureeMinutes = new JLabel("min");
		add(ldureeMinutes);

		// Rating entries: "Pas de notes", then 0.0 to 9.9 in steps of 0.1, then 10.0, which makes
		// 102 strings; a setter must pass a value spelled exactly as one of them, such as "7.5".
		tab = new ArrayList<String>();
		tab.add("Pas de notes");
		for (int i = 0; i < 10; i++) {
			for (int j = 0; j < 10; j++) {
				tab.add(i + "." + j);
			}
		}
		tab.add("10.0");

		notePresse = new JSpinner(new SpinnerListModel(tab));
		add(notePresse);
		lnotePresse = new JLabel("/ 10");
		add(lnotePresse);
		noteSpec = new JSpinner(new SpinnerListModel(tab));
		add(noteSpec);
		lnoteSpec = new JLabel("/ 10");
		add(lnoteSpec);

		filmPath = new JLabel("Emplacement : ");
		filmPath.setHorizontalAlignment(JLabel.RIGHT);
		Font f = filmPath.getFont();
		Font newF = new Font(f.getName(), Font.ITALIC, 10);
		filmPath.setFont(newF);
		add(filmPath);

		f = tTitre.getFont();
		newF = new Font(f.getName(), Font.BOLD, f.getSize() + 3);
		tTitre.setFont(newF);

		f = tTitreOriginal.getFont();
		newF = new Font(f.getName(), Font.BOLD | Font.ITALIC, f.getSize());
		tTitreOriginal.setFont(newF);
	}

	private void calcMargins() {
		// espace dispo :
		top = ((this.getHeight() - properties.size() * jlabelHeight - 25) - firstMargin) / 12;
		bottom = top;
		bottomSep = bottom * 2;
		right = 25;
		left = right;
	}

	/**
	 * Lays out all children on every paint, so a resize reflows the rows with margins taken from
	 * the new height.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		super.paintComponent(g);
		
		// Must run before the setBounds calls below, which read top, bottom and bottomSep.
		calcMargins();

		// Both title fields span the width between the side margins; the second sits one top gap
		// below the first.
		tTitre.setBounds(left, firstMargin, getWidth() - left - right, tTitre.getPreferredSize().height);
		tTitreOriginal.setBounds(left, tTitre.getY() + tTitre.getHeight() + top, getWidth() - left - right,
				tTitreOriginal.getPreferredSize().height);

		tTitre.setHorizontalAlignment(JLabel.CENTER);
		tTitreOriginal.setHorizontalAlignment(JLabel.CENTER);

		// Rows chain downward: each label is placed from the previous one's y, starting from the
		// original-title field.
		Rectangle bounds = tTitreOriginal.getBounds();
		for (int i = 2; i < properties.size(); i++) {
			Component c = getComponent(i);

			// The date row adds 16 plus the original-title field's height to clear it. Other rows
			// step down 12 plus bottom, and the press rating row uses bottomSep to leave a double
			// gap before the ratings.
			if (i == iDate) {
				c.setBounds(left, bounds.y + 16 + tTitreOriginal.getHeight() + bottom, c.getPreferredSize().width,
						c.getPreferredSize().height);
			} else if (i == iPresse) {
				c.setBounds(left, bounds.y + 12 + bottomSep, c.getPreferredSize().width, c.getPreferredSize().height);
			} else {
				c.setBounds(left, bounds.y + 12 + bottom, c.getPreferredSize().width, c.getPreferredSize().height);
			}

			bounds = c.getBounds();
		}

		// Each input takes its y from its row label through getComponent, so this block must
		// follow the label loop.
		tPublic.setBounds(alignLeft, this.getComponent(iType).getY(), getWidth() - alignLeft - right - bPublic.getPreferredSize().width - 10,
				tPublic.getPreferredSize().height);
		int bx = tPublic.getX() + tPublic.getWidth() + 10;
		bPublic.setBounds(bx, this.getComponent(iType).getY() + 1, getWidth() - bx - right,
				bPublic.getPreferredSize().height);

		tGenre.setBounds(alignLeft, this.getComponent(iGenre).getY(), getWidth() - alignLeft - right - bGenre.getPreferredSize().width - 10,
				tGenre.getPreferredSize().height);
		// Each field leaves room for its button, which takes the width left up to the right margin.
		bx = tGenre.getX() + tGenre.getWidth() + 10;
		bGenre.setBounds(bx, this.getComponent(iGenre).getY() + 1, getWidth() - bx - right,
				bGenre.getPreferredSize().height);

		tRealisateur.setBounds(alignLeft, this.getComponent(iReal).getY(), getWidth() - alignLeft - right - bRealisateur.getPreferredSize().width - 10,
				tRealisateur.getPreferredSize().height);
		bx = tRealisateur.getX() + tRealisateur.getWidth() + 10;
		bRealisateur.setBounds(bx, this.getComponent(iReal).getY() + 1, getWidth() - bx - right,
				bRealisateur.getPreferredSize().height);

		tActeurs.setBounds(alignLeft, this.getComponent(iActeurs).getY(), getWidth() - alignLeft - right,
				tActeurs.getPreferredSize().height);

		// Date combos run from alignLeft at preferred size with 3-pixel gaps, one pixel below the
		// label's top.
		dateJour.setBounds(alignLeft + 1, this.getComponent(iDate).getY() + 1, dateJour.getPreferredSize().width,
				dateJour.getPreferredSize().height);
		dateMois.setBounds(dateJour.getX() + dateJour.getWidth() + 3, this.getComponent(iDate).getY() + 1,
				dateMois.getPreferredSize().width, dateMois.getPreferredSize().height);
		dateAnnee.setBounds(dateMois.getX() + dateMois.getWidth() + 3, this.getComponent(iDate).getY() + 1,
				dateAnnee.getPreferredSize().width, dateAnnee.getPreferredSize().height);

		// Duration combos alternate with their "h" and "min" labels, which sit 2 pixels lower to
		// line their text up with the combos.
		dureeHeure.setBounds(alignLeft + 1, this.getComponent(iDuree).getY() + 1, dureeHeure.getPreferredSize().width,
				dureeHeure.getPreferredSize().height);
		ldureeHeure.setBounds(dureeHeure.getX() + dureeHeure.getWidth() + 3, this.getComponent(iDuree).getY() + 2,
				ldureeHeure.getPreferredSize().width, ldureeHeure.getPreferredSize().height);
		dureeMinutes.setBounds(ldureeHeure.getX() + ldureeHeure.getWidth() + 3, this.getComponent(iDuree).getY() + 1,
				dureeMinutes.getPreferredSize().width, dureeMinutes.getPreferredSize().height);
		ldureeMinutes.setBounds(dureeMinutes.getX() + dureeMinutes.getWidth() + 3, this.getComponent(iDuree).getY() + 2,
				ldureeMinutes.getPreferredSize().width, ldureeMinutes.getPreferredSize().height);

		notePresse.setBounds(alignLeft, this.getComponent(iPresse).getY(), notePresse.getPreferredSize().width,
				notePresse.getPreferredSize().height);
		lnotePresse.setBounds(notePresse.getX() + notePresse.getWidth() + 3, this.getComponent(iPresse).getY() + 2,
				lnotePresse.getPreferredSize().width, lnotePresse.getPreferredSize().height);

		noteSpec.setBounds(alignLeft, this.getComponent(iSpec).getY(), noteSpec.getPreferredSize().width,
				noteSpec.getPreferredSize().height);
		lnoteSpec.setBounds(noteSpec.getX() + noteSpec.getWidth() + 3, this.getComponent(iSpec).getY() + 2,
				lnoteSpec.getPreferredSize().width, lnoteSpec.getPreferredSize().height);

		// Spans the width less 10, so the x below resolves to 0; with right alignment the text
		// ends 10 pixels from the right edge and 10 pixels above the bottom.
		filmPath.setSize(getWidth() - 10, filmPath.getPreferredSize().height);
		filmPath.setLocation(getWidth() - 10 - filmPath.getWidth(), getHeight() - filmPath.getHeight() - 10);
	}

	public void setTitre(String text) {
		tTitre.setText(text);
	}

	public void setTitreOriginal(String text) {
		tTitreOriginal.setText(text);
	}

	public void setFilmPath(String text) {
		filmPath.setText("Emplacement : " + text);
		filmPath.setToolTipText(text);
	}

	/**
	 * Expects "day month year" with the month spelled as in the combo, for example "05 Juillet
	 * 2010" (the day is selected without its leading zero). Parts not found in a combo leave that
	 * selection unchanged, and any other word count is ignored.
	 */
	public void setDateDeSortie(String text) {
		String[] date = text.split(" ");
		// si la date est valide :
		if (date.length == 3) {
			dateJour.setSelectedItem(date[0].replaceFirst("^0+(?=\\d)", ""));
			dateMois.setSelectedItem(date[1]);
			dateAnnee.setSelectedItem(date[2]);
		}
	}

	public void setPublicType(String text) {
		tPublic.setText(text);
	}

	public void setGenre(String text) {
		tGenre.setText(text);
	}

	/**
	 * Expects the getDuree format, for example "1h05min". The minutes "05" are selected as the
	 * combo item "5".
	 */
	public void setDuree(String text) {
		// The "inconnue" test skips the unknown-duration text that getDuree returns; the hour is
		// the text before "h" and the minutes are the text between "h" and "min".
		if (!text.contains("inconnue") && text.contains("h") && text.contains("min")) {
			dureeHeure.setSelectedItem(text.substring(0, text.indexOf("h")));
			dureeMinutes.setSelectedItem(text.substring(text.indexOf("h") + 1, text.indexOf("min")).replaceFirst("^0+(?=\\d)", ""));
		}
	}

	public void setRealisateur(String text) {
		tRealisateur.setText(text);
	}

	public void setActeurs(String text) {
		tActeurs.setText(text);
	}

	public void setNotePresse(String text) {
		try {
			// For "7,5 / 10" the part before "/" is "7,5 ", which becomes "7.5"; Double.valueOf
			// only checks that it is numeric. Any exception leaves the spinner unchanged: a
			// missing "/", a non-number, or a value absent from the list such as "7", which
			// SpinnerListModel rejects.
			String isolating = text.substring(0, text.indexOf("/"));
			isolating = isolating.replace(",", ".").replaceAll(" ", "");
			Double.valueOf(isolating);
			notePresse.setValue(isolating);
		} catch (Exception e) {
			// le texte ne corresponds pas à une note valide, on ne fait rien.
		}
	}

	public void setNoteSpectateurs(String text) {
		try {
			// Same parsing and silent rejection as setNotePresse.
			String isolating = text.substring(0, text.indexOf("/"));
			isolating = isolating.replace(",", ".").replaceAll(" ", "");
			Double.valueOf(isolating);
			noteSpec.setValue(isolating);
		} catch (Exception e) {
			// le texte ne corresponds pas à une note valide, on ne fait rien.
		}
	}
	
	public String getTitre() {
		// Only an exactly empty field counts as unknown; spaces are returned as typed.
		if (tTitre.getText().equals("")) {
			return "Titre inconnu";
		} else {
			return tTitre.getText();
		}
	}

	public String getTitreOriginal() {
		if (tTitreOriginal.getText().equals("")) {
			return "Titre inconnu";
		} else {
			return tTitreOriginal.getText();
		}
	}

	public String getFilmPath() {
		// Returns the text after the first " : ", which belongs to the fixed prefix set by
		// setFilmPath, so a path that itself contains " : " comes back whole.
		return filmPath.getText().substring(filmPath.getText().indexOf(" : ") + 3);
	}

	public String getDateDeSortie() {
		String j, m, retour;
		j = "1";
		m = "Janvier";
		retour = "Date de sortie inconnue";
		// A missing year makes the whole date unknown. A missing day or month falls back to 1 or
		// Janvier, so day "-", month Mars and year 2010 give "1 Mars 2010", which setDateDeSortie
		// can read back.
		if (dateAnnee.getSelectedItem().equals("-")) {
			return retour;
		}

		if (!dateJour.getSelectedItem().equals("-")) {
			j = dateJour.getSelectedItem().toString();
		}
		if (!dateMois.getSelectedItem().equals("-")) {
			m = dateMois.getSelectedItem().toString();
		}

		return j + " " + m + " " + dateAnnee.getSelectedItem();
	}

	public String getPublicType() {
		return tPublic.getText();
	}

	public String getGenre() {
		if (tGenre.getText().equals("")) {
			return "Genre inconnu";
		} else {
			return tGenre.getText();
		}
	}

	public String getDuree() {
		String h, mn, retour;
		h = "0";
		mn = "00";
		retour = "Durée inconnue";
		// The duration is unknown only when both combos are "-"; otherwise a missing part counts
		// as zero, so no hours with 5 minutes gives "0h05min" and 2 hours with no minutes gives
		// "2h00min".
		if (dureeHeure.getSelectedItem().equals("-") && dureeMinutes.getSelectedItem().equals("-")) {
			return retour;
		}

		if (!dureeHeure.getSelectedItem().equals("-")) {
			h = dureeHeure.getSelectedItem().toString();
		}
		if (!dureeMinutes.getSelectedItem().equals("-")) {
			mn = dureeMinutes.getSelectedItem().toString();
			// Pads minutes to two digits, the form setDuree expects between "h" and "min".
			if (Integer.valueOf(mn) < 10) {
				mn = "0" + mn;
			}
		}

		return h + "h" + mn + "min";
	}

	public String getRealisateur() {
		if (tRealisateur.getText().equals("")) {
			return "Réalisateur inconnu";
		} else {
			return tRealisateur.getText();
		}
	}

	public String getActeurs() {
		if (tActeurs.getText().equals("")) {
			return "Acteurs inconnus";
		} else {
			return tActeurs.getText();
		}
	}

	public String getNotePresse() {
		String retour = "Pas de notes";
		// A selected "7.5" becomes "7,5 / 10", the comma form setNotePresse accepts; the replace
		// only changes the value, since " / 10" has no dot.
		if (notePresse.getValue().equals("Pas de notes")) {
			return retour;
		} else {
			retour = notePresse.getValue() + " / 10";
		}
		return retour.replace(".", ",");
	}

	public String getNoteSpectateurs() {
		String retour = "Pas de notes";
		if (noteSpec.getValue().equals("Pas de notes")) {
			return retour;
		} else {
			retour = noteSpec.getValue() + " / 10";
		}
		return retour.replace(".", ",");
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Each chooser button opens a SelectFieldDialog of its kind and reads the selection right
		// after construction. A null selection keeps the field text, and the dialog is disposed in
		// every branch.
		if (arg0.getSource() == bGenre) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Genre);
			if (d.getSelectedValue() != null) {
				tGenre.setText(d.getSelectedValue());
			}
			d.dispose();
		} else if (arg0.getSource() == bPublic) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Public);
			if (d.getSelectedValue() != null) {
				tPublic.setText(d.getSelectedValue());
			}
			d.dispose();
		} else if (arg0.getSource() == bRealisateur) {
			SelectFieldDialog d = new SelectFieldDialog(controller, SelectFieldDialog.Realisateur);
			if (d.getSelectedValue() != null) {
				tRealisateur.setText(d.getSelectedValue());
			}
			d.dispose();
		}

	}
}
