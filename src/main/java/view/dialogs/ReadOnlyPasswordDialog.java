package main.java.view.dialogs;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.model.utils.GlobalUtils;
import main.java.view.panels.ButtonPan;

/**
 * Boîte de dialogue permettant de définir ou d'effacer le mot de passe du mode "Lecture seule".
 * Si on active le mode on peut, si l'on souhaite, définir un mot de passe pour protéger ce mode.
 * Si l'on désactive le mode, on ne peut le faire qu'avec le mot de passe.
 */

public class ReadOnlyPasswordDialog extends JDialog implements ActionListener {
	
	public Insets margins;
	public MyCinemaController myCinemaController; 
	public boolean activation;			// si activation == true alors on demande si l'on veut protéger ou non le mode lecture seule
										//sinon on demande le mot de passe pour désactiver le lecture seule
	public JPanel mainPan;
	public JLabel lHowTo;
	public JLabel lMDP;
	public JPasswordField tMDP;			//Mot de passe
	public JLabel lConfirm;
	public JPasswordField tConfirm;		//Confirmation du mot de passe
	public ButtonPan bPan;
	
	/**
	 * Modal dialog with two modes. When activation is true, the user may set an optional password.
	 * When it is false, the stored password must be typed to turn read-only mode off.
	 * setVisible(true) at the end blocks the constructor until the dialog is disposed.
	 */
	public ReadOnlyPasswordDialog(MyCinemaController myCinemaController, boolean activation) {
		super(myCinemaController.myCinemaView, "Activation du mode \"Lecture seule\"", true);
		this.myCinemaController = myCinemaController;
		this.activation = activation;
		margins = new Insets(10,10,10,10);
		mainPan = new JPanel();
		// With a null layout nothing is positioned here; paint() sets the bounds of every
		// component.
		mainPan.setLayout(null);
		if(!activation) {
			this.setTitle("Désactivation du mode \"Lecture seule\"");
			lHowTo = new JLabel("<html>Une fois activé, ce mode empêche la modification des données.<br><br>"
								+ "Le mode est activé et protégé par un mot de passe.<br>"
								+ "Veuillez le saisir pour désactiver ce mode.");
			lMDP = new JLabel("Mot de passe :");
			tMDP = new JPasswordField();
			tMDP.setEnabled(true);
			lConfirm = new JLabel("Retapez le mot de passe :");
			tConfirm = new JPasswordField();
			// When deactivating, the confirm field is added but disabled, and paint() never gives
			// it bounds, so it keeps a zero size and stays hidden.
			tConfirm.setEnabled(false);
		}
		else{
			lHowTo = new JLabel("<html>Une fois activé, ce mode empêche la modification des données.<br><br>"
								+ "Si vous ne souhaitez pas protéger ce mode par mot de passe, <br>"
								+ "ne remplissez pas les champs suivants.");
			lMDP = new JLabel("Mot de passe :");
			tMDP = new JPasswordField();
			tMDP.setEnabled(true);
			lConfirm = new JLabel("Retapez le mot de passe :");
			tConfirm = new JPasswordField();
			tConfirm.setEnabled(true);
		}
		bPan = new ButtonPan();
		bPan.bCancel.addActionListener(this);
		bPan.bValidate.addActionListener(this);
		mainPan.add(lHowTo);
		mainPan.add(lMDP);
		mainPan.add(tMDP);
		mainPan.add(lConfirm);
		mainPan.add(tConfirm);
		mainPan.add(bPan);
		this.setContentPane(mainPan);
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.setResizable(false);
		// Before the first paint, mainPan has no preferred size set, so this pack() only gives a
		// provisional size; paint() then packs again to the real one.
		this.pack();
		this.setVisible(true);
	}
	
	/**
	 * repositionnement des composants de la boîte de dialogue en fonction de leurs tailles et des dimensions de la boîte de dialogue.
	 */
	
