package main.java.controller;

import main.java.model.MyCinemaModel;
import main.java.model.collections.MyVideotheque;
import main.java.model.collections.PropertiesArchitecture;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;

/**
 * Controller for MyCinemaIHM refresh
 */
public class RefreshController {
	private MyCinemaModel model;
	private TreeController treeController;

	/**
	 * Constructor
	 * 
	 * @param model
	 *            The {@link MyCinemaModel}
	 * @param treeController
	 *            The {@link TreeController}
	 */
	public RefreshController(MyCinemaModel model, TreeController treeController) {
		this.model = model;
		this.treeController = treeController;
	}

	/**
	 * Refresh general film tree
	 * 
	 * @param v
	 *            The {@link MyVideotheque}
	 * @param videothequeIndex
	 *            Videotheque index
	 */
	public void refreshFilmTree(MyVideotheque v, int videothequeIndex) {
		model.refreshFilms(v, videothequeIndex);
	}

	/**
	 * Refresh well-known films properties
	 * 
	 * @param properties
	 *            Properties loaded in a file
	 */
	public void refreshFilmProperties(PropertiesArchitecture properties) {
		model.refreshFilmProperties(properties);
	}

	/**
	 * Refresh "Introuvable" sub-tree
	 * 
	 * @param v
	 *            The videotheque to refresh
	 * @param videothequeIndex
	 *            Videotheque index
	 */
	public void refreshFilmsIntrouves(MyVideotheque v, int videothequeIndex) {
		// The "Introuvable" and "Non vus" refreshes are given the film list without blacklisted
		// entries from the tree controller. The other sub-trees are not.
		model.refreshFilmsIntrouves(v, videothequeIndex, treeController.getAllFilmsWithoutBlacklisted(v));
	}

	/**
	 * Refresh "Identifies" sub-tree
	 * 
	 * @param v
	 *            The videotheque to refresh
	 * @param videothequeIndex
	 *            Videotheque index
	 */
	public void refreshFilmsTrouves(MyVideotheque v, int videothequeIndex) {
		model.refreshFilmsTrouves(v, videothequeIndex);
	}

	/**
	 * Refresh "Vus" sub-tree
	 * 
	 * @param v
	 *            The videotheque to refresh
	 * @param videothequeIndex
	 *            Videotheque index
	 */
	public void refreshFilmsVus(MyVideotheque v, int videothequeIndex) {
		model.refreshFilmsVus(v, videothequeIndex);
	}

	/**
	 * Refresh "Non vus" sub-tree
	 * 
	 * @param v
	 *            The videotheque to refresh
	 * @param videothequeIndex
	 *            Videotheque index
	 */
	public void refreshFilmsNonVus(MyVideotheque v, int videothequeIndex) {
		model.refreshFilmsNonVus(v, videothequeIndex, treeController.getAllFilmsWithoutBlacklisted(v));
	}

	/**
	 * Refresh "Favoris" sub-tree
	 * 
	 * @param v
	 *            The videotheque to refresh
	 * @param videothequeIndex
	 *            Videotheque index
	 */
	public void refreshFilmsFavoris(MyVideotheque v, int videothequeIndex) {
		model.refreshFilmsFavoris(v, videothequeIndex);
	}

	/**
	 * Refresh "A voir" sub-tree
	 * 
	 * @param v
	 *            The videotheque to refresh
	 * @param videothequeIndex
	 *            Videotheque index
	 */
	public void refreshFilmsAVoir(MyVideotheque v, int videothequeIndex) {
		model.refreshFilmsAVoir(v, videothequeIndex);
	}

	/**
	 * Refresh "Films par" sub-tree
	 * 
	 * @param db
	 *            SQL database corresponding to v
	 * @param tools
	 *            SQL tools to connect to db
	 * @param v
	 *            The videotheque
	 * @param videothequeIndex
	 *            Videotheque index
	 * @param value
	 *            Sub-tree to refresh (genre, realisateur...)
	 */
	public void refreshFilmTreeWith(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int videothequeIndex,
			String value) {
		// Maps UI labels to the names passed to the model, for example "année" to "anneeDeSortie".
		// "durée" and the ratings ("presse", "spec") use their own model methods. Any other value
		// does nothing.
		if (value.equals("genre"))
			model.refreshFilmTreeWith(db, tools, v, videothequeIndex, "genre");
		else if (value.equals("realisateur"))
			model.refreshFilmTreeWith(db, tools, v, videothequeIndex, "realisateur");
		else if (value.equals("année"))
			model.refreshFilmTreeWith(db, tools, v, videothequeIndex, "anneeDeSortie");
		else if (value.equals("publicType"))
			model.refreshFilmTreeWith(db, tools, v, videothequeIndex, "publicType");
		else if (value.equals("durée"))
			model.refreshFilmTreeWithDuree(db, tools, v, videothequeIndex);
		else if (value.equals("presse") || value.equals("spec"))
			model.refreshFilmTreeWithClassement(db, tools, v, videothequeIndex, value);
	}

	/**
	 * Refresh the complete tree of all videotheques
	 * 
	 * @param controller
	 *            The {@link MyCinemaController}
	 */
	public void refreshTree(MyCinemaController controller) {
		// Rebuilds each videotheque in index order. The index must also be valid for
		// model.parserDatabase.
		for (int i = 0; i < treeController.getNbVideotheque(); i++) {
			refreshTree(controller, treeController.getVideotheque(i), i);
		}
	}

	/**
	 * Refresh the complete tree
	 * 
	 * @param controller
	 *            The {@link MyCinemaController}
	 * @param v
	 *            The {@link MyVideotheque}
	 * @param videothequeIndex
	 *            Videotheque index
	 */
	public void refreshTree(MyCinemaController controller, MyVideotheque v, int videothequeIndex) {
		refreshFilmTree(v, videothequeIndex);
		refreshFilmsTrouves(v, videothequeIndex);
		refreshFilmsIntrouves(v, videothequeIndex);
		refreshFilmsVus(v, videothequeIndex);
		refreshFilmsNonVus(v, videothequeIndex);
		refreshFilmsFavoris(v, videothequeIndex);
		refreshFilmsAVoir(v, videothequeIndex);
		// One connection is shared by all the "Films par" refreshes and closed at the end. If any
		// of these refreshes throws, the close is skipped.
		ParserDatabaseSQL db = new ParserDatabaseSQL(model.parserDatabase.get(videothequeIndex));
		SQLTools tools = db.connect();
		refreshFilmTreeWith(db, tools, v, videothequeIndex, "genre");
		refreshFilmTreeWith(db, tools, v, videothequeIndex, "realisateur");
		refreshFilmTreeWith(db, tools, v, videothequeIndex, "durée");
		refreshFilmTreeWith(db, tools, v, videothequeIndex, "année");
		refreshFilmTreeWith(db, tools, v, videothequeIndex, "publicType");
		refreshFilmTreeWith(db, tools, v, videothequeIndex, "spec");
		refreshFilmTreeWith(db, tools, v, videothequeIndex, "presse");
		db.close(tools);
	}
}
