/*
 * Holds the state of a film library and rebuilds the Swing tree that shows it, reading each list
 * of films from SQL-backed files through the parser classes. Each database access opens a parser
 * on one path, calls connect to get an SQLTools handle, reads or writes through it, then calls
 * close. The exception is the handle passed into refreshFilmTreeWith,
 * refreshFilmTreeWithClassement, refreshFilmTreeWithDuree and removeFilmFromTree, which is not
 * closed here. The eight parallel path lists are indexed by videothequeIndex: slot 0 is the local
 * library and later slots are imported libraries. Refresh methods empty one category node of a
 * MyVideotheque, refill it with sorted file names and fire updateFilmTree to the registered
 * MyChangesListener objects, while several setters only forward their argument to those listeners.
 */
package main.java.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.event.EventListenerList;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.collections.Player;
import main.java.model.collections.PropertiesArchitecture;
import main.java.model.sqlParsers.ParserBaseSQL;
import main.java.model.sqlParsers.ParserConfigSQL;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.ParserPropertiesSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.FileUtils;
import main.java.model.utils.GlobalUtils;
import main.java.mycinema.listeners.MyChangesListener;

public class MyCinemaModel {
	
	
	/**
	 * Values stored in os by the constructor, which uses -1 for any other system.
	 */
	public static final int osMac = 0;
	public static final int osWindows = 1;
	
	public static final int ALLOCINE = 0;
	
	
	public String version = "";
	
	/**
	 * Parallel path lists. Index 0 holds the local MyCinemaData/data files set in the constructor,
	 * and each later index holds the same files under one import folder added by addParsers. The
	 * same index must therefore address the same library in all eight lists.
	 */
	public ArrayList<String> parserConfig;
	public ArrayList<String> parserDatabase;
	public ArrayList<String> parserProperties;
	public ArrayList<String> parserVu;
	public ArrayList<String> parserBlacklist;
	public ArrayList<String> parserFav;
	public ArrayList<String> parserAVoir;
	public ArrayList<String> parserAll;
	
	/**
	 * Filled once, from the config file, in the constructor.
	 */
	public ArrayList<Player> players;
	
	
	public InfoArchitecture infos;
	/**
	 * Its root is a node labelled myCinema, and myVideotheque is that root's child.
	 */
	public DefaultTreeModel treeModel;	
	public Set<TreePath> pathList;
	
	
	public MyVideotheque myVideotheque;
	
	
	/**
	 * Maps film file names to paths. It is assigned only in refreshFilms, which leaves it holding
	 * the local disk scan, and setSelectedFile reads it.
	 */
	public Map<String, String> films;
	public String selectedFilename;
	public String selectedFilePath;
	
	public String selectedImageLink;
	
	
	public DefaultMutableTreeNode lastDisplayedCategory;
	public DefaultMutableTreeNode returnCategory;
	
	
	
	public int os;
	
	public boolean printNbElements;
	public boolean propertiesShowed;
	public boolean jaquettesFullScreen;
	public boolean proposalActivated;
	public boolean resizeImage;
	
	public boolean paginatedView;
	public int resultsPerPages;
	
	/**
	 * Starts at -1 instead of a value read from the config.
	 */
	public int dividerLocation;
	public boolean toExpand;
	
	
	/**
	 * Holds the MyChangesListener registrations that every notify method below walks.
	 */
	private EventListenerList listeners;
	
