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
     * @param parser the database parser
     * @param tools the SQLTools object used for the search
     * @param theSelectedMyVideotheque the jTree selectedUserObject [directory objet]
     * @param selectedCriteria the criteria the search is made of
     */
    void searchFinished(ParserDatabaseSQL parser, SQLTools tools, MyVideotheque theSelectedMyVideotheque, int selectedCriteria, String requestedText, boolean isExactSearch, String requestedField, String groupField, InfoArchitecture infos, boolean informGroupField, boolean firstRun);
    
    /** Notifies the listener that a specific search is running or has succeeded 
     * @param state true if the search has succeeded
     * @param message the error message in case of error
     */
    void searchSucceeded(boolean state, String message);
    
}
