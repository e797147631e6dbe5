/*
 * Grey toolbar of left-aligned buttons for properties, renaming, more info, trailer and playing,
 * all created disabled.
 */
package main.java.view.panels;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JPanel;

import main.java.controller.MyCinemaController;

public class CommandPan extends JPanel{
    public JButton bProperties, bRename, bPlus;
    public JButton bBA;
    public JButton bPlay;
    
    public CommandPan(MyCinemaController myCinemaController){
        setLayout(new FlowLayout(FlowLayout.LEFT));
        setBackground(Color.gray);

        //Declare and add buttons
        bProperties = new JButton("Propriétés"); bRename = new JButton("Renommer");
        bPlus = new JButton("En savoir +");
        bBA = new JButton("Bande-Annonce");
        bPlay = new JButton();
        // The play label names the default player when one is configured; with none it falls back
        // to opening in the file explorer.
        String name = myCinemaController.configController.getDefaultPlayerString();
        if(name!=null)
            bPlay.setText("Lire avec "+name);
        else
            bPlay.setText("Ouvrir avec l'explorateur");
        // Every button starts disabled, and nothing in this class enables them again.
        bProperties.setEnabled(false); bRename.setEnabled(false); bPlus.setEnabled(false);
        bBA.setEnabled(false);
        bPlay.setEnabled(false);
        add(bProperties); add(bRename); add(bPlus);
        add(bBA);
        add(bPlay);
    }

}
