package main.java.controller;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;

import main.java.model.MovieSearch;
import main.java.model.MyCinemaModel;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.collections.PropertiesArchitecture;
import main.java.model.siteParsers.allocine.ParserAllocine;
import main.java.model.sqlParsers.ParserBaseSQL;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.ParserPropertiesSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.FileUtils;
import main.java.model.utils.GlobalUtils;
import main.java.model.utils.PDFGenerator;
import main.java.model.utils.WebUtils;
import main.java.mycinema.listeners.MyInformationListener;
import main.java.view.MyCinemaView;
import main.java.view.dialogs.ChangeLAFDialog;
import main.java.view.dialogs.ProposalDialog;
import main.java.view.panels.InfoPan;
import main.java.view.userControls.MyVideothequeChooser;

import org.pushingpixels.substance.api.SubstanceLookAndFeel;
import org.pushingpixels.substance.api.skin.SkinInfo;

/**
 * Main controller of the application. It builds the sub-controllers, the main view and the search
 * parser, and it receives the results of online searches as a MyInformationListener.
 */
public class MyCinemaController implements MyInformationListener {

    /**
     * Permet de faire une recherche sur Allociné
     */
    private ParserAllocine rechercheAllocine;
    /**
     * Référence vers le modèle et la vue principale
     */
    public MyCinemaModel myCinemaModel;
    public MyCinemaView myCinemaView;
    /**
     * Controleur destiné à la configuration de l'application
     */
    public ConfigurationController configController;
    /**
     * Controleur pour le panneau description
     */
    public DescPanController descPanController;
    /**
     * Controleur pour le TreePan
     */
    public TreeController treeController;
    /**
     * Controleur pour le refresh des données
     */
    public RefreshController refreshController;
    /**
     * Controleur pour les statistiques
     */
    public StatisticsController statisticsController;

    /**
     * The order matters: RefreshController is given the TreeController instance, so treeController
     * is built first. DescPanController takes myCinemaView.descPan, so it can only be created once
     * the view exists.
     */
    public MyCinemaController(MyCinemaModel myCinemaModel) {
        // On iniialise le modèle 
        this.myCinemaModel = myCinemaModel;

        // On initialise les différents controllers
        configController = new ConfigurationController(this.myCinemaModel);
        treeController = new TreeController(this.myCinemaModel);
        refreshController = new RefreshController(this.myCinemaModel, treeController);
        statisticsController = new StatisticsController(this.myCinemaModel);

        // On instancie la vue principale
        myCinemaView = new MyCinemaView(this);

        // On initialise le desciptPanController avec le descriptPan de la myCinemaView
        descPanController = new DescPanController(myCinemaView.descPan);

        // On instancie le controleur destiné à la recherche allociné
        rechercheAllocine = new ParserAllocine(this);

        // On ajoute en tant qu'écouteur l'objet MyCinemaController pour les informations retournées
        rechercheAllocine.addMyInformationListener(this);
        // On ajoute la vue en tant qu'écouteur de modificationsz
        rechercheAllocine.addMyChangesListener(myCinemaView);
    }

    /**
     * Permet d'afficher l'application
     */
    public void display() {
        // pack() sizes the frame before it is shown. The maximized state is applied only after the
        // frame is visible, and only when the configuration asks for full screen.
        myCinemaView.pack();
        myCinemaView.setVisible(true);
        if (configController.getFullScreenState()) {
            myCinemaView.setExtendedState(JFrame.MAXIMIZED_BOTH);
        }
    }

    /**
     * Permet de masquer l'application
     */
    public void hide() {
        myCinemaView.setVisible(false);
    }

    /**
     * Ferme l'application
     */
    public void close() {
        // The configuration controller is closed before the view is disposed.
        configController.close();
        myCinemaView.dispose();
    }

    /**
     * Va déterminer le type de OS sur lequel on se trouve
     *
     * @return la constante associée au OS
     */
    public int getOS() {
        return myCinemaModel.os;
    }

    /**
     * Permet de déterminer si la machine est connectée à Internet
     *
     * @return vrai si la machine est connectée à Internet
     */
    public boolean isOnline() {
        // Only a DNS lookup of a fixed public host name is tried. A successful lookup returns true
        // even if no HTTP request would go through, and the call can block while the resolver
        // waits.
        try {
            InetAddress.getByName("www.google.fr");
            return true;
        } catch (UnknownHostException ex) {
            return false;
        }
    }

    /**
     * Retourne le nom du film sélectionné
     *
     * @return le nom du film
     */
    public String getSelectedFilename() {
        return myCinemaModel.selectedFilename;
    }

    /**
     * Retourne les infos du film sélectionné
     *
     * @return les infos
     */
    public InfoArchitecture getSelectedInfos() {
        return myCinemaModel.infos;
    }

    /**
     * Change les infos du film sélectionné
     *
     * @param infos les nouvelles infos
     */
    public void setSelectedInfos(InfoArchitecture infos) {
        myCinemaModel.infos = infos;
    }

    /**
     * Permet d'obtenir le titre clé pour la recherche webInfo
     *
     * @return Le titre clé
     */
    public String getEditionTitre() {
        return myCinemaView.filmsDisposPan.edition.tTitre.getText();
    }

    /**
     * Permet d'obtenir le lien Allociné donné par l'utilisateur
     *
     * @return Le lien Allociné
     */
    public String getEditionLink() {
        return myCinemaView.filmsDisposPan.edition.tLien.getText();
    }

    /**
     * Change le nom sélectionné
     *
     * @param filename le nouveau nom
     */
    public void setSelectedFilename(String filename) {
        myCinemaModel.selectedFilename = filename;
    }

    /**
     * Permet de savoir si un film est vu ou pas
     *
     * @param filename le nom du film à chercher
     * @param videothequeIndex la vidéothèque où le film est référencé
     * @return vrai si le film est bien indiqué comme "vu"
     */
    public boolean isFilmVu(String filename, int videothequeIndex) {
        // Each call opens and closes its own connection to the "seen" list of the given
        // vidéothèque. The same pattern is used for favourites, "to watch" and getPathOf(int,
        // String).
        ParserBaseSQL parser = new ParserBaseSQL(myCinemaModel.parserVu.get(videothequeIndex));
        SQLTools tools = parser.connect();
        boolean retour = parser.isExists(tools, filename);
        parser.close(tools);
        return retour;
    }

    /**
     * Permet de savoir si un film a été ajouté aux favoris ou non
     *
     * @param filename le nom du film à chercher
     * @param videothequeIndex la vidéothèque où le film est référencé
     * @return vrai si le film est bien indiqué comme faisant partie des
     * favoris
     */
    public boolean isFilmFav(String filename, int videothequeIndex) {
        ParserBaseSQL parser = new ParserBaseSQL(myCinemaModel.parserFav.get(videothequeIndex));
        SQLTools tools = parser.connect();
        boolean retour = parser.isExists(tools, filename);
        parser.close(tools);
        return retour;
    }

    /**
     * Permet de savoir si un film a été ajouté à voir ou non
     *
     * @param filename le nom du film à chercher
     * @param videothequeIndex la vidéothèque où le film est référencé
     * @return vrai si le film fait partie des films à voir
     */
    public boolean isFilmAVoir(String filename, int videothequeIndex) {
        ParserBaseSQL parser = new ParserBaseSQL(myCinemaModel.parserAVoir.get(videothequeIndex));
        SQLTools tools = parser.connect();
        boolean retour = parser.isExists(tools, filename);
        parser.close(tools);
        return retour;
    }

    /**
     * Va chercher le path d'un film donné
     *
     * @param filename le nom du film
     * @return son path
     */
    public String getPathOf(String filename) {
        // Reads the in-memory films map and does not query any database, unlike the overload that
        // takes a vidéothèque index.
        return myCinemaModel.films.get(filename);
    }

    /**
     * Va chercher le path d'un film donné
     *
     * @param videothequeIndex la vidéothèque où chercher
     * @param filename le nom du film
     * @return son path
     */
    public String getPathOf(int videothequeIndex, String filename) {
        ParserBaseSQL parser = new ParserBaseSQL(myCinemaModel.parserAll.get(videothequeIndex));
        SQLTools tools = parser.connect();
        String retour = parser.getFilePath(tools, filename);
        parser.close(tools);
        return retour;
    }

    /**
     * Ajoute un écouteur pour les recherche de recherche du site donné
     *
     * @param informationListener l'écouteur
     */
    public void addSearchListener(MyInformationListener informationListener) {
        rechercheAllocine.addMyInformationListener(informationListener);
    }

    /**
     * Retire un écouteur ajouté par addSearchListener
     *
     * @param informationListener l'écouteur
     */
    public void removeSearchListener(MyInformationListener informationListener) {
        rechercheAllocine.removeMyInformationListener(informationListener);
    }

    /**
     * Annule les recherches de tous les sites
     */
    public void cancelSearches() {
        // Only the Allocine parser holds a queue of searches, so clearing its stack cancels every
        // pending search.
        rechercheAllocine.clearStack();
    }

