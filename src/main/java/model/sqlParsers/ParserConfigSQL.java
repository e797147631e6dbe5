/*
 * Stores the application's settings in a SQL database with two tables. Players holds an id, a
 * display name and an executable path for each media player. Config holds one row of mostly text
 * columns. createDatabase builds and seeds both tables through createPlayers and createConfig, and
 * initNewColumnNames adds newer columns to an existing Config table. The public getters and
 * setters take an already open SQLTools and never close it. Lists such as extensions, removed
 * keywords and mapped directories are stored as one string joined by ";".
 */
package main.java.model.sqlParsers;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import main.java.model.MyCinemaModel;
import main.java.model.collections.Player;
import main.java.model.collections.RenamePatternKeys;

public class ParserConfigSQL extends ParserSQL {

	//Players
	public static final String sVLC = "VideoLan VLC";
	public static final String sWMP = "Windows Media Player";
	public static final String sMPCHC = "Media Player Classic - Home Cinema";
	public static final String sAQT = "Apple QuickTime";
	/**
	 * Windows executable paths, paired with the display names above; createPlayers inserts each
	 * pair as one Players row with ids 0 to 3 in this order.
	 */
	public static final String VLC = "C:\\Program Files (x86)\\VideoLan\\VLC\\vlc.exe";
	public static final String WMP = "C:\\Program Files (x86)\\Windows Media Player\\wmplayer.exe";
	public static final String MPCHC = "C:\\Program Files (x86)\\Media Player Classic - Home Cinema\\mpc-hc.exe";
	public static final String AQT = "C:\\Program Files (x86)\\QuickTime\\QuickTimePlayer.exe";

	//Players OSX path
	public static final String macVLC = "/Applications/VLC.app/Contents/MacOS/VLC";
	/**
	 * macOS paths used when os.name contains "mac"; only VLC and QuickTime have one, so a Mac
	 * database gets two player rows.
	 */
	public static final String macAQT = "/Applications/QuickTime Player.app/Contents/MacOS/QuickTime Player";

	//Extensions
	public static final String[] defaultExs = {".avi",".mpeg",".mpg",".mov",".mp4",".mkv",".wmv",".iso",".nrg",".m2ts",".dvd",".bluray"};
	
	public ParserConfigSQL(String path) {
		super(path);
	}
	
	public ParserConfigSQL(String path, boolean override) {
		super(path, override);
	}
	
