/*
 * Shows a scrollable list of directory paths, with one button that adds a directory picked in a
 * folder-only file dialog and another that removes the selected rows. The list model is the shared
 * state. The add handler appends absolute paths to it, the remove handler deletes entries by
 * value, and callers can read the model directly, copy it into an ArrayList or append a batch of
 * strings. The layout is null, so paintComponent sets every child's bounds, and nothing is placed
 * until the panel is first painted.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class MappedDirPan extends JPanel implements ActionListener {
    private JLabel lMappedDirs;
    private JScrollPane dirsScroll;
    private JList<String> dirsList;
    /**
     * Backing model for dirsList. It can hold the same path more than once because no add path
     * checks for duplicates.
     */
    private DefaultListModel<String> mDirs;
    private JButton bAddDirectory, bRemoveDirectory;

    public MappedDirPan() {
        setLayout(null);

        lMappedDirs = new JLabel("Répertoires synchronisés: ", JLabel.CENTER);

        bAddDirectory = new JButton("Ajouter");
        bAddDirectory.addActionListener(this);
        bRemoveDirectory = new JButton("Retirer");
        bRemoveDirectory.addActionListener(this);

        mDirs = new DefaultListModel<>();
        dirsList = new JList<>(mDirs);

        dirsScroll = new JScrollPane(dirsList);

        add(lMappedDirs);
        add(bAddDirectory);
        add(bRemoveDirectory);
        add(dirsScroll);
        repaint();
    }

    /**
     * Returns the model itself rather than a copy, so any change the caller makes shows up in the
     * list at once.
     */
    public DefaultListModel<String> getList() {
        return mDirs;
    }

    public ArrayList<String> getListElements() {
        ArrayList<String> retour = new ArrayList<>();
        for (int i = 0; i < mDirs.getSize(); i++) {
            retour.add(mDirs.get(i));
        }
        return retour;
    }

    /**
     * A null list is ignored. Entries are appended after the existing ones without any duplicate
     * check.
     */
    public void addToList(ArrayList<String> liste) {
        if (liste != null) {
            for (String s:liste) {
                mDirs.addElement(s);
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == bAddDirectory) {
            JFileChooser chooser = new JFileChooser();
            chooser.setCurrentDirectory(new File("."));
            chooser.setDialogTitle("Sélectionnez un dossier à synchroniser");
            chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

            chooser.setAcceptAllFileFilterUsed(false);
            if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                mDirs.addElement(chooser.getSelectedFile().getAbsolutePath());
            }
        }
        else if (e.getSource() == bRemoveDirectory) {
            for (String s:dirsList.getSelectedValuesList()) {
                // removeElement drops only the first match. If a path appears twice and both rows
                // are selected, the two calls remove both copies.
                mDirs.removeElement(s);
            }
        }
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);

        int margin = 10;
        // The list spans the panel width minus a margin on each side. For example, a 400x300 panel
        // gives a list 380 wide and 260 high that starts one margin below the label.
        int listWidth = getWidth() - 2 * margin;
        int listHeight = getHeight() - 4 * margin;
        lMappedDirs.setBounds(margin, margin, lMappedDirs.getPreferredSize().width, lMappedDirs.getPreferredSize().height);
        int y = lMappedDirs.getPreferredSize().height + lMappedDirs.getY() + margin;
        dirsScroll.setBounds(margin, y, listWidth, listHeight);
        // Buttons are right-aligned on the label's row. Retirer ends one margin from the right
        // edge, and Ajouter sits one margin to its left.
        int x = getWidth() - margin - bRemoveDirectory.getPreferredSize().width;

        bRemoveDirectory.setBounds(x, margin, bRemoveDirectory.getPreferredSize().width, bRemoveDirectory.getPreferredSize().height);
        bAddDirectory.setBounds(x - margin - bAddDirectory.getPreferredSize().width, margin, bAddDirectory.getPreferredSize().width, bAddDirectory.getPreferredSize().height);
    }
}
