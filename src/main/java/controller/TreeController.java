package main.java.controller;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import main.java.model.MyCinemaModel;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.sqlParsers.ParserBaseSQL;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.FileUtils;
import main.java.model.utils.GlobalUtils;
import main.java.view.MyCinemaView;

public class TreeController {

	private MyCinemaModel model;

	public TreeController(MyCinemaModel model) {
		this.model = model;
	}

	// Retourne la videothèqe à la position demandee dans la racine.
	public MyVideotheque getVideotheque(int index) {
		if (index == -1)
			return null;
		try {
			DefaultMutableTreeNode racine = (DefaultMutableTreeNode) model.treeModel.getRoot();
			return (MyVideotheque) racine.getChildAt(index);
		} catch (NullPointerException e) {
			return null;
		}
	}

	// Retourne le nombre de videothèque dans la racine.
	public int getNbVideotheque() {
		return ((DefaultMutableTreeNode) model.treeModel.getRoot()).getChildCount();
	}

	public void dynamicAddToCategory(DefaultMutableTreeNode category, String catName, String filename) {
		// With catName null the file is added straight under category; otherwise it goes under the
		// catName child, which is created first when absent.
		DefaultMutableTreeNode films = null;
		if (catName != null)
			films = model.getNodeNamed(category, catName);
		// Si catName(la catégorie globale, ex:Genre), n'a pas de movieNode (Drama
		// est une catégorie qui n'existe pas dans le node Genre)
		if (films == null && catName != null) {
			// Ajoute au master le genre en question. Ajoute au groupe le fichier en
			// question.
			DefaultMutableTreeNode genreNode = model.AddChildToParent(category, catName);
			model.AddChildToParent(genreNode, filename);
		} else {
			if (catName == null)
				// Ajout d'un fichier seulement dans un dossier.
				model.AddChildToParent(category, filename);

			else
				// Si il existe, ajoute le fichier en question.
				model.AddChildToParent(films, filename);
		}
	}

	// Retourne une copie de tous les noeuds correspondants aux notes de la presse.
	public DefaultMutableTreeNode getNotePresseNodes(MyVideotheque v) {
		DefaultMutableTreeNode retour = new DefaultMutableTreeNode("retour");
		DefaultMutableTreeNode notes = v.notePresse;

		for (int i = 0; i < notes.getChildCount(); i++) {
			// Only non-leaf children, the rating groups that hold films, are copied; clone() on
			// DefaultMutableTreeNode copies the node without its children or parent.
			if (!(notes.getChildAt(i).isLeaf())) {
				retour.add((DefaultMutableTreeNode) ((DefaultMutableTreeNode) notes.getChildAt(i)).clone());
			}
		}
		return retour;
	}

	// Retourne une copie de tous les noeuds correspondants aux notes perso.
	public DefaultMutableTreeNode getNoteSpecNodes(MyVideotheque v) {
		DefaultMutableTreeNode retour = new DefaultMutableTreeNode("retour");
		DefaultMutableTreeNode notes = v.noteSpec;

		for (int i = 0; i < notes.getChildCount(); i++) {
			if (!(notes.getChildAt(i).isLeaf())) {
				retour.add((DefaultMutableTreeNode) ((DefaultMutableTreeNode) notes.getChildAt(i)).clone());
			}
		}
		return retour;
	}
	
	public DefaultMutableTreeNode getAllActeurs(int videothequeIndex){
		DefaultMutableTreeNode retour = new DefaultMutableTreeNode("retour");
		
		ArrayList<String> allActeurs = new ArrayList<String>();
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(model.parserDatabase.get(videothequeIndex));
		SQLTools tools = pDb.connect();
		for(String film : pDb.getAllFilenameFilm(tools)){
			String acteurs = pDb.getInfosOf(tools, film).acteurs;
			// Actor lists are stored as ", "-separated text, sometimes truncated with "...";
			// removing that marker keeps the last name free of it.
			String[] aActeurs = acteurs.replace("...", "").split(", ");
			for(int i = 0; i < aActeurs.length; i++)
				allActeurs.add(aActeurs[i]);
		}
		// Duplicates are removed before sorting so each actor appears once, in alphabetical order.
		allActeurs = GlobalUtils.sortAlphabet(GlobalUtils.removeDoublons(allActeurs));
		for(String act : allActeurs)
			retour.add(new DefaultMutableTreeNode(act));
		// The connection stays open through the whole loop because every film's infos are read on
		// the same tools.
		pDb.close(tools);
		return retour;
	}

	// Retourne le chemin du fichier demmande dans la videotheque 0.
	public String getPathOf(String filename) {
		return model.films.get(filename);
	}

