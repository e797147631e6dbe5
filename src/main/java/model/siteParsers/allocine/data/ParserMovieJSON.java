/*
 * Reads one movie's details from an Allociné JSON response whose root holds a movie object, and
 * returns each field as a display string. When a field is absent, most getters return a French
 * fallback text. The constructor parses once and keeps the root and the movie object. Every getter
 * reads from movie, so isInitialized must be true before any getter is called. getLien builds the
 * movie page address from getCode.
 */
package main.java.model.siteParsers.allocine.data;

import java.text.DecimalFormat;

import main.java.model.siteParsers.interfaces.ParserMovieInterface;
import main.java.model.utils.GlobalUtils;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ParserMovieJSON implements ParserMovieInterface {

    private JSONParser parser = new JSONParser();

    private JSONObject jsonObject;

    private JSONObject movie;

    /**
     * A parse error is printed and leaves both fields null; a root without movie leaves movie
     * null.
     */
    public ParserMovieJSON(String text) {
        try {
            this.jsonObject = (JSONObject) parser.parse(text);
            this.movie = (JSONObject) jsonObject.get("movie");

        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean isInitialized() {
        return ((jsonObject != null) && (movie != null));
    }

    public String getTitreFilm() {

        // On extrait le titre général
        String retour = (String) movie.get("title");
        if (retour != null)
            return retour;
        else
            return "Titre inconnu";
    }

    public String getTitreOriginal() {

        // On extrait le titre original
        String retour = (String) movie.get("originalTitle");
        if (retour != null)
            return retour;
        else
            return "Titre original inconnu";
    }

    public String getDateDeSortie() {

        // On extrait la date du film
        JSONObject release = (JSONObject) movie.get("release");
        if (release != null) {
            String retour = (String) release.get("releaseDate");
            if (retour != null)
                return GlobalUtils.getReleaseDateToString(retour);
        }

        return "Date de sortie inconnue";
    }

    public String getDuree() {
        try {
            // On extrait la duree
            int seconds = Integer.parseInt(((Long) movie.get("runtime")).toString());
            // runtime is in seconds and integer division drops the remainder, so 5430 gives 90
            // minutes. A missing runtime, a non-Long value or one beyond int range throws and is
            // caught below, giving the fallback.
            int minutes = seconds / 60;
            return GlobalUtils.getMinutesInHeures(minutes);

        } catch (Exception exception) {
            return "Durée inconnue";
        }
    }

    public String getGenre() {

        // On extrait le premier genre
        JSONArray genre = (JSONArray) movie.get("genre");
        if (genre != null) {
            // Le premier genre est suffisant
            JSONObject obj = (JSONObject) genre.get(0);
            String retour = (String) obj.get("$");
            if (retour != null)
                return retour;
        }

        return "Genre inconnu";
    }

    public String getSynopsis() {

        // On extrait le synopsis
        String retour = (String) movie.get("synopsis");
        if (retour != null)
            return retour;
        else
            return "Synopsis indisponible";
    }

    public String getRealisateur() {

        // On extrait le castingShort
        JSONObject real = (JSONObject) movie.get("castingShort");
        if (real != null) {
            String retour = (String) real.get("directors");
            if (retour != null)
                return retour;
        }

        return "Réalisateur inconnu";
    }

    public String getActeurs() {

        // On extrait le casting
        JSONObject real = (JSONObject) movie.get("castingShort");
        if (real != null) {
            String retour = (String) real.get("actors");
            if (retour != null)
                return retour;
        }

        return "Acteurs inconnus";
    }

    public String getPublicType() {

        // On extrait le certificate
        JSONObject certificate = (JSONObject) movie.get("movieCertificate");
        if (certificate != null) {
            JSONObject cert = (JSONObject) certificate.get("certificate");
            // A certificate object without "$" returns null instead of the fallback; Tous publics
            // is returned only when movieCertificate or certificate is absent.
            if (cert != null)
                return (String) cert.get("$");
        }

        return "Tous publics";
    }

    public String getLienImage() {

        // On extrait le lien de l'affiche
        JSONObject link = (JSONObject) movie.get("poster");
        if (link == null) {
            return null;
        }
        String href = (String) link.get("href");
        if (href != null)
            return href;
        else
            return null;
    }

    public String getBA() {

        // On extrait le lien de la bande annonce
        JSONObject link = (JSONObject) movie.get("trailer");
        if (link == null) {
            return null;
        }
        String href = (String) link.get("href");
        if (href != null)
            return href;
        else
            return null;
    }

    public String getNoteSpec() {

        // On extrait la note spectateur
        JSONObject stats = (JSONObject) movie.get("statistics");
        if (stats == null) {
            return "Pas de notes";
        }
        try {
            // The rating is doubled and shown with one decimal, so 3.7 gives "7.4 / 10".
            // DecimalFormat follows the default locale, so the separator may be a comma.
            // json-simple parses a whole number as a Long, which fails the Double cast and, like a
            // missing value, ends in Pas de notes.
            String retour = ((Double) stats.get("userRating")).toString();
            double note = Double.parseDouble(retour);
            note = note * 2;
            retour = new DecimalFormat("0.0").format(note) + " / 10";
            return retour;
        } catch (Exception e) {
            return "Pas de notes";
        }
    }

    public String getNotePresse() {

        // On extrait la note presse
        JSONObject stats = (JSONObject) movie.get("statistics");
        if (stats == null) {
            return "Pas de notes";
        }
        try {
            // Same doubling and formatting as getNoteSpec, applied to pressRating.
            String retour = ((Double) stats.get("pressRating")).toString();
            double note = Double.parseDouble(retour);
            note = note * 2;
            retour = new DecimalFormat("0.0").format(note) + " / 10";
            return retour;
        } catch (Exception e) {
            return "Pas de notes";
        }
    }

    public String getCode() {

        // On extrait le code du film
        Long code = (Long) movie.get("code");
        // A missing code gives null, which getLien passes on.
        if (code != null)
            return code.toString();
        else
            return null;
    }

    public String getLien() {
        // Code 12345 gives the page "fichefilm_gen_cfilm=12345.html"; ParserAllocine slices the
        // code back out of this form.
        String code = getCode();
        if (code != null)
            return "http://www.allocine.fr/film/fichefilm_gen_cfilm=" + code + ".html";
        else
            return null;
    }
}