	/**
	 * Creates Players, then seeds it, then creates Config, then seeds it. Returns true when no
	 * exception reaches the catches below. createPlayers and createConfig catch their own
	 * failures, so a failed seed still returns true and leaves that table empty.
	 */
	@Override
	protected boolean createDatabase(boolean override) {

		SQLTools tools = null;
		
		try {
			
			tools = connect();
			
			tools.stat.executeUpdate("CREATE TABLE Players (" +
					"id INTEGER" +
					", name TEXT" + 
					", path TEXT" +
					");");
		
			createPlayers(tools);
		
			tools.stat.executeUpdate("CREATE TABLE Config (" +
					"version TEXT" +
					", location TEXT" +
					", preferredSize TEXT" +
					", fullScreenState TEXT" +
					", laf TEXT" +
					", proposalActivated TEXT" +
					", propertiesShowed TEXT" +
					", printNbElements TEXT" +
					", jaquettesFullScreen TEXT" +
					", defaultSearchBase INTEGER" +
					", defaultPlayer INTEGER" +
					", extensions TEXT" +
					", keywordsDeleted TEXT" +
					", proxyAddress TEXT" +
					", proxyPort TEXT" +
					", readOnly TEXT" +
					", readOnlyMD5Password TEXT" +
					", automaticUpdateSearch TEXT" +
					", automaticSearch TEXT" +
					", resultsPerPage TEXT" +
					", paginatedView TEXT" +
					", resizeImage TEXT" +
					", renamePattern TEXT" +
					", mappedDirectories TEXT" +
					", instanceGuid TEXT" +
					");");

			createConfig(tools);
			
			close(tools);
			return true;

		} catch (SQLException e) {
			// A CREATE on a table that already exists lands here. With override set, both tables
			// are dropped and the build runs again. The recursive call passes false, so a second
			// clash returns false instead of repeating.
			if (e.getMessage().contains("already exists")) {
				//architecture base de donnée deja existante, écrasement
				try {
					// tools can be null here when connect failed, and then there is nothing to
					// drop.
					if (override && tools != null) {
						tools.stat.executeUpdate("DROP TABLE IF EXISTS Players;");
						tools.stat.executeUpdate("DROP TABLE IF EXISTS Config;");
						close(tools);
						return createDatabase(false);
					} else {
						close(tools);
						return false;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					close(tools);
					connectionError = "Une erreur est survenue lors de l'écrasement de la base de données. ("+ex.getMessage()+")";
					return false;
				}
			} else {
				// Any other SQL error is printed and falls through to return false without setting
				// connectionError.
				e.printStackTrace();
				close(tools);
			}
		} catch (NullPointerException nulle) {
			connectionError = "Une erreur est survenue lors de l'initialisation de la base de données. ("+nulle.getStackTrace()+")";
		} catch (Exception e) {
			e.printStackTrace();
			connectionError = "Une erreur est survenue lors de la création de la base de données. ("+e.getMessage()+")";
		}
		return false;
	}
	
	/**
	 * Upgrades an older Config table by adding each newer column and filling it with a fixed
	 * default. instanceGuid is left empty so getUUID can generate it on first read.
	 */
	@Override
	protected void initNewColumnNames() {
		// One try wraps every step, so the first ALTER that fails because its column already
		// exists skips every later step. A database that already has instanceGuid gets none of the
		// steps below it.
		SQLTools tools = connect();
		//patch nouvelles valeurs
		try {
			//instanceGUID
			tools.stat.executeUpdate("ALTER TABLE Config ADD instanceGuid TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET instanceGuid = ''");
			//mappedDirectories
			tools.stat.executeUpdate("ALTER TABLE Config ADD mappedDirectories TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET mappedDirectories = ''");
			//automaticUpdateSearch
			tools.stat.executeUpdate("ALTER TABLE Config ADD automaticUpdateSearch TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET automaticUpdateSearch = 'true'");
			//automaticSearch
			tools.stat.executeUpdate("ALTER TABLE Config ADD automaticSearch TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET automaticSearch = 'true'");
			//resultsPerPage
			tools.stat.executeUpdate("ALTER TABLE Config ADD resultsPerPage TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET resultsPerPage = '50'");
			//paginatedView
			tools.stat.executeUpdate("ALTER TABLE Config ADD paginatedView TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET paginatedView = 'true'");
			//resizeImage
			tools.stat.executeUpdate("ALTER TABLE Config ADD resizeImage TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET resizeImage = 'true'");
			//renamePattern
			tools.stat.executeUpdate("ALTER TABLE Config ADD renamePattern TEXT;");
			tools.stat.executeUpdate("UPDATE Config SET renamePattern = '%titre%'");
			//readonly
			tools.stat.executeUpdate("ALTER TABLE Config ADD readOnly TEXT;");
			// The read-only flag and its password column are added together and filled in a single
			// UPDATE.
			tools.stat.executeUpdate("ALTER TABLE Config ADD readOnlyMD5Password TEXT;");	
			tools.stat.executeUpdate("UPDATE Config SET readOnly = 'false', readOnlyMD5Password = ''");	
		} catch (Exception e) {
			
			//we do nothing, this means that columns already exist
		
		}
		// Reached after success and after the first failure alike, so the connection is closed in
		// both cases.
		close(tools);
	}
	
	//---------- Players ----------
	
	private void createPlayers(SQLTools tools) {

		// os.name is lower-cased so values such as "Windows 10" or "Mac OS X" match the substring
		// tests. On any other system no rows are added and the batch runs empty.
		String os = System.getProperty("os.name").toLowerCase();
		
		try {
			tools.prep = tools.conn.prepareStatement("INSERT INTO Players VALUES (?, ?, ?);");
			// Config.defaultPlayer refers to these ids. createConfig stores 0, which is VLC on
			// both Windows and macOS.
			if (os.contains("windows")) {

				tools.prep.setInt(1, 0);
				tools.prep.setString(2, sVLC);
				tools.prep.setString(3, VLC);
				tools.prep.addBatch();
							
				tools.prep.setInt(1, 1);
				tools.prep.setString(2, sWMP);
				tools.prep.setString(3, WMP);
				tools.prep.addBatch();
				
				tools.prep.setInt(1, 2);
				tools.prep.setString(2, sMPCHC);
				tools.prep.setString(3, MPCHC);
				tools.prep.addBatch();
				
				tools.prep.setInt(1, 3);
				tools.prep.setString(2, sAQT);
				tools.prep.setString(3, AQT);
				tools.prep.addBatch();

			} else if (os.contains("mac")) {
				
				tools.prep.setInt(1, 0);
				tools.prep.setString(2, sVLC);
				tools.prep.setString(3, macVLC);
				tools.prep.addBatch();
				
				tools.prep.setInt(1, 1);
				tools.prep.setString(2, sAQT);
				tools.prep.setString(3, macAQT);
				tools.prep.addBatch();
				
			}
			
			// Auto-commit is off only around the batch so the inserts are committed together; if
			// the batch throws, cancelBatch rolls it back and turns auto-commit on.
			tools.conn.setAutoCommit(false);
			tools.prep.executeBatch();
			tools.conn.setAutoCommit(true);

		} catch (Exception e) {
			e.printStackTrace();
			cancelBatch(tools);
		}
	}
		
	//---------- Config ----------
	
	private void createConfig(SQLTools tools) {
			
		// Any failure is only printed and leaves Config without its row. This includes
		// getScreenSize throwing in a headless environment.
		try {

			Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
			// Takes two thirds of the screen, truncated. On a 1920x1080 screen, 1920*0.66 = 1267.2
			// and 1080*0.66 = 712.8, giving 1267x712.
			Dimension preferredSize = new Dimension((int)(screen.width*0.66), (int)(screen.height*0.66));
			// Centres the window. On the same screen, x = 960 - 633 = 327 and y = 540 - 356 = 184.
			Point location = new Point(screen.width/2-preferredSize.width/2,screen.height/2-preferredSize.height/2);

			// This column list is in a different order from the CREATE TABLE, so the parameter
			// indexes below follow this list, not the schema.
			tools.prep = tools.conn.prepareStatement("INSERT INTO Config (version, location, preferredSize, fullScreenState, laf, proposalActivated, propertiesShowed, printNbElements, jaquettesFullScreen, defaultSearchBase, defaultPlayer, extensions, keywordsDeleted, proxyAddress, proxyPort, readOnly, readOnlyMD5Password, renamePattern, resizeImage, resultsPerPage, paginatedView, automaticSearch, automaticUpdateSearch, mappedDirectories, instanceGuid) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);");
			tools.prep.setString(1, "1");
			// Points and sizes are stored as text in the form "x, y", for example "327, 184".
			// getLocation and getPreferredSize remove the space and split on the comma.
			tools.prep.setString(2, location.x+", "+location.y);
			tools.prep.setString(3, preferredSize.width+", "+preferredSize.height);
			tools.prep.setString(4, "false");
			tools.prep.setString(5, "org.pushingpixels.substance.api.skin.SubstanceGraphiteGlassLookAndFeel");
			tools.prep.setString(6, "true");			
			tools.prep.setString(7, "true");
			tools.prep.setString(8, "true");
			tools.prep.setString(9, "false");
			// These two are the only INTEGER columns. Player 0 is the first row createPlayers
			// inserts.
			tools.prep.setInt(10, MyCinemaModel.ALLOCINE);
			tools.prep.setInt(11, 0);
			// Joins defaultExs into ".avi;.mpeg;...;.bluray".
			tools.prep.setString(12, buildExtensionString(defaultExs));
			tools.prep.setString(13, "");
			tools.prep.setString(14, "");
			tools.prep.setString(15, "");
			tools.prep.setString(16, "false");
			tools.prep.setString(17, "");
			tools.prep.setString(18, RenamePatternKeys.TITRE);
			tools.prep.setString(19, "true");
			tools.prep.setString(20, "50");
			tools.prep.setString(21, "true");
			tools.prep.setString(22, "true");
			tools.prep.setString(23, "true");
			tools.prep.setString(24, "");
			// Each newly created database gets its own random instance id here. getUUID covers
			// upgraded databases that have none.
			tools.prep.setString(25, UUID.randomUUID().toString());
			
			tools.prep.executeUpdate();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The UPDATE has no WHERE clause, so it rewrites the column in every Config row. createConfig
	 * seeds exactly one row. Only the value is bound as a parameter.
	 */
	private void changeConfigColumnValue(SQLTools tools, String columnName, String newValue) {
		try {
			tools.prep = tools.conn.prepareStatement("UPDATE Config SET "+columnName+" = ?;");	
			tools.prep.setString(1, newValue);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Binds a number. Used for the INTEGER columns and also for resultsPerPage, which the schema
	 * types as TEXT.
	 */
	private void changeConfigColumnValue(SQLTools tools, String columnName, int newValue) {
		try {
			tools.prep = tools.conn.prepareStatement("UPDATE Config SET "+columnName+" = ?;");	
			tools.prep.setInt(1, newValue);
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores a boolean as the text "true" or "false", which getBooleanEntry reads back with
	 * Boolean.parseBoolean.
	 */
	private void changeConfigColumnValue(SQLTools tools, String columnName, boolean newValue) {
		try {
			tools.prep = tools.conn.prepareStatement("UPDATE Config SET "+columnName+" = ?;");	
			tools.prep.setString(1, newValue+"");
			tools.prep.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns -1 when the query or the read throws a SQLException.
	 */
	private int getIntEntry(SQLTools tools, String columnName, String tableName){
		int retour = -1;
		try {
			tools.rs = tools.stat.executeQuery("SELECT "+columnName+" FROM "+tableName+";");
			retour = tools.rs.getInt(1);
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	/**
	 * Returns "" when the query finds no row. Otherwise returns whatever getString gives, which
	 * can be null for a NULL cell. getUUID and getAllMappedDirs test for both cases.
	 */
	private String getStringEntry(SQLTools tools, String columnName, String tableName) {
		String retour = "";
		try {
			tools.rs = tools.stat.executeQuery("SELECT "+columnName+" FROM "+tableName+";");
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
	 * parseBoolean is true only for "true" in any letter case. NULL, "", any other text and a
	 * SQLException all read as false.
	 */
	private boolean getBooleanEntry(SQLTools tools, String columnName, String tableName) {
		boolean retour = false;
		try {
			tools.rs = tools.stat.executeQuery("SELECT "+columnName+" FROM "+tableName+";");
			retour = Boolean.parseBoolean(tools.rs.getString(1));
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	//get Players

	public ArrayList<Player> getPlayers(SQLTools tools) {
		// Builds one Player per row in the order the query returns them. After a SQLException, the
		// rows already read are still returned.
		ArrayList<Player> players = new ArrayList<Player>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT * FROM Players;");
			while (tools.rs.next()){		
				players.add(new Player(tools.rs.getInt("id"),tools.rs.getString("name"),tools.rs.getString("path")));
			}
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return players;
	}
	
	public ArrayList<String> getPlayersName(SQLTools tools) {
		// Same scan as getPlayers but collects only the name column.
		ArrayList<String> retour = new ArrayList<String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT name FROM Players;");
			while (tools.rs.next()){		
				retour.add(tools.rs.getString("name"));
			}
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	public ArrayList<String> getPlayersPath(SQLTools tools) {
		// Same scan as getPlayers but collects only the path column.
		ArrayList<String> retour = new ArrayList<String>();
		try {
			tools.rs = tools.stat.executeQuery("SELECT path FROM Players;");
			while (tools.rs.next()){		
				retour.add(tools.rs.getString("path"));
			}
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	/**
	 * Looks the player up by its id column, not by its position in getPlayers. The id is set from
	 * the argument even when the read throws; name and path then stay as new Player() left them.
	 */
	public Player getPlayer(SQLTools tools, int index) {
		Player player = new Player();
		try {
			tools.rs = tools.stat.executeQuery("SELECT * FROM Players WHERE id = "+index+";");
			player.setId(index);
			player.setName(tools.rs.getString("name"));
			player.setPath(tools.rs.getString("path"));
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return player;
	}
	
	public Player getDefaultPlayer(SQLTools tools) {
		Player retour = new Player();
		try {
			// Joins each player to the Config row on defaultPlayer. Players is listed first, so
			// columns 1 to 3 of SELECT * are its id, name and path.
			tools.rs = tools.stat.executeQuery("SELECT * FROM Players, Config WHERE Players.id = Config.defaultPlayer;");
			retour.setId(tools.rs.getInt(1));
			retour.setName(tools.rs.getString(2));
			retour.setPath(tools.rs.getString(3));
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
			// After a SQLException the result falls back to id -1 with a fixed label.
			retour.setId(-1);
			retour.setName("l'explorateur");
		}
		return retour;
	}
	
	public String getPlayerName(SQLTools tools, int index) {
		String retour = "";
		try {
			// Same lookup by id as getPlayer. Returns "" when the read throws.
			tools.rs = tools.stat.executeQuery("SELECT name FROM Players WHERE id = "+index+";");
			retour = tools.rs.getString("name");
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	public String getPlayerPath(SQLTools tools, int index) {
		String retour = "";
		try {
			// Same lookup by id as getPlayer. Returns "" when the read throws.
			tools.rs = tools.stat.executeQuery("SELECT path FROM Players WHERE id = "+index+";");
			retour = tools.rs.getString("path");
			tools.rs.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return retour;
	}
	
	/**
	 * Replaces the whole Players table with the given list and keeps each Player's own id, so
	 * later lookups by index use those ids.
	 */
	public void setPlayers(SQLTools tools, ArrayList<Player> players) {
		try {
			// The DELETE runs while auto-commit is still on, so it is committed on its own before
			// the batch runs.
			tools.stat.executeUpdate("DELETE FROM Players;");
			tools.prep = tools.conn.prepareStatement("INSERT INTO Players (id, name, path) VALUES (?, ?, ?);");
			for (int i=0; i<players.size(); i++) {
				Player p = players.get(i);
				tools.prep.setInt(1, p.getId());
				tools.prep.setString(2, p.getName());
				tools.prep.setString(3, p.getPath());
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
	
	//build Strings
	
	public String buildExtensionString(String[] exs) {
		// Adds a ";" after each item, then cuts the last one. For example {".avi", ".mkv"} becomes
		// ".avi;.mkv;" and then ".avi;.mkv".
		String s = "";
		for (String extension : exs) {
			s += extension+";";
		}
		// removes the last ";"
		s = s.substring(0,s.lastIndexOf(";"));
		return s;
	}
	
	public String buildKeywordsDeletedString(String[] keywords) {
		// Joins the same way as buildExtensionString.
		String s = "";
		for (String keyword : keywords) {
			s += keyword+";";
		}
		// An empty list is stored as "", as in buildMappedDirString.
		if (keywords.length == 0)
			return "";
		s = s.substring(0,s.lastIndexOf(";"));
		return s;
	}
	
	public String buildMappedDirString(String[] dirs) {
		String s = "";
		// Checks for an empty array before joining. {} gives "" and {"a", "b"} gives "a;b".
		if (dirs.length == 0)
			return "";
		for (String dir : dirs) {
			s += dir+";";
		}
		s = s.substring(0,s.lastIndexOf(";"));
		return s;
	}
	
	//except Players
	
	public String getVersion(SQLTools tools) {
		return getStringEntry(tools, "version", "Config");
	}
	
	/**
	 * Parses the "x, y" text that setLocation writes. "327, 184" loses its space and splits into
	 * 327 and 184. Nothing here catches a parse failure, so text without a comma or with
	 * non-digits throws out of this method.
	 */
	public Point getLocation(SQLTools tools) {
		Point retour = new Point(0, 0);
		String sLoc = getStringEntry(tools, "location", "Config").replaceAll(" ", "");
		String[] loc = sLoc.split(",");
		retour.x = Integer.parseInt(loc[0]);
		retour.y = Integer.parseInt(loc[1]);
		return retour;
	}
	
	/**
	 * Same parsing as getLocation, applied to "width, height".
	 */
	public Dimension getPreferredSize(SQLTools tools) {
		Dimension retour = new Dimension(0,0);
		String sDim = getStringEntry(tools, "preferredSize", "Config").replaceAll(" ", "");
		String[] dim = sDim.split(",");
		retour.width = Integer.parseInt(dim[0]);
		retour.height = Integer.parseInt(dim[1]);
		return retour;
	}
	
	public boolean getFullScreenState(SQLTools tools) {
		return getBooleanEntry(tools, "fullScreenState", "Config");
	}
	
	public String getLaf(SQLTools tools) {
		return getStringEntry(tools, "laf", "Config");
	}
	
	public boolean getProposalActivated(SQLTools tools) {
		return getBooleanEntry(tools, "proposalActivated", "Config");
	}
	
	public boolean getPropertiesShowed(SQLTools tools) {
		return getBooleanEntry(tools, "propertiesShowed", "Config");
	}
		
	public boolean getPrintNbElements(SQLTools tools) {
		return getBooleanEntry(tools, "printNbElements", "Config");
	}
	
	public boolean getPaginatedView(SQLTools tools) {
		return getBooleanEntry(tools, "paginatedView", "Config");
	}
	
	/**
	 * Read through getIntEntry although the column is TEXT; setResultsPerPage writes it with the
	 * int overload.
	 */
	public int getResultsPerPage(SQLTools tools) {
		return getIntEntry(tools, "resultsPerPage", "Config");
	}

	public boolean getJaquettesFullScreen(SQLTools tools) {
		return getBooleanEntry(tools, "jaquettesFullScreen", "Config");
	}
	
	public int getDefaultSearchBase(SQLTools tools) {
		return getIntEntry(tools, "defaultSearchBase", "Config");
	}
	
	public boolean getAutomaticSearch(SQLTools tools) {
		return getBooleanEntry(tools, "automaticSearch", "Config");
	}
	
	public boolean getAutomaticUpdateSearch(SQLTools tools) {
		return getBooleanEntry(tools, "automaticUpdateSearch", "Config");
	}
	
	/**
	 * The returned value is a Players id, which getPlayer and getPlayerPath take as their index.
	 */
	public int getDefaultPlayerIndex(SQLTools tools) {
		return getIntEntry(tools, "defaultPlayer", "Config");
	}
	
	/**
	 * The first time the column is NULL or empty, as after initNewColumnNames, this generates a
	 * random id and stores it. Later calls then return that same value.
	 */
	public String getUUID(SQLTools tools) {
		String uuid = getStringEntry(tools, "instanceGuid", "Config");
		if (uuid == null || uuid.equals("")) {
			uuid = UUID.randomUUID().toString();
			changeConfigColumnValue(tools, "instanceGuid", uuid);
		}
		return uuid;
	}
		
	public ArrayList<String> getAllExtensions(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		// Spaces are removed before splitting, so ".avi; .mkv" gives [".avi", ".mkv"]. An empty
		// column gives a list holding one empty string.
		String exs = getStringEntry(tools, "extensions", "Config").replaceAll(" ", "");
		String[] all = exs.split(";");
		for (String extension : all) {
			retour.add(extension);
		}
		return retour;
	}
	
	public String getAllExtensionsString(SQLTools tools) {
		return getStringEntry(tools, "extensions", "Config");
	}
	
	public ArrayList<String> getAllKeywordsDeleted(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		String keys = getStringEntry(tools, "keywordsDeleted", "Config").replaceAll(" ", "");
		String[] all = keys.split(";");
		// "".split(";") yields a single empty element, which this check turns into null.
		// getAllMappedDirs returns an empty list for the same case instead.
		if (all.length == 1 && all[0].equals("")) 
			return null;
		for (String keyword : all) {
			retour.add(keyword);
		}
		return retour;
	}
	
	public String getAllKeywordsDeletedString(SQLTools tools) {
		return getStringEntry(tools, "keywordsDeleted", "Config");
	}
	
	public ArrayList<String> getAllMappedDirs(SQLTools tools) {
		ArrayList<String> retour = new ArrayList<String>();
		String dirs = getStringEntry(tools, "mappedDirectories", "Config");
		// NULL or an empty string yields an empty list.
		if (dirs == null || dirs.equals(""))
			return retour;
		String[] all = dirs.split(";");
		for (String dir : all) {
			retour.add(dir);
		}
		return retour;
	}
	
	public String getAllMappedDirsString(SQLTools tools) {
		return getStringEntry(tools, "mappedDirectories", "Config");
	}
	
	public String getProxyAdd(SQLTools tools) {
		return getStringEntry(tools, "proxyAddress", "Config");
	}
	
	public String getProxyPort(SQLTools tools) {
		return getStringEntry(tools, "proxyPort", "Config");
	}
	
	public boolean getReadOnly(SQLTools tools) {
		return getBooleanEntry(tools, "readOnly", "Config");
	}
	
	public String getReadOnlyMD5Password(SQLTools tools) {
		return getStringEntry(tools, "readOnlyMD5Password", "Config");
	}
	
	public String getRenamePattern(SQLTools tools) {
		return getStringEntry(tools, "renamePattern", "Config");
	}
	
	public boolean getResizeImage(SQLTools tools) {
		return getBooleanEntry(tools, "resizeImage", "Config");
	}
	
	//set
	
	public void setVersion(SQLTools tools, String version) {
		changeConfigColumnValue(tools, "version", version);
	}
	
	/**
	 * Writes the "x, y" form that getLocation parses. For example, -5 and 10 are stored as "-5,
	 * 10".
	 */
	public void setLocation(SQLTools tools, int x, int y) {
		String location = x+", "+y;
		changeConfigColumnValue(tools, "location", location);
	}
	
	public void setPreferredSize(SQLTools tools, int width, int height) {
		// Writes the "width, height" form that getPreferredSize parses.
		String size = width+", "+height;
		changeConfigColumnValue(tools, "preferredSize", size);
	}
	
	public void setFullScreenState(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "fullScreenState", b);
	}
	
	public void setLaf(SQLTools tools, String laf) {
		changeConfigColumnValue(tools, "laf", laf);
	}
	
	public void setProposalActivated(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "proposalActivated", b);
	}
	
	public void setPropertiesShowed(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "propertiesShowed", b);
	}
	
	public void setPrintNbElements(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "printNbElements", b);
	}
	
	public void setPaginatedView(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "paginatedView", b);
	}

	public void setResultsPerPage(SQLTools tools, int nbResults) {
		changeConfigColumnValue(tools, "resultsPerPage", nbResults);
	}
	
	public void setJaquettesFullScreen(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "jaquettesFullScreen", b);
	}
	
	public void setDefaultSearchBase(SQLTools tools, int searchBase) {
		changeConfigColumnValue(tools, "defaultSearchBase", searchBase);
	}
		
	public void setAutomaticSearch(SQLTools tools, boolean automaticSearch) {
		changeConfigColumnValue(tools, "automaticSearch", automaticSearch);
	}

	public void setAutomaticUpdateSearch(SQLTools tools, boolean automaticUpdateSearch) {
		changeConfigColumnValue(tools, "automaticUpdateSearch", automaticUpdateSearch);
	}
	
	public void setDefaultPlayer(SQLTools tools, int player) {
		changeConfigColumnValue(tools, "defaultPlayer", player);
	}
	
	/**
	 * Copies the list into an array and stores it joined by ";" through buildExtensionString.
	 */
	public void setExtensions(SQLTools tools, ArrayList<String> exs) {
		String[] strArray = new String[exs.size()];
		exs.toArray(strArray);
		String s = buildExtensionString(strArray);
		changeConfigColumnValue(tools, "extensions", s);
	}
	
	/**
	 * Stores the text as given, so it must already use the ";" joining that getAllExtensions
	 * splits on.
	 */
	public void setExtensions(SQLTools tools, String exs) {
		changeConfigColumnValue(tools, "extensions", exs);
	}
	
	public void setKeywordsDeleted(SQLTools tools, ArrayList<String> keywords) {
		String[] strArray = new String[keywords.size()];
		keywords.toArray(strArray);
		// An empty list is stored as "".
		String s = buildKeywordsDeletedString(strArray);
		changeConfigColumnValue(tools, "keywordsDeleted", s);
	}
	
	/**
	 * Stores the text as given, so it must already be joined by ";" for getAllKeywordsDeleted to
	 * split it.
	 */
	public void setKeywordsDeleted(SQLTools tools, String keywords) {
		changeConfigColumnValue(tools, "keywordsDeleted", keywords);
	}
	
	public void setMappedDirs(SQLTools tools, ArrayList<String> mappedDirs) {
		String[] strArray = new String[mappedDirs.size()];
		mappedDirs.toArray(strArray);
		// An empty list is stored as "", which getAllMappedDirs reads back as an empty list.
		String s = buildMappedDirString(strArray);
		changeConfigColumnValue(tools, "mappedDirectories", s);
	}
	
	/**
	 * Stores the text as given, so it must already be joined by ";" for getAllMappedDirs to split
	 * it.
	 */
	public void setMappedDirs(SQLTools tools, String mappedDirs) {
		changeConfigColumnValue(tools, "mappedDirectories", mappedDirs);
	}
	
	public void setProxyAdd(SQLTools tools, String address) {
		changeConfigColumnValue(tools, "proxyAddress", address);
	}
	
	public void setProxyPort(SQLTools tools, String port) {
		changeConfigColumnValue(tools, "proxyPort", port);
	}
	
	public void setReadOnly(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "readOnly", b);
	}
	
	public void setResizeImage(SQLTools tools, boolean b) {
		changeConfigColumnValue(tools, "resizeImage", b);
	}
	
	/**
	 * Stores the given text unchanged; this method does no hashing.
	 */
	public void setReadOnlyMD5Password(SQLTools tools, String md5Password) {
		changeConfigColumnValue(tools, "readOnlyMD5Password", md5Password);
	}
	
	/**
	 * Replaces the pattern that createConfig seeds from RenamePatternKeys.TITRE.
	 */
	public void setRenamePattern(SQLTools tools, String renamePattern) {
		changeConfigColumnValue(tools, "renamePattern", renamePattern);
	}
	
	
}
