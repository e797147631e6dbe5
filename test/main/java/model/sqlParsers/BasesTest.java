/*
 * Tests the SQL parsers on fresh database files in a bases folder, emptied once before the class.
 * One test stores a sheet without genre or press grade next to a normal one and reads both trees
 * back. The other saves an empty keyword list, then reopens the config base with true and expects
 * the default look and feel.
 */
package main.java.model.sqlParsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.utils.FileUtils;
import main.java.mycinema.Library;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The bases the tree, the settings and the start rest on.
 */
public class BasesTest {

	private static File dir = new File("bases").getAbsoluteFile();

	@BeforeClass
	public static void clean() {
		FileUtils.deleteDirectory(dir);
		dir.mkdirs();
	}

	@Test
	public void aSheetWithoutGenreOrGradeKeepsTheOtherFilmsInTheTree() {
		ParserDatabaseSQL db = new ParserDatabaseSQL(new File(dir, "films.sqlite").getPath(), false);
		SQLTools tools = db.connect();
		InfoArchitecture sansGenre = Library.sheet("Sans genre", null, "");
		sansGenre.notePresse = null;
		// Film A has no genre and no press grade.
		db.AddFilm(tools, "A.avi", "a", sansGenre);
		db.AddFilm(tools, "B.avi", "b", Library.sheet("Un drame", "Drame", ""));
		DefaultMutableTreeNode genres = db.getFilmTreeWith(tools, "genre");
		MyVideotheque notes = db.getFilmTreeWithClassement(tools, "presse");
		db.close(tools);

		// A.avi sits directly under the genre root, while B.avi is inside the Drame branch, so a
		// missing genre does not hide the other films.
		assertEquals("A.avi|Drame", Library.names(genres));
		// Without a press grade A lands in pPasNote, while B's "6,0 / 10" places it in pBon.
		assertEquals("A.avi", Library.names(notes.pPasNote));
		assertEquals("B.avi", Library.names(notes.pBon));
	}

	@Test
	public void emptiedKeywordsAreSavedAndAConfigWrittenAnewGetsItsDefaults() {
		String base = new File(dir, "config.sqlite").getPath();
		ParserConfigSQL config = new ParserConfigSQL(base, false);
		SQLTools tools = config.connect();
		config.setKeywordsDeleted(tools, new ArrayList<String>());
		config.setLaf(tools, "autre");
		// An emptied keyword list reads back as null, not as an empty list.
		assertNull(config.getAllKeywordsDeleted(tools));
		config.close(tools);

		// Reopened with true, the base returns the default look and feel even though "autre" was
		// saved before.
		config = new ParserConfigSQL(base, true);
		tools = config.connect();
		assertEquals("org.pushingpixels.substance.api.skin.SubstanceGraphiteGlassLookAndFeel", config.getLaf(tools));
		config.close(tools);
	}
}
