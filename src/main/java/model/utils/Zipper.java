package main.java.model.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

import main.java.model.sqlParsers.ParserBaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.view.dialogs.ProgressDialog;

/**
 * Cet objet exporte la vidéothèque active dans une archive (.myv) : ses bases et ses affiches.
 */
public class Zipper {

	/**
	 * Prépare le thread d'exportation, sans le démarrer.
	 * @param dialog la fenêtre de progression, fermée à la fin
	 * @param path le chemin de l'archive à créer
	 * @param films les films de la vidéothèque (nom de fichier et chemin)
	 * @return le thread d'exportation
	 */
	public static Thread zipIt(final ProgressDialog dialog, final String path, final Map<String, String> films) {
		return new Thread() {
			public void run() {
				try {
					// La liste des films est enregistrée pour être relue à l'importation
					ParserBaseSQL all = new ParserBaseSQL("MyCinemaData/data/all.myc");
					SQLTools tools = all.connect();
					all.removeAll(tools);
					all.AddFilmsAndPathes(tools, films);
					all.close(tools);

					ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(path));
					addDirectory(zip, new File("MyCinemaData/data"), "MyCinemaData/data/");
					addDirectory(zip, new File("MyCinemaData/img"), "MyCinemaData/img/");
					zip.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				disposeLater(dialog);
			}
		};
	}

	/**
	 * Ferme la fenêtre de progression par la file d'évènements : elle peut ne pas être encore
	 * affichée quand le travail se termine.
	 */
	static void disposeLater(final ProgressDialog dialog) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dialog.dispose();
			}
		});
	}

	/**
	 * Ajoute à l'archive les fichiers d'un dossier (sans ses sous-dossiers).
	 */
	private static void addDirectory(ZipOutputStream zip, File dir, String prefix) throws Exception {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isFile()) {
				zip.putNextEntry(new ZipEntry(prefix + file.getName()));
				InputStream in = new FileInputStream(file);
				in.transferTo(zip);
				in.close();
				zip.closeEntry();
			}
		}
	}
}
