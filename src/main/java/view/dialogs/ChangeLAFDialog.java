/*
 * Modal dialog that lets the user pick a look and feel, with a live preview. The map from
 * listLookAndFeel pairs display names, shown in the combo, with style values. The configured value
 * is read first, so the matching name is preselected and the style can be restored later. Each
 * combo change applies the chosen style at once through changeLookAndFeel. Validate saves it with
 * setLaf, while Cancel and closing the window reapply the initial style, so only Validate makes a
 * change last.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.view.panels.ButtonPan;

/**
 * Represente le Dialog pour changer l'apparence
 */
public class ChangeLAFDialog extends JDialog implements ActionListener {

	private MyCinemaController controller;               // controller principal
	
	// Composants du Dialog
	private JPanel mainPan;
	private JLabel choose;
	private JComboBox cbChoose;
	private ButtonPan buttonPan;
	
	// Available styles and initial style of the application
	private Map<String, String> lafs;
	private String initialLaf;
	
	/**
	 * Format du constructeur :
	 * @param controller : controleur de l'application
	 */
	public ChangeLAFDialog(MyCinemaController controller) {
		super(controller.myCinemaView, "Changer l'apparence", true);
		this.setPreferredSize(new Dimension(350, 100));
		this.controller = controller;
		
        // Place dynamique
        this.setLocation(this.controller.myCinemaView.getWidth()/2 - this.getPreferredSize().width/2 + this.controller.myCinemaView.getX(), 
        		this.controller.myCinemaView.getHeight()/2 - this.getPreferredSize().height/2 + this.controller.myCinemaView.getY());
		
        // Read before the combo is filled, because it is both the preselection target and the
        // value restored on cancel.
        initialLaf = this.controller.configController.getLaf();
        lafs = this.controller.listLookAndFeel();
        
		// Initialisation de la frame
		this.mainPan = new JPanel();
		// Null layout: the label and combo are positioned by hand in paint.
		mainPan.setLayout(null);
		choose = new JLabel("Choisir une nouvelle apparence : ");
		mainPan.add(choose);
		
		cbChoose = new JComboBox();
		Iterator<String> it = lafs.keySet().iterator();
		String key;
		while (it.hasNext()) {
			key = it.next();
			cbChoose.addItem(key);
			
			// Compares map values, not keys, with the stored style; if none matches, the combo
			// keeps the first item that was added selected.
			if (lafs.get(key).equals(initialLaf))
				cbChoose.setSelectedItem(key);
		}
		// Registered after filling, so the items added and preselected above trigger no preview.
		cbChoose.addActionListener(this);
		mainPan.add(cbChoose);

		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		
		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(buttonPan, BorderLayout.SOUTH);

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// Closing by the window frame cancels like the Cancel button: the starting style is reapplied.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				controller.changeLookAndFeel(initialLaf, ChangeLAFDialog.this);
			}
		});
		
		pack();
		
		setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			// Stores the value mapped from the chosen display name; the preview has already
			// applied it on screen.
			controller.configController.setLaf(lafs.get(cbChoose.getSelectedItem()));
			dispose();
		}
		else if (e.getSource() == buttonPan.bCancel) {
			controller.changeLookAndFeel(initialLaf, this);			
			dispose();
		}
		else if (e.getSource() == cbChoose) {
			controller.changeLookAndFeel(lafs.get(cbChoose.getSelectedItem()), this);
			System.out.println(lafs.get(cbChoose.getSelectedItem()));
		}
	}

	@Override
	public void paint(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		
		super.paint(g);
		
		// Bounds are recomputed on every paint: the label sits 10 px from the top-left, and the
		// combo starts 10 px after the label's preferred width.
		int xMargin = 10;
		int yMargin = 10;
		
		choose.setBounds(xMargin, yMargin, choose.getPreferredSize().width, choose.getPreferredSize().height); 
		cbChoose.setBounds(choose.getX() + choose.getPreferredSize().width + xMargin, yMargin, cbChoose.getPreferredSize().width, cbChoose.getPreferredSize().height);
	}
	
}
