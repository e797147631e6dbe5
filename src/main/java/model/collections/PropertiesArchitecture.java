/*
 * Holds five free-text properties of a film copy: video quality, audio quality, language,
 * subtitles and comments. The index constants follow the order used by `toArrayList` and read by
 * the list constructor, so a list from `toArrayList` rebuilds an equal object. The list
 * constructor needs at least five elements, or `get` throws IndexOutOfBoundsException.
 */
package main.java.model.collections;

import java.util.ArrayList;

public class PropertiesArchitecture {

    public static final int nbInfos = 5;

    public static final int iVideo = 0, iAudio = 1, iLangue = 2, iSousTitres = 3, iOther = 4;
    public static final String sVideo = "Qualité vidéo : ", sAudio = "Qualité audio : ", sLangue = "Langue : ", sSousTitres = "Sous-titres : ", sOther = "Commentaires : ";

    public String video, audio, langue, sousTitres, other;

    public PropertiesArchitecture() {
        video = "";
        audio = "";
        langue = "";
        sousTitres = "";
        other = "";
    }

    public PropertiesArchitecture(ArrayList<String> infos) {
        video = infos.get(iVideo);
        audio = infos.get(iAudio);
        langue = infos.get(iLangue);
        sousTitres = infos.get(iSousTitres);
        other = infos.get(iOther);
    }

    public ArrayList<String> toArrayList() {
        ArrayList<String> retour = new ArrayList<>();
        retour.add(video);
        retour.add(audio);
        retour.add(langue);
        retour.add(sousTitres);
        retour.add(other);
        return retour;
    }

}