	// Retourne le chemin du fichier demmande dans la videotheque demandee.
	public String getPathOf(int videothequeIndex, String filename) {
		ParserBaseSQL parser = new ParserBaseSQL(model.parserAll.get(videothequeIndex));
		SQLTools tools = parser.connect();
		String retour = parser.getFilePath(tools, filename);
		parser.close(tools);
		return retour;
	}

	// Retourne le noeud demande dans l'arbre.
	public DefaultMutableTreeNode getNodeNamed(DefaultMutableTreeNode rootNode, String s) {
		DefaultMutableTreeNode node = null;
		Enumeration e = rootNode.breadthFirstEnumeration();
		while (e.hasMoreElements()) {
			node = (DefaultMutableTreeNode) e.nextElement();
			if (s.equals(node.toString()))
				return node;
		}
		return null;
	}

	// Retourne l'index de la videotheque à laquel appartient la treePath demandee.
	public int getVideothequeIndexOf(TreePath treePath) {
		// Only paths below the root are resolved; comparison uses the raw user object text, unlike
		// getVideothequeIndexOf(String), which strips the element count first.
		if (treePath.getParentPath() != null) {
			String videotheque = treePath.getPath()[1].toString();

			DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.treeModel.getRoot();
			// The path's second element is the videotheque node, so a path of length one (the root
			// alone) has a null parent path and yields -1, as does a path whose first child equals
			// the root's name.
			if (!videotheque.equals(root.toString())) {
				for (int i = 0; i < root.getChildCount(); i++)
					if (((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject().toString().equals(videotheque))
						return i;
			}
		}
		return -1;
	}

	// Retourne l'index de la videothèque du noeud sélectionné (0 si aucune sélection).
	public int getVideothequeIndexOfSelected(MyCinemaView view) {
		// With no selection this returns 0, not -1, so callers that test for "> -1" always proceed
		// and fall back to the first videotheque.
		TreePath selected = view.filmsDisposPan.filmsDispos.tree.getSelectionPath();
		if (selected != null)
			return getVideothequeIndexOf(selected);
		return 0;
	}

	// Retourne le nombre d'éléments par catégories de durée.
	public ArrayList<Integer> getNbElementsInDurees(MyVideotheque v) {
		ArrayList<Integer> retour = new ArrayList<Integer>();

		// The order of the counts matters to callers: under 120, under 150, under 220, then over
		// 220.
		retour.add(v.moins120.getChildCount());
		retour.add(v.moins150.getChildCount());
		retour.add(v.moins220.getChildCount());
		retour.add(v.plus220.getChildCount());

		return retour;
	}

	// Retourne le nombre d'éléments par notes personnelles.
	public ArrayList<Integer> getNbElementsInNoteSpec(MyVideotheque v) {
		ArrayList<Integer> retour = new ArrayList<Integer>();

		// Order is fixed: not rated, bad, average, good, very good, excellent; the press counts
		// below use the same order.
		retour.add(v.sPasNote.getChildCount());
		retour.add(v.sMauvais.getChildCount());
		retour.add(v.sMoyen.getChildCount());
		retour.add(v.sBon.getChildCount());
		retour.add(v.sTresBon.getChildCount());
		retour.add(v.sExcellent.getChildCount());

		return retour;
	}

	// Retourne le nombre d'éléments par notes de la presse.
	public ArrayList<Integer> getNbElementsInNotePresse(MyVideotheque v) {
		ArrayList<Integer> retour = new ArrayList<Integer>();

		retour.add(v.pPasNote.getChildCount());
		retour.add(v.pMauvais.getChildCount());
		retour.add(v.pMoyen.getChildCount());
		retour.add(v.pBon.getChildCount());
		retour.add(v.pTresBon.getChildCount());
		retour.add(v.pExcellent.getChildCount());

		return retour;
	}

	// Vérifie si de nouvelles videothèques ont été ajoutées dans le dossier
	// d'imports, et les ajoutent
	public void checkAndAddNewVideotheques() {
		ArrayList<String> imports = FileUtils.listDirectoryNames(new File("MyCinemaData/imports/"));
		ArrayList<String> videotheques = getAllVideothequesNames();
		// Only import folders without a matching videotheque are added, so repeated calls do not
		// duplicate videotheques.
		for (String dossier : imports)
			if (!videotheques.contains(dossier))
				addVideotheque(dossier);
	}

	// Retourne les noms de toutes les videothèque.
	public ArrayList<String> getAllVideothequesNames() {
		ArrayList<String> retour = new ArrayList<String>();

		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.treeModel.getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			// Root labels carry an element count, so it is stripped to compare against plain
			// folder names in checkAndAddNewVideotheques.
			String name = GlobalUtils.removeNbElements(((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject().toString());
			retour.add(name);
		}

		return retour;
	}

	// Supprime la videotheque de l'arbre selon son nom.
	public void removeVideothequeIfExisting(String name) {
		// The tree node and the parsers share the same index, so both are removed with the index
		// found before any removal.
		int index = getVideothequeIndexOf(name);
		if (index != -1) {
			// Dans la racine, supprime le dossier possédant le nom de l'index.
			model.getTreeRoot().remove(index);
			
			// Supprime les parsers attachés à la vidéothèque.
			model.removeParsers(index);
			
			// Supprime le dossier physique.
			FileUtils.deleteDirectory(new File("MyCinemaData/imports/" + name));
		}
	}

	// Retourne l'index de la videotheque par rapport à son nom.
	public int getVideothequeIndexOf(String name) {

		// Cherche dans la racine la videotheque egale au nom.
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.treeModel.getRoot();
		for (int i = 0; i < root.getChildCount(); i++) {
			String vName = GlobalUtils.removeNbElements(((DefaultMutableTreeNode) root.getChildAt(i)).getUserObject().toString());
			if (vName.equals(name))
				return i;
		}
		return -1;
	}

	// Retourne vrai si le noeud représente un film de la videotheque.
	public boolean isNodeAFilm(DefaultMutableTreeNode node) {
		// A fresh empty videotheque serves only as a template of category names; its labels and
		// direct children are compared against the node to reject structural nodes.
		MyVideotheque v = new MyVideotheque();
		try {
			// Empêche de selectionner un fichier suivi d'un nom de videotheque.
			boolean isVideotheque = node.getParent().toString().equals(v.toString());
			// Empêche de selectionner un des noeuds enfants de la videotheque.
			boolean isParentNotePresse = node.getParent().toString().equals(v.notePresse.toString());
			boolean isParentNoteSpec = node.getParent().toString().equals(v.noteSpec.toString());
			boolean isParentDuree = node.getParent().toString().equals(v.duree.toString());
			// A node whose label matches any top-level category of a videotheque is a category,
			// never a film, even when it is an empty leaf.
			for (int i = 0; i < v.getChildCount(); i++)
				if (node.toString().equals(v.getChildAt(i).toString()))
					return false;
			if (!node.isRoot() && node.isLeaf() && !isVideotheque && !isParentNotePresse && !isParentNoteSpec && !isParentDuree)
				return true;
			return false;
		} catch (NullPointerException e) {
			return false;
		}
	}

	// Retourne vrai si le noeud est une videotheque (enfant direct de la racine).
	public boolean isNodeAVideotheque(DefaultMutableTreeNode node) {
		// Direct children of the root are the only nodes whose grandparent is null.
		if (node.getParent() != null)
			if (node.getParent().getParent() == null)
				return true;
		return false;
	}

	// Retourne le chemin complet du fichier selectionné.
	public String getCompleteSelectedFilePath(MyCinemaView view) {
		int v = getVideothequeIndexOfSelected(view);
		ParserBaseSQL parser = new ParserBaseSQL(model.parserAll.get(v));
		SQLTools tools = parser.connect();
		try {
			String retour = "";
			// Index 0 is resolved through the in-memory films map rather than the database,
			// matching getPathOf(String); other videotheques read the path from their own base
			// parser.
			if (v == 0) {
				retour = model.films.get(model.selectedFilename);
				parser.close(tools);
				return retour;
			} else {
				retour = parser.getFilePath(tools, model.selectedFilename);
				parser.close(tools);
				return retour;
			}
		} catch (Exception e) {
			parser.close(tools);
			return "";
		}

	}

	// Ajout d'une videotheque externe à l'application.
	public void addVideotheque(String name) {
		// The node and its parsers are appended together so that a tree child index also indexes
		// the parser lists.
		model.getTreeRoot().add(new MyVideotheque(name));
		model.addParsers(name);
	}

	// Retourne une liste des nom et nom des affiches à l'intérieur du node
	// demandé.
	public LinkedHashMap<String, String> getAffichesAndNodeNames(MyCinemaView view, DefaultMutableTreeNode node) {
		LinkedHashMap<String, String> retour = new LinkedHashMap<String, String>();
		MyVideotheque example = new MyVideotheque();
		// getVideothequeIndexOfSelected is called twice; both calls must see the same selection
		// for the parser and the filter to refer to one videotheque.
		if (getVideothequeIndexOfSelected(view) > -1) {
			ParserDatabaseSQL p = new ParserDatabaseSQL(model.parserDatabase.get(getVideothequeIndexOfSelected(view)));
			SQLTools dbTools = p.connect();
			String nodeName = GlobalUtils.removeNbElements(node.toString());
			if (!node.isRoot()) {
				// Si le node est de premier niveau.
				if (nodeName.equals(example.trouves.toString()) || nodeName.equals(example.tous.toString()) || node.getParent().toString().equals(this.model.treeModel.getRoot().toString()))
					// On prend tout le table Infos.
					retour = p.getAffichesPathes(dbTools);

				else if (nodeName.equals(example.vus.toString()) || nodeName.equals(example.nonVus.toString()) || nodeName.equals(example.favoris.toString()) || nodeName.equals(example.aVoir.toString())
						|| !(node.getParent().getParent().toString().equals(this.model.treeModel.getRoot().toString()))) {
					for (int i = 0; i < node.getChildCount(); i++) {
						InfoArchitecture infos = p.getInfosOf(dbTools, node.getChildAt(i).toString());
						// Films without a title have no stored infos and are left out.
						if (!infos.titre.equals(""))
							retour.put(node.getChildAt(i).toString(), infos.affiche);

					}

				}
			}
			p.close(dbTools);
		}
		return retour;
	}
	
	public LinkedHashMap<String, InfoArchitecture> getAffichesInfosAndNodeNames(MyCinemaView view, DefaultMutableTreeNode node) {
		LinkedHashMap<String, InfoArchitecture> retour = new LinkedHashMap<String, InfoArchitecture>();
		MyVideotheque example = new MyVideotheque();
		if (getVideothequeIndexOfSelected(view) > -1) {
			ParserDatabaseSQL p = new ParserDatabaseSQL(model.parserDatabase.get(getVideothequeIndexOfSelected(view)));
			SQLTools dbTools = p.connect();
			String nodeName = GlobalUtils.removeNbElements(node.toString());
			if (!node.isRoot()) {
				// Si le node est de premier niveau.
				if (nodeName.equals(example.trouves.toString()) || nodeName.equals(example.tous.toString()) || node.getParent().toString().equals(this.model.treeModel.getRoot().toString()))
					// On prend tout le table Infos.
					retour = p.getAffichesInfos(dbTools);

				else if (nodeName.equals(example.vus.toString()) || nodeName.equals(example.nonVus.toString()) || nodeName.equals(example.favoris.toString()) || nodeName.equals(example.aVoir.toString())
						|| !(node.getParent().getParent().toString().equals(this.model.treeModel.getRoot().toString()))) {
					for (int i = 0; i < node.getChildCount(); i++) {
						InfoArchitecture infos = p.getInfosOf(dbTools, node.getChildAt(i).toString());
						if (!infos.titre.equals(""))
							retour.put(node.getChildAt(i).toString(), infos);

					}

				}
			}
			p.close(dbTools);
		}
		return retour;
	}

	// Retourne tous les films sans blacklist.
	public ArrayList<String> getAllFilmsWithoutBlacklisted(MyVideotheque v) {
		ArrayList<String> retour = new ArrayList<String>();
		for (int i = 0; i < v.tous.getChildCount(); i++) {
			TreeNode node = v.tous.getChildAt(i);
			retour.add(node.toString());
		}
		return retour;
	}

	// Retourne tous les films listés dans la blacklist.
	public ArrayList<String> getAllBlacklistedFilms(int videothequeIndex) {
		ParserBaseSQL parser = new ParserBaseSQL(model.parserBlacklist.get(videothequeIndex));
		SQLTools tools = parser.connect();
		ArrayList<String> retour = parser.getAllFilenameFilm(tools);
		parser.close(tools);
		return retour;
	}

	// Retourne tous les films introuvables.
	public ArrayList<String> getAllFilmsIntrouves(MyVideotheque v, int videothequeIndex) {
		// Blacklisted films are excluded because only the "tous" node children are passed in.
		return model.getFilmsIntrouves(getAllFilmsWithoutBlacklisted(v), videothequeIndex);
	}

	// Retourne tous les films vus.
	public ArrayList<String> getAllFilmsVus(MyVideotheque v, int videothequeIndex) {
		return model.getFilmsVus(videothequeIndex);
	}

	// Retourne tous les films non vus.
	public ArrayList<String> getAllFilmsNonVus(MyVideotheque v, int videothequeIndex) {
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(model.parserDatabase.get(videothequeIndex));
		SQLTools tools = pDb.connect();
		ArrayList<String> retour = model.getFilmsNonVus(pDb.getAllFilenameFilm(tools), videothequeIndex);
		pDb.close(tools);
		return retour;
	}

	// Defini le dernier noeud affiché par le programme.
	public void setLastDisplayedCategory(DefaultMutableTreeNode node) {
		this.model.lastDisplayedCategory = node;
	}

	// Retourne le dernier noeud affiché par le programme.
	public DefaultMutableTreeNode getLastDisplayedCategory() {
		return this.model.lastDisplayedCategory;
	}
	
	// Defini la categorie sur laquelle le bouton retour doit revenir.
	public void setReturnCategory(DefaultMutableTreeNode node) {
		this.model.returnCategory = node;
	}

	// Retourne la categorie sur laquelle le bouton retour doit revenir.
	public DefaultMutableTreeNode getReturnCategory() {
		return this.model.returnCategory;
	}
	
}
