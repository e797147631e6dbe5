package main.java.model.utils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filtre d'explorateur de fichiers : les dossiers et les fichiers dont l'extension (sans tenir
 * compte de la casse) fait partie de la liste.
 */
public class ExtensionFileFilter extends FileFilter {

	private String description;
	private String[] extensions;

	public ExtensionFileFilter(String description, String[] extensions) {
		this.description = description;
		this.extensions = extensions;
	}

	@Override
	public boolean accept(File file) {
		if (file.isDirectory()) {
			return true;
		}
		String extension = FileUtils.getExtension(file);
		for (String ex : extensions) {
			if (extension.equalsIgnoreCase("." + ex)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}
}
