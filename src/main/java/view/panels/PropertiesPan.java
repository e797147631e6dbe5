/*
 * Shows four property labels (video, audio, language and subtitles) stacked on the left and a
 * comment pane on the right, inside a titled border. Each setter puts a prefix from
 * PropertiesArchitecture in front of its value and repaints. paintComponent then recomputes the
 * spacing from the current size and places every child by hand.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import main.java.model.collections.PropertiesArchitecture;
import main.java.view.userControls.ScrollableTextPane;

public class PropertiesPan extends JPanel {
    private JLabel video, audio, langue, subtitle;
    private ScrollableTextPane commentaire;
    private int top;
    private int left;
    private int firstMargin;
    private int alignLeft;
    /**
     * A fixed assumed label height, used for spacing instead of each label's measured height.
     */
    private int jlabelHeight;

    public PropertiesPan() {
        setBorder(BorderFactory.createTitledBorder("  Propriétés  "));
        setLayout(new GridBagLayout());
        top = 15;
        firstMargin = 15;
        left = 10;
        alignLeft = 0;
        jlabelHeight = 14;

        video = new JLabel("Qualité vidéo :");
        audio = new JLabel("Qualité audio :");
        langue = new JLabel("Langue :");
        subtitle = new JLabel("Sous-titres :");
        commentaire = new ScrollableTextPane(false);

        add(video);
        add(audio);
        add(langue);
        add(subtitle);
        add(commentaire);
    }

    private void calcMargins() {
        // Splits the height left over after four labels, 25 px and the first margin into four
        // equal gaps. For example, a height of 200 gives (200 - 56 - 25 - 15) / 4 = 26.
        top = (getHeight() - 4*jlabelHeight - 25 - firstMargin) / 4;
        // Half the width left after both side margins. It serves as both the comment pane's x
        // position and its width, so a width of 420 gives 200.
        alignLeft = (getWidth() - 2*left) / 2;
    }

    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);
        calcMargins();

        // Positions are reset on each paint after the GridBagLayout pass, so these coordinates win
        // over the layout until the next revalidation. Each label gets its preferred size, the
        // layout may have left it too narrow.
        video.setLocation(left, firstMargin+top);
        video.setSize(video.getPreferredSize());
        audio.setLocation(left,video.getY()+jlabelHeight+top);
        audio.setSize(audio.getPreferredSize());
        langue.setLocation(left,audio.getY()+jlabelHeight+top);
        langue.setSize(langue.getPreferredSize());
        subtitle.setLocation(left,langue.getY()+jlabelHeight+top);
        subtitle.setSize(subtitle.getPreferredSize());
        // The pane starts at alignLeft and is alignLeft pixels wide, with firstMargin above and
        // below it.
        commentaire.setBounds(alignLeft,firstMargin,alignLeft,getHeight()-firstMargin*2);
        commentaire.revalidate();
    }

    public void setVideo(String text) {
        // The prefix replaces the caption set in the constructor, so the label shows the model's
        // prefix followed by the value.
        video.setText(PropertiesArchitecture.sVideo + text);
        
        repaint();
    }

    public void setAudio(String text) {
        audio.setText(PropertiesArchitecture.sAudio + text);
        repaint();
    }

    public void setLangue(String text) {
        langue.setText(PropertiesArchitecture.sLangue + text);
        repaint();
    }

    public void setSubtitles(String text) {
        subtitle.setText(PropertiesArchitecture.sSousTitres + text);
        repaint();
    }

    public void setCommentaires(String text) {
        commentaire.setText(text);
        repaint();
    }
}
