/*
 * Tests starting the program on a folder of films: the files listed, the defaults of a new config
 * base, and the sheet shown when a film is selected.
 */
package main.java.mycinema;

import static org.junit.Assert.assertEquals;

import main.java.controller.MyCinemaController;
import main.java.model.collections.MyVideotheque;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 1 and 2: the start on a folder of films, and the sheet shown when a film is selected.
 */
public class StartTest {

	private static MyCinemaController controller;

	@BeforeClass
	public static void startOnAFolderOfFilms() throws Exception {
		// notes.txt is not a video, so it must not appear in the lists below.
		Library.reset("Inception.2010.1080p.mkv", "Matrix (1999) DVDRIP.avi", "notes.txt");
		controller = Library.start();
	}

	@Test
	public void startListsTheFilmsOfTheWorkingFolder() {
		MyVideotheque v = Library.local(controller);
		assertEquals("Inception.2010.1080p.mkv|Matrix (1999) DVDRIP.avi", Library.names(v.tous));
		// Neither film has a sheet yet, so both are also in introuves.
		assertEquals("Inception.2010.1080p.mkv|Matrix (1999) DVDRIP.avi", Library.names(v.introuves));
	}

	@Test
	public void newConfigBaseHasAnEmptyPasswordAndTheTitleAsRenamePattern() {
		assertEquals("", controller.configController.getReadOnlyMD5Password());
		assertEquals("%titre%", controller.configController.getRenamePattern());
	}

	@Test
	public void selectingAFilmShowsItsStoredSheet() throws Exception {
		final MyVideotheque v = Library.local(controller);
		Library.onEdt(new Runnable() {
			public void run() {
				controller.addFilmToDatabase(v, 0, "Matrix (1999) DVDRIP.avi", "", "matrix", Library.sheet("Matrix", "Action", ""));
				controller.myCinemaView.selectNode(v.tous, "Matrix (1999) DVDRIP.avi", true);
			}
		});
		// An empty task queued after the selection returns only once the events that selection
		// posted have run, so the selected film is read afterwards.
		Library.onEdt(new Runnable() {
			public void run() {
			}
		});
		assertEquals("Matrix (1999) DVDRIP.avi", controller.getSelectedFilename());
		assertEquals("Matrix", controller.getSelectedInfos().titre);
	}
}
