/*
 * Tests the sheet editing panels on a library of two films. An EditableDescPan filled with a sheet
 * must give back the same values, with the date and grade reformatted. Its info panel must lay out
 * three "Choisir" buttons. A grouped edit must write the typed fields into the sheet of every film
 * given.
 */
package main.java.view.panels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.JButton;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.mycinema.Library;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 6 and 7: a sheet edited alone, and a grouped edit.
 */
public class EditionTest {

	private static MyCinemaController controller;

	@BeforeClass
	public static void start() throws Exception {
		Library.reset("Un.avi", "Deux.avi");
		controller = Library.start();
	}

	@Test
	public void editedSheetKeepsItsDayAndMinutes() throws Exception {
		final InfoArchitecture stored = Library.sheet("Inception", "Science fiction", "");
		// A day with a leading zero, to check how the date is read back.
		stored.dateDeSortie = "05 Janvier 2018";
		stored.duree = "1h05min";
		final InfoArchitecture[] saved = new InfoArchitecture[1];
		Library.onEdt(new Runnable() {
			public void run() {
				// The panel is filled from the sheet, then getInfos reads the values back from its
				// fields.
				saved[0] = new EditableDescPan(controller, Library.local(controller), 0, stored).getInfos();
			}
		});

		// The leading zero of the day is dropped.
		assertEquals("5 Janvier 2018", saved[0].dateDeSortie);
		assertEquals("1h05min", saved[0].duree);
		assertEquals("Inception", saved[0].titre);
		// The press grade "6,0 / 10" comes back with a dot instead of a comma.
		assertEquals("6.0 / 10", saved[0].notePresse);
	}

	@Test
	public void publicGenreAndDirectorButtonsAreLaidOutInThePanel() throws Exception {
		final ArrayList<JButton> buttons = new ArrayList<JButton>();
		final int[] width = new int[1];
		Library.onEdt(new Runnable() {
			public void run() {
				EditableInfoPan pan = new EditableDescPan(controller, Library.local(controller), 0, Library.sheet("Inception", "Drame", "")).getInfoPan();
				pan.setSize(700, 500);
				// The panel is given a size and painted into an offscreen image before the button
				// bounds are read.
				pan.paint(new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB).getGraphics());
				width[0] = pan.getWidth();
				for (Component c : pan.getComponents()) {
					// Keeps the buttons whose text starts with "Choisir". Three are expected, for
					// public, genre and director.
					if (c instanceof JButton && ((JButton) c).getText().startsWith("Choisir")) {
						buttons.add((JButton) c);
					}
				}
			}
		});

		assertEquals(3, buttons.size());
		for (JButton b : buttons) {
			// Each button must have a visible width and end within the panel's width.
			assertTrue(b.getText(), b.getWidth() > 0 && b.getX() + b.getWidth() <= width[0]);
		}
	}

	@Test
	public void groupedEditStoresTheTypedFieldsForEachFilm() throws Exception {
		Library.onEdt(new Runnable() {
			public void run() {
				GroupEditionPan pan = new GroupEditionPan(controller);
				// Types the same title and a lower case genre into the sheet panel held by the
				// group panel.
				for (Component c : pan.getComponents()) {
					if (c instanceof EditableDescPan) {
						((EditableDescPan) c).getInfoPan().setTitre("Titre commun");
						((EditableDescPan) c).getInfoPan().setGenre("drame");
					}
				}
				ArrayList<Object> films = new ArrayList<Object>();
				films.add("Un.avi");
				films.add("Deux.avi");
				// Applies the typed fields to both films of the first library.
				controller.setGroupedInfos(0, films, pan.getInfos());
			}
		});

		for (String film : new String[] { "Un.avi", "Deux.avi" }) {
			InfoArchitecture sheet = Library.sheetOf(controller, 0, film);
			assertEquals("Titre commun", sheet.titre);
			// The genre typed as "drame" is stored capitalised.
			assertEquals("Drame", sheet.genre);
		}
	}
}