    /**
     * Cherche dans la base locale les infos correspondant à un film en
     * particulier
     *
     * @param v la vidéothèque
     * @param videothequeIndex l'index de la vidéothèque sélectionné
     * @param filename le nom du film où chercher
     * @return vrai si des infos existent pour le film
     */
    public boolean findInfoLocally(MyVideotheque v, int videothequeIndex, String filename) {
        // On vérifie que le nom n'est pas null
        if (filename != null) {
            // On récupère le dossier où les infos doivent être stockées
            ParserDatabaseSQL db = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
            // A null filename returns false without opening a connection.
            SQLTools tools = db.connect();

            // On cherche si le film existe ou non
            InfoArchitecture infos = db.getInfosOf(tools, filename);
            // A film counts as found only when the stored infos are not empty.
            boolean found = !infos.isEmpty();
            if (found) {
                // On met à jour la vue
                myCinemaModel.setInfos(infos);
                // The infos are read a second time from the base to get the movie link shown in
                // the edition fields.
                myCinemaModel.setEditionInfos(db.getTitleKeyOf(tools, filename), db.getInfosOf(tools, filename).movieLink);
            }
            db.close(tools);
            return found;
        }
        return false;
    }

    /**
     * Lance la recherche en ligne des infos correspondant à un film en
     * particulier
     *
     * @param v la vidéothèque
     * @param videothequeIndex l'index de la vidéothèque sélectionné
     * @param filename le nom du film où chercher
     * @param film le titre clé
     * @param filterIt filtrer le titre ou pas (filtrage basique)
     * @param findAllContext filtrer le titre ou pas (filtrage avancé)
     * @param indexBase l'index du site Web où lancer la recherche
     * @param keywords liste des mots clés
     */
    public void findInfoOnline(MyVideotheque v, int videothequeIndex, String filename, String film, boolean filterIt, boolean findAllContext, int indexBase, ArrayList<String> keywords) {
        // On vérifie que le nom n'est pas null
        if (filename != null) {
            // On récupère le dossier où les infos doivent être stockées
            ParserDatabaseSQL db = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
            // A null filename clears the description panel instead of searching.
            SQLTools tools = db.connect();
            // In read-only mode nothing is queued, but the connection is still opened and closed.
            if (!configController.getReadOnly()) {
                // The edition fields get the title key and an empty link before the search is
                // queued, so a link left over from another film is not shown.
                myCinemaModel.setEditionInfos(film, "");
                // On lance la recherche dans le parserAllocine
                MovieSearch movieSearch = new MovieSearch(this, v, videothequeIndex, filename,
                        findAllContext, filterIt);
                movieSearch.setTitleKey(film);
                // Only the ALLOCINE index queues a search. Any other indexBase does nothing.
                if (indexBase == MyCinemaModel.ALLOCINE) {
                    rechercheAllocine.pushMovieSearch(movieSearch);
                }
            }
            db.close(tools);
        } // Si le nom était null on vide les infos du panneau description
        else {
            myCinemaModel.clearInfos();
        }

    }

    /**
     * Vide les infos du film sélectionné
     */
    public void clearInfos() {
        myCinemaModel.clearInfos();
    }

    /**
     * Rempli les infos du panneau description avec les informations trouvées
     *
     * @param filename le film où l'on va remplir les informations
     * @param url le lien pour la recherche Web
     */
    public void findInfoOnline(MyVideotheque v, int videothequeIndex, String filename, String url) {
        // Searches started from a given URL use no title filtering. A URL that does not contain
        // the Allocine prefix is silently ignored, and url must not be null.
        MovieSearch movieSearch = new MovieSearch(this, v, videothequeIndex, filename, false, false);
        movieSearch.setURL(url);
        if (url.contains("http://www.allocine.fr/")) {
            rechercheAllocine.pushMovieSearch(movieSearch);
        }
    }

    /**
     * Effectue un titre basique à un nom donné
     *
     * @param filename le nom à transformer
     * @return le nom transformé
     */
    public String findTitleBasically(String filename) {
        // On enlève l'extension et on passe tout en minuscule
        String lowered = FileUtils.removeExtension(new File(filename)).toLowerCase();
        // Pour les CDs
        for (int i = 0; i < 10; i++) {
            // Removes the CD numbers cd0 to cd9 written as "cd1", "cd 1", "cd_1" or "cd-1". The
            // match can fall anywhere in the name, even inside a word.
            lowered = lowered.replaceAll("cd" + i, "").replaceAll("cd " + i, "").replaceAll("cd_" + i, "").replaceAll("cd-" + i, "");
        }

        // On remplace tous les points, tirets bas et tirets par des espaces
        String title = lowered.replace(".", " ").replace("_", " ").replace("-", " ");
        // On enlève les crochets et parenthèses
        title = title.replace("[", "").replace("]", "").replace("(", "").replace(")", "");
        // On enlève les extensions divers possibles
        title = title.replace("mkv", "").replace("mp3", "").replace("mp4", "");
        // On enlève divers autres termes inutiles
        title = title.replace(" stv ", " ").replace(" nfo ", " ").replace(" ts ", " ").replace(" r5 ", " ").replace(" vf ", " ").replace("walt disney", "");
        // On note dans un tableau ce qu'on ne va pas tenir compte dans le nom du film
        String[] words = new String[]{
            "truefrench",
            "french",
            "bluray",
            "blueray",
            "dvdrip",
            "dvd rip",
            "720p",
            "1080p",
            "1080i",
            "h264",
            "x264",
            "aac",
            "mp3",
            "ac3",
            "repack",
            "dvdscr",
            " scr ",
            "xvid",
            "bdrip",
            "hdtv",
            "divx",
            "up by ",
            "readnfo",
            " subforced ",
            "vostfr",
            " unrated",
            "limited"
        };
        // On parcours le tableau en question qui contient ce que l'on supprime du nom du film
        for (int j = 0; j < words.length; j++) {
            // Each word is used as a regular expression by split. The words only contain letters,
            // digits and spaces, so they match literally.
            String word = words[j];
            if (title.contains(word)) {
                // Everything from the first occurrence of the word onward is dropped, not just the
                // word. For example, "movie name 2005 dvdrip xvid grp" becomes "movie name 2005 ".
                // If the word starts the title, the title becomes empty and the fallback below
                // applies.
                title = title.split(word, -1)[0];
            }
        }
        // On enlève les années puis les adresses Web s'il y en a
        title = filterRegex("[0-9]{4}", title, " ");
        title = filterRegex("(www\\.(?:[a-z0-9-_]+\\.?)+(?:fr|com|org|net|en|ru|eu|jp))(?:[^a-z0-9]|$)", title, " ");
        title = filterRegex("[^a-z0-9]((?:fr|com|org|net|en|ru|eu))[^a-z0-9]", title, " ");
        // This is a single pass: three spaces in a row become two, and leading or trailing spaces
        // are kept.
        title = title.replace("  ", " ");
        String emptyString = title.replace(" ", "");
        // If the filtering left nothing but spaces, the lowercased name without its extension is
        // returned instead. The result is then never empty unless the original name was.
        if (title.equals("") || emptyString.equals("")) {
            return FileUtils.removeExtension(new File(filename)).toLowerCase();
        }
        return title;
    }

