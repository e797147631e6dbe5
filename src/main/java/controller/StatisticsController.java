package main.java.controller;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;

import main.java.model.MyCinemaModel;
import main.java.model.collections.MyVideotheque;
import main.java.model.sqlParsers.ParserBaseSQL;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;

/**
 * Statistics controller
 */
public class StatisticsController {
	private MyCinemaModel model;

	/**
	 * Constructor
	 * 
	 * @param model
	 *            The {@link MyCinemaModel}
	 */
	public StatisticsController(MyCinemaModel model) {
		this.model = model;
	}

	/**
	 * Calculate percentages for each category in the node (exemple: Comédie
	 * dramatique -> 10%, Thriller -> 20%...)
	 * 
	 * @param v
	 *            The {@link MyVideotheque}
	 * @param node
	 *            Node contening sub-nodes to calculate percentage
	 * @return map of category name to percentage of films
	 */
	public Map<String, Double> getStats(MyVideotheque v, DefaultMutableTreeNode node) {
		Map<String, Double> retour = new HashMap<>();
		Map<String, Double> firstPass = new HashMap<>();
		double total = 0.;
		double divise = 0.;
		// A node with no children yields an empty map.
		for (int i = 0; i < node.getChildCount(); i++) {
			// Counts only the direct children of each category node. For two categories with 1 and
			// 3 films, total is 4 and divise is 25, which gives 25% and 75%.
			double nb = node.getChildAt(i).getChildCount();
			firstPass.put(node.getChildAt(i).toString(), nb);
			total += nb;
		}
		divise = 100. / total;
		Iterator<String> it = firstPass.keySet().iterator();
		String key;
		while (it.hasNext()) {
			key = it.next();
			retour.put(key, firstPass.get(key) * divise);
		}
		return retour;
	}

	/**
	 * Get identified / not identified statistics
	 * 
	 * @param v
	 *            The {@link MyVideotheque}
	 * @return map containing v.trouves number and v.introuves number
	 */
	public Map<String, Double> getStatsTrouves(MyVideotheque v) {
		Map<String, Double> retour = new HashMap<>();
		// Keys are the node labels. Values are the counts of direct children.
		retour.put(v.trouves.toString(), (double) v.trouves.getChildCount());
		retour.put(v.introuves.toString(), (double) v.introuves.getChildCount());
		return retour;
	}

	/**
	 * Count films of the database marked as seen / not seen
	 * 
	 * @param videothequeIndex
	 *            Videotheque index
	 * @return map containing seen and not seen numbers
	 */
	public Map<String, Double> getStatsVu(int videothequeIndex) {
		Map<String, Double> retour = new HashMap<>();

		// The database list and the seen list are indexed by the same videothequeIndex, so each
		// must contain an entry for this index.
		ParserDatabaseSQL p = new ParserDatabaseSQL(model.parserDatabase.get(videothequeIndex));
		ParserBaseSQL pVu = new ParserBaseSQL(model.parserVu.get(videothequeIndex));

		SQLTools dbTools = p.connect();
		SQLTools vuTools = pVu.connect();

		int seen = 0;
		int notSeen = 0;

		// A film counts as seen when its filename exists in the seen store. Every filename
		// returned is counted once, as either seen or not seen.
		for (String film : p.getAllFilenameFilm(dbTools)) {
			if (pVu.isExists(vuTools, film)) {
				seen++;
			} else
				notSeen++;
		}

		retour.put("Vus", (double) seen);
		retour.put("Pas vus", (double) notSeen);

		p.close(dbTools);
		pVu.close(vuTools);

		return retour;
	}
}
