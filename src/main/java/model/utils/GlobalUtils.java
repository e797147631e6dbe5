package main.java.model.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.DefaultMutableTreeNode;

import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.RenamePatternKeys;

/**
 * Cet objet fournit des méthodes globales pour manipuler les données comme le tri, ou les suppressions
 * de doublons. Il contient aussi des fonctions de normalisation.
 */
public class GlobalUtils {
	
	public static HashMap<Integer,String> mois = new HashMap<Integer,String>();
	
	static {
		mois.put(1,"Janvier");mois.put(2,"Février");mois.put(3,"Mars");mois.put(4,"Avril");mois.put(5,"Mai");mois.put(6,"Juin");mois.put(7,"Juillet");
		mois.put(8,"Aout");mois.put(9,"Septembre");mois.put(10,"Octobre");mois.put(11,"Novembre");mois.put(12,"Décembre");
	}

	/**
	 * Cette méthode trie par ordre alphabétique une ArrayList de String, sans tenir compte
	 * des majuscules et minuscules.
	 * 
	 * @param tab le tableau à trier
	 * @return le tableau trié
	 */
	public static ArrayList<String> sortAlphabet(ArrayList<String> tab) {
		ArrayList<String> retour = new ArrayList<String>();
		
		/* on garde une copie inchangée, s'occuper du type Chaine en majuscule / minuscule */
		ArrayList<String> lowerTab = new ArrayList<String>();
		ArrayList<String> sorted = new ArrayList<String>();
		// Two lowercase copies: one is sorted, the other maps each sorted entry back to its
		// original spelling by index.
		for (String film : tab) { lowerTab.add(film.toLowerCase()); sorted.add(film.toLowerCase()); }
		
		/* on trie la liste */
		Collections.sort(sorted);
		
		/* on remplie une nouvelle liste en fonction du tri */
		for (String film : sorted) {
			// Used entries are set to null afterwards so duplicates map to distinct original
			// positions.
			int index = lowerTab.indexOf(film);
			retour.add(tab.get(index));
			/* l'élément déjà utilisé n'est plus retrouvé par indexOf */
			lowerTab.set(index, null);
		}
		
		return retour;
	}
	
	/**
	 * Supprime dans une liste les doublons
	 * @param a la liste d'origine
	 * @return une nouvelle liste sans doublons
	 */
	public static ArrayList<String> removeDoublons(ArrayList<String> a) {
		Set<String> set = new HashSet<String>();
		set.addAll(a);
		// HashSet gives no order, so the result order is not that of the input.
		return new ArrayList<String>(set);
	}	
	
	/**
	 * Utilitaire qui retourne dans une ArrayList les enfants d'un noeud
	 * @param treeNode le noeud dont les enfants sont isolés
	 * 
	 * @return
	 * 	Une ArrayList contenant les String des enfants du noeud reçu en paramètre.
	 */
	public static ArrayList<String> treeNodeToStrings(DefaultMutableTreeNode treeNode) {
		ArrayList<String> retour = new ArrayList<String>();
		Enumeration<?> en = treeNode.children();
		DefaultMutableTreeNode node = null;
		while (en.hasMoreElements()) {
			node = (DefaultMutableTreeNode) en.nextElement();
			retour.add(node.toString());
		}
		return retour;
	}
	
	/**
	 * Utilitaire qui retourne dans une ArrayList les enfants d'un noeud
	 * @param treeNode le noeud dont les enfants sont isolés
	 * @return Une ArrayList contenant les noeuds enfants du noeud reçu en paramètre.
	 */
	public static ArrayList<DefaultMutableTreeNode> treeNodeToNodes(DefaultMutableTreeNode treeNode) {
		ArrayList<DefaultMutableTreeNode> retour = new ArrayList<DefaultMutableTreeNode>();
		Enumeration<?> en = treeNode.children();
		while (en.hasMoreElements()) {
			retour.add((DefaultMutableTreeNode) en.nextElement());
		}
		return retour;
	}
	