    /**
     * Calcule et affiche une proposition de titre en automatique basé sur ce
     * qui est écrit Ceci : "titre - 2005.ext" Cela : "titre"
     *
     * @param filename le nom du film
     * @param keywords liste des expressions régulières à ne pas prendre en compte
     * @return le nouvau titre calculé
     */
    public String findTitleAdvanced(String filename, ArrayList<String> keywords) {
        // Removes, in this order: the user keywords, a trailing extension of two or three letters
        // or digits (".mkv" goes, ".jpeg" stays), bracketed text, web tags, upload credits ("by",
        // "par", "for" or "upby" plus the word after it), language and codec tokens, CD numbers,
        // any four digits in a row, and release words. Separators are replaced late because
        // several patterns rely on them. filename must not be null.
        String retour = filename.toLowerCase();
        // On enlève les expressions régulières enregistrées
        if (keywords != null) {
            for (String keyword : keywords) {
                // Keywords go through String.replaceAll. That makes them regular expressions,
                // matched case-sensitively against the lowercased name. A malformed keyword throws
                // PatternSyntaxException.
                retour = retour.replaceAll(keyword.toLowerCase(), " ");
            }
        }
        // On enlève les extensions prables possibles
        retour = filterRegex("(\\.[a-z0-9]{2,3})$", retour, "");
        // On enlève tout ce qui est entre [] ou ()
        retour = filterRegex("\\[.*\\]", retour, " ");
        // Both bracket patterns are greedy. "[a] title [b]" loses everything from the first "[" to
        // the last "]", title included.
        retour = filterRegex("\\(.*\\)", retour, " ");

        // On enlève les adresses Web s'il y en a
        retour = filterRegex("^([a-z]{3,}[-_][0-9]{2,})[^0-9]", retour, " ");
        retour = filterRegex("(www\\.(?:[a-z0-9-_]+\\.?)+(?:fr|com|org|net|en|ru|eu|jp))(?:[^a-z0-9]|$)", retour, " ");
        // Removes a bare domain suffix only when it stands between two non-alphanumeric
        // characters.
        retour = filterRegex("[^a-z0-9]((?:fr|com|org|net|en|ru|eu))[^a-z0-9]", retour, " ");

        // On enlève les expressions upby et co
        retour = filterRegex("(?:[^a-z0-9]|^)((?:up(load)?.)?(?:by|par|for|upby)[^a-z0-9][a-z0-9-]+)", retour, " ");

        // On enlève les expressions vost ou vo, fr
        retour = filterRegex("[^a-z0-9](vo(?:st(?:fr|en)?)?)(?:[^a-z0-9]|$)", retour, " ");
        // Matches "fr", "french", "truefrench" and "truefr" as separate tokens only. A token at
        // the very start of the string has no preceding character and is kept.
        retour = filterRegex("[^a-z0-9]((?:true)?fr(?:ench)?)(?:[^a-z0-9]|$)", retour, " ");
        // "ts" is removed only as a whole token.
        retour = filterRegex("[^a-z0-9]((?:bivx|divx|xvid|ts))(?:[^a-z0-9]|$)", retour, " ");

        // On enlève les cd1 , cd2 et compagnie
        retour = filterRegex("(cd[0-9]+)", retour, " ");
        // Covers both orders: "cd2" (above) and "2cd".
        retour = filterRegex("([0-9]+cd)", retour, " ");

        // On enlève les subs et co
        retour = filterRegex("sub[a-z0-9]+", retour, " ");
        // Any "sub" followed by letters or digits is removed wherever it appears, including inside
        // longer words.
        retour = filterRegex("francais|français", retour, " ");

        // On enlève les bluray et 720p/1080p
        retour = filterRegex("bluray", retour, " ");
        // Resolution tags are matched anywhere, with no token boundaries.
        retour = filterRegex("720p|1080p|1080i", retour, " ");

        // On enlève la mention "film - "
        retour = filterRegex("film - ", retour, " ");

        // On enlève les dates
        retour = filterRegex("[0-9]{4}", retour, " ");

        // On enlève tout ce qui est lié au DVD
        retour = filterRegex("(dvd(?:(?:.?rip)?(?:.?scr)?(?:.?screener)?))", retour, " ");
        // Runs after the DVD pattern, so "dvdrip" has already been consumed before "bd" variants
        // and "scr" are looked for.
        retour = filterRegex("(bd(?:.?rip)?)", retour, " ");
        // "screener" is listed first so that it is removed whole, rather than leaving "ener"
        // behind after "scr" matches.
        retour = filterRegex("screener|scr|screen", retour, " ");

        // On enlève tous les encodeurs existant
        retour = filterRegex("h264|x264", retour, " ");
        // Audio codec names are matched anywhere in the string.
        retour = filterRegex("aac|mp3|ac3", retour, " ");

        // On enlève toutes les références à Wawa-mania
        retour = filterRegex("wawa mania|wawamania|wawa", retour, " ");
        retour = filterRegex("repack", retour, " ");
        retour = filterRegex("limited", retour, " ");
        retour = filterRegex("release|released", retour, " ");

        // On enlève toutes les mentions de "Copie de"
        retour = filterRegex("Copie de", retour, " ");
        // filterRegex ignores case, so these variants also match the lowercased text.
        retour = filterRegex("Copie  de", retour, " ");
        retour = filterRegex("Copiede", retour, " ");

        // On remplace les ._- par des espaces
        retour = retour.replace(".", " ");
        // Dots, dashes and underscores become spaces only now. Earlier patterns such as the
        // leading tag and "dvd.?rip" depend on them.
        retour = retour.replace("-", " ");
        retour = retour.replace("_", " ");

        // On enlève enfin les espaces en trop
        retour = filterRegex("((?:[-_ ]{2,}|^[-_ ]|[-_ ]$))", retour, " ");
        // The returned title can still start or end with one space. For example, "  title  " ends
        // as " title " because edge separators are replaced by a space, not trimmed.
        return retour;
    }

    /**
     * Permet d'effectuer un filtrage regex sur une chaîne de caractères
     *
     * @param regexp l'expression régulière
     * @param str la chaîne de caractères à modifier
     * @param replacement ce par quoi on doit remplacer
     * @return la chaîne modifiée
     */
    private String filterRegex(String regexp, String str, String replacement) {
        // Matching ignores case, and the whole match is replaced, including the boundary
        // characters that the patterns consume. The replacement is a Matcher replacement string,
        // so "$" and "\" in it would be special.
        Pattern regex = Pattern.compile(regexp, Pattern.CASE_INSENSITIVE);
        Matcher matcher = regex.matcher(str);
        return matcher.replaceAll(replacement);
    }

    /**
     * Effectue certaines modifications dans les bases de données si le
     * ParserViewSettings que la liste de noms de films ont été modifiés
     *
     * @param newBlacklisted la nouvelle liste noire
     */
    public void removeDatasOfBlacklistedFilms(ArrayList<String> newBlacklisted) {
        // On crée un parser pour la base des données des films
        ParserDatabaseSQL pDb = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(0));
        // Works only on the first vidéothèque (index 0). The blacklist store itself is not changed
        // here.
        SQLTools tools = pDb.connect();
        // On fais la même chose pour la base des propriétés
        ParserPropertiesSQL pProp = new ParserPropertiesSQL(myCinemaModel.parserProperties.get(0));
        SQLTools pTools = pProp.connect();

        // On supprime tous les films de la liste noire existants
        pDb.removeFilms(tools, newBlacklisted, true);
        // The film data and the properties are removed first, then the "to watch", favourites and
        // "seen" lists. Each store gets its own connection, closed right after use.
        pProp.removeFilms(pTools, newBlacklisted);
        pDb.close(tools);
        pProp.close(pTools);

