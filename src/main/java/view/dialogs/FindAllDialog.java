/*
 * Runs an online info lookup for every film the tree reports as not yet found in one videotheque,
 * in a modal dialog that shows progress one film at a time. The constructor opens a database
 * connection, registers the dialog as a search listener and starts ScannerLaunch on a background
 * thread before setVisible blocks. The scanner fires one lookup per film and pushes each name onto
 * the shared films stack. searchSucceeded is called back for each result and pops the next name
 * into the panel until the stack is empty. The print-count setting is switched off during the scan
 * and restored on cancel.
 */
package main.java.view.dialogs;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Stack;

import javax.swing.JDialog;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.mycinema.listeners.MyInformationListener;
import main.java.view.panels.FindAllPan;

public class FindAllDialog extends JDialog implements ActionListener, MyInformationListener
{
    private MyCinemaController myCinemaController;
    private FindAllPan findAllPan;
    /**
     * ScannerLaunch fills this and searchSucceeded drains it; as a Stack it hands names back
     * last-pushed first.
     */
    private Stack<String> films;
    private boolean scanning;
    /**
     * Value of the model's print-count setting before the scan turned it off, kept so it can be
     * restored.
     */
    private boolean printNbElements;
    
    private ParserDatabaseSQL parser;
    private SQLTools tools;
    
    private ScannerLaunch scannerRunnable;
    
    public FindAllDialog(MyCinemaController myCinemaController, int videothequeIndex)
    {
	super(myCinemaController.myCinemaView, "Recherche de tous les films", true);
	this.setPreferredSize(new Dimension(500, 205));
	this.myCinemaController = myCinemaController;
	parser = new ParserDatabaseSQL(myCinemaController.myCinemaModel.parserDatabase.get(videothequeIndex));
	tools = parser.connect();
	findAllPan = new FindAllPan(this);
	findAllPan.bCancel.addActionListener(this);
	this.myCinemaController.addSearchListener(this);
	films = new Stack<String>();
	scanning = false;
	// Read before the scanner thread starts, because run() sets the model flag to false.
	printNbElements = this.myCinemaController.myCinemaModel.printNbElements;
	
	this.getContentPane().add(findAllPan);
	this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	
	this.pack();
	// Centers over the main view using the preferred size: a 1000-wide view at x=100 and this
	// 500-wide dialog give x = 500 - 250 + 100 = 350.
	this.setLocation(this.myCinemaController.myCinemaView.getWidth()/2 - this.getPreferredSize().width/2 + this.myCinemaController.myCinemaView.getX(), this.myCinemaController.myCinemaView.getHeight()/2 - this.getPreferredSize().height/2 + this.myCinemaController.myCinemaView.getY());
	
	scannerRunnable = new ScannerLaunch(myCinemaController, videothequeIndex, films, findAllPan);
	scanning = true;
	// Started before setVisible because the dialog is modal and setVisible does not return until
	// the dialog is disposed.
	new Thread(scannerRunnable).start();
	
	this.setVisible(true);
    }
    
    /**
     * Restores the setting only when it was on at open time, then refreshes the tree of
     * videotheque 0 so the counts reappear.
     */
    public void printNbElementsIfNecessary()
    {
	if(printNbElements)
	{
	    myCinemaController.myCinemaModel.printNbElements = true;
	    myCinemaController.configController.setPrintNbElements(true);
	    myCinemaController.refreshController.refreshTree(myCinemaController, myCinemaController.treeController.getVideotheque(0), 0);
	}
    }

    @Override
    public void actionPerformed(ActionEvent e)
    {
	// This class never resets scanning after the constructor sets it, so this branch runs unless
	// setScanning(false) was called.
	if(scanning)
	{
	    myCinemaController.cancelSearches();
	    scannerRunnable.interrupt = true;
	    printNbElementsIfNecessary();
	}
	// The connection is closed on every exit through this method, and then the whole tree is
	// refreshed.
	parser.close(tools);
	myCinemaController.refreshController.refreshTree(myCinemaController);
	this.dispose();
    }

    @Override
    public void dispose()
    {
	// Unregistering here stops searchSucceeded from being called on a disposed dialog.
	myCinemaController.removeSearchListener(this);
	super.dispose();
    }

    public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int videothequeIndex, String filename, boolean directLink, String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAllContext) {}

    public void searchSucceeded(boolean succeeded, String affiche)
    {
	findAllPan.filmFound(succeeded, affiche);
	
	// Each result moves on to the next popped film; when none remain the connection is closed and
	// the panel is marked done.
	if(!films.isEmpty())
	{
	    findAllPan.NextSearch(films.pop());
	}
	else
	{
	    parser.close(tools);
	    findAllPan.done();
	}
    }



    public class ScannerLaunch implements Runnable //Launches the searches on every film not yet found
    {
	private MyCinemaController myCinemaController;
	private int videothequeIndex;
	private Stack<String> films;
	private FindAllPan findAllPan;
	
	/**
	 * volatile so that a Cancel click on the event thread is seen by the loop on the scanner
	 * thread.
	 */
	public volatile boolean interrupt;
	
	public ScannerLaunch(MyCinemaController myCinemaController, int videothequeIndex, Stack<String> films, FindAllPan findAllPan)
	{
	    this.myCinemaController = myCinemaController;
	    this.videothequeIndex = videothequeIndex;
	    this.films = films;
	    this.findAllPan = findAllPan;
	    interrupt = false;
	}

	public void run()
	{
	    myCinemaController.myCinemaModel.printNbElements = false;
	    myCinemaController.configController.setPrintNbElements(false);
	    
	    ArrayList<String> keywords = myCinemaController.configController.getKeywordsDeleted();
	    for(String film : myCinemaController.treeController.getAllFilmsIntrouves(myCinemaController.treeController.getVideotheque(videothequeIndex), videothequeIndex))
	    {
	    	// Checked before each lookup, so a cancel stops new lookups but not the one already
	    	// started.
	    	if(interrupt)
	    	{
	    	    break;
	    	}
	    	myCinemaController.findInfoOnline(myCinemaController.treeController.getVideotheque(videothequeIndex), videothequeIndex, film, film, true, true, myCinemaController.configController.getDefaultSearchBase(), keywords);
	    	films.push(film);
	    }
	    if(!interrupt)
	    {
		// The total is taken after the loop, once every film has been pushed; an empty list goes
		// straight to done.
		findAllPan.setNbFilms(films.size());
		if(!films.isEmpty())
		{
		    findAllPan.NextSearch(films.pop());
		}
		else
		{
		    findAllPan.done();
		}
	    }
	}
    }



    public void setScanning(boolean b) {scanning = b;}
    public boolean isScanning() {return scanning;}
}