	public MyCinemaModel() {
		// os.name is lowercased so the contains checks match whatever the case; a name containing
		// neither word leaves os at -1.
		String name = System.getProperty("os.name").toLowerCase();
		
		if(name.contains("windows"))
			os = osWindows;
		else if(name.contains("mac"))
			os = osMac;
		else
			os = -1;
		
		parserConfig = new ArrayList<String>();
		parserDatabase = new ArrayList<String>();
		parserProperties = new ArrayList<String>();
		parserBlacklist = new ArrayList<String>();
		parserVu = new ArrayList<String>();
		parserFav = new ArrayList<String>();
		parserAVoir = new ArrayList<String>();
		parserAll = new ArrayList<String>();
		
		players = new ArrayList<Player>();
		
		parserConfig.add("MyCinemaData/data/cfg.myc");
		parserDatabase.add("MyCinemaData/data/db.myc");
		parserProperties.add("MyCinemaData/data/props.myc");
		parserBlacklist.add("MyCinemaData/data/bl.myc");
		parserVu.add("MyCinemaData/data/sns.myc");
		parserFav.add("MyCinemaData/data/fav.myc");
		parserAVoir.add("MyCinemaData/data/av.myc");
		parserAll.add("MyCinemaData/data/all.myc");
		
		
		//verifie l'existence des bases de donnees, si besoin est, créer les bases de donnees
		new ParserConfigSQL("MyCinemaData/data/cfg.myc", false);
		new ParserDatabaseSQL("MyCinemaData/data/db.myc", false);
		new ParserPropertiesSQL("MyCinemaData/data/props.myc", false);
		new ParserBaseSQL("MyCinemaData/data/bl.myc", false);
		new ParserBaseSQL("MyCinemaData/data/sns.myc", false);
		new ParserBaseSQL("MyCinemaData/data/fav.myc", false);
		new ParserBaseSQL("MyCinemaData/data/av.myc", false);
		new ParserBaseSQL("MyCinemaData/data/all.myc", false);
		
		
		
		//connexion à la base de donnees de la config
		ParserConfigSQL pHandler = new ParserConfigSQL(parserConfig.get(0));
		// pHandler and pTools stay open until the close at the end of the constructor, so every
		// config read below goes through this one connection.
		SQLTools pTools = pHandler.connect();
		
		//recuperation des joueurs possible pour la videothèque
		this.players.addAll(pHandler.getPlayers(pTools));
		
		
		
		listeners = new EventListenerList();
		infos = new InfoArchitecture();
		
		
		treeModel = new DefaultTreeModel(new DefaultMutableTreeNode("myCinema"));
		pathList = new HashSet<TreePath>();
		
		// myVideotheque is itself a tree node; attaching it under the root is what makes the tree
		// model show it.
		myVideotheque = new MyVideotheque("myVideotheque");
		
		((DefaultMutableTreeNode)treeModel.getRoot()).add(myVideotheque);
		
		this.jaquettesFullScreen = pHandler.getJaquettesFullScreen(pTools);
		this.printNbElements = pHandler.getPrintNbElements(pTools);
		this.propertiesShowed = pHandler.getPropertiesShowed(pTools);
		this.proposalActivated = pHandler.getProposalActivated(pTools);
		this.resizeImage = pHandler.getResizeImage(pTools);
		this.paginatedView = pHandler.getPaginatedView(pTools);
		this.resultsPerPages = pHandler.getResultsPerPage(pTools);
		
		this.dividerLocation = -1;
		
		// Setting these standard system properties makes the JVM's java.net HTTP connections use
		// the configured proxy for the rest of the run. System.setProperty throws
		// NullPointerException if either getter returns null.
		System.setProperty("http.proxyHost", pHandler.getProxyAdd(pTools));
		System.setProperty("http.proxyPort", pHandler.getProxyPort(pTools));
		
		
		pHandler.close(pTools);
		
		
	}
	
	
	public DefaultMutableTreeNode getTreeRoot() {
		return (DefaultMutableTreeNode)this.treeModel.getRoot(); 
	}
	
	/**
	 * Gives the import folder MyCinemaData/imports/<name> the next index in every list. Names are
	 * not checked for duplicates, so adding the same import twice gives it two indexes.
	 */
	public void addParsers(String name) {
		this.parserConfig.add("MyCinemaData/imports/"+name+"/MyCinemaData/data/cfg.myc");
		this.parserDatabase.add("MyCinemaData/imports/"+name+"/MyCinemaData/data/db.myc");
		this.parserProperties.add("MyCinemaData/imports/"+name+"/MyCinemaData/data/props.myc");
		this.parserBlacklist.add("MyCinemaData/imports/"+name+"/MyCinemaData/data/bl.myc");
		this.parserVu.add("MyCinemaData/imports/"+name+"/MyCinemaData/data/sns.myc");
		this.parserFav.add("MyCinemaData/imports/"+name+"/MyCinemaData/data/fav.myc");
		this.parserAVoir.add("MyCinemaData/imports/"+name+"/MyCinemaData/data/av.myc");
		this.parserAll.add("MyCinemaData/imports/"+name+"/MyCinemaData/data/all.myc");
	}
	/**
	 * Removes the same slot from all eight lists and shifts later imports down by one, so any
	 * stored videothequeIndex above index must be decremented. An index out of range throws
	 * IndexOutOfBoundsException from the first list, before any list has changed.
	 */
	public void removeParsers(int index) {
		this.parserConfig.remove(index);
		this.parserDatabase.remove(index);
		this.parserProperties.remove(index);
		this.parserBlacklist.remove(index);
		this.parserVu.remove(index);
		this.parserFav.remove(index);
		this.parserAVoir.remove(index);
		this.parserAll.remove(index);
	}
	
	public void addMyChangesListener(MyChangesListener listener) {
		listeners.add(MyChangesListener.class, listener);
	}
	public void removeMyChangesListener(MyChangesListener l) {
		listeners.remove(MyChangesListener.class, l);
	}
	
