package main.java.model.sqlParsers;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Cet objet est responsable de toutes les actions relatives aux tables SQL.
 */
public abstract class ParserSQL {
	
	/**
	 * Ce champ indique le nombre actuel d'usages de SQLTools. 
	 */
	public static int nbParsers = 0;
	/**
	 * Le nom et chemin de la base SQLite (utilisé pour les connexions).
	 */
	public String base;
	/**
	 * Le message de l'erreur survenue lors de la dernière connexion, vide sinon.
	 */
	public String connectionError;
	
	/**
	 * Instancie un nouveau parser SQL.
	 * @param base le nom de la base
	 */
	public ParserSQL(String base) {
		this.base = base;
		this.connectionError = "";
	}
	
	/**
	 * Instancie un nouveau parser SQL et créée une nouvelle base si besoin (convenance).
	 * @param base le nom de la base
	 * @param override active si ce parser se charge d'effacer et créer la base 
	 */
	public ParserSQL(String base, boolean override) {
		this.base = base;
		this.connectionError = "";
		createDatabase(override);
		initNewColumnNames();
	}
	
	/**
	 * Créée la nouvelle base de donnée.
	 * @return vrai si succès, faux sinon
	 */
	protected abstract boolean createDatabase(boolean override);
	
	/**
	 * Initialise les noms des nouvelles colonnes de films.
	 */
	protected abstract void initNewColumnNames();
	
	/**
	 * Créer une connexion SQL et renvoie les outils (rs, prep, stat, conn) de connexion associés.
	 * @return les outils de la connexion, ou null si échec
	 */
	public SQLTools connect() {
		// The counter goes up before the attempt, so a failed connection still counts one; close()
		// is the only place it goes down.
		nbParsers++;
		Connection conn = null;
        Statement prop = null;
		try {
			// Loads the SQLite JDBC driver so DriverManager can resolve the "jdbc:sqlite:" URL
			// below.
			Class.forName("org.sqlite.JDBC"); 
            conn = DriverManager.getConnection("jdbc:sqlite:" + base); 
            prop = conn.createStatement();
            // Turns off fsync waits for this connection, which speeds writes at the cost of
            // durability if the machine stops mid-write.
            prop.executeUpdate("PRAGMA synchronous = OFF;");
            prop.close();
            return new SQLTools(conn);
		} catch (Exception e) {
			// On failure, whatever was opened so far is closed before returning null, so the
			// caller never receives a half-built connection.
			try {
				if (prop != null) { prop.close(); }
				if (conn != null) { conn.close(); }
            } catch (SQLException e1) { e1.printStackTrace(); }
			connectionError = e.getMessage();
			// An exception with a null message would throw here; out-of-memory failures are stored
			// in connectionError but not printed.
			if (!e.getMessage().contains("out of memory")) {
				System.err.println("Impossible d'établir la connection ! \""+base+"\" : " + e);
			}
			return null;
		}
	}
	
	/**
	 * Annule le lot en cours après une erreur et remet la validation automatique.
	 * @param tools les outils de la connexion
	 */
	protected void cancelBatch(SQLTools tools) {
		try {
			if (!tools.conn.getAutoCommit()) {
				tools.conn.rollback();
				tools.conn.setAutoCommit(true);
			}
		} catch (SQLException e) { e.printStackTrace(); }
	}
	
	/**
	 * Ferme la connexion.
	 * @param tools les outils de la connexion
	 */
    public void close(SQLTools tools) {
    	// Each resource is closed in its own try so one failing close does not stop the others;
    	// order is result set, statements, then connection.
    	nbParsers--;
    	try { if (tools.rs != null) { tools.rs.close(); } } catch (Exception e) {}
    	try { if (tools.prep != null) { tools.prep.close(); } } catch (Exception e) {}
		try { if (tools.stat != null) { tools.stat.close(); }} catch (Exception e) {}
		try { if (tools.conn != null) { tools.conn.close(); } } catch (Exception e) {}
    }
    
    /**
     * Dit si la base est vide.
     * @param tools les outils de la connexion
     * @return vrai si vide, faux sinon.
     */
    public boolean isEmpty(SQLTools tools) {
    	try {
			// The result set is kept in tools.rs so close() can still release it if an exception
			// skips the close below.
			tools.rs = tools.stat.executeQuery("SELECT * FROM List");
			boolean retour = !tools.rs.next();
			tools.rs.close();
			return retour;
		} catch (SQLException e) {
			e.printStackTrace();
			// On a query error the base is reported empty, so callers cannot tell a missing table
			// from an empty one.
			return true;
		}
    }
    
