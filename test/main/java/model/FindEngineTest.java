package main.java.model;

import static org.junit.Assert.assertEquals;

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
		final FindDialog[] dialog = new FindDialog[1];
		Library.onEdt(new Runnable() {
			public void run() {
				dialog[0] = new FindDialog(controller);
				ParserDatabaseSQL db = new ParserDatabaseSQL(controller.myCinemaModel.parserDatabase.get(0));
				SQLTools tools = db.connect();
				FindEngine engine = new FindEngine(controller, dialog[0], db, tools);
				engine.find("Inception");
				engine.Next();
				db.close(tools);
			}
		});

		assertEquals("Nombre de résultats trouvés : 1", dialog[0].lNbResults.getText());
		assertEquals("Résulat affiché : inception.mkv", dialog[0].lActualResult.getText());
	}
}
