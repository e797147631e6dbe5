/*
 * Edits a file's new name. A text field holds the name without its extension, the extension
 * appears as a fixed label right after it, and an error line and a pattern button sit below. The
 * fields are public so the owning code can read the name and attach listeners. With a null layout,
 * paintComponent places each child and then resizes the panel to fit them.
 */
package main.java.view.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.java.model.utils.FileUtils;

public class RenamePan extends JPanel {
    public JLabel label;
    public JTextField tNewName;
    public JLabel lExtension;
    public JLabel lErreur;
    public JButton bPattern;

    public RenamePan(String newName, String extension) {
        setLayout(null);

        label = new JLabel("Nouveau nom du fichier : ");
        // Only the base name is editable. The extension passed in is shown separately and is never
        // part of the field's text.
        tNewName = new JTextField(FileUtils.removeExtension(new File(newName)));

        lExtension = new JLabel(" " + extension);
        lErreur = new JLabel();
        lErreur.setForeground(Color.red);
        bPattern = new JButton("Changer la structure de renommage");

        add(label);
        add(tNewName);
        add(lExtension);
        add(lErreur);
        add(bPattern);
        repaint();
    }

    public void setErrorMessage(String error) {
        // The prefix is added on each call, and cleanErrorMessage empties the line rather than
        // hiding it, so the row keeps its space in the layout.
        lErreur.setText(" Erreur : " + error);
    }

    public void cleanErrorMessage() {
        lErreur.setText("");
    }

    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);

        int margin = 10;

        label.setSize(label.getPreferredSize());
        label.setLocation(margin,margin);
        // The field width is fixed at 300 px, whatever the panel width.
        tNewName.setBounds(margin, label.getY() + label.getHeight() + margin, 300, tNewName.getPreferredSize().height);

        lExtension.setSize(lExtension.getPreferredSize().width, tNewName.getPreferredSize().height);
        // The extension label touches the field's right edge on the same row and takes the field's
        // height.
        lExtension.setLocation(tNewName.getX()+tNewName.getWidth(), label.getY() + label.getHeight() + margin);

        lErreur.setBounds(margin, lExtension.getY() + lExtension.getHeight() + 5, getWidth()-20, tNewName.getPreferredSize().height);
        bPattern.setBounds(margin, lErreur.getY() + lErreur.getHeight() + 5, getWidth()-20, bPattern.getPreferredSize().height);

        // The panel's size is derived from its children. Its width ends one margin past the
        // extension label, and its height ends one margin below the pattern button.
        setSize(lExtension.getX() + lExtension.getWidth() + margin, bPattern.getY() + bPattern.getHeight() + margin);
        setPreferredSize(new Dimension(lExtension.getX() + lExtension.getWidth() + margin, bPattern.getY() + bPattern.getHeight() + margin));
    }
}
