/*
 * Edits one media player's name and program path through two labelled text fields and a browse
 * button. The components are positioned by hand on every paint. The constructor values only seed
 * the text fields: the getters read the live field text, and the public fields are not updated by
 * edits. The browse button opens a file chooser and writes the chosen absolute path into the path
 * field.
 */
package main.java.view.userControls;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

// --------------------------------------------------------------------------//
/**
 * A component to modify the player list, like name and path
 * 
 * 
 */
public class PlayerLine extends JPanel implements ActionListener
{
	public String playerName;
	public String playerPath;

	private JLabel name, path;
	private JTextField tName, tPath;
	private JButton bBrowse;

	// ----------------------------------------------------------------//
	/**
	 * default constructor
	 */
	public PlayerLine()
	{
		this.playerName = "";
		this.playerPath = "";

		init();
	}

	// ----------------------------------------------------------------//
	/**
	 * constructor
	 */
	public PlayerLine(String playerName, String playerPath)
	{
		this.playerName = playerName;
		this.playerPath = playerPath;

		init();
	}

	private void init()
	{
		// With no layout manager, the children have no size until paintComponent sets their
		// bounds.
		setLayout(null);

		// Components initialization
		name = new JLabel("Nom du lecteur : ");
		path = new JLabel("Emplacement du lecteur : ");
		tName = new JTextField(playerName);
		tPath = new JTextField(playerPath);
		bBrowse = new JButton("...");

		bBrowse.addActionListener(this);

		// Add all
		add(name);
		add(tName);
		add(path);
		add(tPath);
		add(bBrowse);
	}

	@Override
	// ----------------------------------------------------------------//
	protected void paintComponent(Graphics g)
	{
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
			RenderingHints.VALUE_TEXT_ANTIALIAS_ON); // Anti-aliasing
														// des caractères

		super.paintComponent(g);

		// Positions
		double ratioField = 0.9;
		Insets margins = new Insets(3, 10, 3, 10);

		int x = margins.left;
		int y = margins.top;

		name.setLocation(x, y);
		name.setSize(name.getPreferredSize());

		// The second row starts below an assumed label height of 14: 3 + 14 + 3 + 3 = 23.
		y += 14 + margins.top + margins.bottom;
		path.setLocation(x, y);
		path.setSize(path.getPreferredSize());

		// Both fields start after the path label, which is the wider of the two labels. For
		// example, a label 150 pixels wide puts them at x = 170.
		x = path.getWidth() + margins.left + margins.right;
		// Moving up 2 pixels lines the taller text field up with its label.
		y = name.getY() - 2;
		// This leaves room for the button and the margins. With a width of 500 and x = 170,
		// wFieldBtn = 300 and each field gets 270.
		int wFieldBtn = getWidth() - x - margins.right * 2 - margins.left;
		int wField = (int) (wFieldBtn * ratioField);

		tName.setLocation(x, y);
		tName.setSize(wField, tName.getPreferredSize().height);

		y = path.getY() - 2;
		tPath.setLocation(x, y);
		tPath.setSize(wField, tPath.getPreferredSize().height);

		// The button sits after the fields: 170 + 270 + 20 = 460. Its width is 500 - 460 - 10 =
		// 30.
		x = tName.getWidth() + tName.getX() + margins.left + margins.right;
		// The button only goes on the path row.
		y = path.getY() - 2;
		int wBtn = getWidth() - x - margins.right;

		bBrowse.setLocation(x, y);
		bBrowse.setSize(wBtn, bBrowse.getPreferredSize().height + 1);

		repaint();
		validate();
		revalidate();
	}

	@Override
	// ----------------------------------------------------------------//
	public void actionPerformed(ActionEvent e)
	{
		// Popup to browse for the player program
		if (e.getSource() == bBrowse)
		{
			// The chooser opens from the text currently in the path field. Cancelling leaves that
			// text unchanged.
			JFileChooser browse = new JFileChooser(tPath.getText());
			browse.setDialogTitle("Choisir le programme");
			if (browse.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
				tPath.setText(browse.getSelectedFile().getAbsolutePath());
		}
	}

	// ----------------------------------------------------------------//
	/**
	 * Return the name field
	 */
	public String getPlayerName()
	{
		// Returns what the user typed, which can differ from playerName.
		return tName.getText();
	}

	// ----------------------------------------------------------------//
	/**
	 * Return the path field
	 */
	public String getPlayerPath()
	{
		return tPath.getText();
	}

}
