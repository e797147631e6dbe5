/*
 * Edits the video, audio, language, subtitle and comment properties of the film selected in the
 * tree. The constructor opens a connection through ParserPropertiesSQL to the properties store of
 * the videotheque holding the selection, loads that film's record and shows the dialog modally.
 * Validate, Cancel and closing by the window frame each close that connection. Validate replaces
 * the stored record and passes the new values to the refresh controller. paint lays out the label
 * and field pairs by hand, because the panel has no layout manager.
 */
package main.java.view.dialogs;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import main.java.controller.MyCinemaController;
import main.java.model.collections.PropertiesArchitecture;
import main.java.model.sqlParsers.ParserPropertiesSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.view.panels.ButtonPan;
import main.java.view.userControls.ScrollableTextPane;

public class PropertiesDialog extends JDialog implements ActionListener {
	
	public Insets margins;
	public MyCinemaController myCinemaController;
	public String filename;
	private ParserPropertiesSQL parserProps;
	private SQLTools tools;
	public PropertiesArchitecture props;
	/**
	 * Index of the videotheque holding the selection, used to pick its entry in the model's
	 * parserProperties list; only index 0 counts as the active videotheque.
	 */
	public int vIndex;
	public boolean activeVideotheque;
	
	public JPanel mainPan;
	/**
	 * Number of label/field pairs that paint positions, counted from mainPan's first child.
	 */
	public int nbProps;
	public JLabel lVideo;
	public JTextField tVideo;
	public JLabel lAudio;
	public JTextField tAudio;
	public JLabel lLangue;
	public JTextField tLangue;
	public JLabel lSousTitres;
	public JTextField tSousTitres;
	public JLabel lCommentaires;
	public ScrollableTextPane tCommentaires;
	public ButtonPan bPan;
	public JButton eraseAll;
	