	@Override
	public void paint(Graphics g) {
		((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paint(g);
		// Fields and button panel share a fixed width of 370, so the content is 370 + 2*10 = 390
		// wide.
		int width = 370;
		lHowTo.setBounds(margins.left, margins.top, lHowTo.getPreferredSize().width, lHowTo.getPreferredSize().height);
		lMDP.setBounds(margins.left, lHowTo.getY() + lHowTo.getPreferredSize().height + margins.top, lMDP.getPreferredSize().width, lMDP.getPreferredSize().height);
		tMDP.setBounds(margins.left, lMDP.getY() + lMDP.getHeight() + margins.top/2, width, tMDP.getPreferredSize().height);
		if(activation) {
			lConfirm.setBounds(margins.left, tMDP.getY() + tMDP.getPreferredSize().height + margins.top, lConfirm.getPreferredSize().width, lConfirm.getPreferredSize().height);
			tConfirm.setBounds(margins.left, lConfirm.getY() + lConfirm.getHeight() + margins.top/2, width, tConfirm.getPreferredSize().height);
			bPan.setBounds(margins.left, tConfirm.getY() + tConfirm.getPreferredSize().height + margins.top, width, bPan.getPreferredSize().height);
		}
		else {
			bPan.setBounds(margins.left, tMDP.getY() + tMDP.getPreferredSize().height + margins.top, width, bPan.getPreferredSize().height);
		}
		// The height ends at the bottom of bPan, with no bottom margin.
		mainPan.setPreferredSize(new Dimension(width + 2*margins.left, bPan.getY() + bPan.getPreferredSize().height));
		Dimension v = myCinemaController.myCinemaView.getSize(); //taille de la fenêtre principale
		Point vP = myCinemaController.myCinemaView.getLocation(); //position de la fenêtre principale par rapport à l'écran
		// Centres on the main window using the current dialog size. Example: window 1000 wide at
		// x=100, dialog 390 wide gives x = 500 - 195 + 100 = 405.
		setLocation(v.width/2 - this.getSize().width/2 + vP.x, v.height/2-this.getSize().height/2 + vP.y);
		// Packing inside paint applies the size computed above, so every repaint lays out and
		// packs the dialog again.
		pack();
	}
	
	/**
	 * Sert à définir le comportement des différent JButton.<br/>
	 * bValidate : deux cas sont possibles : 
	 * <ul>
	 * 	<li>Si activation == true (l'utilisateur choisit de définir un mot de passe ou non), on appelle 
	 * configController.setReadOnly(activation, MDP) où MDP est le mot de passe demandé.
	 *  Si les mot de passe sont différent alors on demande de saisir de nouveau le mot de passe.</li>
	 *  <li>Si activation = false (l'utilisateur essaye de désactiver le lecture seule), on compare le mot de passe 
	 *  saisi avec celui enregistré. Si le mot de passe est incorrect, on demande de le saisir de nouveau.</li>
	 * </ul>
	 */
	
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if(source == bPan.bValidate) {
			if(activation) {
				// Two empty fields are equal, so leaving both blank reaches setReadOnly with an
				// empty string.
				String first = new String(tMDP.getPassword());
				String second = new String(tConfirm.getPassword());
				Arrays.fill(tMDP.getPassword(), '0');
				Arrays.fill(tConfirm.getPassword(), '0');

				if(first.equals(second)) { // si le mot de passe a bien été confirmé
					myCinemaController.configController.setReadOnly(activation, first);
					// The menu checkbox, menu and right-click menu are refreshed only after the
					// configuration has changed. On a mismatch the dialog stays open so the user
					// can retry.
					myCinemaController.myCinemaView.menu.settings.readOnly.setSelected(activation);
					myCinemaController.setReadOnlyMenu();
					myCinemaController.setReadOnlyRightClick();
					this.dispose();
				}
				else {
					JOptionPane.showMessageDialog(this, "Les deux mots de passe sont différents. \n"
							+ "Veuillez retaper le mot de passe de votre choix dans les deux champs.", "Mot de passe incorrect",
							JOptionPane.ERROR_MESSAGE);
				}
			}
			else {
				// Digests are compared, not the typed text: the input goes through the same MD5
				// helper before equals().
				String actual = myCinemaController.configController.getReadOnlyMD5Password();
				String here = GlobalUtils.getMD5SumOf(new String(tMDP.getPassword()));
				Arrays.fill(tMDP.getPassword(), '0');
				if (actual.equals(here)){ //si le mot de passe est correct
					myCinemaController.configController.setReadOnly(false, "");
					// activation is false in this branch, so the checkbox is unchecked.
					myCinemaController.myCinemaView.menu.settings.readOnly.setSelected(activation);
					myCinemaController.setReadOnlyMenu();
					myCinemaController.setReadOnlyRightClick();
					this.dispose();
				} else {
					JOptionPane.showMessageDialog(this, "Le mot de passe saisi ne correspond pas à celui défini. \n", "Mot de passe incorrect",
							JOptionPane.ERROR_MESSAGE);
				}
			}
		}
		else {
			// Only bCancel reaches here; the mode is left unchanged.
			this.dispose();
		}
	}
}
