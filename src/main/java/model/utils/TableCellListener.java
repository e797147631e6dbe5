package main.java.model.utils;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Surveille l'éditeur de cellules d'une table : quand une édition se termine avec une valeur
 * modifiée, l'action est appelée avec ce listener comme source de l'évènement.
 */
public class TableCellListener implements PropertyChangeListener, Runnable {

	private JTable table;
	private Action action;

	private int row;
	private int column;
	private Object oldValue;
	private Object newValue;
	private boolean editing;

	public TableCellListener(JTable table, Action action) {
		this.table = table;
		this.action = action;
		this.table.addPropertyChangeListener("tableCellEditor", this);
	}

	public JTable getTable() {
		return table;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}

	public Object getNewValue() {
		return newValue;
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (table.isEditing()) {
			// L'édition commence : la position n'est connue qu'une fois l'évènement traité
			SwingUtilities.invokeLater(this);
		} else if (editing) {
			// L'édition est terminée : on compare les valeurs
			editing = false;
			newValue = table.getModel().getValueAt(row, column);
			if (newValue == null ? oldValue != null : !newValue.equals(oldValue)) {
				action.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
			}
		}
	}

	/**
	 * Retient la cellule en cours d'édition et sa valeur avant modification.
	 */
	public void run() {
		if (table.getEditingRow() < 0) {
			return;
		}
		editing = true;
		row = table.convertRowIndexToModel(table.getEditingRow());
		column = table.convertColumnIndexToModel(table.getEditingColumn());
		oldValue = table.getModel().getValueAt(row, column);
		newValue = null;
	}
}
