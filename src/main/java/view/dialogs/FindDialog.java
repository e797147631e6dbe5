/*
 * Non-modal search window that finds films by text in the first videotheque's database and steps
 * through the results with Previous and Next. The constructor opens one SQL connection and hands
 * it, together with this window, to a FindEngine that does the searching. The window itself only
 * forwards button and Enter presses to engine.find, Next and Previous. Components sit in a
 * null-layout panel and are positioned in paint, so the window size is recomputed on each repaint.
 * setNbResults and setActualResult only change label text.
 */
package main.java.view.dialogs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import main.java.controller.MyCinemaController;
import main.java.model.FindEngine;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.view.userControls.FindParams;

public class FindDialog extends JFrame implements ActionListener, KeyListener
{
    /**
     * Gap used in paint between components and between components and the window edge.
     */
    public Insets margins;

    public MyCinemaController myCinemaController;

    public JPanel mainPan;
    public JLabel lRecherche;
    public JTextField tRecherche;
    public JButton bRecherche;
    public FindParams findParams;
    public JPanel findOptions;
    public ButtonGroup bGroup;
    public JRadioButton bTitle;
    public JRadioButton bSynopsis;
    public JButton findPrevious;
    /**
     * Disabled at creation; nothing in this class enables them.
     */
    public JButton findNext;
    public JLabel lNbResults;
    public JLabel lActualResult;
    public JButton close;

    private ParserDatabaseSQL parser;
    private SQLTools tools;
    private FindEngine engine;

