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
     * Gives the source and destination of an edition.
     */
    void updateEditionInfos(String source, String destination);
    
    /**
     * Tells whether a search begins, with a message to display.
     */
    void updateSearchInfos(boolean beginSearch, String message);
    
    /**
     * Sent for the searched title; arrivedOne tells whether one result was reached.
     */
    void updateSearchTitle(boolean arrivedOne, String search);
    
    void updatePlayerButton(String filename);
    
}
