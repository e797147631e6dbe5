/*
 * Swing table model over a TableDatas. Column 0 is the rename checkbox, 1 the current title, 2 the
 * renamed title, and any later column maps to the directory. Only the checkbox and the new title
 * can be edited. The row count, column count and column classes all come from TableDatas.
 */
package main.java.model.collections;

import javax.swing.table.AbstractTableModel;

@SuppressWarnings("serial")
public class RenameModel extends AbstractTableModel {
    public TableDatas Datas;

    public RenameModel() {
        super();
        Datas = new TableDatas();
    }

    public Object getValueAt(int row, int col) {
        switch (col) {
            case 0 :
                return Datas.isChecked(row);
            case 1 :
                return Datas.getSource(row);
            case 2 :
                return Datas.getDestination(row);
            default :
                return Datas.getDirectory(row);
        }
    }

    public void setValueAt(Object val, int row, int col) {
        switch (col) {
            case 0 :
                // Column 0 needs a Boolean and the other columns need Strings, or the cast throws
                // ClassCastException.
                Datas.setRename(row, (Boolean) val);
                break;
            case 1 :
                Datas.setSource(row, (String) val);
                break;
            case 2 :
                Datas.setDestination(row, (String) val);
                break;
            default :
                Datas.setDirectory(row, (String) val);
        }
    }

    public int getRowCount() {
        return Datas.size();
    }

    public int getColumnCount() {
        return Datas.getColumnCount();
    }

    public String getColumnName(int col) {
        switch (col) {
            case 0 :
                return "Renommer";
            case 1 :
                return "Titre actuel";
            case 2 :
                return "Titre renommé";
            case 3 :
                return "Dossier";
            // Columns beyond 3 have an empty header, although `getValueAt` still returns the
            // directory for them.
            default :
                return "";
        }
    }

    public boolean isCellEditable(int row, int col) {
        return (col == 0 || col == 2);
    }

    public Class getColumnClass(int col) {
        return Datas.getColumnClass(col);
    }
}
