package main.java.model.collections;

import java.util.ArrayList;

/**
 * Les lignes du RenameModel : pour chaque film, la case à cocher, le nom actuel, le nouveau nom et
 * le dossier.
 */
public class TableDatas {

	private ArrayList<Boolean> checked = new ArrayList<Boolean>();
	private ArrayList<String> sources = new ArrayList<String>();
	private ArrayList<String> destinations = new ArrayList<String>();
	private ArrayList<String> directories = new ArrayList<String>();

	public void addRow(boolean checked, String source, String destination, String directory) {
		this.checked.add(checked);
		sources.add(source);
		destinations.add(destination);
		directories.add(directory);
	}

	public int size() {
		return sources.size();
	}

	public int getColumnCount() {
		return 4;
	}

	/**
	 * La colonne 0 est la case à cocher, les autres sont du texte.
	 */
	public Class<?> getColumnClass(int col) {
		return col == 0 ? Boolean.class : String.class;
	}

	public boolean isChecked(int row) {
		return checked.get(row);
	}

	public String getSource(int row) {
		return sources.get(row);
	}

	public String getDestination(int row) {
		return destinations.get(row);
	}

	public String getDirectory(int row) {
		return directories.get(row);
	}

	public void setRename(int row, boolean value) {
		checked.set(row, value);
	}

	public void setSource(int row, String value) {
		sources.set(row, value);
	}

	public void setDestination(int row, String value) {
		destinations.set(row, value);
	}

	public void setDirectory(int row, String value) {
		directories.set(row, value);
	}
}
