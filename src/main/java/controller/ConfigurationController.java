/*
 * Loads every configuration setting once, at construction, from the first configuration parser
 * held by the model, and keeps each value in a field that the getters return. Setters write the
 * new value through the parser to the configuration store and then update the field, so store and
 * cache agree as long as every change goes through this class. Deleted keywords, mapped
 * directories and the instance GUID can also be read straight from the store on each call. The SQL
 * tools handle obtained in the constructor is kept for the object's lifetime and released by
 * close(), after which no store-backed getter or setter should be called.
 */
package main.java.controller;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.util.ArrayList;

import main.java.model.MyCinemaModel;
import main.java.model.collections.Player;
import main.java.model.sqlParsers.ParserConfigSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.GlobalUtils;

/**
 * Controller for configuration (contained in the configuration file)
 */
public class ConfigurationController {
	private ParserConfigSQL pConfig;
	/**
	 * Handle returned by connect(); it is passed to every parser call and released only in
	 * close().
	 */
	private SQLTools configTools;
	private MyCinemaModel model;

	private String version;
	private Point location;
	private Dimension preferredSize;
	private boolean fullScreenState;
	private String laf;
	private boolean proposalActivated;
	private boolean propertiesShowed;
	private boolean printNbElements;
	private boolean jaquettesFullScreen;
	private int defaultSearchBase;
	/**
	 * Only its id is used here: a negative id means no player is set, and any other id is used as
	 * an index into model.players.
	 */
	private Player defaultPlayer;
	private String extensions;
	private String keywordsDeleted;
	private String mappedDirs;
	private String proxyAddress;
	private String proxyPort;
	private boolean readOnly;
	/**
	 * Holds an MD5 digest, never the clear password; isSamePassword compares against it.
	 */
	private String readOnlyMD5Password;
	private boolean automaticSearch;
	private boolean automaticUpdateSearch;
	private int resultsPerPage;
	private boolean paginatedView;
	private boolean resizeImage;
	private String renamePattern;

	/**
	 * Constructor
	 * 
	 * @param model
	 *            The {@link MyCinemaModel}
	 */
	public ConfigurationController(MyCinemaModel model) {
		this.model = model;
		// Only the first entry of model.parserConfig is used as the configuration source.
		pConfig = new ParserConfigSQL(this.model.parserConfig.get(0));
		// Must run before the reads below, since each of them goes through this handle.
		configTools = pConfig.connect();

		// Get infos from configuration file
		version = pConfig.getVersion(configTools);
		location = pConfig.getLocation(configTools);
		preferredSize = pConfig.getPreferredSize(configTools);
		fullScreenState = pConfig.getFullScreenState(configTools);
		laf = pConfig.getLaf(configTools);
		proposalActivated = pConfig.getProposalActivated(configTools);
		propertiesShowed = pConfig.getPropertiesShowed(configTools);
		printNbElements = pConfig.getPrintNbElements(configTools);
		jaquettesFullScreen = pConfig.getJaquettesFullScreen(configTools);
		defaultSearchBase = pConfig.getDefaultSearchBase(configTools);
		defaultPlayer = pConfig.getDefaultPlayer(configTools);
		extensions = pConfig.getAllExtensionsString(configTools);
		keywordsDeleted = pConfig.getAllKeywordsDeletedString(configTools);
		mappedDirs = pConfig.getAllMappedDirsString(configTools);
		proxyAddress = pConfig.getProxyAdd(configTools);
		proxyPort = pConfig.getProxyPort(configTools);
		readOnly = pConfig.getReadOnly(configTools);
		readOnlyMD5Password = pConfig.getReadOnlyMD5Password(configTools);
		automaticSearch = pConfig.getAutomaticSearch(configTools);
		automaticUpdateSearch = pConfig.getAutomaticUpdateSearch(configTools);
		resultsPerPage = pConfig.getResultsPerPage(configTools);
		paginatedView = pConfig.getPaginatedView(configTools);
		resizeImage = pConfig.getResizeImage(configTools);
		renamePattern = pConfig.getRenamePattern(configTools);
	}

	public String getVersion() {
		return version;
	}

	public Point getLocation() {
		return location;
	}

	public Dimension getPreferredSize() {
		return preferredSize;
	}

	public boolean getFullScreenState() {
		return fullScreenState;
	}

	public String getLaf() {
		return laf;
	}

	public boolean getProposalActivated() {
		return proposalActivated;
	}

	public boolean getPropertiesShowed() {
		return propertiesShowed;
	}

	public boolean getPrintNbElements() {
		return printNbElements;
	}

