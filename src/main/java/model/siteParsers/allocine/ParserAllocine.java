/*
 * Fills a movie search's information from Allociné, either by letting the user pick among search
 * results or by taking the first matching code. Both paths read movieSearch and query by a
 * filtered or original title key. Both end in fillInfos, which copies a ParserMovieJSON into a new
 * InfoArchitecture and stores it on movieSearch. When the choice path finds no results, it falls
 * through to the no-choice path. Listeners are told that the search started, then that it finished
 * or was canceled.
 */
package main.java.model.siteParsers.allocine;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.siteParsers.ParserInformation;
import main.java.model.siteParsers.allocine.data.ParserMovieJSON;
import main.java.model.utils.GlobalUtils;
import main.java.model.utils.WebUtils;
import main.java.view.dialogs.FilmListDialog;
import main.java.view.userControls.FilmLine;

public class ParserAllocine extends ParserInformation {

    public ParserAllocine(MyCinemaController controller) {
        super(controller);
    }

    @Override
    public void findInfosWithChoice() {

        notifySearchStateListeners(false, movieSearch.getFilename());
        // Cancels when the original title key is empty, or whenever direct-link mode is on,
        // because the last operand alone covers every direct-link case; only a non-empty title key
        // outside direct-link mode reaches the result list.
        if ((movieSearch.getOriginalTitleKey().equals("") && !movieSearch.isDirectLink()) ||
                (movieSearch.getURL().equals("") && movieSearch.isDirectLink()) ||
                movieSearch.isDirectLink()) {

            notifyListenersCanceled();
        } else {

            ArrayList<InfoArchitecture> films = getFilms();

            // Si aucun résultat... On relance la recherche en sans choix
            if (films.size() > 0) {

                final FilmListDialog liste = getFilmList(films);
                if (liste == null) {

                    notifyListenersCanceled();
                } else {

                    // On prépare toutes les affiches
                    for (JRadioButton filmSelect : liste.films.keySet()) {
                        FilmLine line = liste.films.get(filmSelect);
                        line.prepareAffiche();
                    }

                    try {
                        // invokeAndWait runs Show on the Swing event thread and blocks here until
                        // Show returns, so the selection is read afterwards.
                        SwingUtilities.invokeAndWait(new Runnable() {
                            public void run() {
                                liste.Show();
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    InfoArchitecture s = liste.getSelectedInfos();

                    if (s == null) {

                        notifyListenersCanceled();
                    } else {

                        // Si un film a été sélectionné : récupération des infos...
                        String id = s.movieLink.substring(s.movieLink.lastIndexOf("=") + 1, s.movieLink.lastIndexOf("."));
                        // The id was cut from movieLink between its last '=' and its last '.':
                        // "…fichefilm_gen_cfilm=12345.html" gives 12345, the form
                        // ParserResultJSON.getLien builds.
                        ParserMovieJSON parser = WebUtils.getAllocineParserMovie(id);
                        // On rempli les infos
                        fillInfos(parser);
                        notifyListenersFinished();
                    }
                }
            } else {

                // With no results, the no-choice search runs; it notifies the search state again
                // and ends with a finished notification.
                findInfosWithoutChoice();
            }
        }
    }

    @Override
    public void findInfosWithoutChoice() {

        notifySearchStateListeners(false, movieSearch.getFilename());
        // Proceeds when a title key exists or direct-link mode is on, and in direct-link mode only
        // if the URL is non-empty. Finished is notified in every case, even when no code or movie
        // was found.
        if ((!movieSearch.getOriginalTitleKey().equals("") || movieSearch.isDirectLink()) &&
                (!movieSearch.getURL().equals("") || !movieSearch.isDirectLink())) {

            String code = getCode();

            // Si un code est trouvé, on cherche les infos du premier
            if (code != null) {
                ParserMovieJSON parser = WebUtils.getAllocineParserMovie(code);
                // On rempli les infos
                fillInfos(parser);
            }
        }

        notifyListenersFinished();
    }

    private ArrayList<InfoArchitecture> getFilms() {

        // Récupération des résultats Allociné
        ArrayList<InfoArchitecture> films;

        // The advanced key is queried only when the basic key returns nothing. The key queried
        // last becomes the title key, even if it also found nothing.
        if (movieSearch.isFilteringNeeded()) {

            String titleKey = movieSearch.getBasicFilteredTitleKey();
            films = WebUtils.getAllocineResult(titleKey, random);

            if (films.size() == 0) {
                titleKey = movieSearch.getAdvancedFilteredTitleKey();
                films = WebUtils.getAllocineResult(movieSearch.getAdvancedFilteredTitleKey(), random);
            }

            movieSearch.setTitleKey(titleKey);
        } else {
            films = WebUtils.getAllocineResult(movieSearch.getOriginalTitleKey(), random);
        }

        return films;
    }

    /**
     * A null parser changes nothing and keeps any earlier infos; otherwise infos is replaced
     * wholesale and published to movieSearch.
     */
    private void fillInfos(ParserMovieJSON parser) {

        if (parser != null) {
            infos = new InfoArchitecture();

            infos.titre = parser.getTitreFilm();
            infos.movieLink = parser.getLien();
            infos.titreOriginal = parser.getTitreOriginal();
            infos.dateDeSortie = parser.getDateDeSortie();
            // The year comes from the already formatted release-date string, not from the raw JSON
            // value.
            infos.anneeDeSortie = GlobalUtils.getFilmYear(infos.dateDeSortie);
            infos.publicType = parser.getPublicType();
            infos.duree = parser.getDuree();
            infos.genre = parser.getGenre();
            infos.realisateur = parser.getRealisateur();
            infos.acteurs = parser.getActeurs();
            infos.synopsis = parser.getSynopsis();
            String lienImage = parser.getLienImage();
            if (lienImage != null) {

                // Si c'est la vidéothèque principale, on la met dans le répertoire de base
                if (movieSearch.getVideothequeIndex() == 0) {
                    // Index 0 saves with a null directory; other collections pass the collection
                    // node's name after removeNbElements.
                    infos.affiche = WebUtils.saveImage(lienImage, null, controller.configController.getResizeImage());
                } else {
                    infos.affiche = WebUtils.saveImage(lienImage, GlobalUtils.removeNbElements(movieSearch.getVideotheque().getUserObject().toString()), controller.configController.getResizeImage());
                }
            }
            infos.notePresse = parser.getNotePresse();
            infos.noteSpec = parser.getNoteSpec();
            movieSearch.setInfos(infos);
        }
    }

    /**
     * Returns the code, or null when no title key matched. When filtering, the title key becomes
     * whichever filtered key found the code, and it is left unchanged when none did.
     */
    private String getCode() {

        String code = "";
        if (!movieSearch.isDirectLink()) {

            // On tente au départ juste avec le titre nettoyé
            if (movieSearch.isFilteringNeeded()) {

                // Filtering activé, on regarde le code
                code = WebUtils.getAllocineCodeOf(movieSearch.getBasicFilteredTitleKey(), random);
                if (code == null) {

                    // Si le mode filtrage avancé est activé, et si aucun résultat, on essaie ce titre filtré
                    code = WebUtils.getAllocineCodeOf(movieSearch.getAdvancedFilteredTitleKey(), random);
                    if (code != null) {
                        movieSearch.setTitleKey(movieSearch.getAdvancedFilteredTitleKey());
                    }
                } else {
                    movieSearch.setTitleKey(movieSearch.getBasicFilteredTitleKey());
                }
            } else {
                // Pas de filrage
                code = WebUtils.getAllocineCodeOf(movieSearch.getOriginalTitleKey(), random);
            }
        } else {

            // On a une URL, on va extraire le code
            int indexS = movieSearch.getURL().indexOf("=") + 1;
            // Takes the text between the first '=' and the last '.', so "…cfilm=12345.html" gives
            // 12345. With no '.', the end index is -1 and substring throws.
            int indexE = movieSearch.getURL().lastIndexOf(".");
            code = movieSearch.getURL().substring(indexS, indexE);
        }

        return code;
    }
}
