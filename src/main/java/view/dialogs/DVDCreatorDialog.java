/*
 * Modal dialog that creates a DVD or Blu-Ray entry from a typed title. The characters in the regex
 * are stripped from the title. It then gets a .dvd or .bluray suffix according to the combo choice
 * and is passed to createDVD, and an empty result creates nothing. Layout is absolute: paint
 * places every component, sizes the panel from the last one, recenters the dialog over the main
 * window and repacks.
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

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.view.panels.ButtonPan;

public class DVDCreatorDialog extends JDialog implements ActionListener {

	public Insets margins;
	public MyCinemaController myCinemaController;
	public JPanel mainPan;
	public JLabel lHowTo;
	public JLabel lType;
	public JComboBox cbType;
	public JLabel lTitle;
	public JTextField tTitle;
	public ButtonPan bPan;
	
	
	public DVDCreatorDialog(MyCinemaController myCinemaController) {
		super(myCinemaController.myCinemaView, "Ajouter un DVD / Blu-Ray", true);
		this.myCinemaController = myCinemaController;
		
		// 10 px margins used by paint for every offset between components.
		margins = new Insets(10, 10, 10, 10);
		
		mainPan = new JPanel();
		mainPan.setLayout(null);
		
		lHowTo = new JLabel("Simplement en précisant le type et le titre, votre DVD / Blu-Ray apparaîtra dans myCinema.");

		lType = new JLabel("Type de média : ");
		
		cbType = new JComboBox();
		cbType.addItem("DVD");
		cbType.addItem("Blu-Ray");
		cbType.addActionListener(this);
		
		lTitle = new JLabel("Titre du DVD :");
		tTitle = new JTextField();
		
		bPan = new ButtonPan();
		bPan.bCancel.addActionListener(this);
		bPan.bValidate.addActionListener(this);
		
		
		mainPan.add(lHowTo);
		mainPan.add(lType);
		mainPan.add(cbType);
		mainPan.add(lTitle);
		mainPan.add(tTitle);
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
		
		// Fixed content width; the panel's preferred width is this plus two left margins, 500 px.
		int width = 480;
		
		lHowTo.setBounds(margins.left, margins.top, lHowTo.getPreferredSize().width, lHowTo.getPreferredSize().height);
		
		lType.setBounds(margins.left, lHowTo.getY()+lHowTo.getHeight()+margins.top/2, width, lType.getPreferredSize().height);
		cbType.setBounds(2*margins.left + lType.getPreferredSize().width, lType.getY(), cbType.getPreferredSize().width, cbType.getPreferredSize().height);
		
		lTitle.setBounds(margins.left, lType.getY() + lType.getHeight() + margins.top, width, lTitle.getPreferredSize().height);
		// The field starts in line with the combo and stretches to the dialog's current width
		// minus its x and two margins.
		tTitle.setBounds(cbType.getX(), lTitle.getY(), this.getWidth()-(cbType.getX()+2*margins.left), tTitle.getPreferredSize().height);
		
		bPan.setBounds(margins.left, tTitle.getY()+tTitle.getPreferredSize().height+margins.top, width, bPan.getPreferredSize().height);
		
		// Preferred height ends at the bottom of the button panel, so the pack below resizes the
		// dialog to fit the laid-out content.
		mainPan.setPreferredSize(new Dimension(width+2*margins.left, bPan.getY()+bPan.getPreferredSize().height));
		
		Dimension v = myCinemaController.myCinemaView.getSize();
		Point vP = myCinemaController.myCinemaView.getLocation();
		// Centers on the main window using the dialog's current size.
		this.setLocation((v.width/2-this.getSize().width/2)+vP.x, (v.height/2-this.getSize().height/2)+vP.y);
		
		pack();
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if (source == bPan.bValidate) {
			String titre = tTitle.getText();
			// Example: typing Alien: Le 8e gives "Alien Le 8e", and with DVD selected the name
			// becomes "Alien Le 8e.dvd".
			titre = titre.replaceAll("[*?\"/|\\\\:<>]", "");
			// A title made only of removed characters ends up empty here, so nothing is created,
			// but the dialog still closes.
			if (!titre.equals("")) {
				// Index 0 is "DVD", matching the order of addItem in the constructor.
				if (cbType.getSelectedIndex() == 0)
					titre += ".dvd";
				else
					titre += ".bluray";
				
				myCinemaController.createDVD(titre);
			}
			dispose();
		}
		else if (source == bPan.bCancel)
			dispose();
		else if (source == cbType) {
			// Keeps the title label in step with the chosen media type.
			lTitle.setText("Titre du " + cbType.getSelectedItem() + " : ");
		}
	}

	

}
