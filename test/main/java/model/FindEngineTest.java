/*
 * Tests the search engine behind the find dialog. Each test starts a fresh library, then on the
 * Swing thread builds a FindDialog and a FindEngine over a new connection to the first library's
 * database. It runs one search, closes the connection, and reads the result labels the engine
 * wrote into the dialog.
 */
package main.java.model;

import static org.junit.Assert.assertEquals;

import javax.swing.JCheckBox;

import main.java.controller.MyCinemaController;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.mycinema.Library;
import main.java.view.dialogs.FindDialog;

import org.junit.Test;

/**
 * Job 21: Options > Rechercher.
 */
public class FindEngineTest {

	@Test
	public void findsTitlesWhateverTheCaseOfTheSearch() throws Exception {
		Library.reset("inception.mkv", "matrix.avi");
		final MyCinemaController controller = Library.start();
		// One-element array, so the anonymous Runnable can hand the dialog back to the test thread
		// once invokeAndWait returns.
		final FindDialog[] dialog = new FindDialog[1];
		Library.onEdt(new Runnable() {
			public void run() {
				dialog[0] = new FindDialog(controller);
				ParserDatabaseSQL db = new ParserDatabaseSQL(controller.myCinemaModel.parserDatabase.get(0));
				SQLTools tools = db.connect();
				FindEngine engine = new FindEngine(controller, dialog[0], db, tools);
				// The search is capitalised while the file name is lower case, and no sheet is
				// stored in this test, yet one result is expected.
				engine.find("Inception");
				// Moves to the first result, so lActualResult names the file.
				engine.Next();
				db.close(tools);
			}
		});

		assertEquals("Nombre de résultats trouvés : 1", dialog[0].lNbResults.getText());
		assertEquals("Résulat affiché : inception.mkv", dialog[0].lActualResult.getText());
	}

	@Test
	public void findsNoSheetWhenNoFieldIsChecked() throws Exception {
		Library.reset("inception.mkv");
		final MyCinemaController controller = Library.start();
		final FindDialog[] dialog = new FindDialog[1];
		Library.onEdt(new Runnable() {
			public void run() {
				controller.addFilmToDatabase(Library.local(controller), 0, "inception.mkv", "", "inception.mkv", Library.sheet("Inception", "Drame", ""));
				dialog[0] = new FindDialog(controller);
				// Unchecks every searchable field of the dialog.
				for (JCheckBox cb : dialog[0].findParams.params.keySet()) {
					cb.setSelected(false);
				}
				ParserDatabaseSQL db = new ParserDatabaseSQL(controller.myCinemaModel.parserDatabase.get(0));
				SQLTools tools = db.connect();
				// With no field checked, even the stored Inception sheet must not match, so zero
				// results are expected.
				new FindEngine(controller, dialog[0], db, tools).find("zzzz");
				db.close(tools);
			}
		});

		assertEquals("Nombre de résultats trouvés : 0", dialog[0].lNbResults.getText());
	}
}
