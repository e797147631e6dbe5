/*
 * Stores per-film details (title key, title, link, dates, cast, ratings, synopsis, poster path) in
 * a table List keyed by a unique filename. It reads them back as InfoArchitecture records,
 * filename maps, or Swing tree nodes grouped by a column, a rating band or a duration band.
 * createDatabase builds the table with the same drop-and-retry-once flow under override as the
 * other SQL stores. Each method takes the caller's SQLTools and reuses its prep and rs fields, so
 * calls on one SQLTools must follow each other. Removal can also delete poster files on disk,
 * using the paths in the affiche column.
 */
package main.java.model.sqlParsers;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Objects;

import javax.swing.tree.DefaultMutableTreeNode;

import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.utils.GlobalUtils;

public class ParserDatabaseSQL extends ParserSQL {

	public ParserDatabaseSQL(String path) {
		super(path);
	}

	public ParserDatabaseSQL(String path, boolean override) {
		super(path, override);
	}

	/**
	 * Returns true on success, and false when the table exists without override or on another SQL
	 * error; connectionError is set when a NullPointerException occurs.
	 */
	@Override
	protected boolean createDatabase(boolean override) {
		SQLTools tools = null;
		try {
			tools = this.connect();
			tools.stat.executeUpdate("CREATE TABLE List (filename TEXT UNIQUE, titleKey TEXT, titre TEXT, movieLink TEXT, titreOriginal TEXT, dateDeSortie TEXT, anneeDeSortie TEXT, publicType TEXT, duree TEXT, genre TEXT, realisateur TEXT, acteurs TEXT, notePresse TEXT, noteSpec TEXT, synopsis TEXT, affiche TEXT);");
			this.close(tools);
			return true;
		} catch (SQLException e) {
			if (e.getMessage().contains("already exists")) {
				try {
					if (override && tools != null) {
						tools.stat.executeUpdate("DROP TABLE List;");
						this.close(tools);
						return this.createDatabase(false);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			} else {
				e.printStackTrace();
			}
			this.close(tools);
			return false;
			
		} catch (NullPointerException nulle) {
			this.connectionError = "Une erreur est survenue lors de la création de la base de données.";
			return false;
		}
	}

	@Override
	protected void initNewColumnNames() {/* Rien à initialiser */}
	
	
	/** !!!  GETTEURS  !!! **/
	public InfoArchitecture getInfosOf(SQLTools tools, String filename) {
		// Returns an empty InfoArchitecture for a null filename or an unmatched one, a record
		// filled by column name when a row exists, and null on any exception; titleKey is not
		// copied, so getTitleKeyOf is needed for it.
		InfoArchitecture infos = new InfoArchitecture();
		try {
			if (filename != null) {
				tools.prep = tools.conn.prepareStatement("SELECT * FROM List WHERE filename = ?;");
				tools.prep.setString(1, filename);
				tools.rs = tools.prep.executeQuery();
				if (tools.rs.next()) {
					infos = new InfoArchitecture();
					infos.titre = tools.rs.getString("titre");
					infos.movieLink = tools.rs.getString("movieLink");
					infos.titreOriginal = tools.rs.getString("titreOriginal");
					infos.dateDeSortie = tools.rs.getString("dateDeSortie");
					infos.anneeDeSortie = tools.rs.getString("anneeDeSortie");
					infos.publicType = tools.rs.getString("publicType");
					infos.duree = tools.rs.getString("duree");
					infos.genre = tools.rs.getString("genre");
					infos.realisateur = tools.rs.getString("realisateur");
					infos.acteurs = tools.rs.getString("acteurs");
					infos.notePresse = tools.rs.getString("notePresse");
					infos.noteSpec = tools.rs.getString("noteSpec");
					infos.synopsis = tools.rs.getString("synopsis");
					infos.affiche = tools.rs.getString("affiche");
				}
				tools.rs.close();
			}
			return infos;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns "" when no row matches or on an SQL error; otherwise it returns the stored key,
	 * which may be null.
	 */
	public String getTitleKeyOf(SQLTools tools, String filename) {
		String retour = "";
		try {
			tools.prep = tools.conn.prepareStatement("SELECT titleKey FROM List WHERE filename = ?;");
			tools.prep.setString(1, filename);
			tools.rs = tools.prep.executeQuery();
			if (tools.rs.next()) {
				retour = tools.rs.getString(1);
			}
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	/**
	 * Each setter only names the column for the inherited modifyFilmAttribute: titleKey, filename
	 * (the row's unique key) or movieLink.
	 */
	public void setTitleKeyOf(SQLTools tools, String filename, String newValue) {
		this.modifyFilmAttribute(tools, filename, "titleKey", newValue);
	}
	
	@Override
	public void setFilenameOf(SQLTools tools, String filename, String newFilename) {
		this.modifyFilmAttribute(tools, filename, "filename", newFilename);
	}
	
	public void setLinkOf(SQLTools tools, String filename, String newValue) {
		this.modifyFilmAttribute(tools, filename, "movieLink", newValue);
	}
	
	
	/** !!!  ADDERS & REMOVERS  !!! **/
	public void AddFilm(SQLTools tools, String filename, String titleKey, InfoArchitecture infos) {
		// Writes one complete row; OR REPLACE on the unique filename replaces an existing film's
		// whole row, so all sixteen columns come from these arguments.
		try {
			// A null poster is stored as an empty string, and backslashes become forward slashes,
			// e.g. C:\img\a.jpg is saved as C:/img/a.jpg.
			String affiche = "";
			if (infos.affiche != null) {
				affiche = infos.affiche.replace("\\", "/");
			}
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List (filename, titleKey, titre, movieLink, "
					+ "titreOriginal, dateDeSortie, anneeDeSortie, publicType, duree, genre, realisateur, acteurs, notePresse, "
					+ "noteSpec, synopsis, affiche) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
			tools.prep.setString(1, filename);
			tools.prep.setString(2, titleKey);
			tools.prep.setString(3, infos.titre);
			tools.prep.setString(4, infos.movieLink);
			tools.prep.setString(5, infos.titreOriginal);
			tools.prep.setString(6, infos.dateDeSortie);
			tools.prep.setString(7, infos.anneeDeSortie);
			tools.prep.setString(8, infos.publicType);
			tools.prep.setString(9, infos.duree);
			tools.prep.setString(10, infos.genre);
			tools.prep.setString(11, infos.realisateur);
			tools.prep.setString(12, infos.acteurs);
			tools.prep.setString(13, infos.notePresse);
			tools.prep.setString(14, infos.noteSpec);
			tools.prep.setString(15, infos.synopsis);
			tools.prep.setString(16, affiche);
			// Even this single row runs as a batch with autocommit off, so a failure is handled by
			// cancelBatch like the multi-row writers.
			tools.prep.addBatch();
			
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);
		} catch (SQLException e) {
			e.printStackTrace();
			cancelBatch(tools);
		}
	}
	
	/**
	 * With removeAffiche, the poster file named in the row is deleted first; the row is removed
	 * whether or not the file deletion succeeds.
	 */
	public void removeFilm(SQLTools tools, String filename, boolean removeAffiche) {
		if (filename != null && removeAffiche) {
			// A row without a poster path has nothing to delete.
			String affiche = this.getInfosOf(tools, filename).affiche;
			if (affiche != null) { new File(affiche).delete(); }
		}
		super.removeEntry(tools, "List", "filename", filename);
	}
	
	/**
	 * Deletes every stored row whose filename is not in tous, together with its poster file; e.g.
	 * stored {a, b, c} with tous {a, c} removes b.
	 */
	@Override
	public void removeDeletedFilms(SQLTools tools, ArrayList<String> tous) {
		try {
			ArrayList<String> toDelete = new ArrayList<String>();
			for(String filename : this.getAllFilenameFilm(tools)) {
				if(!tous.contains(filename)) {
					toDelete.add(filename);
				}
			}
			// All poster paths are loaded in one query up front and looked up per film; a film
			// whose path is null deletes no file.
			LinkedHashMap<String, String> affiches = this.getAffichesPathes(tools);
			// One DELETE is prepared and rebound for each film, so all deletions go out in a
			// single batch.
			tools.prep = tools.conn.prepareStatement("DELETE FROM List WHERE filename = ?;");
			for(String film : toDelete) {
				String path = affiches.get(film);
				if (path != null) {
					new File(path).delete();
				}
				tools.prep.setString(1, film);
				tools.prep.addBatch();
			}
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);
		} catch (SQLException e) {
			e.printStackTrace();
			cancelBatch(tools);
		}
	}
	
	/**
	 * Like removeDeletedFilms, but for an explicit list and with poster deletion optional; a
	 * filename with no row adds a DELETE that matches nothing.
	 */
	public void removeFilms(SQLTools tools, ArrayList<String> toRemove, boolean removeAffiche) {
		try {
			LinkedHashMap<String, String> affiches = this.getAffichesPathes(tools);
			
			tools.prep = tools.conn.prepareStatement("DELETE FROM List WHERE filename = ?;");
			for(String film : toRemove) {
				if (removeAffiche) {
					String path = affiches.get(film);
					if (path != null) {
						new File(path).delete();
					}
				}
				tools.prep.setString(1, film);
				tools.prep.addBatch();
			}
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);
			
		} catch (SQLException e) {
			e.printStackTrace();
			cancelBatch(tools);
		}
	}
	
	/**
	 * Groups filenames under one child node per distinct value of column type; the ORDER BY makes
	 * equal values arrive together. E.g. genre rows (Drame,a), (Drame,b), (Policier,c) give nodes
	 * Drame{a,b} and Policier{c}. type is spliced into the SQL text, so it must be a column name.
	 */
	public DefaultMutableTreeNode getFilmTreeWith(SQLTools tools, String type) {
		DefaultMutableTreeNode retour = new DefaultMutableTreeNode();
		try {
			tools.rs = tools.stat.executeQuery("SELECT filename, "+type+" FROM List ORDER BY "+type+", filename ASC;");
			// Starting value chosen so the first non-null row opens a new node, unless its value
			// equals this exact string.
			String actualValue = "valeurdememoiredelacategorieactuelle";
			DefaultMutableTreeNode actualNode = null;
			while (tools.rs.next()) {
				// A NULL value puts the film straight under the category, as dynamicAddToCategory
				// does with no category name.
				if (tools.rs.getString(type) == null) {
					retour.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					continue;
				}
				// Comparison uses equals, so values differing only in case, e.g. "drame" and
				// "Drame", get separate nodes.
				if (!tools.rs.getString(type).equals(actualValue)) {
					// A finished node is attached only when the value changes, and the last one
					// after the loop, so the nodes keep the sorted order.
					if (actualNode != null) {
						retour.add(actualNode);
					}
					actualValue = tools.rs.getString(type);
					actualNode = new DefaultMutableTreeNode(actualValue);
				}
				actualNode.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
			}
			if (actualNode != null) {
				retour.add(actualNode);
			}
			tools.rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retour;
	}

	/**
	 * type "presse" reads notePresse into the p* buckets; any other type reads noteSpec, but only
	 * "spec" fills the s* buckets, so any other value adds no filenames.
	 */
	public MyVideotheque getFilmTreeWithClassement(SQLTools tools, String type) {
		MyVideotheque retour = new MyVideotheque();
		try {
			if (type.equals("presse")) {
				tools.rs = tools.stat.executeQuery("SELECT filename, notePresse FROM List ORDER BY notePresse, filename ASC");
			} else {
				tools.rs = tools.stat.executeQuery("SELECT filename, noteSpec FROM List ORDER BY noteSpec, filename ASC");
			}
			// cat names the rating column just selected, so getString(cat) reads it.
			String cat = type.equals("presse") ? "notePresse" : "noteSpec";

			String noteString = "";
			double note = -1.0;
			while (tools.rs.next()) {
				// A NULL rating becomes "Pas de notes" and maps to -1. Otherwise the comma becomes
				// a dot and the text before "/" is parsed, e.g. "3,8/5" gives 3.8. Text with no
				// "/" makes substring throw, and non-numeric text makes parsing throw; both give
				// -1.
				noteString = Objects.toString(tools.rs.getString(cat), "Pas de notes");
				noteString = noteString.replace(",", ".");
				
				if(noteString.equals("Pas de notes")) {
					note = -1.0;
				} else {
					try {
						noteString = noteString.substring(0, noteString.indexOf("/"));
						note = Double.parseDouble(noteString);
					} catch (Exception e) {
						note = -1.0;
					}
				}
				
				// Bands: -1 is unrated; below 2 is Mauvais, 2 to under 5 Moyen, 5 to under 7 Bon,
				// 7 to under 8 TresBon, and 8 or more Excellent, e.g. 3.8 goes to pMoyen.
				if (type.equals("presse")) {
					if (note == -1) {
						retour.pPasNote.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else if (note < 2) {
						retour.pMauvais.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else if (note >= 2 && note < 5) {
						retour.pMoyen.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else if (note >= 5 && note < 7) {
						retour.pBon.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else if (note >= 7 && note < 8) {
						retour.pTresBon.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else {
						retour.pExcellent.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					}
				} else if (type.equals("spec")) {
					if (note == -1) {
						retour.sPasNote.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else if (note < 2) {
						retour.sMauvais.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else if (note >= 2 && note < 5) {
						retour.sMoyen.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else if (note >= 5 && note < 7) {
						retour.sBon.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else if (note >= 7 && note < 8) {
						retour.sTresBon.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					} else {
						retour.sExcellent.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
					}
				}
			}
			tools.rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retour;
	}

	public MyVideotheque getFilmTreeWithDuree(SQLTools tools) {
		MyVideotheque retour = new MyVideotheque();
		try {
			tools.rs = tools.stat.executeQuery("SELECT filename, duree FROM List ORDER BY duree, filename ASC");
			String dureeString = "";
			int duree = -1;
			while (tools.rs.next()) {
				// Only the last space-separated token is converted to minutes by
				// GlobalUtils.getHeureInMinutes. A NULL duree throws on split, and the outer catch
				// ends the loop, returning the films bucketed so far.
				dureeString = tools.rs.getString("duree");
				dureeString = dureeString.split(" ")[dureeString.split(" ").length - 1];
				duree = GlobalUtils.getHeureInMinutes(dureeString);
				// The bucket names read as hours: below 80 minutes (1h20) goes to moins120, 80 to
				// 109 to moins150, 110 to 139 to moins220, and everything else, including -1, goes
				// to plus220.
				if (duree < 80 && duree > -1) {
					retour.moins120.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				} else if (duree < 110 && duree >= 80) {
					retour.moins150.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				} else if (duree < 140 && duree >= 110) {
					retour.moins220.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				} else {
					retour.plus220.add(new DefaultMutableTreeNode(tools.rs.getString("filename")));
				}
			}
			tools.rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	
	/**
	 * Maps each filename to its affiche value, which may be null or empty, in the order rows are
	 * read; the removal methods use it to find files to delete.
	 */
	public LinkedHashMap<String, String> getAffichesPathes(SQLTools tools) {
		LinkedHashMap<String, String> affiches = new LinkedHashMap<String, String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT filename, affiche FROM List;");
			while (tools.rs.next()) {
				affiches.put(tools.rs.getString("filename"), tools.rs.getString("affiche"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return affiches;
	}

	/**
	 * Builds a filename-keyed map of partial records read by position in this SELECT list (2 titre
	 * through 12 affiche), so the list and the index numbers must change together; movieLink,
	 * anneeDeSortie and synopsis stay unset.
	 */
	public LinkedHashMap<String, InfoArchitecture> getAffichesInfos(SQLTools tools) {
		LinkedHashMap<String, InfoArchitecture> affiches = new LinkedHashMap<String, InfoArchitecture>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT filename, titre, titreOriginal, dateDeSortie, publicType, "
					+ "duree, genre, realisateur, acteurs, notePresse, noteSpec, affiche FROM List;");
			while (tools.rs.next()) {
				InfoArchitecture infos = new InfoArchitecture();
				infos.titre = tools.rs.getString(2);
				infos.titreOriginal = tools.rs.getString(3);
				infos.dateDeSortie = tools.rs.getString(4);
				infos.publicType = tools.rs.getString(5);
				infos.duree = tools.rs.getString(6);
				infos.genre = tools.rs.getString(7);
				infos.realisateur = tools.rs.getString(8);
				infos.acteurs = tools.rs.getString(9);
				infos.notePresse = tools.rs.getString(10);
				infos.noteSpec = tools.rs.getString(11);
				infos.affiche = tools.rs.getString(12);
				affiches.put(tools.rs.getString("filename"), infos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return affiches;
	}

	/**
	 * Returns each distinct value of column type once, with NULL appearing as a single null entry;
	 * type goes into the SQL text as is, so it must be a column name.
	 */
	public ArrayList<String> getTypes(SQLTools tools, String type) {
		ArrayList<String> retour = new ArrayList<String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT DISTINCT " + type + " FROM List;");
			while (tools.rs.next()) {
				retour.add(tools.rs.getString(type));
			}
			tools.rs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retour;
	}


}