	/**
	 * With readOnly every field, Tout effacer and Validate are disabled. Otherwise the fields are
	 * enabled only for the active videotheque.
	 */
	public PropertiesDialog (MyCinemaController myCinemaController, boolean readOnly) {
		super(myCinemaController.myCinemaView, "Propriétés de \"" + myCinemaController.getSelectedFilename() +  "\"", true);
		
		this.myCinemaController = myCinemaController;
		this.filename = myCinemaController.getSelectedFilename();
		vIndex = this.myCinemaController.treeController.getVideothequeIndexOfSelected(this.myCinemaController.myCinemaView);
		activeVideotheque = (vIndex == 0);
		
		parserProps = new ParserPropertiesSQL(myCinemaController.myCinemaModel.parserProperties.get(vIndex));
		tools = parserProps.connect();
		// props is tested for null below, and in that case every field starts empty.
		props = parserProps.getProperties(tools, filename);
		
		margins = new Insets(10,10,10,10);
		mainPan = new JPanel();
		mainPan.setLayout(null);
		
		int width = 520;
		// The height is three quarters of the main window's content pane, so a 800-pixel-high pane
		// gives a 600-pixel dialog; the width is fixed at 520.
		int height = this.myCinemaController.myCinemaView.getContentPane().getHeight()*3/4;
		setPreferredSize(new Dimension(width, height));
		setSize(new Dimension(width, height));
		mainPan.setPreferredSize(new Dimension(width, height));
		
		lVideo = new JLabel("Qualité vidéo :");
		lAudio = new JLabel("Qualité audio :");
		lLangue = new JLabel("Langue :");
		lSousTitres = new JLabel("Sous-titres :");
		lCommentaires = new JLabel("Commentaires :");
		
		nbProps = PropertiesArchitecture.nbInfos;
		
		if (props != null) {
			tVideo = new JTextField(props.video);
			tAudio = new JTextField(props.audio);
			tLangue = new JTextField(props.langue);
			tSousTitres = new JTextField(props.sousTitres);
			tCommentaires = new ScrollableTextPane(activeVideotheque);
			tCommentaires.setText(props.other);
		} else {
			tVideo = new JTextField("");
			tAudio = new JTextField("");
			tLangue = new JTextField("");
			tSousTitres = new JTextField("");
			tCommentaires = new ScrollableTextPane(activeVideotheque);
			tCommentaires.setText("");
		}
	
		eraseAll = new JButton("Tout effacer");
		
		bPan = new ButtonPan();
		bPan.bCancel.addActionListener(this);
		bPan.bValidate.addActionListener(this);
		// Tout effacer goes in at position 1 among the button panel's children, so it sits between
		// the panel's first child and the rest.
		bPan.add(eraseAll,1);
		eraseAll.addActionListener(this);
		
		if (!readOnly) {
			tVideo.setEnabled(activeVideotheque);
			tAudio.setEnabled(activeVideotheque);
			tLangue.setEnabled(activeVideotheque);
			tSousTitres.setEnabled(activeVideotheque);
			tCommentaires.setEnabled(activeVideotheque);
		} else {
			tVideo.setEnabled(false);
			tAudio.setEnabled(false);
			tLangue.setEnabled(false);
			tSousTitres.setEnabled(false);
			tCommentaires.setEnabled(false);
			eraseAll.setEnabled(false);
			bPan.bValidate.setEnabled(false);
		}
		
		// The order matters: paint finds components by index, with a label at each even index and
		// its field at the next odd index.
		mainPan.add(lVideo);
		mainPan.add(tVideo);
		mainPan.add(lAudio);
		mainPan.add(tAudio);
		mainPan.add(lLangue);
		mainPan.add(tLangue);
		mainPan.add(lSousTitres);
		mainPan.add(tSousTitres);
		mainPan.add(lCommentaires);
		mainPan.add(tCommentaires);
		
		getContentPane().add(mainPan, BorderLayout.CENTER);
		getContentPane().add(bPan, BorderLayout.SOUTH);
		
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Closing by the window frame closes the connection too, as Validate and Cancel do.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				parserProps.close(tools);
			}
		});
		setResizable(true);
		pack();
		setCenteredDialog(myCinemaController.myCinemaView);
		setVisible(true);
	}
	
	@Override
	public void paint (Graphics g) {
		Graphics2D g2D = (Graphics2D) g;
		g2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paint(g2D);
		int width = mainPan.getWidth() - 2*margins.left;
		int hLabel = mainPan.getComponent(0).getPreferredSize().height;
		int hText = mainPan.getComponent(1).getPreferredSize().height;
		mainPan.getComponent(0).setLocation(margins.left, margins.top);
		mainPan.getComponent(0).setSize(mainPan.getComponent(0).getPreferredSize());
		
		mainPan.getComponent(1).setLocation(margins.left, mainPan.getComponent(0).getY() + hLabel + margins.top);
		mainPan.getComponent(1).setSize(width, hText);
		
		Rectangle bounds = mainPan.getComponent(1).getBounds();
		
		// The loop starts at the second pair, since the first was placed above. For example, with
		// nbProps of 5, i takes 2, 4, 6 and 8 and reaches child 9.
		for (int i = 2; i < nbProps*2; i+=2) {
			mainPan.getComponent(i).setLocation(margins.left, (int)(bounds.getY() + hText + margins.top));
			mainPan.getComponent(i).setSize(mainPan.getComponent(i).getPreferredSize());
			
			mainPan.getComponent(i+1).setLocation(margins.left, mainPan.getComponent(i).getY() + hLabel + margins.top);
			mainPan.getComponent(i+1).setSize(width, hText);
			
			bounds = mainPan.getComponent(i+1).getBounds();
		}
		
		// The comment pane is stretched down to the top of the button panel, less one margin, so
		// it takes whatever height remains.
		tCommentaires.setSize(width, bPan.getY() - tCommentaires.getY() - margins.top);
	}
	
	private void setCenteredDialog(JFrame frame) {
	    // On récupère la position de la fenêtre parente sur l'écran
	    Point topLeft = frame.getLocationOnScreen();
	    // On récupère la taille de la fenêtre parente
	    Dimension parentSize = frame.getSize();
	    // On récupère la taille de la fenêtre de dialogue
	    Dimension mySize = this.getSize();
	    // On détermine la position x du coin supérieur gauche de la fenêtre de dialogue
	    int x = (parentSize.width > mySize.width) ? ((parentSize.width - mySize.width) / 2 + topLeft.x) : topLeft.x;
	    // On détermine la position y du coin supérieur gauche de la fenêtre de dialogue
	    int y = (parentSize.height > mySize.height) ? ((parentSize.height - mySize.height) / 2 + topLeft.y) : topLeft.y;
	    // On centre la fenêtre de dialogue
	    setLocation(x, y);
	}
	
	/**
	 * Validate reads the five fields in display order and deletes the stored record first, so that
	 * clearing every field leaves no record at all. A new record is added only if at least one
	 * text is non-empty, but the refresh controller is given the values even when they are all
	 * empty. Tout effacer only blanks the fields. Any other source, which here is Cancel, closes
	 * the connection without saving.
	 */
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		
		if (source == bPan.bValidate) {
			ArrayList<String> tab = new ArrayList<String>(Arrays.asList(tVideo.getText(), tAudio.getText(), tLangue.getText(), tSousTitres.getText(), tCommentaires.getTextPane().getText()));
			parserProps.removeFilm(tools, filename);
			boolean empty = true;
			for (String t : tab) {
				if (!t.equals("")) {
					empty = false;
					break;
				}
			}
			if (!empty) {
				parserProps.AddFilm(tools, filename, new PropertiesArchitecture(tab));
			}
			PropertiesArchitecture props = new PropertiesArchitecture(tab);
			myCinemaController.refreshController.refreshFilmProperties(props);
			parserProps.close(tools);
			dispose();
		} else if (source == eraseAll) {
			tVideo.setText("");
			tAudio.setText("");
			tLangue.setText("");
			tSousTitres.setText("");
			tCommentaires.setText("");
		} else {
			parserProps.close(tools);
			dispose();
		}
	}

}
