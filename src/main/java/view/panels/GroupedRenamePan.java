/*
 * Lists proposed file renames in an editable table with a check column, and renames the checked
 * rows through the controller. addFilm appends rows to the model, and editing the destination
 * column ticks or unticks the row through a cell listener. renameFilms walks the model rows and
 * hands each checked one to the controller. Column widths are recomputed from the panel width on
 * each paint.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.DefaultCellEditor;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import main.java.controller.MyCinemaController;
import main.java.model.collections.RenameModel;
import main.java.model.utils.TableCellListener;

public class GroupedRenamePan extends JPanel {

	private MyCinemaController controller;
	private JScrollPane scroll;
	private RenameModel tModel;
	private JTable table;


	public GroupedRenamePan(MyCinemaController controller, boolean defaultOption) {
		setLayout(null);
		
		this.controller = controller;
		
		tModel = new RenameModel();
		table = new JTable(tModel);
		
		// String cells start editing on a single click instead of the default double click.
		DefaultCellEditor d = new DefaultCellEditor(new JTextField());
		d.setClickCountToStart(1);
		table.setDefaultEditor(String.class, d);
		
		// Sorting only reorders the view; renameFilms reads model rows, so renames follow
		// insertion order.
		table.setAutoCreateRowSorter(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		createListener(table);
		
		scroll = new JScrollPane(table,
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(scroll);
	}

	
	protected void paintComponent(Graphics g) {
		((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
				RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g);
		
		scroll.setBounds(0, 0, getWidth(), getHeight());
		
		// The width left after the 100 px check column is split into thirds. For a 700 px panel
		// that gives 200 px, which becomes the minimum for columns 1 and 3 and the preferred width
		// of column 2.
		int columnWidth = (getWidth() - 100) / 3;
		table.getColumnModel().getColumn(0).setMaxWidth(100);
		table.getColumnModel().getColumn(1).setMinWidth(columnWidth);
		table.getColumnModel().getColumn(2).setPreferredWidth(columnWidth);
		table.getColumnModel().getColumn(3).setMinWidth(columnWidth);
	}
	
	
	public void addFilm(String source, String dest, String dir) {
		tModel.Datas.addRow(true, source, dest, dir);
	}
	
	
	/**
	 * The source path is directory plus the system separator plus file name, and every rename
	 * targets library 0.
	 */
	public void renameFilms() {
		for (int i = 0; i < tModel.Datas.size(); i++)
			if (tModel.Datas.isChecked(i))
				controller.tryToRename(tModel.Datas.getDirectory(i) + File.separator + tModel.Datas.getSource(i),
						tModel.Datas.getDestination(i), 0, controller.treeController.getVideotheque(0));
	}
	
	private void createListener(JTable table) {
		new TableCellListener(table, new AbstractAction() {
   	    	
	    	public void actionPerformed(ActionEvent e) {
	    		TableCellListener tcl = (TableCellListener)e.getSource();
	    		
	    		RenameModel model = (RenameModel) tcl.getTable().getModel();
		        
	    		// A new destination that is null or empty unticks the row, and any other value
	    		// ticks it.
	    		if (tcl.getColumn() == 2) {
	    			// Modif titre
		    		String newValue = (String) tcl.getNewValue();

		    		model.setValueAt((newValue != null && !newValue.isEmpty()),
		    				tcl.getRow(),
		    				0); // Sélectionné
	    		}
	    	}
	  	});
	}
		
}
