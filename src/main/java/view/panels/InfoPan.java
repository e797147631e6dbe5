/*
 * Displays a film's details in a titled panel: a centered title and original title, eight
 * caption/value rows, three toggle icons for seen, favourite and to-watch, and the file location.
 * Captions and values are added in pairs, so caption i is child 2i and its value child 2i+1, with
 * the icons and location at children 20 to 23. paintComponent places children by these indices, so
 * changing the add order breaks the layout. Each setter changes one text and repaints, and the
 * next paint resizes every label to its preferred size.
 */
package main.java.view.panels;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.java.model.collections.InfoArchitecture;

public class InfoPan extends JPanel {

	/**
	 * Captions in display order; each caption's index is also the index of its value label in
	 * values.
	 */
	private ArrayList<String> properties;
	private ArrayList<JLabel> values;
	private ImageIcon iconVu, iconPasVu, iconFav, iconPasFav, iconAVoir, iconPasAVoir;
	private JLabel vu, fav, aVoir;
	/**
	 * State behind the three icons; the set and setPas methods keep each flag and its icon in
	 * step.
	 */
	private boolean isVu, isFav, isAVoir;
	
	private JLabel filmPath;
	
	/**
	 * Spacing in pixels; top, bottom and bottomSep are recomputed from the height on every paint,
	 * so their constructor values are overwritten before use.
	 */
	private int top;
	private int left;
	private int bottom;
	private int bottomSep;
	private int right;

	private int firstMargin;

	/**
	 * X position where every value in the eight detail rows starts, so the values line up in one
	 * column.
	 */
	private int alignLeft;
	
	/**
	 * Assumed label height, used only in the margin formula.
	 */
	private int jlabelHeight;
	