	public boolean getJaquettesFullScreen() {
		return jaquettesFullScreen;
	}

	public int getDefaultSearchBase() {
		return defaultSearchBase;
	}

	public int getDefaultPlayerIndex() {
		return defaultPlayer.getId();
	}

	public String getDefaultPlayerCommand() {
		// An id below zero gives null, and any exception from the lookup, such as an id past the
		// end of model.players, is caught and also gives null.
		int player = defaultPlayer.getId();
		try {
			if (player <= -1)
				return null;
			return model.players.get(player).getPath();
		} catch (Exception e) {
			return null;
		}
	}

	public String getDefaultPlayerString() {
		// Same lookup and null rules as getDefaultPlayerCommand, but returns the player's name
		// instead of its path.
		int player = defaultPlayer.getId();
		try {
			if (player <= -1)
				return null;
			return model.players.get(player).getName();
		} catch (Exception e) {
			return null;
		}
	}

	public String getExtensions() {
		return extensions;
	}

	public String getKeywordsDeletedString() {
		return keywordsDeleted;
	}

	public ArrayList<String> getKeywordsDeleted() {
		// Unlike getKeywordsDeletedString, this queries the store on every call instead of using
		// the cached string.
		return pConfig.getAllKeywordsDeleted(configTools);
	}

	public String getMappedDirsString() {
		return mappedDirs;
	}

	public ArrayList<String> getMappedDirs() {
		// Queried from the store on every call, not built from the cached mappedDirs string.
		return pConfig.getAllMappedDirs(configTools);
	}

	public String getInstanceGuid() {
		return pConfig.getUUID(configTools);
	}

