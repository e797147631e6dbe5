package main.java.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import main.java.model.collections.MyVideotheque;
import main.java.model.collections.Player;
import main.java.model.sqlParsers.ParserConfigSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.FileUtils;
import main.java.mycinema.Library;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs on the library's files and bases: seen (9), rename (11), delete (12), hidden files (13),
 * DVD (14), mapped folders (15), lighten the base (24) and play (25).
 */
public class MyCinemaControllerTest {

	private static MyCinemaController controller;
	private static MyVideotheque v;
	private static File mapped = new File("../mapped").getAbsoluteFile();

	@BeforeClass
	public static void start() throws Exception {
		Library.reset("Local.avi", "Vu.avi", "Renomme.avi", "Renomme.srt", "Efface.avi", "Cache.avi", "Lu.avi");
		FileUtils.deleteDirectory(mapped);
		mapped.mkdirs();
		new File(mapped, "Loin.avi").createNewFile();
		controller = Library.start();
		v = Library.local(controller);
	}

	private static void addSheet(final String filename) throws Exception {
		Library.onEdt(new Runnable() {
			public void run() {
				controller.addFilmToDatabase(v, 0, filename, "", filename, Library.sheet("Fiche " + filename, "Drame", ""));
			}
		});
	}

	private static void refresh() throws Exception {
		Library.onEdt(new Runnable() {
			public void run() {
				controller.refreshController.refreshTree(controller, v, 0);
			}
		});
	}

	@Test
	public void lighteningTheBaseKeepsTheFilmsOfMappedFoldersAndDropsTheMissingOnes() throws Exception {
		controller.configController.setMappedDirs(mapped.getPath());
		refresh();
		assertTrue(Library.names(v.tous).contains("Loin.avi"));
		addSheet("Loin.avi");
		addSheet("Local.avi");
		addSheet("Disparu.avi");

		controller.cleanUpDatabases();

		assertEquals("Fiche Loin.avi", Library.sheetOf(controller, 0, "Loin.avi").titre);
		assertEquals("Fiche Local.avi", Library.sheetOf(controller, 0, "Local.avi").titre);
		assertTrue(Library.sheetOf(controller, 0, "Disparu.avi").isEmpty());
	}

	@Test
	public void seenMarkGoesToTheSeenBranch() throws Exception {
		Library.onEdt(new Runnable() {
			public void run() {
				controller.setSelectedFilename("Vu.avi");
				controller.ToogleVu(controller.myCinemaView.descPan.getInfoPan());
			}
		});

		assertTrue(controller.isFilmVu("Vu.avi", 0));
		assertTrue(Library.names(v.vus).contains("Vu.avi"));
	}

	@Test
	public void renameTakesTheSubtitlesAndTheSheetAlong() throws Exception {
		addSheet("Renomme.avi");
		final String[] error = new String[] { "" };
		Library.onEdt(new Runnable() {
			public void run() {
				error[0] = controller.tryToRename(new File("Renomme.avi").getAbsolutePath(), "Nouveau nom", 0, v);
			}
		});

		assertNull(error[0]);
		assertTrue(new File("Nouveau nom.avi").isFile());
		assertTrue(new File("Nouveau nom.srt").isFile());
		assertFalse(new File("Renomme.srt").exists());
		assertEquals("Fiche Renomme.avi", Library.sheetOf(controller, 0, "Nouveau nom.avi").titre);

		// A name already taken is refused and neither file is overwritten.
		Files.write(new File("Nouveau nom.avi").toPath(), "renomme".getBytes());
		Files.write(new File("Pris.avi").toPath(), "pris".getBytes());
		Library.onEdt(new Runnable() {
			public void run() {
				error[0] = controller.tryToRename(new File("Nouveau nom.avi").getAbsolutePath(), "Pris", 0, v);
			}
		});

		assertEquals("Nom de fichier déjà existant ou caractère incorrect", error[0]);
		assertEquals("renomme", new String(Files.readAllBytes(new File("Nouveau nom.avi").toPath())));
		assertEquals("pris", new String(Files.readAllBytes(new File("Pris.avi").toPath())));
	}

	@Test
	public void deletedFilmLosesItsFileAndItsData() throws Exception {
		addSheet("Efface.avi");
		FileUtils.deleteFile(new File("Efface.avi"));
		controller.deleteFilmDatas(v, 0, "Efface.avi");
		refresh();

		assertTrue(Library.sheetOf(controller, 0, "Efface.avi").isEmpty());
		assertFalse(Library.names(v.tous).contains("Efface.avi"));
	}

	@Test
	public void hiddenFilmLeavesTheTree() throws Exception {
		controller.addFilmToBlacklist("Cache.avi");
		controller.removeDatasOfBlacklistedFilm("Cache.avi");
		refresh();

		assertFalse(Library.names(v.tous).contains("Cache.avi"));
	}

	@Test
	public void addedDvdIsListedAsAFilm() throws Exception {
		Library.onEdt(new Runnable() {
			public void run() {
				controller.createDVD("Mon film.dvd");
			}
		});

		assertTrue(new File("MyCinemaMedia/Mon film.dvd").isFile());
		assertTrue(Library.names(v.tous).contains("Mon film.dvd"));
	}

	@Test
	public void defaultPlayerIsSavedAndPlaysTheFilm() throws Exception {
		File player = new File("lecteur.sh").getAbsoluteFile();
		Files.write(player.toPath(), "#!/bin/sh\necho \"$1\" > lu.txt\n".getBytes());
		player.setExecutable(true);
		// as Réglages > Lecteur par défaut does when a player is added then chosen
		controller.myCinemaModel.players.add(new Player(0, "Lecteur test", player.getPath()));
		controller.configController.saveModelPlayers();
		controller.configController.setDefaultPlayer(0);

		controller.playFilm("Lu.avi");

		File played = new File("lu.txt");
		for (int i = 0; i < 50 && played.length() == 0; i++) {
			Thread.sleep(100);
		}
		assertEquals(new File("Lu.avi").getAbsolutePath(), new String(Files.readAllBytes(played.toPath())).trim());
		ParserConfigSQL config = new ParserConfigSQL(controller.myCinemaModel.parserConfig.get(0));
		SQLTools tools = config.connect();
		assertEquals("Lecteur test", config.getPlayers(tools).get(0).getName());
		config.close(tools);
	}
}
