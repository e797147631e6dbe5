/*
 * Modal dialog that edits the information of one film through an EditableDescPan built from the
 * given infos. Validate reads the edited infos back from the panel and passes them, with the
 * videotheque, its index, filename, link and title key, to addFilmToDatabase. Either button closes
 * the dialog. The title text comes from the controller's selected filename, not from the filename
 * parameter.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.view.panels.ButtonPan;
import main.java.view.panels.EditableDescPan;

public class EditableDescDialog extends JDialog implements ActionListener {

	private MyVideotheque myVideotheque;
	private int videothequeIndex;
	
	private MyCinemaController myCinemaController;
	private String filename;
	private String link;
	private String titleKey;
	
	private EditableDescPan pan;
	private ButtonPan bPan;
	
	public EditableDescDialog(MyCinemaController myCinemaController, MyVideotheque v, int videothequeIndex, int width, int height, String filename, String link, String titleKey, InfoArchitecture infos) {
		super(myCinemaController.myCinemaView, "Edition des informations de : \"" + myCinemaController.getSelectedFilename() + "\"", true);
		
		this.myVideotheque = v;
		this.videothequeIndex = videothequeIndex;
		
		this.myCinemaController = myCinemaController;
		this.filename = filename;
		this.link = link;
		this.titleKey = titleKey;
		
		this.pan = new EditableDescPan(myCinemaController, v, videothequeIndex, infos);
		this.bPan = new ButtonPan();
		bPan.bCancel.addActionListener(this);
		bPan.bValidate.addActionListener(this);

		this.setPreferredSize(new Dimension(width, height));
		
		getContentPane().add(pan, BorderLayout.CENTER);
		getContentPane().add(bPan, BorderLayout.SOUTH);
		
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Placed before pack and setVisible, since setVisible blocks until the modal dialog
		// closes.
		setCenteredDialog(myCinemaController.myCinemaView);

		pack();
		setVisible(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		if (arg0.getSource() == bPan.bValidate) {
			InfoArchitecture infos = pan.getInfos();
			myCinemaController.addFilmToDatabase(myVideotheque, videothequeIndex, filename, link, titleKey, infos);
		}
		
		dispose();
	}
	
	/**
	 * Puts the dialog's top-left corner on that of the main view's content pane, read in screen
	 * coordinates; getLocationOnScreen requires that pane to be showing.
	 */
	private void setCenteredDialog(JFrame frame) {
    	setLocation(myCinemaController.myCinemaView.getContentPane().getLocationOnScreen());
    }
	
}