    /**
     * Dit si le nom de fichier spécifié existe.
     * @param tools les outils de la connexion
     * @param filename le nom du fichier
     * @return vrai s'il existe, faux sinon
     */
    public boolean isExists(SQLTools tools, String filename) {
    	try {
    		tools.prep = tools.conn.prepareStatement("SELECT * FROM List WHERE filename = ?;");
            tools.prep.setString(1, filename);
            tools.rs = tools.prep.executeQuery();
            boolean retour = tools.rs.next();
            tools.rs.close();
            return retour;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
    }
    
    /**
     * Renvoie tous les noms de fichiers de la base.
     * @param tools les outils de la connexion
     * @return une ArrayList de String contenant tous les filenames de la base
     */
    public ArrayList<String> getAllFilenameFilm(SQLTools tools) {
    	ArrayList<String> retour = new ArrayList<String>();
    	try {
			tools.rs = tools.stat.executeQuery( "SELECT filename FROM List ORDER BY filename ASC;");
			while (tools.rs.next()) {
	    		retour.add(tools.rs.getString(1));
	    	}
	    	tools.rs.close();
		} catch (SQLException e) { e.printStackTrace(); }
    	return retour;
    }

    /**
     * Modifie la valeur d'une entrée.
     * @param tools les outils de la connexion
     * @param table la table
     * @param selectionColumn la colonne à vérifier
     * @param selectionValue la valeur à vérifier
     * @param updateColumn la colonne à modifier
     * @param updateValue la nouvelle valeur
     * @return le nombre de lignes affectées, -1 en cas d'erreur
     */
    public int updateEntry(SQLTools tools, String table, String selectionColumn, String selectionValue, String updateColumn, String updateValue) {
    	try {
    		// Table and column names are concatenated into the SQL text because JDBC can only bind
    		// values; only the two values are parameters.
    		tools.prep = tools.conn.prepareStatement("UPDATE "+table+" SET "+updateColumn+" = ? WHERE "+selectionColumn+" = ?;");
			tools.prep.setString(1, updateValue);
			tools.prep.setString(2, selectionValue);
			return tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
			return -1;
		}
    }
    
    /**
     * Supprime toutes les entrées d'une table.
     * @param tools les outils de la connexion
     * @param table la table dont les valeurs seront effacées
     */
    public void removeEntries(SQLTools tools, String table) {
    	try {
			tools.stat.executeUpdate( "DELETE FROM "+table+";" );
		} catch (SQLException e) { e.printStackTrace(); }
    }
    
    /**
     * Supprime une entrée d'une table.
     * @param tools les outils de la connexion
     * @param table la table où les entrées seront effacées
     * @param selectionColumn la colonne à vérifier
     * @param selectionValue la valeur à vérifier
     * @return le nombre d'entrées affectées, -1 en cas d'erreur
     */
    public int removeEntry(SQLTools tools, String table, String selectionColumn, String selectionValue) {
    	try {
    		// As in updateEntry, only the selection value is bound; table and column names go
    		// straight into the SQL text.
    		tools.prep = tools.conn.prepareStatement("DELETE FROM "+table+" WHERE "+selectionColumn+" = ?;");
			tools.prep.setString(1, selectionValue);
			return tools.prep.executeUpdate();
		} catch (SQLException e) { e.printStackTrace(); return -1; }
    }
    
    /**
     * Supprime une ligne (film) de la base.
     * @param tools les outils de la connexion
     * @param filename le nom du fichier
     */
    public void removeFilm(SQLTools tools, String filename) {
    	removeEntry(tools, "List", "filename", filename);
    }
    
    /**
     * Supprime de la base les fichiers qui ne sont pas dans le filesystem.
     * @param tools les outils de la connexion
     * @param tous les noms de fichier du filesystem
     */
    public void removeDeletedFilms(SQLTools tools, ArrayList<String> tous) {
    	try {
            ArrayList<String> toDelete = new ArrayList<String>();
            // Filenames in the base absent from the filesystem list are gathered first, so the
            // query's result set is closed before the deletes run.
            for (String filename : getAllFilenameFilm(tools)) {
                if (!tous.contains(filename)) {
                    toDelete.add(filename);
                }
            }
    		tools.prep = tools.conn.prepareStatement("DELETE FROM List WHERE filename = ?;");
    		for (String film : toDelete) {
    			tools.prep.setString(1, film);
    			tools.prep.addBatch();
    		}
    		// Autocommit is turned off only around the batch so all deletes run in one
    		// transaction; if executeBatch throws, cancelBatch rolls it back.
    		tools.conn.setAutoCommit(false);
    		tools.prep.executeBatch();
    		tools.conn.setAutoCommit(true);
        } catch (SQLException e) { e.printStackTrace(); cancelBatch(tools); }
    }
    
    /**
     * Supprime de la base une liste de noms de fichiers.
     * @param tools les outils de la connexion
     * @param toRemove la liste des noms de fichier à supprimer
     */
    public void removeFilms(SQLTools tools, ArrayList<String> toRemove) {
    	try {
    		tools.prep = tools.conn.prepareStatement("DELETE FROM List WHERE filename = ?;");
    		for (String film : toRemove) {
    			tools.prep.setString(1, film);
    			tools.prep.addBatch();
    		}
    		// Same single-transaction batch as removeDeletedFilms; an empty list gives an empty
    		// batch and deletes nothing.
    		tools.conn.setAutoCommit(false);
    		tools.prep.executeBatch();
    		tools.conn.setAutoCommit(true);
        } catch (SQLException e) { e.printStackTrace(); cancelBatch(tools); }
    }
    
    /**
     * Supprime toutes les entrées de la table List.
     * @param tools les outils de la connexion
     */
    public void removeAll(SQLTools tools) {
    	removeEntries(tools, "List");
    }
    
    /**
     * Modifie une proprité d'un film.
     * @param tools les outils de la connexion
     * @param filename le nom du film dont la modification de propriété
     * @param attribute le nom de la colonne de la propriété à modifier
     * @param newValue la nouvelle valeur de la propriété
     */
    public void modifyFilmAttribute(SQLTools tools, String filename, String attribute, String newValue) {
    	updateEntry(tools, "List", "filename", filename, attribute, newValue);
    }
    
    /**
     * Modifie l'attribut filename du film.
     * @param tools les outils de la connexion
     * @param filename le nom actuel du film
     * @param newOne le nouveau nom du film
     */
    public void setFilenameOf(SQLTools tools, String filename, String newOne) {
    	modifyFilmAttribute(tools, filename, "filename", newOne);
    }

}