	public InfoPan() {
		setBorder(BorderFactory.createTitledBorder("  Informations  "));
		setLayout(null);
		
		top = 15;
		firstMargin = 16;
		bottom = 0;
		bottomSep = 0;
		left = 25;
		alignLeft = 170;
		right = 25;
		jlabelHeight = 14;
				
		// Chargement des images
		try {
			iconPasVu = new ImageIcon(ImageIO.read(getClass().
					getClassLoader().getResource("seen-off.png")));
			iconVu = new ImageIcon(ImageIO.read(getClass().
					getClassLoader().getResource("seen-on.png")));
			iconPasFav = new ImageIcon(ImageIO.read(getClass().
					getClassLoader().getResource("fav-off.png")));
			iconFav = new ImageIcon(ImageIO.read(getClass().
					getClassLoader().getResource("fav-on.png")));
			iconPasAVoir = new ImageIcon(ImageIO.read(getClass().
					getClassLoader().getResource("avoir-off.png")));
			iconAVoir = new ImageIcon(ImageIO.read(getClass().
					getClassLoader().getResource("avoir-on.png")));
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// Ajout des valeurs et label
		properties = new ArrayList<String>();
		values = new ArrayList<JLabel>();
		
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
		
		for (int i = 0; i < properties.size(); i++) {
			JLabel l = new JLabel(properties.get(i));
			add(l);
			
			// The title and original-title captions are hidden; those two values are shown
			// centered with no caption.
			if (i == 0 || i == 1)
				l.setVisible(false);
			
			values.add(new JLabel());
			add(values.get(i));
		}
		
		vu = new JLabel(iconPasVu);
		isVu = false;
		fav = new JLabel(iconPasFav);
		isFav = false;
		aVoir = new JLabel(iconPasAVoir);
		isAVoir = false;
		
		filmPath = new JLabel("Emplacement : ");
		filmPath.setHorizontalAlignment(JLabel.RIGHT);
		Font f = filmPath.getFont();
		Font newF = new Font(f.getName(), Font.ITALIC, 10);
		filmPath.setFont(newF);
		
		add(vu);
		add(fav);
		add(aVoir);
		add(filmPath);
		
		// The title value is bold and 3 points larger; the original title is bold italic at normal
		// size.
		f = values.get(0).getFont();
		newF = new Font(f.getName(), Font.BOLD, f.getSize() + 3);
		values.get(0).setFont(newF);
		
		f = values.get(1).getFont();
		newF = new Font(f.getName(), Font.BOLD | Font.ITALIC, f.getSize());
		values.get(1).setFont(newF);
	}
	
	
	private void calcMargins() {
		// Spare height is divided into twelfths. For a 400 px panel, (400 - (10*14 + 25 + 16)) /
		// 12 = 219 / 12 = 18, so rows get an 18 px gap and the ratings block a 36 px gap. Below
		// 181 px the gaps become negative.
		top = (getHeight() - ((properties.size() * jlabelHeight) + 25
				+ firstMargin)) / 12;
		bottom = top;
		bottomSep = bottom * 2;
		right = 25;
		left = right;
	}
	
	
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
		
		calcMargins();
		Rectangle bounds;
		// Children 0 and 1 form the title row: the hidden caption sets the y, and the value spans
		// the full width so centering works.
		getComponent(0).setBounds(left, top + firstMargin,
				getComponent(0).getPreferredSize().width,
				getComponent(0).getPreferredSize().height);
		getComponent(1).setBounds(0, getComponent(0).getY(),
				getWidth(),
				getComponent(1).getPreferredSize().height);
		((JLabel) getComponent(1)).setHorizontalAlignment(JLabel.CENTER);
		
		bounds = getComponent(0).getBounds();
		// The original-title row sits one title height lower, also full width and centered.
		getComponent(2).setBounds(left, bounds.y + getComponent(1).getHeight(),
				getComponent(2).getPreferredSize().width,
				getComponent(2).getPreferredSize().height);
		getComponent(3).setBounds(0, getComponent(2).getY(),
				getWidth(),
				getComponent(3).getPreferredSize().height);
		((JLabel) getComponent(3)).setHorizontalAlignment(JLabel.CENTER);
		
		bounds = getComponent(2).getBounds();
		// Walks caption children 4 to 18 in steps of two, putting each caption at the left margin
		// and its value at alignLeft on the same y. The first detail row leaves 16 px plus bottom,
		// child 16 (press rating) leaves 12 px plus bottomSep to set the ratings apart, and the
		// others leave 12 px plus bottom.
		for (int i = 4; i < properties.size() * 2; i+=2) {
			if (i == 4) {
				getComponent(i).setBounds(left, bounds.y + 16 + bottom,
						getComponent(i).getPreferredSize().width,
						getComponent(i).getPreferredSize().height);
				getComponent(i + 1).setBounds(alignLeft, getComponent(i).getY(),
						getComponent(i + 1).getPreferredSize().width,
						getComponent(i + 1).getPreferredSize().height);
			} else if (i == 16) {
				getComponent(i).setBounds(left, bounds.y + 12 + bottomSep,
						getComponent(i).getPreferredSize().width,
						getComponent(i).getPreferredSize().height);
				getComponent(i + 1).setBounds(alignLeft, getComponent(i).getY(),
						getComponent(i + 1).getPreferredSize().width,
						getComponent(i + 1).getPreferredSize().height);
			} else {
				getComponent(i).setBounds(left, bounds.y + 12 + bottom,
						getComponent(i).getPreferredSize().width,
						getComponent(i).getPreferredSize().height);
				getComponent(i + 1).setBounds(alignLeft, getComponent(i).getY(),
						getComponent(i + 1).getPreferredSize().width,
						getComponent(i + 1).getPreferredSize().height);
			}
			// The next row is measured from this caption's bounds, not from its value's.
			bounds = getComponent(i).getBounds();
		}
		
		// The icons sit in a row at the bottom left, 10 px from the edge and 10 px apart.
		vu.setSize(vu.getPreferredSize());
		vu.setLocation(10, getHeight() - vu.getHeight() - 10);
		fav.setSize(fav.getPreferredSize());
		fav.setLocation(10 + vu.getX() + vu.getWidth(), getHeight() - fav.getHeight() - 10);
		aVoir.setSize(aVoir.getPreferredSize());
		aVoir.setLocation(10 + fav.getX() + fav.getWidth(), getHeight() - aVoir.getHeight() - 10);
		
		// The location label runs from past the icons plus the left margin to 10 px from the right
		// edge and is right aligned. Swing shortens a long path with an ellipsis, while the
		// tooltip keeps the full path.
		final int filmPathLocation = aVoir.getX() + aVoir.getWidth() + left;
		filmPath.setSize(getWidth() - filmPathLocation - 10,
				filmPath.getPreferredSize().height);
		filmPath.setLocation(filmPathLocation, getHeight() - filmPath.getHeight() - 10);
	}
	
	/**
	 * Each setter repaints because label bounds follow preferred sizes only during paint, so
	 * without it a longer text would stay clipped.
	 */
	public void setTitre(String text) {
		values.get(0).setText(text);
		repaint();
	}
	
