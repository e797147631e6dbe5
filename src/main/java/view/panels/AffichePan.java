/*
 * Wraps one poster control in a titled border and stretches it to the panel's interior on each
 * repaint.
 */
package main.java.view.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import main.java.view.userControls.Affiche;

public class AffichePan extends JPanel {
    private Affiche affiche;
    
    public AffichePan(){
        setBorder(BorderFactory.createTitledBorder("  Affiche  "));
        affiche = new Affiche();
        setLayout(null);
        add(affiche);
    } 
    
    public Affiche getAffiche(){ return affiche; }
    
    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);
        int margin = 15;
        // The 25-pixel top offset leaves room for the border's caption; a 200x300 panel gives the
        // poster 170x260 at (15,25).
        int top = 25;
        
        Dimension dAffiche = new Dimension(getWidth()-margin*2, getHeight()-(top+margin));
        
        // The poster is placed and rescaled only once getAffiche returns a non-null value.
        if(affiche.getAffiche()!=null){
            affiche.setBounds(margin, top, dAffiche.width, dAffiche.height);
            affiche.resizeAffiche(dAffiche.width, dAffiche.height);
        }
    }
}
