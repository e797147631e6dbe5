package main.java.model.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Cet objet fournit des fonctions relatives aux fichiers, commme des opérations de déplacement,
 * de suppression, listage...
 */
public class FileUtils {
	
    /**
     * Cette méthode récupère l'extension d'un fichier.
     * 
     * @param fileName le fichier
     * @return l'extension avec le point, ou une chaine vide si rien n'a été trouvé
     */
    public static String getExtension(File fileName) {
        // The returned extension keeps its dot: "film.mkv" gives ".mkv", a name without dot gives
        // "".
        if (fileName.getName().lastIndexOf('.') != -1) {
            return fileName.getName().substring(fileName.getName().lastIndexOf('.'));
        } else {
            return "";
        }
    }

    /**
     * Cette méthode supprime l'extension d'un nom de fichier.
     * 
     * @param fileName le fichier
     * @return le nom sans extension
     */
    public static String removeExtension(File fileName) {
        String name = fileName.getName();
        if (name.contains(".")) {
            // Only the last dot is cut: "a.b.mkv" gives "a.b".
            return name.substring(0, name.lastIndexOf('.'));
        }
        return name;
    }

    /**
     * Ajoute à un fichier un suffixe numérique.
     * 
     * @param name une chaine contenant un fichier sur le filesystem
     * @param i le suffixe
     * @return suffixed name
     */
    public static String addSuffix(String name, int i) {
        // Builds parent + separator + name(i) + extension, e.g. ("/d/film.mkv", 2) gives
        // "/d/film(2).mkv".
        String adresse = new File(name).getParent();
        String fileName = FileUtils.removeExtension(new File(name));
        String extension = FileUtils.getExtension(new File(name));
        fileName = fileName + "(" + i + ")";
        String retour = adresse;
        String os = System.getProperty("os.name").toLowerCase();
        if (adresse == null) {
            retour = "";
        } else if (os.contains("windows")) {
            retour = retour + "\\";
        } else {
            retour = retour + "/";
        }
        retour = retour + fileName + extension;
        return retour;
    }

    /**
     * Si le fichier se termine par un suffixe, il est supprimé.
     * 
     * @param name une chaine contenant un fichier sur le filesystem
     * @return Le nom sans suffixe
     */
    public static String removeSuffix(String name) {
        String adresse = new File(name).getParent();
        String fileName = FileUtils.removeExtension(new File(name));
        String extension = FileUtils.getExtension(new File(name));
        // Expects a "(" in the name without extension; with none, lastIndexOf gives -1 and
        // substring throws.
        fileName = fileName.substring(0, fileName.lastIndexOf("("));
        String retour = adresse;
        String os = System.getProperty("os.name").toLowerCase();
        if (adresse == null) {
            retour = "";
        } else if (os.contains("windows")) {
            retour = retour + "\\";
        } else {
            retour = retour + "/";
        }
        retour = retour + fileName + extension;
        return retour;
    }

    /**
     * Si le fichier possède un suffixe, il est récupéré.
     * 
     * @param name une chaine contenant un fichier
     * @return le suffixe numérique, ou -1 si rien n'a été trouvé.
     */
    public static int getSuffix(String name) {
        String fileName = FileUtils.removeExtension(new File(name));
        String index = "";
        if (fileName.endsWith(")")) {
            // Reads the text between the last "(" and the final ")": "film(3).mkv" gives 3;
            // anything not an integer gives -1.
            index = fileName.substring(fileName.lastIndexOf("(") + 1, fileName.lastIndexOf(")"));
        }
        try {
            return Integer.parseInt(index);
        } catch (Exception e) { return -1; }
    }

