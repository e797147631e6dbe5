/*
 * Modal dialog that applies one set of information to many films of the videotheque holding the
 * current selection. The film list, without blacklisted entries, is filled once at construction.
 * Validate saves the entered infos onto the chosen filenames and keeps the dialog open, while
 * Close disposes it and refreshes the tree.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import main.java.controller.MyCinemaController;
import main.java.view.panels.ButtonPan;
import main.java.view.panels.GroupEditionPan;

public class GroupEditionDialog extends JDialog implements ActionListener
{
    private MyCinemaController myCinemaController;
    private GroupEditionPan groupEditionPan;
    private ButtonPan buttonPan;
    
    public GroupEditionDialog(MyCinemaController myCinemaController, int width, int height)
    {
	super(myCinemaController.myCinemaView, "Edition groupée de médias", true);
	this.setPreferredSize(new Dimension(width, height));
	
	this.myCinemaController = myCinemaController;
	groupEditionPan = new GroupEditionPan(this.myCinemaController);
	buttonPan = new ButtonPan();
	buttonPan.bCancel.setText("Fermer la fenêtre");
	
	buttonPan.bValidate.addActionListener(this);
	buttonPan.bCancel.addActionListener(this);
	
	// The videotheque index is resolved from the main view's current selection.
	groupEditionPan.setList(this.myCinemaController.treeController.getAllFilmsWithoutBlacklisted(this.myCinemaController.treeController.getVideotheque(this.myCinemaController.treeController.getVideothequeIndexOfSelected(this.myCinemaController.myCinemaView))));
	
	getContentPane().add(groupEditionPan, BorderLayout.CENTER);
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
	    // The index is looked up again here from the selection at click time, not the one from
	    // when the dialog opened.
	    myCinemaController.setGroupedInfos(myCinemaController.treeController.getVideothequeIndexOfSelected(myCinemaController.myCinemaView), groupEditionPan.getSelectedFilenames(), groupEditionPan.getInfos());
	    
	    JOptionPane.showMessageDialog(this, "Informations enregistrées avec succès", "", JOptionPane.INFORMATION_MESSAGE);
	}
	else if(e.getSource() == buttonPan.bCancel)
	{
	    this.dispose();
	    // The tree is refreshed only on close, so the results of several Validate rounds appear in
	    // the tree together.
	    myCinemaController.refreshController.refreshTree(myCinemaController);
	}
    }
}
