/*
 * A gray status bar holding a hidden indeterminate progress bar and a status label. Both are
 * public so other code can toggle the bar and update the text.
 */
package main.java.view.panels;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

public class SearchPan extends JPanel {
    public JLabel recherche;
    public JProgressBar pRecherche;

    public SearchPan() {
        setBackground(Color.gray);
        setLayout(new FlowLayout(FlowLayout.LEFT));

        recherche = new JLabel("Aucune recherche en cours");
        pRecherche = new JProgressBar();
        pRecherche.setIndeterminate(true);
        pRecherche.setVisible(false);
        add(pRecherche);
        add(recherche);

        repaint();
    }
}
