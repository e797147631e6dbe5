package main.java.mycinema;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import main.java.controller.MyCinemaController;
import main.java.model.MyCinemaModel;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.FileUtils;
import main.java.mycinema.listeners.MyInformationListener;

/**
 * Test helper: a scratch library in the tests' working folder (target/work), the program started
 * on it as the Launcher does, and the web stand-in of stubs/ reached through the proxy setting.
 */
public class Library implements MyInformationListener {

	/**
	 * 18080 unless the standin.port system property says otherwise.
	 */
	public static final String STANDIN_PORT = System.getProperty("standin.port", "18080");

	/**
	 * One entry per ended search, in order. Unbounded, so searchSucceeded never blocks.
	 */
	private final BlockingQueue<Boolean> ends = new LinkedBlockingQueue<Boolean>();

	/**
	 * Empties the working folder, then creates the given empty video files (paths may hold
	 * folders).
	 */
	public static void reset(String... films) throws Exception {
		File work = new File("").getAbsoluteFile();
		// reset deletes everything in the working folder, so it refuses to run anywhere else.
		if (!work.getName().equals("work")) {
			throw new IllegalStateException("tests run in target/work, not " + work);
		}
		for (File f : work.listFiles()) {
			// A folder is emptied first, since File.delete only removes empty folders. The next
			// call also removes plain files.
			FileUtils.deleteDirectory(f);
			f.delete();
		}
		for (String film : films) {
			File f = new File(film).getAbsoluteFile();
			// Creates parent folders so names such as "MyMovies/x.avi" work.
			f.getParentFile().mkdirs();
			f.createNewFile();
		}
	}

	/**
	 * Starts the program on the working folder as the Launcher does, main window shown.
	 */
	public static MyCinemaController start() throws Exception {
		final MyCinemaController[] controller = new MyCinemaController[1];
		// Builds and shows the program on the EDT and waits for it. The array carries the
		// controller out of the anonymous class.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				FileUtils.createMyCinemaArborescence();
				controller[0] = new MyCinemaController(new MyCinemaModel());
				controller[0].display();
			}
		});
		return controller[0];
	}

	/**
	 * Points the program's proxy setting at the stand-in and fetches the keys, as the start does.
	 */
	public static Library useStandIn(MyCinemaController controller) {
		controller.configController.setProxyAdd("127.0.0.1");
		controller.configController.setProxyPort(STANDIN_PORT);
		controller.updateAllocineKeys();
		Library searches = new Library();
		controller.addSearchListener(searches);
		return searches;
	}

	public static void onEdt(Runnable task) throws Exception {
		SwingUtilities.invokeAndWait(task);
	}

	/**
	 * Waits for the end of the next search: true if it found a sheet.
	 */
	public boolean nextEnd() throws InterruptedException {
		// Waits up to 30 s. A timeout throws instead of returning false, so a hang is not mistaken
		// for a failed search.
		Boolean end = ends.poll(30, TimeUnit.SECONDS);
		if (end == null) {
			throw new AssertionError("no search ended");
		}
		return end;
	}

	public boolean noMoreEnd(long millis) throws InterruptedException {
		// true only if nothing arrives within millis. An end that does arrive is consumed.
		return ends.poll(millis, TimeUnit.MILLISECONDS) == null;
	}

	public static InfoArchitecture sheetOf(MyCinemaController controller, int videothequeIndex, String filename) {
		// A new parser for each call, closed before returning.
		ParserDatabaseSQL db = new ParserDatabaseSQL(controller.myCinemaModel.parserDatabase.get(videothequeIndex));
		SQLTools tools = db.connect();
		InfoArchitecture infos = db.getInfosOf(tools, filename);
		db.close(tools);
		return infos;
	}

	public static InfoArchitecture sheet(String titre, String genre, String affiche) {
		InfoArchitecture infos = new InfoArchitecture();
		infos.titre = titre;
		infos.titreOriginal = titre;
		infos.dateDeSortie = "14 Juillet 2010";
		infos.anneeDeSortie = "2010";
		infos.publicType = "Tous publics";
		infos.duree = "1h45min";
		infos.genre = genre;
		infos.realisateur = "Jean Dupont";
		infos.acteurs = "Anne Martin";
		// A comma decimal. Other tests read it back as "6.0 / 10" and file it in pBon.
		infos.notePresse = "6,0 / 10";
		infos.noteSpec = "7,0 / 10";
		infos.synopsis = "Un synopsis.";
		infos.affiche = affiche;
		return infos;
	}

	public static MyVideotheque local(MyCinemaController controller) {
		return controller.treeController.getVideotheque(0);
	}

	/**
	 * Children names of a tree branch.
	 */
	public static String names(javax.swing.tree.DefaultMutableTreeNode branch) {
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < branch.getChildCount(); i++) {
			// "|" between names, none before the first. A branch with no children gives "".
			names.append(i == 0 ? "" : "|").append(branch.getChildAt(i));
		}
		return names.toString();
	}

	/**
	 * Waits for a shown window of the given class.
	 */
	public static void waitFor(Class<?> windowClass) throws Exception {
		clickIn(windowClass, null);
	}

	/**
	 * Waits for a shown window of the given class and clicks its button with that text (none when
	 * the text is null).
	 */
	public static void clickIn(final Class<?> windowClass, final String button) throws Exception {
		// Up to 300 tries 100 ms apart, about 30 s.
		for (int i = 0; i < 300; i++) {
			final AbstractButton[] found = new AbstractButton[1];
			final boolean[] shown = new boolean[1];
			onEdt(new Runnable() {
				public void run() {
					// Windows and buttons are read and clicked on the EDT.
					for (Window w : Window.getWindows()) {
						if (windowClass.isInstance(w) && w.isShowing()) {
							shown[0] = true;
							found[0] = button(w, button);
						}
					}
					if (found[0] != null) {
						found[0].doClick();
					}
				}
			});
			// A shown window without the button keeps the wait going, unless no button was asked
			// for.
			if (found[0] != null || (shown[0] && button == null)) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + windowClass.getSimpleName() + " shown");
	}

	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			// A null text never matches, so waitFor never clicks.
			if (child instanceof AbstractButton && text != null && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int videothequeIndex, String filename, boolean directLink,
			String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAllContext) {
	}

	/**
	 * Only this result is recorded; searchFinished is left empty.
	 */
	public void searchSucceeded(boolean succeeded, String affiche) {
		ends.add(succeeded);
	}
}