        ParserBaseSQL base = new ParserBaseSQL(myCinemaModel.parserAVoir.get(0));
        SQLTools t = base.connect();
        base.removeFilms(t, newBlacklisted);
        base.close(t);
        base = new ParserBaseSQL(myCinemaModel.parserFav.get(0));
        t = base.connect();
        base.removeFilms(t, newBlacklisted);
        base.close(t);
        base = new ParserBaseSQL(myCinemaModel.parserVu.get(0));
        t = base.connect();
        base.removeFilms(t, newBlacklisted);
        base.close(t);

    }

    /**
     * Effectue certaines modifications dans les bases de données si le
     * ParserViewSettings que la liste de noms de films ont été modifiés
     *
     * @param newBlacklisted le nouvau film à blacklister
     */
    public void removeDatasOfBlacklistedFilm(String newBlacklisted) {
        // On crée un parser pour la base des données des films
        ParserDatabaseSQL pDb = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(0));
        // Single-film version of removeDatasOfBlacklistedFilms. It also works only on vidéothèque
        // 0, with the same order of stores.
        SQLTools tools = pDb.connect();
        // On fais la même chose pour la base des propriétés
        ParserPropertiesSQL pProp = new ParserPropertiesSQL(myCinemaModel.parserProperties.get(0));
        SQLTools pTools = pProp.connect();

        // On supprime tous les films de la liste noire existants
        pDb.removeFilm(tools, newBlacklisted, true);
        pProp.removeFilm(pTools, newBlacklisted);
        pDb.close(tools);
        pProp.close(pTools);

        ParserBaseSQL base = new ParserBaseSQL(myCinemaModel.parserAVoir.get(0));
        SQLTools t = base.connect();
        base.removeFilm(t, newBlacklisted);
        base.close(t);
        base = new ParserBaseSQL(myCinemaModel.parserFav.get(0));
        t = base.connect();
        base.removeFilm(t, newBlacklisted);
        base.close(t);
        base = new ParserBaseSQL(myCinemaModel.parserVu.get(0));
        t = base.connect();
        base.removeFilm(t, newBlacklisted);
        base.close(t);
    }

    /**
     * Permet d'ajouter un film donné à la base de données donnée en paramètre
     *
     * @param v la vidéothèque
     * @param videothequeIndex l'index de la vidéothèque du film
     * @param filename le nom du film
     * @param link le lien Allociné du film
     * @param titleKey le titre clé
     * @param infos les informations
     */
    public void addFilmToDatabase(MyVideotheque v, int videothequeIndex, String filename, String link, String titleKey, InfoArchitecture infos) {
        ParserDatabaseSQL db = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
        SQLTools tools = db.connect();
        // Goes through the same path as an online result: not a direct link, poster kept, tree
        // refreshed.
        searchFinished(db, tools, v, videothequeIndex, filename, false, link, titleKey, infos, false, false);
        db.close(tools);
    }

    /**
     * Permet d'ajouter un film donné à la liste noire
     *
     * @param filename le nom du film
     */
    public void addFilmToBlacklist(String filename) {
        // Writes to the blacklist of vidéothèque 0 only.
        ParserBaseSQL db = new ParserBaseSQL(myCinemaModel.parserBlacklist.get(0));
        SQLTools tools = db.connect();
        db.AddFilm(tools, filename);
        db.close(tools);
    }

    /**
     * Ajoute une multitude de films à la liste noire et supprime des anciens
     * films (dans le cas d'une modification du paramètre exclude dans la
     * ViewSettings)
     *
     * @param filenames la nouvelle liste des films à ajouter à la liste noire
     * @param toRemove la liste des films à supprimer de la liste noire
     */
    public void addFilmsToBlacklistAndRemove(ArrayList<String> filenames, ArrayList<String> toRemove) {
        // Removal runs before insertion, so a name present in both lists ends up blacklisted.
        ParserBaseSQL db = new ParserBaseSQL(myCinemaModel.parserBlacklist.get(0));
        SQLTools tools = db.connect();
        // On supprime les films qui ne sont plus dans la liste noire
        db.removeFilms(tools, toRemove);
        // On ajoute les nouveaux qui sont dedans
        db.AddFilms(tools, filenames);
        db.close(tools);
    }

    /**
     * Stores a search result and files the film under its tree categories. If db is null, a
     * connection is opened here. The connection is always closed at the end, including one passed
     * in by the caller.
     */
    public void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int videothequeIndex, String filename, boolean directLink, String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAllContext) {
        // On rentre dans le code permettant de rajouter le film dans l'arbre du TreeVideotheque
        if (db == null) {
            db = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
            tools = db.connect();
        }
        // Null infos are treated like empty infos: the search counts as failed.
        boolean emptyOrWrong = true;
        if (infos != null) {
            emptyOrWrong = infos.isEmpty();
        }
        if (!emptyOrWrong) {
            // On supprime s'il existe le film dans la base des données
            InfoArchitecture film = db.getInfosOf(tools, filename);
            // An existing record is removed from the tree and the base before re-adding. Otherwise
            // the film would stay filed under its old genre, note or year nodes.
            if (!film.titre.equals("")) {
                //s'il existe, on l'enleve de l'arbre
                myCinemaModel.removeFilmFromTree(db, tools, v, videothequeIndex, filename);
                //on l'enleve également dans la bdd
                db.removeFilm(tools, filename, removeAffiche);
            }

            // On ajoute ensuite le film dans la base des données
            String key;
            // With a direct link, the title key is taken from the title just stored. Otherwise the
            // caller's key is used and the link is saved separately.
            if (directLink) {
                db.AddFilm(tools, filename, titleKey, infos);
                // On récupère ensuite le titre clé
                key = db.getInfosOf(tools, filename).titre;
                db.setTitleKeyOf(tools, filename, key);
            } else {
                key = titleKey;
                db.AddFilm(tools, filename, key, infos);
                db.setLinkOf(tools, filename, link);
            }

            // On affiche les nouvelles infos dans le panneau description uniquement si on est par encore sur un autre film
            if (filename == null || filename.equals(getSelectedFilename())) {
                // The description panel is updated only if the user is still on this film, so a
                // late result does not overwrite another selection.
                myCinemaModel.setInfos(infos);
                myCinemaModel.setEditionInfos(key, db.getInfosOf(tools, filename).movieLink);
            }

            // -_-_-_-_-_-_-_-_-_-_-_-_-_- AJOUT DU FILM EN TANT QUE NOEUD DE L'ARBRE -_-_-_-_-_-_-_-_-_-_-_-_-_-
            // On récupère les infos importantes
            String genre = infos.genre;
            String realisateur = infos.realisateur;
            String presse = infos.notePresse;
            String spec = infos.noteSpec;
            String duree = infos.duree;
            // The year is taken from the release date, and the duration is converted to minutes
            // for the duration buckets.
            String annee = GlobalUtils.getFilmYear(infos.dateDeSortie);
            String publicType = infos.publicType;
            int iPresse = -1;
            int iSpec = -1;
            int iDuree = GlobalUtils.getHeureInMinutes(duree);

            // On calcule les notes en chiffres
            try {
                // "3,5 / 5" becomes "3.5/5", then "3.5", then 3 after truncation. A note with no
                // "/", or a null note, throws here and is treated as not rated (-1).
                presse = presse.replace(',', '.').replace(" ", "");
                presse = presse.substring(0, presse.indexOf("/"));
                iPresse = (int) Double.parseDouble(presse);
            } catch (Exception e) {
                // On ne fait rien s'il n'y a pas de notes
                presse = "Pas de notes";
            }
            try {
                // Same parsing as the press note.
                spec = spec.replace(',', '.').replace(" ", "");
                spec = spec.substring(0, spec.indexOf("/"));
                iSpec = (int) Double.parseDouble(spec);
            } catch (Exception e) {
                // On ne fait rien s'il n'y a pas de notes
                spec = "Pas de notes";
            }

            // On rajoute rajoute le film à la fois dans les catégories et dans le dossier général
            treeController.dynamicAddToCategory(v.genre, genre, filename);
            // Every film is filed under genre, director, year and audience nodes, each keyed by
            // its own value.
            treeController.dynamicAddToCategory(v.real, realisateur, filename);
            treeController.dynamicAddToCategory(v.annee, annee, filename);
            treeController.dynamicAddToCategory(v.publicType, publicType, filename);

            // Press buckets on the truncated note: -1 means not rated, 0–1 bad, 2–4 medium, 5–6
            // good, 7 very good, 8 and above excellent. A note of 4.9 therefore lands in medium.
            if (iPresse == -1) {
                treeController.dynamicAddToCategory(v.pPasNote, null, filename);
            } else if (iPresse < 2) {
                treeController.dynamicAddToCategory(v.pMauvais, null, filename);
            } else if (iPresse >= 2 && iPresse < 5) {
                treeController.dynamicAddToCategory(v.pMoyen, null, filename);
            } else if (iPresse >= 5 && iPresse < 7) {
                treeController.dynamicAddToCategory(v.pBon, null, filename);
            } else if (iPresse >= 7 && iPresse < 8) {
                treeController.dynamicAddToCategory(v.pTresBon, null, filename);
            } else {
                treeController.dynamicAddToCategory(v.pExcellent, null, filename);
            }
            // Spectator notes use the same thresholds as press notes.
            if (iSpec == -1) {
                treeController.dynamicAddToCategory(v.sPasNote, null, filename);
            } else if (iSpec < 2) {
                treeController.dynamicAddToCategory(v.sMauvais, null, filename);
            } else if (iSpec >= 2 && iSpec < 5) {
                treeController.dynamicAddToCategory(v.sMoyen, null, filename);
            } else if (iSpec >= 5 && iSpec < 7) {
                treeController.dynamicAddToCategory(v.sBon, null, filename);
            } else if (iSpec >= 7 && iSpec < 8) {
                treeController.dynamicAddToCategory(v.sTresBon, null, filename);
            } else {
                treeController.dynamicAddToCategory(v.sExcellent, null, filename);
            }

            // Durations from 0 to 79 minutes, 80–109 and 110–139 go to the first three nodes.
            // Anything else, including -1, goes to the last one.
            if (iDuree < 80 && iDuree > -1) {
                treeController.dynamicAddToCategory(v.moins120, null, filename);
            } else if (iDuree < 110 && iDuree >= 80) {
                treeController.dynamicAddToCategory(v.moins150, null, filename);
            } else if (iDuree < 140 && iDuree >= 110) {
                treeController.dynamicAddToCategory(v.moins220, null, filename);
            } else {
                treeController.dynamicAddToCategory(v.plus220, null, filename);
            }

            // During a find-all run the tree is not refreshed after each film.
            if (!findAllContext) {
                refreshController.refreshTree(this, v, videothequeIndex);
            }
        } else {
            // A failed search for a film already stored removes that film from the tree and the
            // base, then clears the panel.
            InfoArchitecture film = db.getInfosOf(tools, filename);
            if (film != null && film.titre != null && !film.titre.equals("")) {
                myCinemaModel.removeFilmFromTree(db, tools, v, videothequeIndex, filename);
                //on l'enleve également dans la bdd
                db.removeFilm(tools, filename, removeAffiche);
            }
            myCinemaModel.clearInfos();

        }
        db.close(tools);
    }

    /**
     * S'éxécute lorsqu'une recherche sur un film se termine
     *
     * @param succeeded la recherche a réussi?
     * @param affiche le chemin de l'affiche si trouvé
     */
    @Override
    public void searchSucceeded(boolean succeeded, String affiche) {
    }

    /**
     * Permet d'effacer les données des bases de données créées pour chaque
     * vidéothèque et celles n'existant pas physiquement sur le disque dur
     *
     */
    public void cleanUpDatabases() {
        // On récupère la liste des films de la vidéothèque (dossier courant et dossiers synchronisés)
        Map<String, String> films = myCinemaModel.getVideothequeFilms();
        // Keeps only films found on disk in the current and synchronised folders. Only the stores
        // of vidéothèque 0 are cleaned.
        ArrayList<String> tous = new ArrayList<String>(films.keySet());

        ParserBaseSQL parser = new ParserBaseSQL(myCinemaModel.parserVu.get(0));
        SQLTools tools = parser.connect();
        parser.removeDeletedFilms(tools, tous);
        parser.close(tools);

        parser = new ParserBaseSQL(myCinemaModel.parserBlacklist.get(0));
        tools = parser.connect();
        parser.removeDeletedFilms(tools, tous);
        parser.close(tools);

        parser = new ParserBaseSQL(myCinemaModel.parserFav.get(0));
        tools = parser.connect();
        parser.removeDeletedFilms(tools, tous);
        parser.close(tools);

        parser = new ParserBaseSQL(myCinemaModel.parserAVoir.get(0));
        tools = parser.connect();
        parser.removeDeletedFilms(tools, tous);
        parser.close(tools);

        ParserPropertiesSQL propsParser = new ParserPropertiesSQL(myCinemaModel.parserProperties.get(0));
        tools = propsParser.connect();
        propsParser.removeDeletedFilms(tools, tous);
        propsParser.close(tools);

        ParserDatabaseSQL pDb = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(0));
        tools = pDb.connect();
        pDb.removeDeletedFilms(tools, tous);
        pDb.close(tools);

    }

    /**
     * Permet d'effectuer tout les filtrages nécessaires à l'effacement des
     * données liées à un film
     *
     * @param v la vidéothèque
     * @param videothequeIndex l'index de la vidéothèque
     * @param filename le nom du film
     */
    public void deleteFilmDatas(MyVideotheque v, int videothequeIndex, String filename) {

        // On commence par supprimer le film dans la base de données pour les films Vus
        ParserBaseSQL parser = new ParserBaseSQL(myCinemaModel.parserVu.get(videothequeIndex));
        // Clears the film from all six stores of the given vidéothèque. The film data goes last,
        // and its poster is removed with it.
        SQLTools tools = parser.connect();
        parser.removeFilm(tools, filename);
        parser.close(tools);
        // Puis on supprime le film dans la base de données pour les films en favoris
        parser = new ParserBaseSQL(myCinemaModel.parserFav.get(videothequeIndex));
        tools = parser.connect();
        parser.removeFilm(tools, filename);
        parser.close(tools);
        // Puis on supprime le film dans la base de données pour les films à voir
        parser = new ParserBaseSQL(myCinemaModel.parserAVoir.get(videothequeIndex));
        tools = parser.connect();
        parser.removeFilm(tools, filename);
        parser.close(tools);
        // Puis on supprime le film dans la base de données pour les films en liste noire
        parser = new ParserBaseSQL(myCinemaModel.parserBlacklist.get(videothequeIndex));
        tools = parser.connect();
        parser.removeFilm(tools, filename);
        parser.close(tools);
        // On supprime le film du properties
        ParserPropertiesSQL parserProps = new ParserPropertiesSQL(myCinemaModel.parserProperties.get(videothequeIndex));
        tools = parserProps.connect();
        parserProps.removeFilm(tools, filename);
        parserProps.close(tools);
        // Puis on supprime le film avec ses données dans la base des données
        ParserDatabaseSQL parserDb = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
        tools = parserDb.connect();
        parserDb.removeFilm(tools, filename, true);
        parserDb.close(tools);
    }

    /**
     * Permet de réinitialiser la liste noire et ainsi d'enlever tous les films
     */
    public void resetBlacklist() {
        ParserBaseSQL parser = new ParserBaseSQL(myCinemaModel.parserBlacklist.get(0));
        SQLTools tools = parser.connect();
        parser.removeAll(tools);
        parser.close(tools);
    }

    /**
     * Ajoute un objet MyChangesListener aux listes d'écouteur du modèle, afin
     * qu'il transmette les informations à la vue
     *
     * @param view l'écouteur à ajouter
     */
    public void addMyChangesListenerToModel(MyCinemaView view) {
        myCinemaModel.addMyChangesListener(view);
    }

    /**
     * Permet de transformer les chemins vers les affiches dans la bdd
     *
     * @param videothequeIndex l'indice de la vidéothèque à modifier
     */
    public void changeImagePathes(int videothequeIndex) {
        ParserDatabaseSQL parser = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
        SQLTools tools = parser.connect();
        // Posters are moved to an "img" folder two directories above the database file. "x/y/z.db"
        // gives "x/img/". The database path needs at least two parent directories.
        String name = parser.base;

        // On calcule le nouveau chemin associé aux affiches
        String img = new File(name).getParentFile().getParentFile().getPath() + File.separator + "img" + File.separator;
        // On commence par récupérer la liste de tous les films de cette vidéothèque
        for (String filename : parser.getAllFilenameFilm(tools)) {
            // On récupère tous les anciens infos
            InfoArchitecture film = parser.getInfosOf(tools, filename);
            // Only the poster's file name is kept; its old directory is replaced.
            String imgPath = film.affiche;

            // On modifie le nom de l'affiche
            imgPath = img + new File(imgPath).getName();

            // On applique ensuite les changements de chemins pour l'affiche
            parser.modifyFilmAttribute(tools, filename, "affiche", imgPath);
        }
        parser.close(tools);
    }

    /**
     * Permet de vérifier qu'une version plus récente existe
     *
     * @param updateName contient la dernière version
     * @return "null" s'il n'y a pas de mises à jour, sinon retourne le nom de
     * la version + numéro de la version
     */
    public String isNewVersion(String updateName) {
        boolean newVersion = false;
        String update = updateName;
        String version = myCinemaModel.version;

        // On commence par transformer les numéros de versions en nombre
        update = update.substring(0, update.indexOf(" : "));
        // The update string has the form "number : name", and only the number is compared. A
        // string without " : " throws StringIndexOutOfBoundsException.
        ArrayList<String> updates = new ArrayList<String>(Arrays.asList(update.split("\\.")));
        ArrayList<String> versions = new ArrayList<String>(Arrays.asList(version.split("\\.")));
        // On calcule le nombre d'éléments différents entre les deux listes
        if (updates.size() < versions.size()) {
            // The shorter version is padded with zeros. "1.2" against "1.1.9" becomes [1,2,0]
            // against [1,1,9].
            int diff = versions.size() - updates.size();
            for (int i = 0; i < diff; i++) {
                // On les ajoute afin que les deux collections soient de taille égale
                updates.add("0");
            }
        } else {
            // On calcule et on effectue le match inverse
            int diff = updates.size() - versions.size();
            for (int i = 0; i < diff; i++) {
                versions.add("0");
            }
        }
        // On parcours les deux listes et on compare terme à terme
        for (int i = 0; i < updates.size(); i++) {
            // Parts are compared left to right, and the first difference decides. Equal versions
            // return null. A part that is not numeric throws NumberFormatException.
            int up = Integer.parseInt(updates.get(i));
            int ve = Integer.parseInt(versions.get(i));
            // Si on trouve un terme qui indique que la version est plus récente, on arrête de boucler
            if (up > ve) {
                newVersion = true;
                break;
            } else {
                if (up < ve) {
                    newVersion = false;
                    break;
                }
            }
        }
        //On affiche le résultat
        if (newVersion) {
            return updateName;
        } else {
            return null;
        }
    }

    /**
     * Met à jours les informations d'Allociné
     */
    public void updateAllocineKeys() {
        String update = WebUtils.getStringFrom("http://www.software-host.example/downloads/versions/AllocineKeys");
        if (update == null) {
            return;
        }
        //on recupere le contenu du texte
        String[] lines = update.split("\r\n");
        // At least three CRLF-separated lines are needed; otherwise the current values are kept.
        // Each value is what follows the first " : " on its line.
        if (lines != null && lines.length > 2) {
            WebUtils.Partner = lines[0].substring(lines[0].indexOf(" : ") + 3);
            WebUtils.MagicString = lines[1].substring(lines[1].indexOf(" : ") + 3);
            WebUtils.UserAgent = lines[2].substring(lines[2].indexOf(" : ") + 3);
            // A user agent that does not end with ")" gets a random two-digit number from 10 to 99
            // and "K)" appended.
            if (!WebUtils.UserAgent.endsWith(")")) {
                Random r = new Random();
                WebUtils.UserAgent += (r.nextInt(90) + 10) + "K)";
            }

        }
    }

    /**
     * Envoie l'identifiant de cette instance de l'application au serveur
     */
    public void sendInstanceGuid() {
        String uuid = configController.getInstanceGuid();
        try {
            // The instance identifier is posted as the field "userGuid". A network failure is only
            // printed.
            WebUtils.Post("http://www.software-host.example/user.php", Arrays.asList("userGuid"), Arrays.asList(uuid));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Commence par tester l'existence d'une nouvelle mise à jour puis la signale
     * à l'utilisateur puis crée un Thread pour le téléchargement
     *
     * @return faux s'il n'existe pas de version plus récente
     */
    public boolean checkNewVersion() {
        String update = WebUtils.getStringFrom("http://www.software-host.example/downloads/versions/update");
        // A failed fetch shows an error and returns true, the same as when a newer version exists.
        // Only "no newer version" returns false.
        if (update == null) {
            JOptionPane.showMessageDialog(myCinemaView, "Erreur lors de la vérification des mises jour.\nAssurez-vous d'être bien connecté à Internet.", "Vérification des mises jour", JOptionPane.ERROR_MESSAGE);
            return true;
        }
        String versionName = isNewVersion(update);
        if (versionName != null) {
            // The text after " : ", without its CRLF, is used both as the proposed file name and
            // as the file part of the download request.
            final String filename = versionName.substring(versionName.indexOf(" : ") + 3).replaceAll("\r\n", "");
            final String versionNumber = versionName.substring(0, versionName.indexOf(" : "));
            if (JOptionPane.showConfirmDialog(myCinemaView, "La version " + versionNumber + " est désormais disponible !\nVoulez-vous la télécharger ?", "Nouvelle version disponible !", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
                //on obtient le dossier de l'utilisateur ou afficher sa fenetre de parcourir
                MyVideothequeChooser browse = new MyVideothequeChooser(".", "Fichier déjà existant", "Un fichier portant ce nom existe déjà.\nVoulez-vous le remplacer?");
                browse.setSelectedFile(new File(filename));

                if (browse.showSaveDialog(myCinemaView) == JFileChooser.APPROVE_OPTION) {
                    //le fichier destination, si le dossier est existant.
                    final String path = browse.getSelectedFile().getAbsolutePath();
                    //crée un nouveau thread

                    Thread download = new Thread() {
                        @Override
                        public void run() {
                            WebUtils.saveFile("http://software-host.example/wp-content/plugins/cimy-counter/cc_redirect.php?cc=myCinema&fn=http://www.software-host.example/downloads/versions/" + filename, path);
                            myCinemaView.downloadDialog.dispose();
                        }
                    };
                    // The download runs on its own thread. The download dialog is disposed when
                    // saveFile returns.
                    myCinemaView.downloadDialog.setAndStartThread(download);
                }
            }
        }
        return versionName != null;
    }

    /**
     * Permet de récupérer un entier convertis à partir d'un nom de version
     *
     * @param versionName le nom de la version (comportant des .)
     * @param compareWith le nom à comparé avec
     * @return le numéro de version associé comportant tous les chiffres de la
     * versionName
     */
    public int convertVersionName(String versionName, String compareWith) {
        // Both names are padded with zeros to the same length, then only versionName's parts are
        // concatenated. "1.2" compared with "1.2.3" gives "120", which is 120.
        ArrayList<String> vName = new ArrayList<String>(Arrays.asList(versionName.split("\\.")));
        ArrayList<String> compare = new ArrayList<String>(Arrays.asList(compareWith.split("\\.")));
        // On calcule le nombre d'éléments différents entre les deux listes
        if (vName.size() < compare.size()) {
            int diff = compare.size() - vName.size();
            for (int i = 0; i < diff; i++) {
                // On les ajoute afin que les deux collections soient de taille égale
                vName.add("0");
            }
        } else {
            // On calcule et on effectue le match inverse
            int diff = vName.size() - compare.size();
            for (int i = 0; i < diff; i++) {
                compare.add("0");
            }
        }
        String v = "";
        // On concatène tous les termes du nom de version
        for (int i = 0; i < vName.size(); i++) {
            v += vName.get(i);
        }
        // The concatenation must fit in an int, or parseInt throws NumberFormatException.
        return Integer.parseInt(v);
    }

    public Map<String, String> listLookAndFeel() {
        Map<String, SkinInfo> skins = SubstanceLookAndFeel.getAllSkins();
        Map<String, String> lafs = new HashMap<String, String>();
        Iterator<String> keys = skins.keySet().iterator();
        while (keys.hasNext()) {
            String display = keys.next();
            String laf = skins.get(display).getClassName();
            // Derives the look-and-feel class from the skin class name, keyed by display name.
            // "pkg.FooSkin" gives "pkg.SubstanceFooLookAndFeel".
            String name = laf.substring(laf.lastIndexOf(".") + 1);
            String pack = laf.substring(0, laf.lastIndexOf(".") + 1);
            name = "Substance" + name.replace("Skin", "LookAndFeel");
            laf = pack + name;
            lafs.put(display, laf);
        }
        return lafs;

    }

    /**
     * Va chercher en fonction du type demandé les types présents dans la base
     * de données
     *
     * @param type le type à chercher
     * @return la liste de tous les types associés
     */
    public ArrayList<String> listColumn(String type) {
        // Column values are read from vidéothèque 0 only.
        ParserDatabaseSQL p = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(0));
        SQLTools dbTools = p.connect();
        ArrayList<String> retour = p.getTypes(dbTools, type);
        p.close(dbTools);
        return retour;
    }

    /**
     * Permet de changer le L&F de l'application
     *
     * @param laf le L&F à appliquer
     * @param toUpdate la fenêtre à mettre à jour en plus de la vue principale
     */
    public void changeLookAndFeel(String laf, ChangeLAFDialog toUpdate) {
        try {
            UIManager.setLookAndFeel(laf);
            // Both the dialog and the main view are updated and re-packed. If the look and feel
            // cannot be set, the error is printed and nothing is updated.
            SwingUtilities.updateComponentTreeUI(toUpdate);
            SwingUtilities.updateComponentTreeUI(myCinemaView);
            toUpdate.pack();
            myCinemaView.pack();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Permet de changer le L&F de l'application
     *
     * @param laf le L&F à appliquer
     */
    public void changeLookAndFeel(String laf) {
        // Same as the overload above, for the main view alone.
        try {
            UIManager.setLookAndFeel(laf);
            SwingUtilities.updateComponentTreeUI(myCinemaView);
            myCinemaView.pack();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Effectue une réorganisation du dossier où les films sont lus. Les films
     * sont réarrangées selon le genre du film
     */
    public void reorganiseFiles() {
        // Folders are created relative to the working directory, one per genre of vidéothèque 0,
        // under "MyMovies".
        new File("MyMovies").mkdir();
        // On parcours tous les genres présents
        Enumeration<?> genres = treeController.getVideotheque(0).genre.children();
        while (genres.hasMoreElements()) {
            DefaultMutableTreeNode genre = (DefaultMutableTreeNode) genres.nextElement();
            // On récupère la liste de tous les films présents par genre
            Enumeration<?> films = genre.children();
            // On commence par créer un nouveau répertoire associé au genre du film
            new File("MyMovies/" + GlobalUtils.removeNbElements(genre.toString())).mkdir();
            // A film node can only be moved once per genre loop. Films without a known path are
            // skipped.
            while (films.hasMoreElements()) {
                // On parcours tous les films
                String film = films.nextElement().toString();
                String path = myCinemaModel.films.get(film);
                //Si le film existe on effectue une modification de son path
                if (path != null) {
                    File fPath = new File(path);
                    // The subtitle file shares the video's base name with a ".srt" extension.
                    File srt = new File(fPath.getParent() + File.separator + FileUtils.removeExtension(fPath) + ".srt");
                    // On crée le nouveau nom de path
                    String newPath = "MyMovies/" + GlobalUtils.removeNbElements(genre.toString()) + "/";
                    // On déplace le film
                    if (fPath.exists() && new File(path).renameTo(new File(newPath + film))) {
                        // The subtitle is moved only if the video itself was moved. If renameTo
                        // fails, the films map keeps the old path.
                        if (srt.exists()) {
                            // On déplace le fichier Srt associé
                            srt.renameTo(new File(newPath + srt.getName()));
                        }
                        // On change le path du film dans la liste films
                        myCinemaModel.films.remove(film);
                        // The map now holds the new relative path.
                        myCinemaModel.films.put(film, newPath + film);
                    }

                }
            }
        }
    }

    /**
     * Propose un film au hasard dans la liste des films non vus
     *
     * @param parent la fenêtre sur laquelle centrer la proposition
     * @param pp la fenêtre de proposition
     */
    public void proposeAMovie(JFrame parent, ProposalDialog pp) {
        if (pp != null) {
            ArrayList<String> fileNames = treeController.getAllFilmsNonVus(treeController.getVideotheque(0), 0);
            // nextInt(0) throws IllegalArgumentException when no unseen film is left. The catch
            // below then shows nothing.
            try {
                // On commence par tirer au sort un film
                int random = new Random().nextInt(fileNames.size());
                String filename = fileNames.get(random);

                // On cherche ensuite les infos associées
                ParserDatabaseSQL p = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(0));
                SQLTools dbTools = p.connect();
                InfoArchitecture infos = p.getInfosOf(dbTools, filename);
                p.close(dbTools);

                // On place ensuite la fenêtre sur la fenêtre principale
                Point topLeft = parent.getLocationOnScreen();
                // Centres the dialog on the parent. A parent 800 wide at x=100 with a dialog 300
                // wide gives (800-300)/2+100 = 350. A dialog larger than its parent is aligned to
                // the parent's top-left corner. The parent must be showing for
                // getLocationOnScreen.
                Dimension parentSize = parent.getSize();
                Dimension mySize = pp.getSize();
                int x;
                if (parentSize.width > mySize.width) {
                    x = (parentSize.width - mySize.width) / 2 + topLeft.x;
                } else {
                    x = topLeft.x;
                }
                int y;
                if (parentSize.height > mySize.height) {
                    y = (parentSize.height - mySize.height) / 2 + topLeft.y;
                } else {
                    y = topLeft.y;
                }
                pp.setLocation(x, y);

                // On ajoute le film proposé à la dialog
                ParserBaseSQL pFav = new ParserBaseSQL(myCinemaModel.parserFav.get(0));
                SQLTools favTools = pFav.connect();
                ParserBaseSQL paVoir = new ParserBaseSQL(myCinemaModel.parserAVoir.get(0));
                SQLTools avTools = paVoir.connect();
                ParserPropertiesSQL pProps = new ParserPropertiesSQL(myCinemaModel.parserProperties.get(0));
                SQLTools propsTools = pProps.connect();
                // The path comes from the in-memory films map. The favourite, "to watch" and
                // properties values come from vidéothèque 0.
                pp.setFilm(infos, filename, getPathOf(filename), pFav.isExists(favTools, filename), paVoir.isExists(avTools, filename), pProps.getProperties(propsTools, filename));
                pFav.close(favTools);
                paVoir.close(avTools);
                pProps.close(propsTools);
                pp.pack();
                pp.repaint();
                pp.setVisible(true);
            } catch (IllegalArgumentException e) {
                //Si l'exception arrive c'est que la liste des films non vus est vide
            }
        }
    }

    /**
     * Permet de vérifier si la valeur de showProposal est true
     *
     * @return Vrai si la valeur de showProposal est true
     */
    public boolean isProposalActivated() {
        return myCinemaModel.proposalActivated;
    }

    /**
     * Permet de lancer le player par défaut ou sinon d'ouvrir le dossier du
     * film sélectionné.
     *
     * @param filmName le nom du film où agir
     */
    public void playFilm(String filmName) {
        // The player command and the file path are passed as separate arguments, so a path with
        // spaces is not split.
        String[] cmd = {configController.getDefaultPlayerCommand(), myCinemaModel.films.get(filmName)};
        try {
            Runtime.getRuntime().exec(cmd);
        } catch (Exception e1) {
            // If the player cannot be started, the film's folder is opened instead, when the
            // desktop supports it.
            if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                try {
                    Desktop.getDesktop().open(new File(myCinemaModel.films.get(filmName)).getParentFile());
                } catch (Exception LectureEx) {
                    LectureEx.printStackTrace();
                }
            }
        }
    }

    /**
     * Permet de générer une fiche synthétisant les informations d'un film
     */
    public boolean generateFiche(String filePath) {
        // Uses the infos of the currently selected film.
        PDFGenerator pdf = new PDFGenerator();
        return pdf.generateFiche(myCinemaModel.infos, filePath);
    }

    /**
     * Permet de générer un livre contenant les informations de tous les films
     * existant
     */
    public boolean generateBook(String filePath, int videothequeIndex) {
        PDFGenerator pdf = new PDFGenerator();
        MyVideotheque v = treeController.getVideotheque(videothequeIndex);
        ParserDatabaseSQL pDb = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
        SQLTools tools = pDb.connect();
        // Keys are title plus file name. Films are sorted by title, and two films with the same
        // title stay distinct.
        TreeMap<String, InfoArchitecture> allFilms = new TreeMap<String, InfoArchitecture>();
        // On récupère toutes les informations de tous les films trouvés
        for (int i = 0; i < v.trouves.getChildCount(); i++) {
            String filename = v.trouves.getChildAt(i).toString();
            InfoArchitecture infos = pDb.getInfosOf(tools, filename);
            // Only films in the "trouves" branch go into the book.
            allFilms.put(infos.titre + filename, infos);
        }
        pDb.close(tools);

        return pdf.generateBook(allFilms, filePath);
    }

    /**
     * Appelée lorsque l'on clique sur "Vu" dans le panDescription
     */
    public void ToogleVu(InfoPan infoPan) {
        MyVideotheque v = treeController.getVideotheque(treeController.getVideothequeIndexOfSelected(myCinemaView));
        if (v != null && treeController.getVideothequeIndexOfSelected(myCinemaView) > -1 && getSelectedFilename() != null) {
            // The panel's new state drives the base and the tree, so the two follow what the user
            // sees.
            boolean vu = infoPan.ToogleVu();

            ParserBaseSQL p = new ParserBaseSQL(myCinemaModel.parserVu.get(treeController.getVideothequeIndexOfSelected(myCinemaView)));
            SQLTools tools = p.connect();
            // Seen and unseen are exclusive: the film is removed from one branch and added to the
            // other only if it is not already there.
            if (vu) {
                p.AddFilm(tools, getSelectedFilename());
                // On enlève le lien dans la branche Non vu si nécessaire
                DefaultMutableTreeNode node = myCinemaModel.getNodeNamed(v.nonVus, getSelectedFilename());
                if (node != null) {
                    v.nonVus.remove(node);
                }
                // On ajoute ce lien dans la branche Vu
                node = myCinemaModel.getNodeNamed(v.vus, getSelectedFilename());
                if (node == null) {
                    treeController.dynamicAddToCategory(v.vus, null, getSelectedFilename());
                }
            } else {
                p.removeFilm(tools, getSelectedFilename());
                // On enlève le lien dans la branche Vu si nécessaire
                DefaultMutableTreeNode node = myCinemaModel.getNodeNamed(v.vus, getSelectedFilename());
                if (node != null) {
                    v.vus.remove(node);
                }
                // On ajoute ce lien dans la branche Non vu
                node = myCinemaModel.getNodeNamed(v.nonVus, getSelectedFilename());
                if (node == null) {
                    treeController.dynamicAddToCategory(v.nonVus, null, getSelectedFilename());
                }
            }
            p.close(tools);
            refreshController.refreshFilmsVus(v, treeController.getVideothequeIndexOfSelected(myCinemaView));
        }
    }

    /**
     * Appelé lorsque l'on clique sur "Favoris" dans le panDescription
     */
    public void ToogleFav(InfoPan infoPan) {
        // Same flow as ToogleVu, but favourites have a single branch to add to or remove from.
        MyVideotheque v = treeController.getVideotheque(treeController.getVideothequeIndexOfSelected(myCinemaView));
        if (v != null && treeController.getVideothequeIndexOfSelected(myCinemaView) > -1 && getSelectedFilename() != null) {
            boolean fav = infoPan.ToogleFav();

            ParserBaseSQL p = new ParserBaseSQL(myCinemaModel.parserFav.get(treeController.getVideothequeIndexOfSelected(myCinemaView)));
            SQLTools tools = p.connect();
            if (fav) {
                // On ajoute le film dans la base de données
                p.AddFilm(tools, getSelectedFilename());
                //on ajoute si possible le lien dans la branche Favoris
                DefaultMutableTreeNode node = myCinemaModel.getNodeNamed(v.favoris, getSelectedFilename());
                if (node == null) {
                    treeController.dynamicAddToCategory(v.favoris, null, getSelectedFilename());
                }
            } else {
                p.removeFilm(tools, getSelectedFilename());
                //on supprime si possible le lien dans la branche Favoris
                DefaultMutableTreeNode node = myCinemaModel.getNodeNamed(v.favoris, getSelectedFilename());
                if (node != null) {
                    v.favoris.remove(node);
                }
            }
            p.close(tools);
            refreshController.refreshFilmsFavoris(v, treeController.getVideothequeIndexOfSelected(myCinemaView));
        }
    }

    /**
     * Appelé lorsque l'on clique sur "A voir" dans le panDescription
     */
    public void ToogleAVoir(InfoPan infoPan) {
        // Same flow as ToogleFav, for the "to watch" branch.
        MyVideotheque v = treeController.getVideotheque(treeController.getVideothequeIndexOfSelected(myCinemaView));
        if (v != null && treeController.getVideothequeIndexOfSelected(myCinemaView) > -1 && getSelectedFilename() != null) {
            boolean aVoir = infoPan.ToogleAVoir();

            ParserBaseSQL p = new ParserBaseSQL(myCinemaModel.parserAVoir.get(treeController.getVideothequeIndexOfSelected(myCinemaView)));
            SQLTools tools = p.connect();
            if (aVoir) {
                // On ajoute le film dans la base de données
                p.AddFilm(tools, getSelectedFilename());
                //on ajoute si possible le lien dans la branche A Voir
                DefaultMutableTreeNode node = myCinemaModel.getNodeNamed(v.aVoir, getSelectedFilename());
                if (node == null) {
                    treeController.dynamicAddToCategory(v.aVoir, null, getSelectedFilename());
                }
            } else {
                p.removeFilm(tools, getSelectedFilename());
                //on supprime si possible le lien dans la branche A Voir
                DefaultMutableTreeNode node = myCinemaModel.getNodeNamed(v.aVoir, getSelectedFilename());
                if (node != null) {
                    v.aVoir.remove(node);
                }
            }
            p.close(tools);
            refreshController.refreshFilmsAVoir(v, treeController.getVideothequeIndexOfSelected(myCinemaView));
        }
    }

    /**
     * Permet d'ajouter des infos à tout un groupe de film
     *
     * @param videothequeIndex l'index de la vidéothèque recherchée
     * @param filenames l'ensemble des fichiers subissant les changements
     * @param infos le jeu d'infos à ajouter
     */
    public void setGroupedInfos(int videothequeIndex, ArrayList<Object> filenames, InfoArchitecture infos) {
        for (int i = 0; i < filenames.size(); i++) {
            // On commence par changer le chemin des affiches
            if (!infos.affiche.equals("")) {
                // The poster is copied for each film, and infos.affiche is replaced by the path
                // returned from the copy.
                String newPath = "";
                String name = System.getProperty("os.name").toLowerCase();

                // Vidéothèque 0 stores posters under MyCinemaData/img. An imported one uses
                // MyCinemaData/imports/<name>/MyCinemaData/img, with the OS separator.
                if (videothequeIndex == 0) {
                    if (name.contains("windows")) {
                        newPath += ".\\MyCinemaData\\img\\";
                    } else {
                        newPath += "./MyCinemaData/img/";
                    }

                } else {
                    // Cas d'une vidéothèque importée
                    if (name.contains("windows")) {
                        newPath += ".\\MyCinemaData\\imports\\" + GlobalUtils.removeNbElements(treeController.getVideotheque(videothequeIndex).toString()) + "\\MyCinemaData\\img\\";
                    } else {
                        newPath += "./MyCinemaData/imports/" + GlobalUtils.removeNbElements(treeController.getVideotheque(videothequeIndex).toString()) + "/MyCinemaData/img/";
                    }
                }
                newPath += new File(infos.affiche).getName();
                //On enregistre l'image à l'adresse temporaire qu'on définit
                infos.affiche = FileUtils.copyfile(infos.affiche, newPath);
            }
            // String concatenation turns a null entry into "null".
            String filename = filenames.get(i) + "";

            // On ajoute ensuite les infos dans la bdd en remplaçant l'ancien
            ParserDatabaseSQL p = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
            SQLTools tools = p.connect();
            // Each film's record, poster included, is replaced by the shared infos with an empty
            // title key.
            p.removeFilm(tools, filename, true);
            p.AddFilm(tools, filename, "", infos);
            p.close(tools);
        }

    }

    /**
     * Permet de créer un fichier DVD
     *
     * @param titre la nom du DVD
     */
    public void createDVD(String titre) {
        // The DVD is an empty marker file in MyCinemaMedia, named by titre. isDVD recognises such
        // files by extension.
        if (!new File("MyCinemaMedia").exists()) {
            new File("MyCinemaMedia").mkdir();
        }
        String path = "";
        String name = System.getProperty("os.name").toLowerCase();
        if (name.contains("windows")) {
            path = ".\\MyCinemaMedia\\" + titre;
        } else {
            path = "./MyCinemaMedia/" + titre;
        }
        path = FileUtils.incrementSuffixIfNecessary(path);
        try {
            // A creation failure is only printed. The tree is refreshed either way.
            new File(path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        refreshController.refreshTree(this);
    }

    /**
     * Permet de déterminer si un nom de fichier ou dossier est un dvd ou pas
     *
     * @param name le nom à tester
     * @return si le nom comporte une extension .dvd ou .bluray
     */
    public boolean isDVD(String name) {
        // The extension is compared with its leading dot, and the case must match exactly.
        String ex = FileUtils.getExtension(new File(name));
        return ex.equals(".dvd") || ex.equals(".bluray");
    }

    /**
     * Renomme un film au niveau de tout le programme
     *
     * @param filename le chemin du film
     * @param newName le nouveau nom sans extension
     * @param videothequeIndex le dossier où agir
     * @param v la vidéothèque
     * @return null si le renommage a réussi, sinon le message d'erreur
     */
    public String tryToRename(String filename, String newName, int videothequeIndex, MyVideotheque v) {
        // filename is a full path, and newName has no extension. On failure nothing else changes
        // and a message is returned. On success the method returns null.
        boolean ok = FileUtils.rename(filename, newName);
        if (ok) {

            String path = new File(filename).getParent();
            String name = new File(filename).getName();
            String extension = FileUtils.getExtension(new File(filename));
            String completeName = newName + extension;
            // The subtitle is found by the old base name and renamed to the new one.
            File srt = new File(path + File.separator + FileUtils.removeExtension(new File(name)) + ".srt");
            if (srt.exists()) {
                // On déplace le fichier Srt associé
                srt.renameTo(new File(path + File.separator + newName + ".srt"));
            }
            // The films map is keyed by file name with extension, so the old key is replaced by
            // the new name plus the original extension.
            myCinemaModel.films.remove(name);
            if (System.getProperty("os.name").toLowerCase().contains("windows")) {
                myCinemaModel.films.put(completeName, path + "\\" + completeName);
            } else {
                myCinemaModel.films.put(completeName, path + "/" + completeName);
            }
            // On change ensuite les données que les bdds contiennent en ce qui concerne le film
            ParserDatabaseSQL p = new ParserDatabaseSQL(myCinemaModel.parserDatabase.get(videothequeIndex));
            ParserBaseSQL pVu = new ParserBaseSQL(myCinemaModel.parserVu.get(videothequeIndex));
            ParserBaseSQL pFav = new ParserBaseSQL(myCinemaModel.parserFav.get(videothequeIndex));
            ParserBaseSQL pAv = new ParserBaseSQL(myCinemaModel.parserAVoir.get(videothequeIndex));
            ParserPropertiesSQL pProps = new ParserPropertiesSQL(myCinemaModel.parserProperties.get(videothequeIndex));
            // All five connections stay open until every store has been updated.
            SQLTools tools = p.connect();
            SQLTools vuTools = pVu.connect();
            SQLTools favTools = pFav.connect();
            SQLTools avTools = pAv.connect();
            SQLTools pTools = pProps.connect();

            p.setFilenameOf(tools, name, completeName);
            // On change ensuite les données de toutes les listes des autres bdds si besoin
            if (pVu.isExists(vuTools, name)) {
                String thePath = pVu.getFilePath(vuTools, name);
                pVu.removeFilm(vuTools, name);
                pVu.AddFilm(vuTools, completeName, thePath);
            }
            if (pFav.isExists(favTools, name)) {
                String thePath = pFav.getFilePath(favTools, name);
                pFav.removeFilm(favTools, name);
                pFav.AddFilm(favTools, completeName, thePath);
            }
            if (pAv.isExists(avTools, name)) {
                String thePath = pAv.getFilePath(avTools, name);
                pAv.removeFilm(avTools, name);
                pAv.AddFilm(avTools, completeName, thePath);
            }

            // On renomme aussi le film dans le pProps
            pProps.setFilenameOf(pTools, name, completeName);
            // On stocke la nouvelle valeur pour que la sélection aboutisse
            setSelectedFilename(newName);

            String film = new File(filename).getName();
            // On change les listes pour mettre le nouveau nom de la sélection
            if (pVu.isExists(vuTools, film)) {
                pVu.removeFilm(vuTools, film);
                pVu.AddFilm(vuTools, completeName);
            }
            if (pFav.isExists(favTools, film)) {
                pFav.removeFilm(favTools, film);
                pFav.AddFilm(favTools, completeName);
            }
            if (pAv.isExists(avTools, film)) {
                pAv.removeFilm(avTools, film);
                pAv.AddFilm(avTools, completeName);
            }
            if (pProps.isExists(pTools, film)) {
                PropertiesArchitecture props = pProps.getProperties(pTools, film);
                pProps.removeFilm(pTools, film);
                pProps.AddFilm(pTools, completeName, props);
            }

            p.close(tools);
            pVu.close(vuTools);
            pFav.close(favTools);
            pAv.close(avTools);
            pProps.close(pTools);

            // On refresh l'arbre
            refreshController.refreshTree(this, v, videothequeIndex);
            // On sélectionne ensuite le film correspondant
            DefaultMutableTreeNode newNode = treeController.getNodeNamed(v.tous, completeName);
            // The tree is rebuilt first so that the node with the new name exists before it is
            // selected.
            myCinemaView.selectNode(v.tous, newNode.toString(), false);
        } else {
            return "Nom de fichier déjà existant ou caractère incorrect";
        }
        return null;
    }

    /**
     * Rend inactif le menu et les items si besoin à cause du readModeOnly
     */
    public void setReadOnlyMenu() {
        boolean readOnly = configController.getReadOnly();
        myCinemaView.menu.fichier.deleteFilm.setEnabled(!readOnly);
        myCinemaView.menu.fichier.addDVD.setEnabled(!readOnly);
        myCinemaView.menu.fichier.importVideotheque.setEnabled(!readOnly);
        myCinemaView.menu.fichier.reorganise.setEnabled(!readOnly);
        myCinemaView.menu.options.findAll.setEnabled(!readOnly);
        myCinemaView.menu.options.findWith.setEnabled(!readOnly);
        // The read-only entry is checked rather than disabled, so the user can still leave
        // read-only mode.
        myCinemaView.menu.settings.readOnly.setSelected(readOnly);
        myCinemaView.menu.settings.players.setEnabled(!readOnly);
        myCinemaView.menu.settings.blacklist.setEnabled(!readOnly);
        myCinemaView.menu.settings.groupedEdit.setEnabled(!readOnly);
        myCinemaView.menu.settings.allowedExs.setEnabled(!readOnly);
        myCinemaView.menu.settings.deletedKeywords.setEnabled(!readOnly);
        myCinemaView.menu.settings.renameStruct.setEnabled(!readOnly);
        myCinemaView.menu.settings.paramProxy.setEnabled(!readOnly);
    }

    /**
     * Rend inactif le menu si besoin à cause du readModeOnly
     */
    public void setReadOnlyRightClick() {
        // Disables the right-click actions that write to the bases or to the files.
        boolean readOnly = configController.getReadOnly();
        myCinemaView.clickFilmMenu.eraseInfos.setEnabled(!readOnly);
        myCinemaView.clickFilmMenu.findWith.setEnabled(!readOnly);
        myCinemaView.clickFilmMenu.sns.setEnabled(!readOnly);
        myCinemaView.clickFilmMenu.fav.setEnabled(!readOnly);
        myCinemaView.clickFilmMenu.aVoir.setEnabled(!readOnly);
        myCinemaView.clickFilmMenu.toBlacklist.setEnabled(!readOnly);
        myCinemaView.clickFilmMenu.delete.setEnabled(!readOnly);
        myCinemaView.clickFilmMenu.rename.setEnabled(!readOnly);
    }

}
