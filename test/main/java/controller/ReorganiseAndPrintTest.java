/*
 * Tests that a stored sheet can be written out as a PDF sheet and a PDF book, and that
 * reorganising moves films into a folder named after their genre. The program is started once for
 * the class on a working folder holding two films and a subtitle. Only Drame.avi gets a sheet,
 * with genre Drame, so Sans fiche.avi serves as the film without one.
 */
package main.java.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import main.java.mycinema.Library;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 18, 19 and 20: PDF sheet, PDF book, and the films moved by genre.
 */
public class ReorganiseAndPrintTest {

	private static MyCinemaController controller;

	@BeforeClass
	public static void start() throws Exception {
		Library.reset("Drame.avi", "Drame.srt", "Sans fiche.avi");
		controller = Library.start();
		Library.onEdt(new Runnable() {
			public void run() {
				// Stores the sheet in the first library (index 0) on the Swing thread.
				controller.addFilmToDatabase(Library.local(controller), 0, "Drame.avi", "", "drame", Library.sheet("Un drame", "Drame", ""));
			}
		});
	}

	private static String start(String pdf) throws Exception {
		// Decodes the bytes as ISO-8859-1 so that each byte maps to one character, then keeps the
		// first four, which is the "%PDF" header for a PDF file.
		return new String(Files.readAllBytes(new File(pdf).toPath()), "ISO-8859-1").substring(0, 4);
	}

	@Test
	public void pdfSheetAndBookAreWritten() throws Exception {
		// The stored sheet of Drame.avi is made the selected one before the sheet PDF is
		// generated.
		controller.setSelectedInfos(Library.sheetOf(controller, 0, "Drame.avi"));
		assertTrue(controller.generateFiche(new File("fiche.pdf").getAbsolutePath()));
		assertTrue(controller.generateBook(new File("livre.pdf").getAbsolutePath(), 0));

		assertEquals("%PDF", start("fiche.pdf"));
		assertEquals("%PDF", start("livre.pdf"));
		// A folder that does not exist is reported as a failure.
		assertFalse(controller.generateFiche(new File("absent/fiche.pdf").getAbsolutePath()));
	}

	@Test
	public void filmsWithASheetAreMovedIntoTheirGenreFolder() throws Exception {
		controller.reorganiseFiles();

		assertTrue(new File("MyMovies/Drame/Drame.avi").isFile());
		assertTrue(new File("MyMovies/Drame/Drame.srt").isFile());
		// The film without a sheet stays in the working folder.
		assertTrue(new File("Sans fiche.avi").isFile());
	}
}
