/*
 * Popup for a videotheque node whose items depend on mode: the active videotheque offers adding a
 * synced folder and statistics, an added one offers statistics and removal.
 */
package main.java.view.mouseControl;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class RightClickVideothequeMenu extends JPopupMenu {
    
    public JMenuItem addMapping;
    public JMenuItem stats;
    public JMenuItem remove;
    
    /**
     * Nothing is added here; a mode method must run before the menu shows.
     */
    public RightClickVideothequeMenu(){
        addMapping = new JMenuItem("Ajouter un dossier à synchroniser");
        stats = new JMenuItem("Afficher les statistiques de la vidéothèque");
        remove = new JMenuItem("Supprimer la vidéothèque");
    }
    
    public void setActiveVideothequeMode(){
        removeAll();
        add(addMapping);
        add(stats);
    }
    public void setAddedVideothequeMode(){
        removeAll();
        add(stats);
        add(remove);
    }
}
