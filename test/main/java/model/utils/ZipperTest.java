/*
 * Tests that a library exported to a .myv archive can be imported back as a second library. Its
 * films, the stored sheet, and the poster must all survive, with the poster path moved under the
 * imports folder. Export and import threads are run on the test thread, so each one finishes
 * before the next step.
 */
package main.java.model.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.sqlParsers.ParserConfigSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.mycinema.Library;

import org.junit.Test;

/**
 * Jobs 16 and 17: a library exported to a .myv archive and imported back as a second library.
 */
public class ZipperTest {

	@Test
	public void exportedLibraryIsImportedWithItsFilmsSheetsAndPosters() throws Exception {
		Library.reset("Inception.mkv", "Matrix.avi");
		final MyCinemaController controller = Library.start();
		// Writes a small JPEG poster, so the archive has an image to carry.
		ImageIO.write(new BufferedImage(24, 32, BufferedImage.TYPE_INT_RGB), "jpg", new File("MyCinemaData/img/inception.jpg"));
		Library.onEdt(new Runnable() {
			public void run() {
				controller.addFilmToDatabase(Library.local(controller), 0, "Inception.mkv", "", "inception",
						Library.sheet("Inception", "Science fiction", "./MyCinemaData/img/inception.jpg"));
			}
		});

		// Export, as Fichier > Exporter la vidéothèque does
		ParserConfigSQL p = new ParserConfigSQL(controller.myCinemaModel.parserConfig.get(0));
		// The configured video extensions decide which files of the working folder are exported.
		SQLTools tools = p.connect();
		// zipIt returns a Thread. Calling run() below executes it directly on the test thread, so
		// the archive is complete before the import.
		Thread export = Zipper.zipIt(controller.myCinemaView.exportDialog, "lib.myv",
				FileUtils.listFilms(new File(System.getProperty("user.dir")), p.getAllExtensions(tools)));
		p.close(tools);
		export.run();

		// Import, as Fichier > Importer une vidéothèque does
		DeZipper.DezipVideotheque(controller.myCinemaView.importDialog, "lib.myv").run();
		// Registers the imported library under the archive name without its extension.
		controller.treeController.addVideotheque("lib");
		// The last database is the imported one, and its poster paths are rewritten to point into
		// the imports folder, as checked below.
		controller.changeImagePathes(controller.myCinemaModel.parserDatabase.size() - 1);
		final MyVideotheque lib = controller.treeController.getVideotheque(1);
		Library.onEdt(new Runnable() {
			public void run() {
				// Rebuilds the tree of library index 1 on the Swing thread, so its branches hold
				// the imported films.
				controller.refreshController.refreshTree(controller, lib, 1);
			}
		});

		// Both films come back, including Matrix.avi, which had no sheet.
		assertEquals("Inception.mkv|Matrix.avi", Library.names(lib.tous));
		InfoArchitecture sheet = Library.sheetOf(controller, 1, "Inception.mkv");
		assertEquals("Inception", sheet.titre);
		assertEquals(new File("MyCinemaData/imports/lib/MyCinemaData/img/inception.jpg").getPath(), sheet.affiche);
		assertTrue(new File(sheet.affiche).isFile());
	}
}
