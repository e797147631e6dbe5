package main.java.mycinema.listeners;

import java.util.EventListener;

import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.PropertiesArchitecture;

/**
 * Gets notified of selection, edition, search and player changes so it can refresh the displayed
 * movie data.
 */
public interface MyChangesListener extends EventListener{
    
    /**
     * To know if user has selected another movie in the tree
     * @param info the sheet of the current selected movie(s)
     */
    void updateFilmInfos(InfoArchitecture info);
    
    /**
     * To know if user has selected another movie in the tree
     * @param properties the properties of the current selected movie(s)
     */
    void updateFilmProperties(PropertiesArchitecture properties);
    
    /**
     * To know if user has selected another movie fields
     */
    void updateFilmTree();
    
    /**
     * Gives the title key and the link shown in the edition panel.
     */
    void updateEditionInfos(String title, String link);
    
    /**
     * Tells whether the search of a film's sheet is finished, with the film searched.
     */
    void updateSearchInfos(boolean finished, String filename);
    
    /**
     * Tells whether the search of a film's title is finished, with the film searched.
     */
    void updateSearchTitle(boolean finished, String filename);
    
    void updatePlayerButton(String filename);
    
}
