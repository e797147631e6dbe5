package main.java.model.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import main.java.view.dialogs.ProgressDialog;

/**
 * Cet objet importe une vidéothèque exportée (.myv) dans MyCinemaData/imports/.
 */
public class DeZipper {

	/**
	 * Prépare le thread d'importation, sans le démarrer. L'archive est extraite dans
	 * MyCinemaData/imports/nom de l'archive sans extension/.
	 * @param dialog la fenêtre de progression, fermée à la fin
	 * @param path le chemin de l'archive
	 * @return le thread d'importation
	 */
	public static Thread DezipVideotheque(final ProgressDialog dialog, final String path) {
		return new Thread() {
			public void run() {
				File dir = new File("MyCinemaData/imports/" + FileUtils.removeExtension(new File(path)));
				try {
					ZipInputStream zip = new ZipInputStream(new FileInputStream(path));
					ZipEntry entry;
					while ((entry = zip.getNextEntry()) != null) {
						File file = new File(dir, entry.getName());
						if (entry.isDirectory()) {
							file.mkdirs();
						} else {
							file.getParentFile().mkdirs();
							OutputStream out = new FileOutputStream(file);
							zip.transferTo(out);
							out.close();
						}
					}
					zip.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Zipper.disposeLater(dialog);
			}
		};
	}
}
