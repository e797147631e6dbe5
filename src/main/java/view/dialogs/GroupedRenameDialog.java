/*
 * Non-modal dialog that proposes a new file name for every film of the first videotheque and
 * renames the ones the user keeps. Before it is shown, a ProgressDialog runs prepareNames on a
 * separate thread. prepareNames reads each film's infos through its own database connection and
 * adds the proposed names to the rename panel. Validate asks the panel to rename and refreshes
 * videotheque 0, and either button closes the dialog.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JDialog;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.FileUtils;
import main.java.model.utils.GlobalUtils;
import main.java.view.panels.ButtonPan;
import main.java.view.panels.GroupedRenamePan;

public class GroupedRenameDialog extends JDialog implements ActionListener
{
    private MyCinemaController myCinemaController;
    private GroupedRenamePan renamePan;
    private ButtonPan buttonPan;
    
    public GroupedRenameDialog(MyCinemaController myCinemaController, int width, int height)
    {
	super(myCinemaController.myCinemaView, "Renommage de fichier en masse", false);
	this.setPreferredSize(new Dimension(width, height));
	
	this.myCinemaController = myCinemaController;
	renamePan = new GroupedRenamePan(this.myCinemaController, true);
	buttonPan = new ButtonPan();
	
	buttonPan.bValidate.addActionListener(this);
	buttonPan.bCancel.addActionListener(this);
	
	getContentPane().add(renamePan, BorderLayout.CENTER);
	getContentPane().add(buttonPan, BorderLayout.SOUTH);
	
	this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
	this.setLocation(myCinemaController.myCinemaView.getContentPane().getLocationOnScreen());
	this.pack();
	
	// The preparing thread disposes this progress dialog itself once prepareNames returns.
	final ProgressDialog prog = new ProgressDialog(myCinemaController.myCinemaView, "Préparation", true);
	
	
	Thread prepare = new Thread(new Runnable()
	{
	    public void run()
	    {
		prepareNames();
		prog.dispose();
	    }
	});
	prog.setAndStartThread(prepare);
	
	this.setVisible(true);
    }

    public void prepareNames()
    {
	// Opens its own connection and closes it after the loop over all filenames.
	ParserDatabaseSQL db = new ParserDatabaseSQL(myCinemaController.myCinemaModel.parserDatabase.get(0));
	SQLTools tools = db.connect();
	ArrayList<String> filenames = db.getAllFilenameFilm(tools);
	InfoArchitecture infos;
	String newFilename;
	String fileDir;
	String renamed;
	File f;
	for(String filename : filenames)
	{
	    infos = db.getInfosOf(tools, filename);
	    newFilename = "";
	    fileDir = new File(myCinemaController.treeController.getPathOf(filename)).getParent();
	    // Films without infos get a name built from their current filename; the rest use the
	    // configured rename pattern filled from their infos.
	    if(infos.isEmpty())
	    {
		newFilename = FileUtils.findNewName(fileDir, filename, filename);
	    }
	    else
	    {
		renamed = GlobalUtils.makeRenamedString(this.myCinemaController.configController.getRenamePattern(), infos);
		newFilename = FileUtils.findNewName(fileDir, filename, renamed);
	    }
	    // A null result from findNewName leaves the film out of the panel.
	    if(newFilename != null)
	    {
		f = new File(newFilename);
		// getName keeps only the last path element, because the directory is passed separately.
		renamePan.addFilm(filename, f.getName(), fileDir);
	    }
	}
	db.close(tools);
    }
    
    public void actionPerformed(ActionEvent e)
    {
	if(e.getSource() == buttonPan.bValidate)
	{
	    renamePan.renameFilms();
	    myCinemaController.refreshController.refreshTree(myCinemaController, myCinemaController.treeController.getVideotheque(0), 0);
	}
	this.dispose();
    }
}
