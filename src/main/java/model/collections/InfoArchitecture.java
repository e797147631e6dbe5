/*
 * Holds fourteen text fields describing one film, all starting as empty strings. The `i*`
 * constants give each field's position in `toArrayList`, which follows that order from 0 to 13,
 * and `nbInfos` is their count. The `s*` constants are display labels; `toString` uses some of
 * them and writes one field per CRLF-ended line. Only `titre` decides whether the record counts as
 * empty.
 */
package main.java.model.collections;

import java.util.ArrayList;

public class InfoArchitecture {

    /**
     * Matches the 14 `i*` indexes and the size of the list built by `toArrayList`.
     */
    public static final int nbInfos = 14;

    public static final int iTitre = 0;
    public static final int iMovieLink = 1;
    public static final int iTitreOriginal = 2;
    public static final int iDateDeSortie = 3;
    public static final int iAnneeDeSortie = 4;
    public static final int iPublicType = 5;
    public static final int iDuree = 6;
    public static final int iGenre = 7;
    public static final int iRealisateur = 8;
    public static final int iActeurs = 9;
    public static final int iNotePresse = 10;
    public static final int iNoteSpec = 11;
    public static final int iSynopsis = 12;
    public static final int iAffiche = 13;

    public static final String sTitre = "Titre : ";
    public static final String sTitreOriginal = "Titre original : ";
    public static final String sDateDeSortie = "Date de sortie : ";
    public static final String sAnneeDeSortie = "Année de sortie : ";
    public static final String sPublicType = "Type de public : ";
    public static final String sDuree = "Durée : ";
    public static final String sGenre = "Genre : ";
    public static final String sRealisateur = "Réalisateur : ";
    public static final String sActeurs = "Acteurs : ";
    public static final String sNotePresse = "Note de la presse : ";
    public static final String sNoteSpec = "Note des spectateurs : ";

    public String titre, movieLink, titreOriginal, dateDeSortie, anneeDeSortie, publicType, duree, genre, realisateur, acteurs, notePresse, noteSpec, synopsis, affiche;

    public InfoArchitecture() {
        titre = "";
        movieLink = "";
        titreOriginal = "";
        dateDeSortie = "";
        anneeDeSortie = "";
        publicType = "";
        duree = "";
        genre = "";
        realisateur = "";
        acteurs = "";
        notePresse = "";
        noteSpec = "";
        synopsis = "";
        affiche = "";
    }

    public boolean isEmpty() {
        // Only the title counts: a null or "" title makes the record empty, even if every other
        // field is filled.
        if (titre != null && ! titre.equals("")) {
            return false;
        }
        return true;
    }

    public ArrayList<String> toArrayList() {
        ArrayList<String> retour = new ArrayList<>();
        retour.add(titre);
        retour.add(movieLink);
        retour.add(titreOriginal);
        retour.add(dateDeSortie);
        retour.add(anneeDeSortie);
        retour.add(publicType);
        retour.add(duree);
        retour.add(genre);
        retour.add(realisateur);
        retour.add(acteurs);
        retour.add(notePresse);
        retour.add(noteSpec);
        retour.add(synopsis);
        retour.add(affiche);
        return retour;
    }

    @Override
    public String toString() {
        // Writes a subset of the fields: public type, both ratings and the synopsis are left out.
        // The original title, link and poster lines use labels written out here rather than the
        // `s*` constants.
        String ret = sTitre + titre + "\r\n";
        ret += "Titre Original : " + titreOriginal + "\r\n";
        ret += "Lien : " + movieLink + "\r\n";
        ret += sDateDeSortie + dateDeSortie + "\r\n";
        ret += sAnneeDeSortie + anneeDeSortie + "\r\n";
        ret += sDuree + duree + "\r\n";
        ret += sGenre + genre + "\r\n";
        ret += sRealisateur + realisateur + "\r\n";
        ret += sActeurs + acteurs + "\r\n";
        ret += "Affiche : " + affiche + "\r\n";
        return ret;
    }
}