	/**
	 * Writes the player id to the local config at index 0 whichever library is shown, then passes
	 * name to the listeners' updatePlayerButton.
	 */
	public void setDefaultPlayer(int player, String name) {
		ParserConfigSQL pConfig = new ParserConfigSQL(parserConfig.get(0)); SQLTools tools = pConfig.connect();
		pConfig.setDefaultPlayer(tools, player);
		pConfig.close(tools);
		notifyListenersUpdatePlayerButton(name);
	}
	
	/**
	 * Unlike setDefaultPlayer, this notifies no listener.
	 */
	public void setDefaultSearchBase(int searchBase) {
		ParserConfigSQL pConfig = new ParserConfigSQL(parserConfig.get(0)); SQLTools tools = pConfig.connect();
		pConfig.setDefaultSearchBase(tools, searchBase);
		pConfig.close(tools);
	}
	
	
	
	/**
	 * Reads the file names of an imported library from its all.myc. The values are empty strings,
	 * so looking up a path for one of these names gives an empty string.
	 */
	private Hashtable<String, String> listFilmsFromImport(String name){
		Hashtable<String, String> liste = new Hashtable<String, String>();
		
		ParserBaseSQL parser = new ParserBaseSQL("MyCinemaData/imports/"+name+"/MyCinemaData/data/all.myc");
		SQLTools tools = parser.connect();
		
		for(String film : parser.getAllFilenameFilm(tools)) {
			liste.put(film, "");
		}
		
		parser.close(tools);
		
		return liste;
		
	}
	
	public void refreshFilmProperties(PropertiesArchitecture properties) {
		notifyListenersUpdateFilmProperties(properties);
	}
	
	/**
	 * Scans the working directory first and then each mapped directory from the config, keeping
	 * files with the configured extensions. Because putAll is used, a later directory's entry
	 * replaces an earlier one with the same key.
	 */
	public HashMap<String, String> getVideothequeFilms(){
		HashMap<String, String> films = new HashMap<String, String>();
		ParserConfigSQL pConf = new ParserConfigSQL(parserConfig.get(0)); SQLTools confTools = pConf.connect();
		ArrayList<String> extensions = pConf.getAllExtensions(confTools);
		ArrayList<String> mappedDirs = pConf.getAllMappedDirs(confTools);
		pConf.close(confTools);
		
		films.putAll(FileUtils.listFilms(new File(System.getProperty("user.dir")), extensions));
		
		for(String dir : mappedDirs) {
			films.putAll(FileUtils.listFilms(new File(dir), extensions));
		}
		
		return films;
	}
	
	/**
	 * Rebuilds the tous node of v: the library's files minus its blacklist, sorted and without
	 * repeats.
	 */
	public void refreshFilms(MyVideotheque v, int videothequeIndex){
		ParserConfigSQL pConfig = new ParserConfigSQL(parserConfig.get(videothequeIndex)); SQLTools configTools = pConfig.connect();
		ParserBaseSQL pBlack = new ParserBaseSQL(parserBlacklist.get(videothequeIndex)); SQLTools blackTools = pBlack.connect();
		
		// Index 0 reads the local disk. Any other index reads the import folder named by the
		// library node's label after GlobalUtils.removeNbElements.
		if(videothequeIndex == 0) {
			films = getVideothequeFilms();
		}else {
			String name = GlobalUtils.removeNbElements(v.getUserObject().toString());
			films = listFilmsFromImport(name);
		}
		
		
		
		// The blacklist is read twice: filmsBlack stays intact for the removal, and filmsfiltre is
		// the copy extended below.
		ArrayList<String> filmsBlack = pBlack.getAllFilenameFilm(blackTools);
		ArrayList<String> filmsfiltre = pBlack.getAllFilenameFilm(blackTools);
		
		
		ArrayList<String> all = new ArrayList<String>(films.keySet());
		ArrayList<String> filmsTries = new ArrayList<String>();
		
		
		// Example: blacklist [b] and files {a, b, c} give filmsfiltre [b, a, b, c]. The
		// LinkedHashSet drops the repeat to give [b, a, c], removing the blacklist leaves [a, c],
		// and that list is then sorted.
		if(filmsfiltre != null) {
			filmsfiltre.addAll(all);
			Set<String> setted = new LinkedHashSet<String>(filmsfiltre);
			all.clear(); all.addAll(setted);
			all.removeAll(filmsBlack);
			
			filmsTries = GlobalUtils.sortAlphabet(all);
		}else {
			filmsTries.addAll(GlobalUtils.sortAlphabet(all));
		}
		
		
		// Children are dropped and rebuilt, so any node taken from tous before this call is
		// detached afterwards.
		v.tous.removeAllChildren();
		for(String film : filmsTries) {
			v.tous.add(new DefaultMutableTreeNode(film));
		}
		
		// films is reloaded from the local scan for every index, so after refreshing an import,
		// setSelectedFile still looks paths up among local files.
		films = getVideothequeFilms();
		
		pConfig.close(configTools);
		pBlack.close(blackTools);
		
		this.notifyListenersUpdateFilmTree();
	}
	
