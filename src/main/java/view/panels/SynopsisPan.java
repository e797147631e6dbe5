/*
 * Holds a single scrollable text pane for a synopsis inside a titled border. The two constructors
 * build the same grid-bag cell and differ only in the flag passed to ScrollableTextPane: false
 * when a parent panel is given, true otherwise. paintComponent then overrides the bounds the
 * layout computed with fixed offsets.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import main.java.view.userControls.ScrollableTextPane;

public class SynopsisPan extends JPanel {
    private ScrollableTextPane scrollableSynopsis; 

    public SynopsisPan (AffSynPropPan parent) {
        setBorder(BorderFactory.createTitledBorder("  Synopsis  "));
        scrollableSynopsis = new ScrollableTextPane(false);

        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        // Leaves 25 px above the pane, below the border title, and 15 px on the other sides. The
        // cell fills both directions and takes all the spare space.
        gbc.insets = new Insets(25, 15, 15, 15);
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weighty = 1;
        gbc.weightx = 1;
        add(scrollableSynopsis, gbc);
    }

    public SynopsisPan () {
        setBorder(BorderFactory.createTitledBorder("  Synopsis  "));
        scrollableSynopsis = new ScrollableTextPane(true);

        setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(25, 15, 15, 15);
        gbc.anchor = GridBagConstraints.FIRST_LINE_START;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridy = 0;
        gbc.gridx = 0;
        gbc.weighty = 1;
        gbc.weightx = 1;
        add(scrollableSynopsis, gbc);
    }

    public ScrollableTextPane getSynopsis() {
        return scrollableSynopsis;
    }

    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);

        // Resets the bounds on every paint, at offset 15,25 with the width minus 32 and the height
        // minus 40. It then revalidates the inner text pane so its contents reflow to the new
        // size.
        scrollableSynopsis.setBounds(15, 25, getWidth()-32, getHeight()-40);
        scrollableSynopsis.getTextPane().revalidate();
    }
}
