/*
 * Keeps per-file technical properties (video, audio, language, subtitles, other) in a table List
 * keyed by a unique filename. They are written singly or in a batch from PropertiesArchitecture
 * values and read back into one. Table creation uses the same drop-and-retry-once flow under
 * override as the other SQL stores. Calls work on an SQLTools supplied by the caller and overwrite
 * its prep and rs fields.
 */
package main.java.model.sqlParsers;

import java.sql.SQLException;
import java.util.Map;

import main.java.model.collections.PropertiesArchitecture;

public class ParserPropertiesSQL extends ParserSQL {

	public ParserPropertiesSQL(String path) {
		super(path);
	}

	public ParserPropertiesSQL(String path, boolean override) {
		super(path, override);
	}

	/**
	 * Returns false without touching the table when it already exists and override is off; with
	 * override, it drops the table and creates it afresh.
	 */
	@Override
	protected boolean createDatabase(boolean override) {
		SQLTools tools = null;
		try {
			tools = this.connect();
			tools.stat.executeUpdate("CREATE TABLE List (filename TEXT UNIQUE, video TEXT, audio TEXT, langue TEXT, "
					+ "sousTitres TEXT, other TEXT);");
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

	/**
	 * OR REPLACE on the unique filename swaps out the whole existing row, taking all five property
	 * values from props; the write runs under the connection's current autocommit setting.
	 */
	public void AddFilm(SQLTools tools, String filename, PropertiesArchitecture props) {
		try {
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List (filename, video, audio, langue, sousTitres, other) "
					+ "VALUES (?, ?, ?, ?, ?, ?);");
			tools.prep.setString(1, filename);
			tools.prep.setString(2, props.video);
			tools.prep.setString(3, props.audio);
			tools.prep.setString(4, props.langue);
			tools.prep.setString(5, props.sousTitres);
			tools.prep.setString(6, props.other);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The whole map is sent as one batch, committed together with autocommit off; after an
	 * SQLException, cancelBatch handles the rollback, as in the other batched writers.
	 */
	public void AddFilms(SQLTools tools, Map<String, PropertiesArchitecture> films) {
		try {
			tools.prep = tools.conn.prepareStatement("INSERT OR REPLACE INTO List (filename, video, audio, langue, sousTitres, other) "
					+ "VALUES (?, ?, ?, ?, ?, ?);");
			for (String filename : films.keySet()) {
				PropertiesArchitecture props = films.get(filename);
				
				tools.prep.setString(1, filename);
				tools.prep.setString(2, props.video);
				tools.prep.setString(3, props.audio);
				tools.prep.setString(4, props.langue);
				tools.prep.setString(5, props.sousTitres);
				tools.prep.setString(6, props.other);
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
	 * Unlike the other readers, this returns null both when no row matches and on an SQL error, so
	 * callers must check for null; a found row gives a PropertiesArchitecture filled by column
	 * name.
	 */
	public PropertiesArchitecture getProperties(SQLTools tools, String filename) {
		PropertiesArchitecture retour = new PropertiesArchitecture();
		try {
			tools.prep = tools.conn.prepareStatement("SELECT * FROM List WHERE filename = ?;");
			tools.prep.setString(1, filename);
			tools.rs = tools.prep.executeQuery();
			if (tools.rs.next()) {
				retour.video = tools.rs.getString("video");
				retour.audio = tools.rs.getString("audio");
				retour.langue = tools.rs.getString("langue");
				retour.sousTitres = tools.rs.getString("sousTitres");
				retour.other = tools.rs.getString("other");
				tools.rs.close();
				return retour;
			} else {
				tools.rs.close();
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}
	
}
