/*
 * Keeps a single table List of unique filenames and their paths, with single inserts, batched
 * inserts and lookups. createDatabase makes the table; on an "already exists" error with override
 * set, it drops the table and retries once with override off. Every other method works on an
 * SQLTools the caller supplies and overwrites its prep and rs fields, so calls on one SQLTools
 * must run one after another. SQL errors are printed and swallowed: writers stop, and readers
 * return empty results.
 */
package main.java.model.sqlParsers;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class ParserBaseSQL extends ParserSQL {

	public ParserBaseSQL(String base) {
		super(base);
	}

	public ParserBaseSQL(String base, boolean override) {
		super(base, override);
	}

	/**
	 * Returns true only when a CREATE succeeds, including the one after a drop; a
	 * NullPointerException, such as from connect() returning null, leaves a message in
	 * connectionError and returns false.
	 */
	@Override
	protected boolean createDatabase(boolean override) {
		SQLTools tools = null;
		try {
			tools = this.connect();
			tools.stat.executeUpdate("CREATE TABLE List (filename TEXT UNIQUE, path TEXT);");
			this.close(tools);
			return true;
		} catch (SQLException e) {
			// The retry passes false, so a second "already exists" cannot recurse again; without
			// override the existing table is kept and false is returned.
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
	
	/**
	 * Stores an empty path; OR REPLACE on the UNIQUE filename overwrites an existing row, so an
	 * earlier path for this filename is cleared.
	 */
	public void AddFilm(SQLTools tools, String filename) {
		try {
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List VALUES (?, \'\');");
			tools.prep.setString(1, filename);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the two-argument AddFilm but stores filePath, replacing any earlier row for the
	 * filename.
	 */
	public void AddFilm(SQLTools tools, String filename, String filePath) {
		try {
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List VALUES (?, ?);");
			tools.prep.setString(1, filename);
			tools.prep.setString(2, filePath);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * All filenames are bound on one prepared statement and sent as one batch, each with an empty
	 * path.
	 */
	public void AddFilms(SQLTools tools, ArrayList<String> filenames) {
		try {
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List VALUES (?, \'\');");
			for (String filename : filenames) {
				tools.prep.setString(1, filename);
				tools.prep.addBatch();
			}
			// Autocommit is off only while the batch runs, so the whole batch goes in as one
			// commit. If executeBatch throws, cancelBatch rolls it back and turns autocommit on.
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);
		} catch (SQLException e) {
			e.printStackTrace();
			cancelBatch(tools);
		}
	}
	
	/**
	 * Map keys become filenames and values become paths; an existing row for a key is overwritten
	 * through OR REPLACE, with the same autocommit handling as AddFilms.
	 */
	public void AddFilmsAndPathes(SQLTools tools, Map<String, String> films) {
		try {
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List VALUES (?, ?);");
			for (String filename : films.keySet()) {
				tools.prep.setString(1, filename);
				tools.prep.setString(2, films.get(filename));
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
	 * Returns the stored path, "" when no row matches or the query fails, and null when the row's
	 * path is NULL.
	 */
	public String getFilePath(SQLTools tools, String filename) {
		try {
			tools.prep = tools.conn.prepareStatement("SELECT path FROM List WHERE filename = ?;");
			tools.prep.setString(1, filename);
			tools.rs = tools.prep.executeQuery();
			String retour = "";
			if (tools.rs.next()) {
				retour = tools.rs.getString(1);
			}
			tools.rs.close();
			return retour;
		} catch (SQLException e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * Builds a filename-to-path map of the whole table, read by column position (1 filename, 2
	 * path); table order is not kept, and after an SQL error the rows read so far are returned.
	 */
	public Map<String, String> getAllFilenameAndPath(SQLTools tools) {
		Map<String, String> retour = new Hashtable<String, String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT * FROM List;");
			while (tools.rs.next()) {
				retour.put(tools.rs.getString(1), tools.rs.getString(2));
			}
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
}