    /**
     * Si le fichier existe, il reçoit le suffixe (1), incrémenté tant que le nom est pris. Si le fichier
     * n'existe pas, il n'est pas suffixé. Un nom finissant déjà par une année, "film (1999).mkv", donne
     * "film (1999)(1).mkv".
     * 
     * @param name une chaine contenant un fichier
     * @return Le chemin du fichier avec le suffixe incrémenté si nécessaire
     */
    public static String incrementSuffixIfNecessary(String name) {
        String complete = name;
        File file = new File(complete);
        // Loops until a free name is found: "film.mkv" then "film(1).mkv", "film(2).mkv" and so
        // on.
        while (file.exists()) {
            int index = FileUtils.getSuffix(file.getName());
            if (index > -1 && !complete.equals(name)) {
                index = index + 1;
                complete = FileUtils.removeSuffix(complete);
                complete = FileUtils.addSuffix(complete, index);
            } else {
                complete = FileUtils.addSuffix(complete, 1);
            }
            file = new File(complete);
        }
        return complete;
    }

    /**
     * Cette méthode liste récursivement tous les fichiers films et renvoie leurs chemins dans une Map.
     * 
     * @param dir le dossier racine
     * @param extensions les extensions acceptées
     * @return une HashMap associant le nom de chaque film à son chemin
     */
    public static HashMap<String, String> listFilms(File dir, ArrayList<String> extensions) {
        HashMap<String, String> liste = new HashMap<String, String>();

        ArrayList<String> exs = new ArrayList<String>();
        for (String ex : extensions) {
        	exs.add(ex);
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile()) {
                    String extension = FileUtils.getExtension(files[i]);
                    if (exs.contains(extension.toLowerCase())) {
                        // Keys are file names, so two films with the same name in different
                        // folders keep only the path seen last.
                        liste.put(files[i].getName(), files[i].getAbsolutePath());
                    }
                } else {
                    // A folder named VIDEO_TS marks its parent folder as a single film, keyed by
                    // the parent's name.
                    if (files[i].getName().toUpperCase().equals("VIDEO_TS")) {
                        liste.put(dir.getName(), dir.getAbsolutePath());
                    } else {
                        liste.putAll(listFilms(files[i], extensions));
                    }
                }
            }
        }
        return liste;
    }
	
    /**
     * Copie simple d'un fichier vers un autre (sans gestion de threads, ni infos de progression).
     * 
     * @param src le fichier à copier
     * @param dest le fichier de destination
     * @return le chemin du fichier créé ou null si erreur
     */
    public static String copyfile(String src, String dest) {
        try {
            File f1 = new File(src);
            String newPath = incrementSuffixIfNecessary(dest);
            File f2 = new File(newPath);
            try (InputStream in = new FileInputStream(f1); OutputStream out = new FileOutputStream(f2)) {
                byte[] buf = new byte[1024];
                int len;
                // read returns -1 at end of stream, which ends the loop; the streams are closed
                // even if an exception occurs.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            }
            return newPath;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
    
    /**
     * Cette méthode est utilisée pour nettoyer le titre d'un film de ses caractères interdits
     * et vérifier s'il n'existe pas dans le dossier.
     * @param dir le dossier de destination
     * @param filename le nom de fichier actuel à renommer
     * @param newFilename le nouveau nom (sans extension)
     * @return le chemin complet du nouveau nom de fichier
     */
    public static String findNewName(String dir, String filename, String newFilename) {
    	File file = new File(filename);
    	String extension = getExtension(file);
    	File directory = new File(dir);
    	File[] files = directory.listFiles();
    	String actualScannedName = "";
    	// Strips the characters forbidden in Windows file names, then removes a space left before
    	// the extension.
    	String newName = newFilename.replaceAll("[*?\"/|\\\\:<>]", "") + extension;
        newName = newName.replace(" .", ".");
    	String wantedName = newName;
    	boolean nameExists = false;
    	if (files != null) {
    		do {
    			nameExists = false;
                for (int i = 0; i < files.length && !nameExists; i++) {
                	actualScannedName = files[i].getName();
                	// Compared without case so a name differing only in case also counts as taken.
                	if (!nameExists && actualScannedName.toLowerCase().equals(newName.toLowerCase())) {
                        nameExists = true;
                    }
                }
                if (nameExists) {
                    // The wanted name gets (1), then addIncrementalSuffixTo increments it; the
                    // extension is added back each pass: "film (1999).mkv" becomes "film (1999)(1).mkv".
                    newName = (newName.equals(wantedName) ? removeExtension(new File(newName)) + "(1)" : FileUtils.addIncrementalSuffixTo(newName)) + extension;
                }
            } while (nameExists);
    	}
    	String name = System.getProperty("os.name").toLowerCase();
    	if (name.contains("windows")) { return directory.getAbsolutePath() + "\\" + newName; } else { return directory.getAbsolutePath() + "/" + newName; }
    }
    
    /**
     * Cette fonction renomme un fichier.
     * @param filename le fichier à renommer
     * @param newName le nouveau nom du fichier sans extension
     * @return vrai si succès.
     */
    public static boolean rename(String filename, String newName) {
    	File file = new File(filename);
    	File directory = new File(file.getParent());
		String extension = getExtension(file);
		// Un nom déjà pris est refusé : hors Windows, renameTo remplacerait l'autre fichier.
		if (new File(directory, newName + extension).exists()) {
			return false;
		}
		String name = System.getProperty("os.name").toLowerCase();
		if (name.contains("windows")) {
			return file.renameTo(new File(directory.getAbsolutePath() + "\\" + newName + extension));
		} else {
			return file.renameTo(new File(directory.getAbsolutePath() + "/" + newName + extension));
		}
    }
    
    /**
     * Incrémente le suffixe (...(3) devient ...(4) ou ajoute (1) à la fin s'il n'existe pas.
     * @param name le nom de fichier
     * @return le nom incrémenté sans le chemin complet
     */
    private static String addIncrementalSuffixTo(String name) {
    	String retour = removeExtension(new File(name));
    	if (!retour.endsWith(")")) {
    		retour = retour + "(1)";
    	} else {
    		retour = retour.substring(0, retour.lastIndexOf(')'));
    		// The text between the last "(" and ")" is the number that findNewName added.
    		int number = Integer.parseInt(retour.substring(retour.lastIndexOf('(') + 1, retour.length()));
    		retour = retour.substring(0, retour.lastIndexOf('(') + 1);
    		retour += (number + 1) + ")";
    	}
    	return retour;
    }
    
    /**
     * Cette méthode récupère la liste des répertoires direct du répertoire réçu en paramètre.
     * @param root le dossier où récupérer la liste des sous-dossiers
     * @return les noms des sous-dossiers
     */
    public static ArrayList<String> listDirectoryNames(File root) {
    	ArrayList<String> retour = new ArrayList<String>();
		File[] files = root.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					retour.add(files[i].getName());
				}
			}
		}
		return retour;
    }
    
    /**
     * Cette méthode supprime le dossier et toute son arborescence.
     * @param root la racine
     */
    public static void deleteDirectory(File root) {
    	File[] files = root.listFiles();
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				if (files[i].isDirectory()) {
					// Children are deleted before the root, as File.delete only removes empty
					// directories.
					deleteDirectory(files[i]); // rappel de la méthode
				} else {
					files[i].delete();
				}
			}
			// Runs only when listFiles succeeds; a plain file or unreadable path passed as root is
			// left in place.
			root.delete();
		}
    }
    
    /**
     * Cette méthode supprime le fichier spécifié. 
     * @param f le fichier à supprimer
     */
    public static void deleteFile(File f) {
    	if (f != null) { f.delete(); }
    }
    
    /**
	 * Cette méthode créer si nécessaire l'arborescence de MyCinema.
	 */
	public static void createMyCinemaArborescence() {
		File dir = new File("./MyCinemaData/");
        if (!dir.exists()) { dir.mkdir(); }
        dir = new File("./MyCinemaData/data/");
        if (!dir.exists()) { dir.mkdir(); }
        dir = new File("./MyCinemaData/img/");
        if (!dir.exists()) { dir.mkdir(); }
        dir = new File("./MyCinemaData/imports/");
        if (!dir.exists()) { dir.mkdir(); }
	}
}