	/**
	 * tousLesFilms goes to getFilmsIntrouves, which rewrites that list in place.
	 */
	public void refreshFilmsIntrouves(MyVideotheque v, int videothequeIndex, ArrayList<String> tousLesFilms){
		ArrayList<String> filmsTries = getFilmsIntrouves(tousLesFilms, videothequeIndex);
		
		v.introuves.removeAllChildren();
		for(String film : filmsTries) {
			v.introuves.add(new DefaultMutableTreeNode(film));
		}
		
		this.notifyListenersUpdateFilmTree();
	}
	
	/**
	 * Lists the file names present in this library's database file, sorted.
	 */
	public void refreshFilmsTrouves(MyVideotheque v, int videothequeIndex){
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(parserDatabase.get(videothequeIndex)); SQLTools dbTools = pDb.connect();
		ArrayList<String> filmsTries = GlobalUtils.sortAlphabet(pDb.getAllFilenameFilm(dbTools));
		
		v.trouves.removeAllChildren();
		for(String film : filmsTries) {
			v.trouves.add(new DefaultMutableTreeNode(film));
		}
		
		pDb.close(dbTools);
		
		this.notifyListenersUpdateFilmTree();
	}
	
	/**
	 * Same clear-and-refill pattern, fed from the seen list file.
	 */
	public void refreshFilmsVus(MyVideotheque v, int videothequeIndex){
		ArrayList<String> filmsTries = getFilmsVus(videothequeIndex);
		
		v.vus.removeAllChildren();
		for(String film : filmsTries) {
			v.vus.add(new DefaultMutableTreeNode(film));
		}
		
		this.notifyListenersUpdateFilmTree();
	}
	
	/**
	 * tousLesFilms goes to getFilmsNonVus, which rewrites that list in place.
	 */
	public void refreshFilmsNonVus(MyVideotheque v, int videothequeIndex, ArrayList<String> tousLesFilms){
		ArrayList<String> filmsTries = getFilmsNonVus(tousLesFilms, videothequeIndex);
		
		v.nonVus.removeAllChildren();
		for(String film : filmsTries) {
			v.nonVus.add(new DefaultMutableTreeNode(film));
		}
		
		this.notifyListenersUpdateFilmTree();
	}
	
	public void refreshFilmsFavoris(MyVideotheque v, int videothequeIndex){
		ArrayList<String> filmsTries = getFilmsFavoris(videothequeIndex);
		
		v.favoris.removeAllChildren();
		for(String film : filmsTries) {
			v.favoris.add(new DefaultMutableTreeNode(film));
		}
		
		this.notifyListenersUpdateFilmTree();
	}

	public void refreshFilmsAVoir(MyVideotheque v, int videothequeIndex){
		ArrayList<String> filmsTries = getFilmsAVoir(videothequeIndex);
		
		v.aVoir.removeAllChildren();
		for(String film : filmsTries) {
			v.aVoir.add(new DefaultMutableTreeNode(film));
		}
		
		this.notifyListenersUpdateFilmTree();
	}
	
	
	
	/**
	 * Returns the names in tousLesFilms that are absent from the database file, sorted. all is the
	 * caller's list, not a copy, so clear and addAll replace the caller's contents. Example:
	 * database [x] and tousLesFilms [x, y, y] give [x, x, y, y], then the set [x, y], then [y].
	 * The caller's list ends up as [y].
	 */
	public ArrayList<String> getFilmsIntrouves(ArrayList<String> tousLesFilms, int videothequeIndex){
		ParserDatabaseSQL pDb = new ParserDatabaseSQL(parserDatabase.get(videothequeIndex)); SQLTools dbTools = pDb.connect();
		
		ArrayList<String> trouves = pDb.getAllFilenameFilm(dbTools);
		ArrayList<String> trouvesfiltre = pDb.getAllFilenameFilm(dbTools);
		
		
		ArrayList<String> all = tousLesFilms;
		ArrayList<String> filmsTries = new ArrayList<String>();
		
		if(trouvesfiltre != null) {
			trouvesfiltre.addAll(all);
			Set<String> setted = new LinkedHashSet<String>(trouvesfiltre);
			all.clear(); all.addAll(setted);
			all.removeAll(trouves);
			
			filmsTries = GlobalUtils.sortAlphabet(all);
		}else {
			filmsTries.addAll(GlobalUtils.sortAlphabet(all));
		}
		
		pDb.close(dbTools);
		
		return filmsTries;
	}
	
