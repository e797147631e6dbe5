package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.FileUtils;
import main.java.model.utils.GlobalUtils;
import main.java.view.panels.ButtonPan;
import main.java.view.panels.RenamePan;

/**
 * Une boîte de dialogue permettant de renommer un fichier après son import.<br/>
 * Elle est constituée de deux parties :
 * <ul>
 * <li>Un JPanel (RenamePan) qui contient essentiellement un JTextField permettant à l'utilisateur de rentrer un nouveau nom.</li>
 * <li>Un JPanel (ButtonPan) qui contient les boutons de validation et d'annulation.</li>
 * </ul>
 */
public class RenameDialog extends JDialog implements ActionListener, KeyListener {

	
	private RenamePan renamePan;
	private ButtonPan buttonPan;

	private String filename;		// chemin du fichier avant le renommage
	private String extension;		// extension du fichier
	
	private MyVideotheque v;		// Videotheque contenant le fichier que l'on va renommer (si elle existe) 
	private int videothequeIndex;	// index de la vidéothèque contenant le fichier que l'on va renommer (si elle existe) 
	
	private MyCinemaController myCinemaController;

	
	/**
	 * Crée une boîte de dialogue permettant de renommer un fichier récemment importé.
	 * @param myCinemaController, la classe maîtresse de la classe appelante
	 * @param v, la vidéothèque du fichier (si elle existe)
	 * @param videothequeIndex, l'index de la vidéothèque afin de lui envoyer (si elle existe)
	 * @param filename, le nom du fichier avant qu'il soit renommé
	 * @param extension, l'extension du fichier avant le renommage
	 */
	public RenameDialog(	MyCinemaController myCinemaController,
							MyVideotheque v,
							int videothequeIndex,
							String filename,
							String extension) {
		
		// Modal and shown from the constructor, so the constructor returns only after the dialog
		// is disposed.
		super(myCinemaController.myCinemaView, "Renommer le fichier ...", true);
		this.setPreferredSize(new Dimension(360,200));
		// The size is set before centring because setCenteredDialog reads getSize(); the pack()
		// below can change the size without centring again.
		this.setSize(this.getPreferredSize());
		this.myCinemaController = myCinemaController;
		this.filename = filename;
		this.extension = extension;
		this.v = v;
		this.videothequeIndex = videothequeIndex;
		// getLocationOnScreen requires the main window to be showing, otherwise Swing throws
		// IllegalComponentStateException.
		this.setCenteredDialog(this.myCinemaController.myCinemaView);
		// Création de l'interface utilisateur
		renamePan = new RenamePan(prepareName(filename), this.extension);
		buttonPan = new ButtonPan();
		buttonPan.bValidate.addActionListener(this);
		buttonPan.bValidate.setText("Renommer le fichier");
		renamePan.bPattern.addActionListener(this);
		buttonPan.bCancel.addActionListener(this);
		renamePan.tNewName.addKeyListener(this);
		
		this.getContentPane().add(renamePan, BorderLayout.CENTER);
		this.getContentPane().add(buttonPan, BorderLayout.SOUTH);
		// Configuration de la boîte de dialogue
		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.pack();
		this.setVisible(true);
	}
	
	/* *********************************************************************************
	 * Préparation du nom de fichier proposé à l'ouverture de la fenêtre.
	 * 
	 * On recherche le fichier dans la bdd de la vidéothèque. S'il y est, on construit
	 * le nouveau nom avec le motif de renommage ; sinon on part du nom actuel sans
	 * son extension.
	 * 
	 * Dans les deux cas, FileUtils.findNewName se charge d'éviter un nom déjà pris
	 * dans le dossier du fichier.
	 */
	private String prepareName (String filename) {
		File file = new File(filename);
		String name = file.getName();

		// Each call opens and closes its own connection; this happens again every time the pattern
		// dialog is closed. videothequeIndex must be a valid index into parserDatabase.
		ParserDatabaseSQL db = new ParserDatabaseSQL(myCinemaController.myCinemaModel.parserDatabase.get(videothequeIndex));
		SQLTools tools = db.connect();
		// The lookup key is the bare file name, without its directory.
		InfoArchitecture infos = db.getInfosOf(tools, name);
		db.close(tools);
		
		String newFilename = "";
		
		if (infos.isEmpty()) {
			// le film n'existe pas dans la bdd
			newFilename = FileUtils.findNewName(file.getParent(), filename, FileUtils.removeExtension(file));
		} else {
			// le film existe dans la bdd
			String renamed = GlobalUtils.makeRenamedString(myCinemaController.configController.getRenamePattern(), infos);
			// The file's parent directory is passed so findNewName can avoid a name already taken
			// there.
			newFilename = FileUtils.findNewName(file.getParent(), filename, renamed);
		}
		return newFilename;
	}
	
	
	private void rename () {
		// tryToRename returns null on success; any other value is an error message, and the dialog
		// stays open.
		String renamed = myCinemaController.tryToRename(filename, renamePan.tNewName.getText(), videothequeIndex, v);
		if (renamed != null) {
			renamePan.setErrorMessage(renamed);
		} else {
			this.dispose();
		}
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == buttonPan.bValidate) {
			// bouton de validation ; le renommage peut aussi être déclenché
			// par la pression de la touche ENTER
			rename();
		} else if (e.getSource() == renamePan.bPattern) {
			// bouton de motif de renommage
			new RenamePatternDialog(myCinemaController);
			// RenamePatternDialog is modal, so this line runs after it closes and picks up the
			// possibly changed pattern. The extension is stripped because RenamePan shows it
			// separately.
			renamePan.tNewName.setText(FileUtils.removeExtension(new File(prepareName(filename))));
		} else {
			//bouton d'annulation
			this.dispose();
		}
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		// Enter in the name field triggers the same rename as the validate button.
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			// la touche entrée a été activée
			if (e.getSource() == renamePan.tNewName) {
				// le renommage est déclenché
				rename();
			}
		}
	}
	
	@Override
	public void keyReleased(KeyEvent e) {}
	
	@Override
	public void keyTyped(KeyEvent e) {}
	
	
	/**
	 * Recentre la boîte de dialogue selon la fenêtre appelante.
	 * @param frame, la fenêtre appelante
	 */
	private void setCenteredDialog (JFrame frame) {
		Point topLeft = frame.getLocationOnScreen();
		Dimension parentSize = frame.getSize();
		Dimension mySize = this.getSize();
		
		int x, y;
		// The dialog is centred when it is smaller than the parent; otherwise it is aligned on the
		// parent's edge. Example: parent 800 wide, dialog 360 gives x = 220 + topLeft.x.
		if ( parentSize.width > mySize.width ) x = ((parentSize.width - mySize.width) / 2) + topLeft.x;
		else                                   x = topLeft.x;
		if ( parentSize.height > mySize.height ) y = ((parentSize.height - mySize.height) / 2) + topLeft.y;
		else                                     y = topLeft.y;
		
		this.setLocation(x, y);
	}
	
	
}