    public FindDialog(MyCinemaController myCinemaController)
    {
        super("Rechercher un film ...");

	this.myCinemaController = myCinemaController;
	// Always the database at index 0, so the search covers only the first videotheque.
	parser = new ParserDatabaseSQL(this.myCinemaController.myCinemaModel.parserDatabase.get(0));
	tools = parser.connect();
	// The engine shares this connection, which stays open until the window is closed.
	engine = new FindEngine(this.myCinemaController, this, parser, tools);
	
        margins = new Insets(10, 10, 10, 10);

        mainPan = new JPanel();
        // Null layout: positions come only from the setBounds calls in paint.
        mainPan.setLayout(null);

        lRecherche = new JLabel("Rechercher : ");
        tRecherche = new JTextField();
        tRecherche.addKeyListener(this);
        bRecherche = new JButton("Rechercher");
        bRecherche.addActionListener(this);

        findParams = new FindParams();

        findPrevious = new JButton("Précédent");
        findPrevious.setEnabled(false);
        findNext = new JButton("Suivant");
        findNext.setEnabled(false);
        lNbResults = new JLabel("Nombre de résultats trouvés : 0");
        lActualResult = new JLabel("Résultat affiché : ");
        close = new JButton("Fermer");

        findPrevious.addActionListener(this);
        findNext.addActionListener(this);
        close.addActionListener(this);

        mainPan.add(lRecherche);
        mainPan.add(tRecherche);
        mainPan.add(bRecherche);
        mainPan.add(findParams);
        mainPan.add(findPrevious);
        mainPan.add(findNext);
        mainPan.add(lNbResults);
        mainPan.add(lActualResult);
        mainPan.add(close);

        this.setContentPane(mainPan);
        // Closing by the window frame closes the connection too, as the Close button does.
        this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                parser.close(tools);
            }
        });
        this.setResizable(true);
        this.pack();
        // Runs after pack so that getSize returns the packed size used for centering.
        this.setCenteredDialog(this.myCinemaController.myCinemaView);
        this.setVisible(true);
    }

    /**
     * Centers on the parent along each axis where the parent is larger, otherwise aligns with the
     * parent's edge: a parent 800 wide at x=50 and a 400-wide window give (800-400)/2+50 = 250.
     */
    private void setCenteredDialog(JFrame frame)
    {
        int x, y;
        Point topLeft = frame.getLocationOnScreen();
        Dimension parentSize = frame.getSize();
        Dimension mySize = this.getSize();

        x = (parentSize.width > mySize.width) ? (parentSize.width - mySize.width) / 2 + topLeft.x : topLeft.x;
        y = (parentSize.height > mySize.height) ? (parentSize.height - mySize.height) / 2 + topLeft.y : topLeft.y;

        this.setLocation(x, y);
    }

    public void setNbResults(int i)
    {
	lNbResults.setText("Nombre de résultats trouvés : " + i);
    }

    public void setActualResult(String result)
    {
	lActualResult.setText("Résulat affiché : " + result);
    }

    @Override
    public void paint(Graphics g)
    {
	((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
	super.paint(g);

	// Fixed content width; every row is laid out within it.
	int width = 370;
	//on définit les positions, dimensions des différents éléments
	lRecherche.setBounds(margins.left, margins.top, lRecherche.getPreferredSize().width, lRecherche.getPreferredSize().height);
	bRecherche.setBounds(width - bRecherche.getPreferredSize().width + margins.left, lRecherche.getY() + lRecherche.getHeight() + margins.top, bRecherche.getPreferredSize().width, bRecherche.getPreferredSize().height);
	// The text field fills the row up to one margin before the search button, which sits at the
	// right end of the 370-pixel row.
	tRecherche.setBounds(margins.left, bRecherche.getY(), bRecherche.getX() - 2 * margins.left, bRecherche.getPreferredSize().height);
	findParams.setBounds(margins.left, tRecherche.getY() + tRecherche.getSize().height + margins.bottom, width, findParams.getPreferredSize().height);
	findParams.revalidate();

	// Example: (370 - 10)/2 = 180, so two 180-pixel buttons with a 10-pixel gap span the full 370
	// width.
	int bWidth = (width - margins.left) / 2; //taille des deux boutons flèches
	findPrevious.setBounds(margins.left, findParams.getY() + findParams.getSize().height + margins.bottom, bWidth, findPrevious.getPreferredSize().height);
	findNext.setBounds(findPrevious.getX() + findPrevious.getWidth() + margins.left, findParams.getY() + findParams.getSize().height + margins.bottom, bWidth, findNext.getPreferredSize().height);

	lNbResults.setBounds(margins.left, findNext.getY() + findNext.getSize().height + margins.bottom, width, lNbResults.getPreferredSize().height);
	lActualResult.setBounds(margins.left, lNbResults.getY() + lNbResults.getSize().height + margins.bottom, width, lActualResult.getPreferredSize().height);

	close.setBounds(margins.left, lActualResult.getY() + lActualResult.getSize().height + margins.bottom, width, close.getPreferredSize().height);

	// Preferred size is the content width plus 25, and the bottom of the Close button plus a
	// margin and 30; pack then resizes the frame to it, so the frame size follows the layout.
	this.setPreferredSize(new Dimension(width + 25, close.getY() + close.getPreferredSize().height + margins.bottom + 30));

	this.pack();
    }

    public void keyPressed(KeyEvent e)
    {
	Object source = e.getSource();
	// Enter in the text field runs the same fresh search as the Rechercher button.
	if(e.getKeyCode() == KeyEvent.VK_ENTER)
	{
	    if(source == tRecherche || source == findNext)
	    {
		// The query is lowercased before the engine sees it, and Next is called right after find
		// to step to a result.
		engine.find(tRecherche.getText().toLowerCase());		    
		engine.Next();
	    }
	    else if(source == findNext)
	    {
		engine.Next();
	    }
	    else if(source == findPrevious)
	    {
		engine.Previous();
	    }
	}
    }

    public void keyReleased(KeyEvent e) {}
    public void keyTyped(KeyEvent e) {}
    public void actionPerformed(ActionEvent e)
    {
	Object source = e.getSource();
	// Each click calls find again with the current text and then Next.
	if(source == bRecherche)
	{
		engine.find(tRecherche.getText().toLowerCase());
		engine.Next();
	}
	else if(source == findNext)
	{
	    engine.Next();
	}
	else if(source == findPrevious)
	{
	    engine.Previous();
	}
	else if(source == close)
	{
	    // The connection is closed before dispose; windowClosing fires only for close requests
	    // from the frame, not for dispose(), so this is the only close on this path.
	    parser.close(tools);
	    this.dispose();
	}
    }
}