	/**
	 * The seen, favourite and to-watch getters each read one per-library list file and sort the
	 * names it holds.
	 */
	public ArrayList<String> getFilmsVus(int videothequeIndex){
		ParserBaseSQL vu = new ParserBaseSQL(parserVu.get(videothequeIndex)); 
		SQLTools tools = vu.connect();
		
		ArrayList<String> retour = GlobalUtils.sortAlphabet(vu.getAllFilenameFilm(tools));
		
		vu.close(tools);
		return retour;
	}
	
	public ArrayList<String> getFilmsFavoris(int videothequeIndex){
		ParserBaseSQL fav = new ParserBaseSQL(parserFav.get(videothequeIndex)); 
		SQLTools tools = fav.connect();
		
		ArrayList<String> retour = GlobalUtils.sortAlphabet(fav.getAllFilenameFilm(tools));
		
		fav.close(tools);
		return retour;
	}
	
	public ArrayList<String> getFilmsAVoir(int videothequeIndex){
		ParserBaseSQL avoir = new ParserBaseSQL(parserAVoir.get(videothequeIndex)); 
		SQLTools tools = avoir.connect();
		
		ArrayList<String> retour = GlobalUtils.sortAlphabet(avoir.getAllFilenameFilm(tools));
		
		avoir.close(tools);
		return retour;
	}
	
	/**
	 * Unlike the other getters, this returns the stored name-to-path pairs from all.myc as the
	 * parser gives them, unsorted.
	 */
	public Map<String, String> getAllFilmsAndPathOf(int videothequeIndex){
		ParserBaseSQL all = new ParserBaseSQL(parserAll.get(videothequeIndex)); 
		SQLTools tools = all.connect();
		
		Map<String, String> retour = all.getAllFilenameAndPath(tools);
		
		all.close(tools);
		return retour;
	}
	
	
	/**
	 * Same filtering as getFilmsIntrouves, with the seen list in place of the database. Example:
	 * seen [a] and tousLesFilms [a, b] leave [b], and the caller's list is also rewritten to [b].
	 */
	public ArrayList<String> getFilmsNonVus(ArrayList<String> tousLesFilms, int videothequeIndex){
		ParserBaseSQL vu = new ParserBaseSQL(parserVu.get(videothequeIndex)); 
		SQLTools tools = vu.connect();
		
		ArrayList<String> vus = vu.getAllFilenameFilm(tools);
		ArrayList<String> vusFiltre = vu.getAllFilenameFilm(tools);
		
		
		ArrayList<String> all = tousLesFilms;
		ArrayList<String> filmsTries = new ArrayList<String>();
		
		if(vusFiltre != null) {
			vusFiltre.addAll(all);
			Set<String> setted = new LinkedHashSet<String>(vusFiltre);
			all.clear(); all.addAll(setted);
			all.removeAll(vus);
			
			filmsTries = GlobalUtils.sortAlphabet(all);
		}else {
			filmsTries.addAll(GlobalUtils.sortAlphabet(all));
		}
		
		vu.close(tools);
		return filmsTries;
	}
	
	
	/**
	 * films must have been filled by refreshFilms before a non-null name is passed, since it is
	 * only assigned there. A name missing from films gives a null path.
	 */
	public void setSelectedFile(String filename) {
		selectedFilename = filename;
		if(filename != null) selectedFilePath = films.get(filename);
		else selectedFilePath = null;
	}
	
	/**
	 * The argument goes only to listeners; the infos field is left unchanged.
	 */
	public void setInfos(InfoArchitecture infos) {
		notifyListenersUpdateFilmInfos(infos);
	}
	
	public void setEditionInfos(String titleKey, String link) {
		notifyListenersUpdateEditionInfos(titleKey, link);
	}
	
	/**
	 * Sends a newly built, empty InfoArchitecture through the same listener call that setInfos
	 * uses.
	 */
	public void clearInfos() {
		notifyListenersUpdateFilmInfos(new InfoArchitecture());
	}
	
