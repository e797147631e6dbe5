/*
 * A row holding a cancel button and an apply-changes button, cancel added first so it comes first.
 */
package main.java.view.panels;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ButtonPan extends JPanel {
    public JButton bValidate;
    public JButton bCancel;
    
    public ButtonPan(){
        bValidate = new JButton("Appliquer les changements");
        bCancel = new JButton("Annuler");
        
        add(bCancel);
        add(bValidate);
    }
}
