/*
 * Edits the accepted extensions as one string, read from and written to the config controller. The
 * text field starts with the current value. Validate stores the field text as typed, with no
 * format check, and refreshes the tree. Cancel and closing only dispose. As in the other
 * absolute-layout dialogs, paint stacks each component below the previous one, sizes the panel and
 * recenters over the main window.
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

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.view.panels.ButtonPan;

/**
 * Dialog permettant de modifier les extensions acceptees
 * Modal dialog that edits the semicolon-separated list of accepted file extensions and rescans
 * after saving.
 */
public class ExtensionsDialog extends JDialog implements ActionListener {

	/**
	 * 10 px margins used by paint for every offset.
	 */
	public Insets margins;
	public MyCinemaController myCinemaController;
	public JPanel mainPan;
	public JLabel lHowTo;
	public JLabel lExtensions;
	public JTextField tExtensions;
	public ButtonPan bPan;
	
	
	public ExtensionsDialog(MyCinemaController myCinemaController) {
		super(myCinemaController.myCinemaView, "Extensions acceptées", true);
		this.myCinemaController = myCinemaController;
		
		margins = new Insets(10, 10, 10, 10);
		
		mainPan = new JPanel();
		mainPan.setLayout(null);
		
		lHowTo = new JLabel("<html>Chaque fichier scanné par myCinema possédant une <br>" +
							"des extensions suivante sera détecté et affiché.<br><br>"  +
							"Pour rajouter une extension, veuillez la faire :<br>"	    +
							"  - précéder d'un \".\"<br>" +
							"  - succéder d'un \";\"");
		
		lExtensions = new JLabel("Extensions autorisées :");
		// Prefilled with the stored string, so validating without edits writes it back unchanged.
		tExtensions = new JTextField(this.myCinemaController.configController.getExtensions());
		
		bPan = new ButtonPan();
		bPan.bCancel.addActionListener(this);
		bPan.bValidate.addActionListener(this);
		
		
		mainPan.add(lHowTo);
		mainPan.add(lExtensions);
		mainPan.add(tExtensions);
		mainPan.add(bPan);
		
		setContentPane(mainPan);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		setResizable(false);
		pack();

		setVisible(true);
	}

	public void paint(Graphics g) {
		
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		super.paint(g);
		
		// Content width; with both left margins the panel is 390 px wide.
		int width = 370;
		
		lHowTo.setBounds(margins.left, margins.top, lHowTo.getPreferredSize().width, lHowTo.getPreferredSize().height);
		
		lExtensions.setBounds(margins.left, lHowTo.getY() + lHowTo.getPreferredSize().height + margins.top, lExtensions.getPreferredSize().width, lExtensions.getPreferredSize().height);

		// The field spans the full content width, half a margin below its label.
		tExtensions.setBounds(margins.left, lExtensions.getY()+lExtensions.getHeight()+margins.top/2, width, tExtensions.getPreferredSize().height);
		
		bPan.setBounds(margins.left, tExtensions.getY()+tExtensions.getPreferredSize().height+margins.top, width, bPan.getPreferredSize().height);
		
		// Preferred height ends at the button panel's bottom, so the pack below fits the dialog to
		// the stacked components.
		mainPan.setPreferredSize(new Dimension(width+2*margins.left, bPan.getY()+bPan.getPreferredSize().height));
		
		Dimension v = myCinemaController.myCinemaView.getSize();
		Point vP = myCinemaController.myCinemaView.getLocation();
		// Centers on the main window using the dialog's size from the previous pack.
		this.setLocation((v.width/2-this.getSize().width/2)+vP.x, (v.height/2-this.getSize().height/2)+vP.y);
		
		pack();
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if (source == bPan.bValidate) {
			myCinemaController.configController.setExtensions(tExtensions.getText());
			// The tree refresh runs before dispose, while the dialog is still open.
			myCinemaController.refreshController.refreshTree(myCinemaController);
		}
		dispose();
	}

}