	/**
	 * type chooses which grouping node of v is emptied and refilled from db.getFilmTreeWith; any
	 * other string changes nothing. No listener is notified here.
	 */
	public void refreshFilmTreeWith(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int videothequeIndex ,String type) {
		if(type.equals("genre")) {
			v.genre.removeAllChildren();
			v.putAll(db.getFilmTreeWith(tools, type), v.genre);
		}else if(type.equals("realisateur")) {
			v.real.removeAllChildren();
			v.putAll(db.getFilmTreeWith(tools, type), v.real);
		}else if(type.equals("anneeDeSortie")) {
			v.annee.removeAllChildren();
			v.putAll(db.getFilmTreeWith(tools, type), v.annee);
		}else if(type.equals("publicType")) {
			v.publicType.removeAllChildren();
			v.putAll(db.getFilmTreeWith(tools, type), v.publicType);
		}
	}
	
	/**
	 * "presse" or "spec" picks the press or the spectator rating nodes. The parser builds a
	 * separate MyVideotheque, and its six rating nodes are copied into the matching nodes of v
	 * after v's own have been emptied.
	 */
	public void refreshFilmTreeWithClassement(ParserDatabaseSQL parser, SQLTools tools, MyVideotheque v, int videothequeIndex, String type) {
		if(type.equals("presse")) {
			v.removeAllNotesPresse();
			MyVideotheque notes = parser.getFilmTreeWithClassement(tools, type);
			v.putAll(notes.pPasNote, v.pPasNote);
			v.putAll(notes.pMauvais, v.pMauvais);
			v.putAll(notes.pMoyen, v.pMoyen);
			v.putAll(notes.pBon, v.pBon);
			v.putAll(notes.pTresBon, v.pTresBon);
			v.putAll(notes.pExcellent, v.pExcellent);
		}else if(type.equals("spec")) {
			v.removeAllNotesSpec();
			MyVideotheque notes = parser.getFilmTreeWithClassement(tools, type);
			v.putAll(notes.sPasNote, v.sPasNote);
			v.putAll(notes.sMauvais, v.sMauvais);
			v.putAll(notes.sMoyen, v.sMoyen);
			v.putAll(notes.sBon, v.sBon);
			v.putAll(notes.sTresBon, v.sTresBon);
			v.putAll(notes.sExcellent, v.sExcellent);
		}
	}
	
	/**
	 * Empties the four duration nodes of v and copies in the ones the parser builds.
	 */
	public void refreshFilmTreeWithDuree(ParserDatabaseSQL parser, SQLTools tools, MyVideotheque v, int videothequeIndex) {
			v.removeAllDurees();
			MyVideotheque durees = parser.getFilmTreeWithDuree(tools);
			v.putAll(durees.moins120, v.moins120);
			v.putAll(durees.moins150, v.moins150);
			v.putAll(durees.moins220, v.moins220);
			v.putAll(durees.plus220, v.plus220);
	}
	
