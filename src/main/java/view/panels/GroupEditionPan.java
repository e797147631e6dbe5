/*
 * Edits information for several media at once: a list on the left shows the available media names,
 * and an EditableDescPan on the right collects the fields. The description panel is built for the
 * library whose index the tree controller reports as selected in the main view. Callers fill the
 * list with setList, then read back the chosen names with getSelectedFilenames and the entered
 * fields with getInfos.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;

public class GroupEditionPan extends JPanel {
	
	private MyCinemaController controller;

	private JLabel lMedias;
	private JScrollPane mediasScroll;
	private JList medias;
	private DefaultListModel mMedia;
	
	private EditableDescPan edit;
	
	
	public GroupEditionPan(MyCinemaController controller) {
		setLayout(null);
		
		this.controller = controller;
		
		lMedias = new JLabel("Médias disponibles", JLabel.CENTER);
		
		mMedia = new DefaultListModel();
		medias = new JList(mMedia);
		mediasScroll = new JScrollPane(medias);
		
		// The selected library index is looked up twice, once to fetch the library and once to
		// pass as the index; a fresh InfoArchitecture supplies the starting values.
		edit = new EditableDescPan(this.controller, this.controller.treeController.getVideotheque(
				controller.treeController.getVideothequeIndexOfSelected(this.controller.myCinemaView)),
				this.controller.treeController.getVideothequeIndexOfSelected(
				this.controller.myCinemaView), new InfoArchitecture());
		
		add(lMedias);
		add(mediasScroll);
		add(edit);
		
		repaint();
	}

	
	public DefaultListModel getMedias() {
		return mMedia;
	}
	
	
	/**
	 * New names are appended to the existing entries without clearing them, so calling this twice
	 * lists the names twice; a null list adds nothing.
	 */
	public void setList(ArrayList<String> list) {
		if (list != null) {
			for (Object s : list)
				mMedia.addElement(s);
		}
	}
	
	
	public void unselectAll() {
		medias.clearSelection();
	}
	
	
	/**
	 * Selected entries come back in list order, in a new list the caller may change.
	 */
	public ArrayList<Object> getSelectedFilenames() {
		return new ArrayList<Object>(Arrays.asList(medias.getSelectedValues()));
	}
	
	
	public InfoArchitecture getInfos() {
		InfoArchitecture retour = edit.getInfos();
		
		// A null poster path is turned into an empty string.
		if (retour.affiche == null)
			retour.affiche = "";
			
		return retour;
	}
	

	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
		
		final int margin = 10;
		// Half of the width left after three margins and the editor's preferred width goes to the
		// list, and the editor then gets all the rest. Example: 800 px wide with a 400 px editor
		// gives a 185 px list and a 585 px editor.
		int listWidth = (getWidth() - 3*margin - edit.getPreferredSize().width) / 2;
		
		int listHeight = getHeight() - (3 * margin) - lMedias.getPreferredSize().height;
		
		lMedias.setBounds(margin, margin, listWidth, lMedias.getPreferredSize().height);
		int y = (2 * margin) + lMedias.getPreferredSize().height;
		mediasScroll.setBounds(margin, y, listWidth, listHeight);
		
		edit.setBounds((2 * margin) + mediasScroll.getWidth(), margin,
				getWidth() - (3 * margin + mediasScroll.getWidth()), getHeight() - (2 * margin));
	}
	
}