	public void setTitreOriginal(String text) {
		values.get(1).setText(text);
		repaint();
	}
	
	public void setFilmPath(String text) {
		
		// The visible text carries a prefix, while the tooltip holds the bare path.
		filmPath.setText("Emplacement : " + text);
		filmPath.setToolTipText(text);
		repaint();
	}
	
	
	public void setDateDeSortie(String text) {
		values.get(2).setText(text);
		repaint();
	}
	
	public void setPublicType(String text) {
		values.get(3).setText(text);
		repaint();
	}
	
	public void setGenre(String text) {
		values.get(4).setText(text);
		repaint();
	}
	
	public void setDuree(String text) {
		values.get(5).setText(text);
		repaint();
	}
	
	public void setRealisateur(String text) {
		values.get(6).setText(text);
		repaint();
	}
	
	public void setActeurs(String text) {
		values.get(7).setText(text);
		repaint();
	}
	
	public void setNotePresse(String text) {
		values.get(8).setText(text);
		repaint();
	}
	
	public void setNoteSpectateurs(String text) {
		values.get(9).setText(text);
		repaint();
	}

	
	/**
	 * Each icon setter changes the icon, tooltip and flag together; the tooltip names the opposite
	 * action.
	 */
	public void setVu() {
		vu.setToolTipText("Cliquez pour marquer comme \"non vu\"");
		vu.setIcon(iconVu);
		isVu = true;
	}
	
	
	public void setPasVu() {
		vu.setToolTipText("Cliquez pour marquer comme \"vu\"");
		vu.setIcon(iconPasVu);
		isVu = false;
	}
	
	
	public void setFav() {
		fav.setToolTipText("Cliquez pour enlever des favoris");
		fav.setIcon(iconFav);
		isFav = true;
	}
	
	
	public void setPasFav() {
		fav.setToolTipText("Cliquez pour ajouter aux favoris");
		fav.setIcon(iconPasFav);
		isFav = false;
	}
	
	
	public void setAVoir() {
		aVoir.setToolTipText("Cliquez pour enlever des films à voir");
		aVoir.setIcon(iconAVoir);
		isAVoir = true;
	}
	
	
	public void setPasAVoir() {
		aVoir.setToolTipText("Cliquez pour ajouter aux films à voir");
		aVoir.setIcon(iconPasAVoir);
		isAVoir = false;
	}

	
	/**
	 * Flips the state through the setters so icon, tooltip and flag change together, and returns
	 * the new state; true means now marked seen.
	 */
	public boolean ToogleVu() {
		if (isVu)
			setPasVu();
		else
			setVu();
		return isVu;
	}
	
	
	public boolean ToogleFav() {
		if (isFav)
			setPasFav();
		else
			setFav();
		return isFav;
	}
	
	
	public boolean ToogleAVoir() {
		if (isAVoir)
			setPasAVoir();
		else
			setAVoir();
		return isAVoir;
	}
	

	/**
	 * The live icon labels are returned, so callers act on the same components shown here.
	 */
	public JLabel getEye() {
		return vu;
	}
	
	public JLabel getFav() {
		return fav;
	}
	
	public JLabel getAVoir() {
		return aVoir;
	}
	
	
	public String getTitre() {
		return values.get(0).getText();
	}
	
	public String getTitreOriginal() {
		return values.get(1).getText();
	}
	
	public String getFilmPath() {
		// Strips the prefix by taking what follows the first " : ". "Emplacement : C:\films\a.avi"
		// gives "C:\films\a.avi", and because that first " : " is in the prefix, a path that
		// itself contains " : " is kept whole.
		return filmPath.getText().substring(filmPath.getText().indexOf(" : ") + 3);
	}
	
	public String getDateDeSortie() {
		return values.get(2).getText();
	}
	
	public String getPublicType() {
		return values.get(3).getText();
	}
	
	public String getGenre() {
		return values.get(4).getText();
	}
	
	public String getDuree() {
		return values.get(5).getText();
	}
	
	public String getRealisateur() {
		return values.get(6).getText();
	}
	
	public String getActeurs() {
		return values.get(7).getText();
	}
	
	public String getNotePresse() {
		return values.get(8).getText();
	}
	
	public String getNoteSpectateurs() {
		return values.get(9).getText();
	}
	
	
	
}