	/**
	 * Takes one file name out of every category node of v and out of the seen, favourite and
	 * to-watch list files, and moves it into introuves and nonVus. When a name is not found, null
	 * reaches DefaultMutableTreeNode.remove, which throws IllegalArgumentException. The empty
	 * catch blocks let the method go on to the next category.
	 */
	public void removeFilmFromTree(ParserDatabaseSQL db, SQLTools tools,MyVideotheque v,  int videothequeIndex, String filename) {
		DefaultMutableTreeNode node = this.getNodeNamed(v.trouves, filename);
		try {
			// If the name is not under trouves, the throw skips the add, so no null node is added
			// to introuves.
			v.trouves.remove(node);
			v.introuves.add(node);
		}catch(IllegalArgumentException e) {
			
		}
		
		ParserBaseSQL pVu = new ParserBaseSQL(parserVu.get(videothequeIndex)); 
		SQLTools vuTools = pVu.connect();
		
		// pVu.removeFilm runs only after the tree removal succeeds, so the seen file is left
		// untouched when the name is not under vus.
		try {
			node = this.getNodeNamed(v.vus, filename);
			v.vus.remove(node);
			pVu.removeFilm(vuTools, filename);
			v.nonVus.add(node);
		}catch(IllegalArgumentException e) {
			
		}
		pVu.close(vuTools);
		
		
		ParserBaseSQL pFav = new ParserBaseSQL(parserFav.get(videothequeIndex)); 
		SQLTools favTools = pFav.connect();
		
		try {
			node = this.getNodeNamed(v.favoris, filename);
			v.favoris.remove(node);
			pFav.removeFilm(favTools, filename);
		}catch(IllegalArgumentException e) {
			
		}
		pFav.close(favTools);
		
		
		ParserBaseSQL paVoir = new ParserBaseSQL(parserAVoir.get(videothequeIndex)); 
		SQLTools aVoirTools = paVoir.connect();
		
		try {
			node = this.getNodeNamed(v.aVoir, filename);
			v.aVoir.remove(node);
			paVoir.removeFilm(aVoirTools, filename);
		}catch(IllegalArgumentException e) {
			
		}
		paVoir.close(aVoirTools);
		
		
		// Reads the film's category values through the caller's open db handle, to find which
		// genre, director, year, audience, rating and duration nodes hold it.
		InfoArchitecture filmInfo = db.getInfosOf(tools, filename);
		
		String genre = filmInfo.genre;
		String realisateur = filmInfo.realisateur;
		String annee = filmInfo.dateDeSortie;
		String publicType = filmInfo.publicType;
		String duree = filmInfo.duree;
		String presse = filmInfo.notePresse;
		String spec = filmInfo.noteSpec;
		
		
		// -1 marks a missing rating and leads to the unrated nodes.
		int nPresse = -1;
		int nSpec = -1;
		int iDuree = GlobalUtils.getHeureInMinutes(duree);
		
		
		
		// Example: "6,8/10" becomes "6.8/10", then "6.8", which is parsed and truncated to 6;
		// getClassementPresseNodeNamed then places it under pBon.
		if(!presse.equals("Pas de notes")) {
			presse = presse.replace(',', '.');
			presse = presse.substring(0, presse.indexOf("/"));
			nPresse = (int) Double.parseDouble(presse);
		}
		
		if(!spec.equals("Pas de notes")) {
			spec = spec.replace(',', '.');
			spec = spec.substring(0, spec.indexOf("/"));
			nSpec = (int) Double.parseDouble(spec);
		}
		
		
		// A grouping node left with no children is removed from its parent. The rating and
		// duration nodes further down are kept even when they become empty.
		DefaultMutableTreeNode films = this.getNodeNamed(v.genre, genre);
		if(films != null) {
			DefaultMutableTreeNode film = this.getNodeNamed(films, filename);
			try {
				films.remove(film);
			}catch(Exception e) {
				System.err.println(film+" : Introuvable dans le tri par genre" );
			}
			if(films.getChildCount()==0) v.genre.remove(films);
		}
		
		films = this.getNodeNamed(v.real, realisateur);
		if(films != null) {
			DefaultMutableTreeNode film = this.getNodeNamed(films, filename);
			try {
				films.remove(film);
			}catch(Exception e) {
				System.err.println(film+" : Introuvable dans le tri par réalisateurs" );
			}
			if(films.getChildCount()==0) v.real.remove(films);
		}
		
		films = this.getNodeNamed(v.annee, annee);
		if(films != null) {
			DefaultMutableTreeNode film = this.getNodeNamed(films, filename);
			try {
				films.remove(film);
			}catch(Exception e) {
				System.err.println(film+" : Introuvable dans le tri par année" );
			}
			if(films.getChildCount()==0)v.annee.remove(films);
		}
			
		films = this.getNodeNamed(v.publicType, publicType);
		if(films != null) {
			DefaultMutableTreeNode film = this.getNodeNamed(films, filename);
			try {
				films.remove(film);
			}catch(Exception e) {
				System.err.println(film+" : Introuvable dans le tri par type de public" );
			}
			if(films.getChildCount()==0) v.publicType.remove(films);
		}
		
		// The bucket helpers return one of v's fixed nodes, so only the lookup of the film node
		// inside it can fail, and that failure is caught and logged.
		films = this.getClassementPresseNodeNamed(v, nPresse);
		DefaultMutableTreeNode film = this.getNodeNamed(films, filename);
		try {
			films.remove(film);
		}catch(Exception e) {
			System.err.println(film+" : Introuvable dans le tri par note de la presse" );
		}
		
		films = this.getClassementSpecNodeNamed(v, nSpec);
		film = this.getNodeNamed(films, filename);
		try {
			films.remove(film);
		}catch(Exception e) {
			System.err.println(film+" : Introuvable dans le tri par note des spectateurs" );
		}
		
		films = this.getDureeNodeNamed(v, iDuree);
		film = this.getNodeNamed(films, filename);
		try {
			films.remove(film);
		}catch(Exception e) {
			System.err.println(film+" : Introuvable dans le tri par durée" );
		}
		
		this.notifyListenersUpdateFilmTree();
	}
	
	
	/**
	 * Searches direct children only, comparing labels after GlobalUtils.removeNbElements, so a
	 * label changed by that call still matches the plain name. Returns the first match, or null
	 * when nothing matches or there are no children.
	 */
	public DefaultMutableTreeNode getNodeNamed(DefaultMutableTreeNode treeNode, String name) {
		Enumeration<?> en = treeNode.children();
		boolean found = false;
		DefaultMutableTreeNode node = null;
		while(en.hasMoreElements() && !found) {
			node = (DefaultMutableTreeNode) en.nextElement();
			if(GlobalUtils.removeNbElements(node.toString()).equals(name)) {
				found = true;
			}
		}
		if(found) {
			return node;
		}else {
			return null;
		}
	}
	
