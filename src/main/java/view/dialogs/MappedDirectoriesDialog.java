/*
 * Modal dialog that lists the directories to synchronize from the configuration and lets the user
 * edit that list. Validate saves the list back, and Cancel closes without saving.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JDialog;

import main.java.controller.MyCinemaController;
import main.java.view.panels.ButtonPan;
import main.java.view.panels.MappedDirPan;

public class MappedDirectoriesDialog extends JDialog implements ActionListener
{
    private MyCinemaController myCinemaController;
    private MappedDirPan mappedDirPan;
    private ButtonPan buttonPan;
    
    public MappedDirectoriesDialog(MyCinemaController myCinemaController, int width, int height)
    {
	super(myCinemaController.myCinemaView, "Définir les dossiers à synchroniser", true);
	this.setPreferredSize(new Dimension(width, height));
	
	this.myCinemaController = myCinemaController;
	mappedDirPan = new MappedDirPan();
	buttonPan = new ButtonPan();
	
	buttonPan.bValidate.addActionListener(this);
	buttonPan.bCancel.addActionListener(this);
	
	// Filled once from the stored list when the dialog opens.
	mappedDirPan.addToList(this.myCinemaController.configController.getMappedDirs());
	
	getContentPane().add(mappedDirPan, BorderLayout.CENTER);
	getContentPane().add(buttonPan, BorderLayout.SOUTH);
	
	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	this.setLocation(myCinemaController.myCinemaView.getContentPane().getLocationOnScreen());
	this.pack();
	
	this.setVisible(true);
    }
    
    public void actionPerformed(ActionEvent e)
    {
	if(e.getSource() == buttonPan.bValidate)
	{
	    ArrayList<String> mappedDirs = mappedDirPan.getListElements();
	    // The list is saved with this extra entry appended after the user's directories.
	    mappedDirs.add(";;;;");
	    myCinemaController.configController.setMappedDirs(mappedDirs);
	}
	// Both buttons close the dialog.
	this.dispose();
    }
}
