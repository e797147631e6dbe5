/*
 * Lays out a poster panel on the left and a synopsis panel on the right, with an optional
 * properties panel sharing the right column. With a null layout, positions are recomputed by hand
 * on every repaint, and displayPropertiesPan toggles the third panel at runtime.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.JPanel;

public class AffSynPropPan extends JPanel {
    private Insets margins;
    private AffichePan affiche;
    private SynopsisPan synopsis;
    private PropertiesPan properties;
    private boolean displayProperties;
    
    public AffSynPropPan(boolean displayProperties){
        setLayout(null);
        margins = new Insets(10, 10, 10, 10);        
        
        //add affPan
        prepareAndAddAffPan();
        
        //add synPan
        prepareAndAddSynPan();
        
        //create properties
        properties = new PropertiesPan();
        
        this.displayProperties = displayProperties;
        // Children go in a fixed order, poster then synopsis then properties, which
        // displayPropertiesPan relies on when it uses the component count to tell whether
        // properties is attached.
        if(displayProperties){
            add(properties);
        }
        
    }
    
    private void prepareAndAddAffPan() {
        affiche = new AffichePan();
        
        add(affiche);
    }
    
    private void prepareAndAddSynPan(){
        synopsis = new SynopsisPan(this);
        
        add(synopsis);
    }
    
    public void displayPropertiesPan(boolean display){
        displayProperties = display;
            // A count of 2 means only poster and synopsis are attached and 3 means properties is
            // too, so repeated calls with the same flag change nothing.
            if(display && getComponentCount()==2){
                add(properties);
            }
            else if(!display && getComponentCount()==3){
                remove(properties);
            }
        repaint();
    }
    
    public AffichePan getAffichePan(){ return affiche; }
    public SynopsisPan getSynopsisPan(){ return synopsis; }
    public PropertiesPan getPropertiesPan(){ return properties; }
    
    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);
        
        //Max size
        int hMax = getHeight();
        // Width left after two sets of left and right margins; the poster may take at most 40% of
        // it.
        int wAffSynMax = getWidth()-margins.left*2-margins.right*2;
        int wAffMax = (int)(wAffSynMax*0.4);
        
        //Affiche size (3:4 ratio, limited by height or by max width)
        int wAff, hAff;
        // Example with a 1040x400 panel: the budget is 1000, the poster cap 400, and 400*0.75 =
        // 300 fits, so the poster is 300x400 and the synopsis starts at x = 330 with width 700.
        if ((int)(hMax*0.75) <= wAffMax){
            wAff = (int)(hMax*0.75);
            hAff = hMax;
        }
        else{
            wAff = wAffMax;
            hAff = (int)(wAffMax/0.75);
        }
        
        affiche.setBounds(margins.left, getHeight()-hAff, wAff, hAff);
        
        if(displayProperties){
            // With properties shown, synopsis takes the upper half of the poster's height and
            // properties the lower half, in the same column.
            synopsis.setBounds(margins.left*2+margins.right+wAff, getHeight()-hAff, getWidth()-(margins.left*2+margins.right*2+wAff), (int)(hAff*0.5));
            properties.setBounds(margins.left*2+margins.right+wAff, synopsis.getY()+synopsis.getHeight(), getWidth()-(margins.left*2+margins.right*2+wAff), (int)(hAff*0.5));
        }
        else{
            synopsis.setBounds(margins.left*2+margins.right+wAff, getHeight()-hAff, getWidth()-(margins.left*2+margins.right*2+wAff), hAff);
        }
    }
    
    
    
}
