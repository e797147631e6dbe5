/*
 * Lets the user edit the proxy address and port, prefilled from the config controller. Validate
 * writes both texts back unchanged, and any button closes the dialog. The content pane has no
 * layout manager, so paint places each child, sets the panel's preferred size from that layout,
 * centers the dialog over the main window and packs again.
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

import main.java.controller.MyCinemaController;
import main.java.view.panels.ButtonPan;

public class ProxyDialog extends JDialog implements ActionListener {

	public Insets margins;
	public MyCinemaController myCinemaController;
	
	public JPanel mainPan;
	public JLabel lAdresse;
	public JTextField tAdresse;
	public JLabel lPort;
	public JTextField tPort;
	public ButtonPan bPan;
	
	/**
	 * The final size comes from paint, which sets mainPan's preferred size before calling pack.
	 */
	public ProxyDialog(MyCinemaController myCinemaController) {
		super(myCinemaController.myCinemaView, "Paramètres Proxy", true);
		
		this.myCinemaController = myCinemaController;
		
		margins = new Insets(10,10,10,10);
		mainPan = new JPanel();
		mainPan.setLayout(null);
		
		lAdresse = new JLabel("Adresse :");
		tAdresse = new JTextField(this.myCinemaController.configController.getProxyAdd());
		lPort = new JLabel ("Port : ");
		tPort = new JTextField (this.myCinemaController.configController.getProxyPort());
		
		bPan = new ButtonPan();
		bPan.bCancel.addActionListener(this);
		bPan.bValidate.addActionListener(this);
		
		mainPan.add(lAdresse);
		mainPan.add(tAdresse);
		mainPan.add(lPort);
		mainPan.add(tPort);
		mainPan.add(bPan);
		
		setContentPane(mainPan);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		setResizable(false);
		pack();
		setVisible(true);
	}
	
	@Override
	public void paint (Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paint(g2D);
		// The fields and the button panel all share this fixed width of 370.
		int width = 370;
		
		// Each field sits half a margin below its label, and each label a full margin below the
		// previous field. With a label 16 high and a field 20 high, the y positions are 10, 31, 61
		// and 82.
		lAdresse.setBounds(margins.left, margins.top, lAdresse.getPreferredSize().width, lAdresse.getPreferredSize().height);
		tAdresse.setBounds(margins.left, lAdresse.getY() + lAdresse.getHeight() + margins.top/2, width, tAdresse.getPreferredSize().height);
		lPort.setBounds(margins.left, tAdresse.getY() + tAdresse.getPreferredSize().height + margins.top, lPort.getPreferredSize().width, lPort.getPreferredSize().height);
		tPort.setBounds(margins.left, lPort.getY() + lPort.getHeight() + margins.top/2, width, tPort.getPreferredSize().height);
		bPan.setBounds(margins.left, tPort.getY() + tPort.getPreferredSize().height + margins.top, width, bPan.getPreferredSize().height);
		
		// The width is 370 plus two left margins, 390, and the height reaches the bottom of the
		// button panel.
		mainPan.setPreferredSize(new Dimension(width + 2*margins.left, bPan.getY() + bPan.getPreferredSize().height));
		
		Dimension v = myCinemaController.myCinemaView.getSize(); 
		Point vP = myCinemaController.myCinemaView.getLocation();
		
		// Centers on the main window's location, so a 1000x700 window at (100,50) and a 400x200
		// dialog give (400,300).
		setLocation(v.width/2 - getSize().width/2 + vP.x, v.height/2 - getSize().height/2 + vP.y);
		pack();
	}
	
	/**
	 * Only Validate saves. The port is stored as typed, without parsing, and every source disposes
	 * the dialog.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if (source == bPan.bValidate) {
			myCinemaController.configController.setProxyAdd (tAdresse.getText());
			myCinemaController.configController.setProxyPort(tPort.getText());
		}
		
		dispose();
	}
	
}