	public String getProxyAdd() {
		return proxyAddress;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public boolean getReadOnly() {
		return readOnly;
	}

	public String getReadOnlyMD5Password() {
		return readOnlyMD5Password;
	}

	public int getResultsPerPage() {
		return resultsPerPage;
	}

	public boolean getPaginatedView() {
		return paginatedView;
	}

	public boolean getResizeImage() {
		return resizeImage;
	}

	public String getRenamePattern() {
		return renamePattern;
	}

	public boolean getAutomaticSearch() {
		return automaticSearch;
	}

	public boolean getAutomaticUpdateSearch() {
		return automaticUpdateSearch;
	}

	public ArrayList<Player> getPlayers() {
		// Keeps, in model order, only players whose path is non-null and names something that
		// exists on disk. The result is a new list, so a player's index in it can differ from its
		// index in model.players, which setDefaultPlayer expects.
		ArrayList<Player> retour = new ArrayList<>();
		Player p;
		for (int i = 0; i < model.players.size(); i++) {
			p = model.players.get(i);
			if (p.getPath() != null) {
				File f = new File(p.getPath());
				if (f.exists())
					retour.add(p);
			}
		}
		return retour;
	}

	public boolean isSamePassword(String password) {
		// Hashes the candidate with the same helper setReadOnly uses, so equal passwords give
		// equal digests.
		String md5 = GlobalUtils.getMD5SumOf(password);
		return readOnlyMD5Password.equals(md5);
	}

	// ------- //
	// Setters //
	// ------- //

	public void setDefaultSearchBase(int i) {
		// The store is written before the field, so if the parser call throws, the cached value
		// keeps the old setting; the other setters follow the same order.
		pConfig.setDefaultSearchBase(configTools, i);
		defaultSearchBase = i;
	}

	public void setAutomaticSearch(boolean b) {
		pConfig.setAutomaticSearch(configTools, b);
		automaticSearch = b;
	}

	public void setAutomaticUpdateSearch(boolean b) {
		pConfig.setAutomaticUpdateSearch(configTools, b);
		automaticUpdateSearch = b;
	}

	public void setVersion(String version) {
		pConfig.setVersion(configTools, version);
		this.version = version;
	}

	public void saveModelPlayers() {
		pConfig.setPlayers(configTools, model.players);
	}

	public void setLocation(Point p) {
		// Saved when either coordinate is non-negative: (-5, 10) is saved, but (-5, -3) is ignored
		// and the old location kept.
		if (p.x >= 0 || p.y >= 0) {
			pConfig.setLocation(configTools, p.x, p.y);
			location = p;
		}
	}

	public void setPreferredSize(int width, int height) {
		// Saved when the width reaches 800 or the height reaches 600: 700x650 is saved, 700x500 is
		// ignored.
		if (width >= 800 || height >= 600) {
			pConfig.setPreferredSize(configTools, width, height);
			preferredSize = new Dimension(width, height);
		}
	}

	public void setProxyAdd(String address) {
		pConfig.setProxyAdd(configTools, address);
		proxyAddress = address;
		// Also sets the JVM-wide http.proxyHost property, so later HTTP connections in this
		// process pick up the new host without a restart.
		System.setProperty("http.proxyHost", address);
	}

	public void setProxyPort(String port) {
		pConfig.setProxyPort(configTools, port);
		proxyPort = port;
		// Also sets the JVM-wide http.proxyPort property, in step with setProxyAdd.
		System.setProperty("http.proxyPort", port);
	}

	public void setProxyAuthentication(String login, String password) {
		// Only sets system properties for this process; neither value is written to the
		// configuration store.
		System.setProperty("http.proxyUser", login);
		System.setProperty("http.proxyPassword", password);
	}

	public void setExtensions(String s) {
		pConfig.setExtensions(configTools, s);
		extensions = s;
	}

	public void setKeywordsDeleted(String s) {
		pConfig.setKeywordsDeleted(configTools, s);
		keywordsDeleted = s;
	}

	public void setMappedDirs(String s) {
		// Strips every leading and trailing ';', so ";;a;b;" becomes "a;b" and the stored list has
		// no empty first or last entry.
		while (s.startsWith(";")) {
			s = s.substring(1);
		}
		while (s.endsWith(";")) {
			s = s.substring(0, s.length() - 1);
		}
		pConfig.setMappedDirs(configTools, s);
		mappedDirs = s;
	}

	public void setMappedDirs(ArrayList<String> dirs) {
		// Joins the list with the parser's string builder, then trims separators exactly as the
		// String overload does.
		String[] mapped = new String[dirs.size()];
		dirs.toArray(mapped);
		String builded = pConfig.buildMappedDirString(mapped);
		while (builded.startsWith(";")) {
			builded = builded.substring(1);
		}
		while (builded.endsWith(";")) {
			builded = builded.substring(0, builded.length() - 1);
		}
		pConfig.setMappedDirs(configTools, builded);
		mappedDirs = builded;
	}

	public void setJaquettesFullScreen(boolean b) {
		pConfig.setJaquettesFullScreen(configTools, b);
		jaquettesFullScreen = b;
	}

	public void setPrintNbElements(boolean b) {
		pConfig.setPrintNbElements(configTools, b);
		printNbElements = b;
	}

	public void setPaginatedView(boolean b) {
		pConfig.setPaginatedView(configTools, b);
		paginatedView = b;
	}

	public void setResultsPerPage(int nbResults) {
		pConfig.setResultsPerPage(configTools, nbResults);
		resultsPerPage = nbResults;
	}

	public void setProposalActivated(boolean b) {
		pConfig.setProposalActivated(configTools, b);
		proposalActivated = b;
	}

	public void setFullScreenState(boolean b) {
		pConfig.setFullScreenState(configTools, b);
		fullScreenState = b;
	}

	public void setPropertiesShowed(boolean b) {
		pConfig.setPropertiesShowed(configTools, b);
		propertiesShowed = b;
	}

	public void setReadOnly(boolean b, String password) {
		// The digest is replaced whatever the flag is, so turning read-only off still overwrites
		// the stored password.
		pConfig.setReadOnly(configTools, b);
		readOnly = b;
		pConfig.setReadOnlyMD5Password(configTools, GlobalUtils.getMD5SumOf(password));
		readOnlyMD5Password = GlobalUtils.getMD5SumOf(password);
	}

	public void setResizeImage(boolean b) {
		pConfig.setResizeImage(configTools, b);
		resizeImage = b;
	}

	public void setRenamePattern(String pattern) {
		pConfig.setRenamePattern(configTools, pattern);
		renamePattern = pattern;
	}

	public void setLaf(String laf) {
		pConfig.setLaf(configTools, laf);
		this.laf = laf;
	}

	public void setDefaultPlayer(int i) {
		// Index i refers to model.players; a negative i tells the model -1 with the name
		// "l'explorateur" as a label.
		pConfig.setDefaultPlayer(configTools, i);
		String name;
		if (i >= 0) {
			name = model.players.get(i).getName();
			model.setDefaultPlayer(i, name);
		} else
			model.setDefaultPlayer(-1, "l'explorateur");
		// The cached player is read back from the store instead of being built from i, so it holds
		// what the parser actually saved.
		defaultPlayer = pConfig.getDefaultPlayer(configTools);
	}

	public void close() {
		// Releases the handle from the constructor; the store-backed methods cannot be used after
		// this.
		pConfig.close(configTools);
	}
}
