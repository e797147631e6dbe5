/*
 * Root node of one videotheque in a Swing tree. The name and no-argument constructors build a
 * fixed set of category nodes under it. The first seven hold film lists, genre, director, year and
 * public type are sort categories, and duration and the two ratings each hold bucket nodes. Other
 * code adds film nodes directly to the public fields. `clearTree` removes those film nodes but
 * keeps the category and bucket nodes. `putAll` moves every child of one node under another and
 * records a path for each moved node.
 */
package main.java.model.collections;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@SuppressWarnings("serial")
public class MyVideotheque extends DefaultMutableTreeNode {

    /**
     * Public so that other code can attach film nodes to any category or bucket directly.
     */
    public DefaultMutableTreeNode tous, trouves, introuves, vus, nonVus, favoris, aVoir, genre, real, annee, publicType, duree, moins120, moins150, moins220, plus220, noteSpec, sPasNote,
            sMauvais, sMoyen, sBon, sTresBon, sExcellent, notePresse, pPasNote, pMauvais, pMoyen, pBon, pTresBon, pExcellent;
    /**
     * Filled only by `putAll`; keyed by node identity, and a node moved twice keeps only its
     * latest path.
     */
    public Map<DefaultMutableTreeNode, TreePath> treePathes;

    public MyVideotheque(final String name) {
        super(name);
        createNodes();
    }

    public MyVideotheque() {
        // Same structure as the named constructor, but with the fixed label "internal".
        super("internal");
        createNodes();
    }

    public MyVideotheque(final DefaultMutableTreeNode root) {
        // Does not call `createNodes`, so every category field and `treePathes` stay null;
        // `clearTree` and `putAll` need one of the other two constructors.
        super(root);
    }

    private void createNodes() {

        treePathes = new HashMap<>();
        tous = new DefaultMutableTreeNode("Tous les films");
        trouves = new DefaultMutableTreeNode("Films trouvés");
        introuves = new DefaultMutableTreeNode("Films introuvés");
        vus = new DefaultMutableTreeNode("Films vus");
        nonVus = new DefaultMutableTreeNode("Films non vus");
        favoris = new DefaultMutableTreeNode("Films favoris");
        aVoir = new DefaultMutableTreeNode("Films à voir");
        // Tri
        genre = new DefaultMutableTreeNode("Genre");
        real = new DefaultMutableTreeNode("Réalisateur");
        annee = new DefaultMutableTreeNode("Année de sortie");
        publicType = new DefaultMutableTreeNode("Type de public");
        noteSpec = new DefaultMutableTreeNode("Note des spectateurs");
        // Spectator and press ratings get separate bucket nodes with the same labels, because a
        // DefaultMutableTreeNode can have only one parent.
        sPasNote = new DefaultMutableTreeNode("Pas de notes");
        sMauvais = new DefaultMutableTreeNode("Mauvais (< 2)");
        sMoyen = new DefaultMutableTreeNode("Moyen (2 à 5)");
        sBon = new DefaultMutableTreeNode("Bon (5 à 7)");
        sTresBon = new DefaultMutableTreeNode("Très bon (7 à 8)");
        sExcellent = new DefaultMutableTreeNode("Excellent (> 8)");
        notePresse = new DefaultMutableTreeNode("Note de la presse");
        pPasNote = new DefaultMutableTreeNode("Pas de notes");
        pMauvais = new DefaultMutableTreeNode("Mauvais (< 2)");
        pMoyen = new DefaultMutableTreeNode("Moyen (2 à 5)");
        pBon = new DefaultMutableTreeNode("Bon (5 à 7)");
        pTresBon = new DefaultMutableTreeNode("Très bon (7 à 8)");
        pExcellent = new DefaultMutableTreeNode("Excellent (> 8)");
        duree = new DefaultMutableTreeNode("Durée");
        moins120 = new DefaultMutableTreeNode("Moins de 1h20");
        moins150 = new DefaultMutableTreeNode("Moins de 1h50");
        moins220 = new DefaultMutableTreeNode("Moins de 2h20");
        plus220 = new DefaultMutableTreeNode("Plus de 2h20");

        // Structuring

        notePresse.add(pPasNote);
        notePresse.add(pMauvais);
        notePresse.add(pMoyen);
        notePresse.add(pBon);
        notePresse.add(pTresBon);
        notePresse.add(pExcellent);

        noteSpec.add(sPasNote);
        noteSpec.add(sMauvais);
        noteSpec.add(sMoyen);
        noteSpec.add(sBon);
        noteSpec.add(sTresBon);
        noteSpec.add(sExcellent);

        duree.add(moins120);
        duree.add(moins150);
        duree.add(moins220);
        duree.add(plus220);

        // Addings

        add(tous);
        add(trouves);
        add(introuves);
        add(vus);
        add(nonVus);
        add(favoris);
        add(aVoir);
        add(genre);
        add(real);
        add(annee);
        add(publicType);
        add(duree);
        add(noteSpec);
        add(notePresse);

    }

    /**
     * Category nodes lose all their children. For duration and the two ratings only the buckets
     * are emptied, so the bucket nodes stay attached.
     */
    public void clearTree() {
        tous.removeAllChildren();
        trouves.removeAllChildren();
        introuves.removeAllChildren();
        vus.removeAllChildren();
        nonVus.removeAllChildren();
        favoris.removeAllChildren();
        aVoir.removeAllChildren();
        genre.removeAllChildren();
        real.removeAllChildren();
        annee.removeAllChildren();
        publicType.removeAllChildren();
        removeAllNotesSpec();
        removeAllNotesPresse();
        removeAllDurees();
    }

    public void removeAllNotesSpec() {
        sPasNote.removeAllChildren();
        sMauvais.removeAllChildren();
        sMoyen.removeAllChildren();
        sBon.removeAllChildren();
        sTresBon.removeAllChildren();
        sExcellent.removeAllChildren();
    }

    public void removeAllNotesPresse() {
        pPasNote.removeAllChildren();
        pMauvais.removeAllChildren();
        pMoyen.removeAllChildren();
        pBon.removeAllChildren();
        pTresBon.removeAllChildren();
        pExcellent.removeAllChildren();
    }

    public void removeAllDurees() {
        moins120.removeAllChildren();
        moins150.removeAllChildren();
        moins220.removeAllChildren();
        plus220.removeAllChildren();
    }

    /**
     * The children are copied to a list first because `dest.add` detaches each node from `src`,
     * which would change `src` while it is being enumerated. Example: a source with 3 children
     * ends up empty, the destination gains them at its end, and the map gains 3 entries.
     */
    public void putAll(final DefaultMutableTreeNode src, final DefaultMutableTreeNode dest) {
        Enumeration<?> e = src.children();
        ArrayList<DefaultMutableTreeNode> all = new ArrayList<>();
        while (e.hasMoreElements()) {
            all.add((DefaultMutableTreeNode) e.nextElement());
        }
        for (DefaultMutableTreeNode node : all) {
            dest.add(node);
            // `new TreePath(node)` builds a path of one element that holds only the node, not its
            // ancestors.
            treePathes.put(node, new TreePath(node));
        }
    }

}
