package main.java.model.sqlParsers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Renvoie des outils de manipulation SQL : une connection, un statement de connection,
 * un preparedstatement, et un resultset.
 */
public class SQLTools {
	
	public Connection conn;
	public Statement stat;
	public PreparedStatement prep;
	public ResultSet rs;
	
	/**
	 * The Statement is created eagerly; if that fails stat stays null and methods using tools.stat
	 * will throw.
	 */
	public SQLTools(Connection conn) {
		this.conn = conn;
		try { stat = this.conn.createStatement(); } catch (SQLException e) { System.err.println("Erreur lors de l'instanciation d'un Statement"); }
	}

}
