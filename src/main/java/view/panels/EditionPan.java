/*
 * Panel offering three fallbacks after a failed search: a title field and a link field, each with
 * an OK button, and an edit button. All three rows are laid out by hand on each paint. The
 * controls are public fields, and the getters and setters only pass text to and from the two text
 * fields.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class EditionPan extends JPanel {
	
	private Insets margins;
	
	private JLabel header;
	
	public JLabel sol1;
	public JTextField tTitre;
	public JButton bAppTitre;
	
	public JLabel sol2;
	public JTextField tLien;
	public JButton bAppLien;
	
	public JLabel sol3;
	public JButton bEdit;
	
	public EditionPan() {
		setLayout(null);
		
		margins = new Insets(5, 3, 10, 3);
		
		header = new JLabel("La recherche n'a pas aboutie ? 3 solutions : ");
		header.setHorizontalAlignment(JLabel.CENTER);
		
		sol1 = new JLabel("Spécifiez le titre du film :");
		tTitre = new JTextField();
		bAppTitre = new JButton("OK");
		
		sol2 = new JLabel("Spécifiez le lien de la fiche :");
		tLien = new JTextField();
		bAppLien = new JButton("OK");
		
		sol3 = new JLabel("Editez les informations du film :");
		bEdit = new JButton("Editer");
		
		add(header);
		
		add(sol1);
		add(tTitre);
		add(bAppTitre);
		
		add(sol2);
		add(tLien);
		add(bAppLien);
		
		add(sol3);
		add(bEdit);
	
	}
	
	
	
	public String getTitre() {
		return tTitre.getText();
	}
	
	public String getLien() {
		return tLien.getText();
	}
	
	public void setTitre(String tTitre) {
		this.tTitre.setText(tTitre);
	}
	
	public void setLien(String tLien) {
		this.tLien.setText(tLien);
	}
	

	@Override
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);

		super.paintComponent(g);
		
		int wBtn = 35;
		
		header.setBounds(margins.left, margins.top, getWidth(), 14);
		
		int x = margins.left;
		// The first row starts 49 pixels down (5 + 14 + 10 + 20), and each following row is 29
		// pixels lower (14 + 5 + 10).
		int y = header.getY() + header.getHeight() + margins.top*2 + margins.bottom*2;
		
		sol1.setLocation(x, y);
		sol1.setSize(sol1.getPreferredSize());
		
		y = y + 14 + margins.top + margins.bottom;
		sol2.setLocation(x, y);
		sol2.setSize(sol2.getPreferredSize());
		
		y = y + 14 + margins.top + margins.bottom;
		sol3.setLocation(x, y);
		sol3.setSize(sol3.getPreferredSize());
		
		
		// OK buttons are 35 pixels wide and sit 3 pixels from the right edge.
		x = getWidth() - wBtn - margins.right;
		y = sol1.getY() - 2;
		bAppTitre.setLocation(x, y + 1);
		bAppTitre.setSize(wBtn, bAppTitre.getPreferredSize().height);
		
		y = sol2.getY() - 2;
		bAppLien.setLocation(x, y + 1);
		bAppLien.setSize(wBtn, bAppLien.getPreferredSize().height);
		
		// The edit button fills the width from just past the third label to the right margin.
		x = sol3.getWidth() + margins.left + margins.right;
		y = sol3.getY() - 2;
		wBtn = getWidth() - x - margins.right;
		bEdit.setLocation(x, y + 1);
		bEdit.setSize(wBtn, bEdit.getPreferredSize().height);
		
		
		x = sol1.getWidth() + margins.left + margins.right;
		y = sol1.getY() - 2;
		// The field starts 6 pixels past its label's width and stops 3 pixels short of the OK
		// button: for a panel width W the field ends at W - 41 and the button starts at W - 38.
		int wField = getWidth() - bAppTitre.getWidth() - sol1.getWidth() - margins.right*2 - margins.left*2;
		tTitre.setLocation(x, y);
		tTitre.setSize(wField, tTitre.getPreferredSize().height);
		
		x = sol2.getWidth() + margins.left + margins.right;
		y = sol2.getY() - 2;
		wField = getWidth() - bAppLien.getWidth() - sol2.getWidth() - margins.right*2 - margins.left*2;
		tLien.setLocation(x, y);
		tLien.setSize(wField, tLien.getPreferredSize().height);
		
		
		
	}
	
	
}