	/**
	 * Si withNbElements == true, le nom du noeud est ajouté entre parenthèses le nombre d'enfants qu'il a.
	 * @param node le noeud à afficher
	 * @param nbElements le nombre d'éléments dans le noeud
	 * @param withNbElements active si le nombre d'éléments doit être affiché
	 * @return le nom du noeud
	 */
	public static String getNameNodeWithNbElements(DefaultMutableTreeNode node, int nbElements, boolean withNbElements) {
		if (withNbElements) { return appendNbElementsToNode(node, nbElements); }
		else { return removeNbElements(node.getUserObject().toString()); }
	}
	
	/**
	 * Si withNbElements == true, le nom du noeud est ajouté entre parenthèses le nombre d'enfants qu'il a.
	 * @param node le noeud à afficher
	 * @param withNbElements active si le nombre d'enfants doit être affiché
	 * @return le nom du noeud
	 */
	public static String getNameNodeWithNbElements(DefaultMutableTreeNode node, boolean withNbElements) {
		if (withNbElements) { return appendNbElementsToNode(node); }
		else { return removeNbElements(node.getUserObject().toString()); }
	}
	
	/** Ajoute le nombre d'éléments du noeud entre parenthèses.
	 * Un nombre déjà présent à la fin du nom, de la forme
	 * par exemple "nom du noeud (4)", est d'abord supprimé.
	 * @param node le noeud à afficher
	 * @param nbElements le nombre d'éléments dans le noeud
	 * @return le nom du noeud suivi du nombre d'éléments s'il est positif
	 */
	public static String appendNbElementsToNode(DefaultMutableTreeNode node, int nbElements) {
		String name = node.getUserObject().toString();
		name = removeNbElements(name);
		if (nbElements > 0) {
			name += " ("+nbElements+")";
		}
		return name;
	}
	
	/** Ajoute le nombre d'enfants du noeud entre parenthèses.
	 * Un nombre déjà présent à la fin du nom, de la forme
	 * par exemple "nom du noeud (4)", est d'abord supprimé.
	 * @param node le noeud à afficher
	 * @return le nom du noeud suivi du nombre d'enfants s'il est positif
	 */
	public static String appendNbElementsToNode(DefaultMutableTreeNode node) {
		String name = node.getUserObject().toString();
		int nbElements = node.getChildCount();
		name = removeNbElements(name);
		if (nbElements > 0) {
			name += " ("+nbElements+")";
		}
		return name;
	}
	
	/**
	 * Supprime le nombre d'élément à la fin du nom s'il a été ajouté.
	 * @param name le nom du noeud
	 * @return le nom sans le nombre d'éléments
	 */
	public static String removeNbElements(String name) {
		if (name.endsWith(")")) {
			// Cuts the count and the space before it: "Action (4)" gives "Action" and
			// "myVideotheque (4 films)" gives "myVideotheque"; any other ending is kept.
			return name.replaceFirst(" \\([0-9]+( films)?\\)$", "");
		} else {
			return name;
		}
	}
	
	/**
	 * Cette méthode renvoie une chaine en majuscule pour la première lettre, les autres en
	 * minuscule, et met en majuscule les mots à la suite d'un espace ou d'une apostrophe.
	 * @param string la chaine à transformer
	 * @return la chaine transformée
	 */
	public static String capitalizeString(String string) {
		char[] chars = string.toLowerCase().toCharArray();
		boolean found = false;
		for (int i = 0; i < chars.length; i++) {
			// Only the first letter of each word is raised; digits before it do not end the
			// search, so "2fast" gives "2Fast".
			if (!found && Character.isLetter(chars[i])) {				 
				chars[i] = Character.toUpperCase(chars[i]);
				found = true;
			} else if (Character.isWhitespace(chars[i]) || chars[i]=='\'') {
				found = false;
			}
		}
		return String.valueOf(chars);
	}
	
	/**
	 * Cette méthode calcule la clé md5sum d'une chaine 
	 * @param s la chaine d'entrée
	 * @return son md5sum
	 */
	public static String getMD5SumOf(String s) {
		byte[] uniqueKey = s.getBytes();
		byte[] hash = null;
			try {
				hash = MessageDigest.getInstance("MD5").digest(uniqueKey);
			} catch (NoSuchAlgorithmException e) {
				throw new Error("No MD5 support in this VM.");
			}
			StringBuilder hashString = new StringBuilder();
			for (int i = 0; i < hash.length; ++i) {
				// A negative byte gives a long "ffffff.." string, so the last two characters are
				// kept; short values get a leading zero, e.g. 10 gives "0a".
				String hex = Integer.toHexString(hash[i]);
				if (hex.length() == 1) {
					hashString.append('0');
					hashString.append(hex.charAt(hex.length() - 1));
				} else {
					hashString.append(hex.substring(hex.length() - 2));
				}
			}
			return hashString.toString();
	}
	