	/**
	 * Maps a truncated rating to a node: -1 goes to pPasNote, below 2 to pMauvais, 2 to 4 to
	 * pMoyen, 5 to 6 to pBon, 7 to pTresBon, and 8 or more to pExcellent. Any other negative value
	 * lands in pMauvais.
	 */
	private DefaultMutableTreeNode getClassementPresseNodeNamed(MyVideotheque v, int note) {
		DefaultMutableTreeNode films;
		if(note==-1) films = v.pPasNote;
		else if(note<2) films = v.pMauvais;
		else if(note>=2 && note<5) films = v.pMoyen;
		else if(note>=5 && note<7) films = v.pBon;
		else if(note>=7 && note<8) films = v.pTresBon;
		else films = v.pExcellent;
		return films;
	}
	
	/**
	 * Same thresholds as the press version, applied to the spectator nodes.
	 */
	private DefaultMutableTreeNode getClassementSpecNodeNamed(MyVideotheque v, int note) {
		DefaultMutableTreeNode films;
		if(note==-1) films = v.sPasNote;
		else if(note<2) films = v.sMauvais;
		else if(note>=2 && note<5) films = v.sMoyen;
		else if(note>=5 && note<7) films = v.sBon;
		else if(note>=7 && note<8) films = v.sTresBon;
		else films = v.sExcellent;
		return films;
	}
	
	/**
	 * Maps minutes to a node: 0 to 79 go to moins120, 80 to 109 to moins150, 110 to 139 to
	 * moins220, and 140 or more, or any negative value, to plus220. For example, 95 lands in
	 * moins150.
	 */
	private DefaultMutableTreeNode getDureeNodeNamed(MyVideotheque v, int duree) {
		DefaultMutableTreeNode films;
		if(duree<80 && duree>-1) films = v.moins120;
		else if(duree<110 && duree>=80) films = v.moins150;
		else if(duree<140 && duree>=110) films = v.moins220;
		else films = v.plus220;
		return films;
	}
	
	/**
	 * Appends the new category, holding one child, at the end of node without sorting, then
	 * notifies listeners.
	 */
	public void CreateCategoryAndAdd(DefaultMutableTreeNode node, String catName, String name) {
		DefaultMutableTreeNode nouveau = new DefaultMutableTreeNode(catName);
		nouveau.add(new DefaultMutableTreeNode(name));
		node.add(nouveau);
		
		this.notifyListenersUpdateFilmTree();
	}
	
	/**
	 * Finds the sorted position by adding childName to the strings GlobalUtils.treeNodeToStrings
	 * gives for parent and sorting them. Example: children Alien and Zorro plus Matrix sort to
	 * Alien, Matrix, Zorro, so the insert goes at index 1. The index matches only if parent's
	 * children are already in that order, and listeners are not notified here.
	 */
	public DefaultMutableTreeNode AddChildToParent(DefaultMutableTreeNode parent, String childName) {
			
			ArrayList<String> nouveau = GlobalUtils.treeNodeToStrings(parent);
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(childName);
			
			nouveau.add(childName);
			nouveau = GlobalUtils.sortAlphabet(nouveau);
			int index = nouveau.indexOf(childName);
			
			parent.insert(child, index);
			
			
			return child;
	}
	
	
	
	/**
	 * Each notify method calls one MyChangesListener method on every listener registered through
	 * addMyChangesListener.
	 */
	private void notifyListenersUpdateFilmInfos(InfoArchitecture infos) {
		for(MyChangesListener listener : listeners.getListeners(MyChangesListener.class)) {
			listener.updateFilmInfos(infos);
		}
	}
	
	private void notifyListenersUpdateFilmTree() {
		for(MyChangesListener listener : listeners.getListeners(MyChangesListener.class)) {
			listener.updateFilmTree();
		}
	}
	
	private void notifyListenersUpdateFilmProperties(PropertiesArchitecture properties) {
		for(MyChangesListener listener : listeners.getListeners(MyChangesListener.class)) {
			listener.updateFilmProperties(properties);
		}
	}
	
	private void notifyListenersUpdateEditionInfos(String title, String link) {
		for(MyChangesListener listener : listeners.getListeners(MyChangesListener.class)) {
			listener.updateEditionInfos(title, link);
		}
	}
	
	private void notifyListenersUpdatePlayerButton(String name) {
		for(MyChangesListener listener : listeners.getListeners(MyChangesListener.class)) {
			listener.updatePlayerButton(name);
		}
	}
	
	
}
