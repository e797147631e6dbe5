/*
 * Builds a row of page selectors: a previous button, one radio button per page in a single group,
 * and a next button. setNbPages clears the panel and rebuilds the whole row. Listeners attached to
 * the old radio buttons are lost with them, so addButtonListeners has to be called again after
 * each rebuild.
 */
package main.java.view.panels;

import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class PagedPan extends JPanel {
    JButton bPrevious = new JButton("Page précédente");
    ButtonGroup pages = new ButtonGroup();
    ArrayList<JRadioButton> buttons = new ArrayList<>();
    JButton bNext = new JButton("Page suivante");

    public void addButtonListeners(ActionListener listener) {
        for (JRadioButton button:buttons) {
            button.addActionListener(listener);
        }
    }

    public void setNbPages(int nbPages) {
        removeAll();
        pages = new ButtonGroup();
        buttons.clear();
        add(bPrevious);
        for (int i = 0; i < nbPages; i++) {
            JRadioButton button = new JRadioButton();
            add(button);
            pages.add(button);
            buttons.add(button);
            // The first page starts selected. With zero pages there are no radio buttons, and
            // nothing is selected.
            if (i == 0) {
                button.setSelected(true);
            }
        }
        add(bNext);
        revalidate();
        repaint();
    }
}
