/*
 * Tests the names proposed when a film is renamed or a poster copied onto a taken name, and
 * category labels read back without their trailing count. Files whose names hold parentheses are
 * created once in a fresh folder.
 */
package main.java.model.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;

import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Names proposed for a renamed film or a copied poster, and category names read back without
 * their count.
 */
public class FileNamesTest {

	private static File dir = new File("noms").getAbsoluteFile();

	@BeforeClass
	public static void clean() throws Exception {
		FileUtils.deleteDirectory(dir);
		dir.mkdirs();
		new File(dir, "Matrix (1999).avi").createNewFile();
		new File(dir, "Alien (version longue).avi").createNewFile();
		new File(dir, "Affiche (2010).jpg").createNewFile();
	}

	@Test
	public void aTakenNameGetsACopyNumberAndKeepsItsParentheses() {
		String film = new File(dir, "Autre.avi").getPath();
		// The film path supplies the extension. The wanted name is taken, so "(1)" is appended
		// after the whole name and its parentheses are kept.
		assertEquals(new File(dir, "Matrix (1999)(1).avi").getPath(), FileUtils.findNewName(dir.getPath(), film, "Matrix (1999)"));
		assertEquals(new File(dir, "Alien (version longue)(1).avi").getPath(), FileUtils.findNewName(dir.getPath(), film, "Alien (version longue)"));

		// Copying onto an existing poster name returns the new path with "(1)" before the
		// extension.
		String copy = FileUtils.copyfile(new File(dir, "Matrix (1999).avi").getPath(), new File(dir, "Affiche (2010).jpg").getPath());
		assertEquals(new File(dir, "Affiche (2010)(1).jpg").getPath(), copy);
	}

	@Test
	public void onlyTheCountIsCutFromACategoryName() {
		DefaultMutableTreeNode node = new DefaultMutableTreeNode("Comédie (musicale) (3)");
		// Only the last "(3)" is cut, leaving "(musicale)" in place.
		assertEquals("Comédie (musicale)", GlobalUtils.removeNbElements(node.toString()));
		assertEquals("Comédie (musicale) (1)", GlobalUtils.appendNbElementsToNode(node, 1));
		// A count followed by words, such as "(4 films)", is cut as well.
		assertEquals("myVideotheque", GlobalUtils.removeNbElements("myVideotheque (4 films)"));
		// A closing parenthesis with no opening one leaves the name unchanged.
		assertEquals("Fin)", GlobalUtils.removeNbElements("Fin)"));
	}
}
