/*
 * Walks an Allociné search response in which the root's feed object holds a movie array, and one
 * entry at a time is selected as item for the getters to read. The constructor parses the text and
 * stores the array only when feed exists. It selects the first entry when there is one, so getters
 * work right after construction only if getNbResults is positive. Fields such as genre, duration
 * or ratings return null here.
 */
package main.java.model.siteParsers.allocine.data;

import main.java.model.siteParsers.interfaces.ParserMovieInterface;
import main.java.model.utils.GlobalUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ParserResultJSON implements ParserMovieInterface {

    private JSONParser parser = new JSONParser();

    private JSONObject jsonObject;

    private JSONObject feed;

    private JSONArray movies;

    private JSONObject item;

    public ParserResultJSON(String text) {
        try {
            this.jsonObject = (JSONObject) parser.parse(text);
            this.feed = (JSONObject) jsonObject.get("feed");

            if (isInitialized())
                this.movies = (JSONArray) feed.get("movie");

            // With no array the count is -1, so item stays null both then and for an empty array.
            if (getNbResults() > 0) {
                setItemIndex(0);
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return ((jsonObject != null) && (feed != null));
    }

    /**
     * Returns -1 rather than 0 when feed had no movie array, so a missing list can be told from an
     * empty one.
     */
    public int getNbResults() {

        // On extrait le nombre d'éléments
        if (movies != null)
            return movies.size();
        else
            return -1;
    }

    /**
     * There is no bounds check: index must lie in 0..getNbResults()-1 or get throws. The chosen
     * entry stays selected for every later getter call.
     */
    public void setItemIndex(int index) {

        item = (JSONObject) movies.get(index);
    }

    public String getTitreFilm() {

        // On extrait le titre général
        String retour = (String) item.get("title");
        if (retour != null)
            return retour;
        else
            return "Titre inconnu";
    }

    public String getTitreOriginal() {

        // On extrait le titre original
        String retour = (String) item.get("originalTitle");
        if (retour != null)
            return retour;
        else
            return "Titre original inconnu";
    }

    public String getPublicType() {
        return null;
    }

    public String getDuree() {
        return null;
    }

    public String getGenre() {
        return null;
    }

    public String getSynopsis() {
        return null;
    }

    public String getLienImage() {

        // On extrait le lien de l'affiche
        JSONObject link = (JSONObject) item.get("poster");
        if (link == null) {
            return null;
        }
        String href = (String) link.get("href");
        if (href != null)
            return href;
        else
            return null;
    }

    public String getProductionYear() {

        // On extrait l'année de production
        String retour = (String) item.get("productionYear");
        if (retour != null)
            return retour;
        else
            return "Annde production inconnue";
    }

    public String getDateDeSortie() {

        // On extrait la date de sortie
        JSONObject release = (JSONObject) item.get("release");
        if (release != null) {
            String retour = (String) release.get("releaseDate");
            if (retour != null)
                return GlobalUtils.getReleaseDateToString(retour);
        }

        return "Date de sortie inconnue";
    }

    public String getNotePresse() {
        return null;
    }

    public String getNoteSpec() {
        return null;
    }

    public String getRealisateur() {

        // On extrait le castingShort
        JSONObject real = (JSONObject) item.get("castingShort");
        if (real != null) {
            String retour = (String) real.get("directors");
            if (retour != null)
                return retour;
        }

        return "Realisateur inconnu";
    }

    public String getActeurs() {

        // On extrait le castingShort
        JSONObject actors = (JSONObject) item.get("castingShort");
        if (actors != null) {
            String retour = (String) actors.get("actors");
            if (retour != null)
                return retour;
        }

        return "Acteurs inconnus";
    }

    /**
     * Unlike ParserMovieJSON.getCode, returns an empty string, never null, for a missing or
     * non-Long code.
     */
    public String getCode() {
        try {
            // On extrait le code du film
            Long code = (Long) item.get("code");
            if (code == null)
                return "";

            return code.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getLien() {
        String code = getCode();
        // getCode gives "" for a missing code, which yields no link.
        if (code != null && !code.equals(""))
            return "http://www.allocine.fr/film/fichefilm_gen_cfilm=" + code + ".html";
        else
            return null;
    }
}
