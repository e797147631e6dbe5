/*
 * Checks that the filter accepts folders and, in any case, files whose last extension is listed,
 * but rejects a bare name equal to an extension.
 */
package main.java.model.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class ExtensionFileFilterTest {

	@Test
	public void acceptsFoldersAndListedExtensionsInAnyCase() {
		ExtensionFileFilter filter = new ExtensionFileFilter("Images", new String[] { "jpg", "png" });
		assertTrue(filter.accept(new File(".")));
		assertTrue(filter.accept(new File("affiche.JPG")));
		assertTrue(filter.accept(new File("affiche.png")));
		// Only the last extension counts.
		assertFalse(filter.accept(new File("affiche.jpg.avi")));
		assertFalse(filter.accept(new File("jpg")));
	}
}