	/**
	 * Cette méthode reçoit une date et renvoie l'année (le dernier mot de la chaine).
	 * Si la chaine ne correspond pas à une date, la chaine par défaut est renvoyée.
	 * @param date la chaine date complète 20 Mai 1992
	 * @return l'année 1992 ou la chaine par défaut
	 */
	public static String getFilmYear(String date) {
		String retour = "Date de sortie inconnue";
		try { 
			if (!date.equals("Date de sortie inconnue")) { 
				// Takes the last space-separated word: "20 Mai 1992" gives "1992"; a null date
				// throws NullPointerException, which this catch does not handle.
				retour = date.split(" ")[date.split(" ").length-1]; 
			} 
		} catch (ArrayIndexOutOfBoundsException e) { retour = "Date de sortie inconnue"; }
		return retour;
	}
	
	/**
	 * Transforme une durée à la 2h20min en durée en minutes. Si la chaine ne correspond
	 * pas à une durée, -1 est retourné.
	 * @param heure la durée au format 2h20min
	 * @return la durée en minutes ou -1 si non reconnue
	 */
	public static int getHeureInMinutes(String heure) {
		int retour = -1;
		int heures = 0;
		int minutes = 0;
		try {
			if (heure.endsWith("min")) {
				if (heure.indexOf('h') != -1) {
					// "2h20min" gives 2 * 60 + 20 = 140; "45min" gives 45; any unparsable part
					// gives -1.
					heures = Integer.parseInt(heure.substring(0, heure.indexOf('h')));
					minutes = Integer.parseInt(heure.substring(heure.indexOf('h') + 1, heure.indexOf("min")));
				} else {
					minutes = Integer.parseInt(heure.substring(0, heure.indexOf("min")));
				}
				retour = heures * 60 + minutes;
			}
			return retour;
		} catch (Exception e) { return -1; }
	}
	
	/**
	 * Transforme une durée en minutes en durée au format 2h20min.
	 * @param minutes le temps en minutes
	 * @return temps de type 2h20min
	 */
	public static String getMinutesInHeures(int minutes) {
		// 140 gives "2h20min"; minutes are not zero-padded, so 125 gives "2h5min".
		return (minutes/60)+"h"+(minutes%60)+"min";
	}
	
	/**
	 * Reçoit une date de sortie en format LocalDate.toString() et renvoie une chaine
	 * de type "22 Janvier 2018"
	 * @param release la date au format aaaa-mm-jj
	 * @return la date sous forme "jour mois année"
	 */
	public static String getReleaseDateToString(String release) {
		String[] splitted = release.split("-");
		// "2018-01-22" gives "22 Janvier 2018"; a month outside 1 to 12 gives the word "null".
		return splitted[2] + " " + mois.get(Integer.parseInt(splitted[1])) + " " + splitted[0];
	}
	
	/**
	 * Cette méthode renvoie la chaine pattern où les infos du films ont été remplacées.
	 * @param pattern la chaine contenant les balises à remplacer
	 * @param film les infos du film
	 * @return la chaine avec les balises remplacées
	 */
	public static String makeRenamedString(String pattern, InfoArchitecture film) {
		String retour = pattern;
		// A null field makes replace throw.
		retour = retour.replace(RenamePatternKeys.TITRE, film.titre);
		retour = retour.replace(RenamePatternKeys.TITRE_ORIGINAL, film.titreOriginal);
		retour = retour.replace(RenamePatternKeys.DATE, film.dateDeSortie);
		retour = retour.replace(RenamePatternKeys.ANNEE, film.anneeDeSortie);
		retour = retour.replace(RenamePatternKeys.REALISATEUR, film.realisateur);
		retour = retour.replace(RenamePatternKeys.GENRE, film.genre);
		retour = retour.replace(RenamePatternKeys.DUREE, film.duree);
		retour = retour.replace(RenamePatternKeys.PUBLIC, film.publicType);
		return retour;
	}

}
