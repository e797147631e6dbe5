/*
 * Searches the film names of every videotheque and steps through the matches in the film tree.
 * When `find` gets a new term, or the search criteria have changed, it rebuilds `results`. The
 * list holds every title containing the term, ignoring case, plus the filenames from the List
 * table where any checked column is LIKE the term; duplicates are then removed. `find` also resets
 * `index` to -1 and selects the tree root. `Next` and `Previous` then move `index`, look up the
 * node with that name, select it and scroll to it, and update the dialog's text and buttons.
 */
package main.java.model;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import main.java.controller.MyCinemaController;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.GlobalUtils;
import main.java.view.dialogs.FindDialog;

public class FindEngine {

    private MyCinemaController myCinemaController;
    private FindDialog findFrame;
    private ParserDatabaseSQL db;
    private SQLTools tools;

    // Recherche :
    private String search;
    /**
     * Filled only by `find`; `Next` and `Previous` read it but never change it.
     */
    private ArrayList<String> results;
    /**
     * Position in `results` of the film shown now; -1 right after a new search, so the first
     * `Next` shows element 0.
     */
    private int index;

    /************************************************************
     * Constructeur       										*
     * 															*
	 ************************************************************/

    public FindEngine(MyCinemaController myCinemaController, FindDialog findFrame, ParserDatabaseSQL db, SQLTools tools) {
        this.myCinemaController = myCinemaController;
        this.findFrame = findFrame;
        this.db = db;
        this.tools = tools;

        results = new ArrayList<>();
    }

    /**
     * Enables next/previous JButtons depending on the research and the index.
     */

    private void setButtonnsState() {
        // Next is disabled on the last result and Previous on the first. Example with 3 results:
        // index 0 gives Next on and Previous off, and index 2 gives Next off and Previous on.
        findFrame.findNext.setEnabled(index != results.size() - 1);
        findFrame.findPrevious.setEnabled(index != 0);
    }

    /**
     * Finds next result.
     */

    public void Next() {
        // Moves only when index + 1 is a valid position. Example: just after `find` with 4
        // results, index is -1, so it becomes 0; at index 3 nothing happens.
        if (results.size() > 0 && index + 1 >= 0 && index + 1 < results.size()) {
            index++;
            setButtonnsState();
            int i = 0;
            DefaultMutableTreeNode film = null;
            // Looks in videotheque 0 first, then in each following one, and stops at the first
            // node with that name, so a name present in two videotheques always resolves to the
            // earlier one.
            do {
                // We looking for the subtree containing the film given its name
                film = myCinemaController.treeController.getNodeNamed(myCinemaController.treeController.getVideotheque(i).tous, results.get(index));
                i++;
            } while (film == null && i < myCinemaController.treeController.getNbVideotheque());

            // The path runs from the tree root down to the node, which is what the JTree needs to
            // select and reveal it.
            TreePath path = new TreePath(film.getPath());
            myCinemaController.myCinemaView.filmsDisposPan.filmsDispos.tree.setSelectionPath(path);
            myCinemaController.myCinemaView.filmsDisposPan.filmsDispos.tree.scrollPathToVisible(path);
            findFrame.setActualResult(film.toString());
        }
    }

    /**
     * Finds previous result.
     */

    public void Previous() {
        // Mirror of `Next`: it moves back only when index - 1 is still a valid position, so at
        // index 0, or at -1 after a new search, it does nothing.
        if (results.size() > 0 && index - 1 >= 0 && index - 1 < results.size()) {
            index--;
            setButtonnsState();
            int i = 0;
            DefaultMutableTreeNode film = null;
            do {
                // We looking for the subtree containing the film given its name
                film = myCinemaController.treeController.getNodeNamed(myCinemaController.treeController.getVideotheque(i).tous, results.get(index));
                i++;
            } while (film == null && i < myCinemaController.treeController.getNbVideotheque());

            TreePath path = new TreePath(film.getPath());
            myCinemaController.myCinemaView.filmsDisposPan.filmsDispos.tree.setSelectionPath(path);
            myCinemaController.myCinemaView.filmsDisposPan.filmsDispos.tree.scrollPathToVisible(path);
            findFrame.setActualResult(film.toString());
        }

    }

    /**
     * Finds something.
     */

    public void find(final String s) {
        // A repeated call with the same term and unchanged criteria does nothing, so the current
        // results and position are kept.
        if (!s.equals(search) || findFrame.findParams.paramsChanged) {
            search = s;
            // Clearing the flag here means that later calls with the same term are skipped until
            // the dialog sets it again.
            findFrame.findParams.paramsChanged = false;
            index = -1;
            results.clear();

            for (int i = 0; i < myCinemaController.treeController.getNbVideotheque(); i++) {
                // First we search only among film title
                for (String film : myCinemaController.treeController.getAllFilmsWithoutBlacklisted(myCinemaController.treeController.getVideotheque(i))) {
                    // Title match is case-insensitive on both sides.
                    if (film.toLowerCase().contains(search.toLowerCase())) {
                        results.add(film);
                    }
                }
                // The query is rebuilt and run once per videotheque. Repeats that this creates are
                // dropped along with the other duplicates after the loop.
                String prepared = "SELECT filename FROM List WHERE ";

                LinkedHashMap<JCheckBox, String> params = findFrame.findParams.params;
                boolean isParamChecked = false;
                for (JCheckBox cb : params.keySet()) {
                    if (cb.isSelected()) {
                        isParamChecked = true;
                        // Each checked box adds its mapped column. Example: with two checked
                        // columns a and b, the string becomes "SELECT filename FROM List WHERE a
                        // LIKE ? OR b LIKE ? OR ".
                        prepared += params.get(cb) + " LIKE ? OR ";
                    }
                }
                if (isParamChecked) {
                    // Cuts the trailing " OR " and ends the statement, which gives "... a LIKE ?
                    // OR b LIKE ?;".
                    prepared = prepared.substring(0, prepared.lastIndexOf(" OR ")) + ";";
                } else {
                    // No criterion checked: no query is run, only the title matches count
                    continue;
                }

                try {
                    tools.prep = tools.conn.prepareStatement(prepared);
                    int paramIndex = 0;
                    // Goes over the same LinkedHashMap in the same order with the same isSelected
                    // test, so each 1-based placeholder gets the value meant for its column.
                    for (JCheckBox cb : params.keySet()) {
                        if (cb.isSelected()) {
                            paramIndex++;
                            // Wrapping the term in % makes LIKE match it anywhere in the column
                            // value.
                            tools.prep.setString(paramIndex, "%" + search + "%");
                        }
                    }
                    ResultSet rs = tools.prep.executeQuery();
                    // We add each film from the query result who matches our criterion to the "results" ArrayList
                    while (rs.next()) {
                        results.add(rs.getString(1));
                    }
                    rs.close();
                    tools.prep.close();
                } catch (SQLException e1) {
                    // A failed query is only printed; the title matches already gathered are kept
                    // and the loop goes on to the next videotheque.
                    e1.printStackTrace();
                }

            }

            // We remove movies doublons found in different criterion.
            results = GlobalUtils.removeDoublons(results);

            // Selects root
            JTree tree = myCinemaController.myCinemaView.filmsDisposPan.filmsDispos.tree;
            // Selecting the root clears the highlight left by the previous search before the user
            // steps through the new results.
            tree.setSelectionPath(new TreePath(tree.getModel().getRoot()));
            tree.scrollPathToVisible(new TreePath(tree.getModel().getRoot()));
            findFrame.setActualResult("");
            findFrame.setNbResults(results.size());
        }
    }
}
