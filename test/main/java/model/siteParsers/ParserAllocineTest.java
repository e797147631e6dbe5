package main.java.model.siteParsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.mycinema.Library;
import main.java.view.dialogs.FilmListDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 3, 4 and 5: sheets fetched online through the real search engine, from the web stand-in.
 */
public class ParserAllocineTest {

	private static MyCinemaController controller;
	/**
	 * Listener that receives one true or false per finished search, for found or not found.
	 */
	private static Library searches;
	private static MyVideotheque v;

	@BeforeClass
	public static void startWithTheStandIn() throws Exception {
		// One file per test, plus a second file for the cancel test.
		Library.reset("Inception.2010.1080p.mkv", "Matrix (1999) DVDRIP.avi", "zzqx.avi", "Amelie.mkv", "Intouchables.avi", "Le.Diner.de.cons.avi");
		controller = Library.start();
		searches = Library.useStandIn(controller);
		v = Library.local(controller);
	}

	/**
	 * The file name is also the search text. With findAllContext false, the tests below expect the
	 * FilmListDialog choice to be shown.
	 */
	private void search(String filename, boolean findAllContext) {
		controller.findInfoOnline(v, 0, filename, filename, true, findAllContext, 0, controller.configController.getKeywordsDeleted());
	}

	@Test
	public void findAllSearchStoresTheFirstSheetAndItsPoster() throws Exception {
		search("Inception.2010.1080p.mkv", true);

		// Blocks up to 30 seconds for the search outcome. True means a sheet was found.
		assertTrue(searches.nextEnd());
		InfoArchitecture sheet = Library.sheetOf(controller, 0, "Inception.2010.1080p.mkv");
		assertEquals("Inception", sheet.titre);
		assertEquals("Science fiction", sheet.genre);
		assertEquals("2h28min", sheet.duree);
		assertEquals("http://www.allocine.fr/film/fichefilm_gen_cfilm=143692.html", sheet.movieLink);
		// The poster was downloaded to a local file.
		assertTrue(new File(sheet.affiche).isFile());
		// The film is filed under the Science fiction branch of the genre tree.
		assertNotNull(controller.treeController.getNodeNamed(controller.treeController.getNodeNamed(v.genre, "Science fiction"), "Inception.2010.1080p.mkv"));
	}

	@Test
	public void searchWithChoiceStoresTheSelectedSheet() throws Exception {
		search("Matrix (1999) DVDRIP.avi", false);
		Library.clickIn(FilmListDialog.class, "Enregistrer la fiche selectionnée");

		assertTrue(searches.nextEnd());
		assertEquals("Matrix", Library.sheetOf(controller, 0, "Matrix (1999) DVDRIP.avi").titre);
		assertNotNull(controller.treeController.getNodeNamed(v.trouves, "Matrix (1999) DVDRIP.avi"));
	}

	@Test
	public void linkFillsTheSheetWithoutChoice() throws Exception {
		// A direct sheet link fills the sheet without any choice dialog.
		controller.findInfoOnline(v, 0, "Amelie.mkv", "http://www.allocine.fr/film/fichefilm_gen_cfilm=10568.html");

		assertTrue(searches.nextEnd());
		assertEquals("Le Fabuleux destin d'Amélie Poulain", Library.sheetOf(controller, 0, "Amelie.mkv").titre);
	}

	@Test
	public void unknownTitleStoresNothing() throws Exception {
		search("zzqx.avi", true);

		// The outcome is false, and the file keeps an empty sheet.
		assertFalse(searches.nextEnd());
		assertTrue(Library.sheetOf(controller, 0, "zzqx.avi").isEmpty());
	}

	@Test
	public void clearStackDropsWaitingSearchesAndCancelKeepsTheSheet() throws Exception {
		Library.onEdt(new Runnable() {
			public void run() {
				// A sheet stored beforehand, which the cancelled choice must leave untouched.
				controller.addFilmToDatabase(v, 0, "Intouchables.avi", "", "intouchables", Library.sheet("Ma fiche", "Drame", ""));
			}
		});
		search("Intouchables.avi", false);
		// The second search is started while the first one's choice dialog is still open.
		Library.waitFor(FilmListDialog.class);
		search("Le.Diner.de.cons.avi", true);
		controller.cancelSearches();
		Library.clickIn(FilmListDialog.class, "Annuler");

		assertFalse(searches.nextEnd());
		// After the cancelled choice reports false, no other outcome arrives within 3 seconds, so
		// the dropped search never ended.
		assertTrue(searches.noMoreEnd(3000));
		assertTrue(Library.sheetOf(controller, 0, "Le.Diner.de.cons.avi").isEmpty());
		assertEquals("Ma fiche", Library.sheetOf(controller, 0, "Intouchables.avi").titre);
	}
}
