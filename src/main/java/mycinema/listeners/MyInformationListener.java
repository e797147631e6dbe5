package main.java.mycinema.listeners;

import java.util.EventListener;

import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;

/**
 * Gets notified when a database search ends or changes state, with the parser, connection tools
 * and every criterion used, so the caller can reuse them.
 */
public interface MyInformationListener extends EventListener{
    
     /** Notifies the listener that a specific search is finished
     * @param db the database parser
     * @param tools the SQLTools object used for the search
     * @param v the videotheque of the film
     * @param videothequeIndex the index of that videotheque
     */
    void searchFinished(ParserDatabaseSQL db, SQLTools tools, MyVideotheque v, int videothequeIndex, String filename, boolean directLink, String link, String titleKey, InfoArchitecture infos, boolean removeAffiche, boolean findAllContext);
    
    /** Notifies the listener that a specific search is running or has succeeded 
     * @param succeeded true if the search has succeeded
     * @param affiche the path of the poster found, if any
     */
    void searchSucceeded(boolean succeeded, String affiche);
    
}
