/*
 * Builds the right-click popup for a film: play with the default player, a submenu with one item
 * per configured player, open, PDF, erase infos, a lookup submenu, seen/favourite/to-watch
 * toggles, hide, delete, rename and properties. Items are created and laid out once in the
 * constructor. Labels that depend on configuration or on the current selection are rewritten
 * afterwards by the update methods, which ask the controller about the selected film and its
 * videotheque index.
 */
package main.java.view.mouseControl;

import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

import main.java.controller.MyCinemaController;
import main.java.model.collections.Player;

public class RightClickFilmMenu extends JPopupMenu{
    private MyCinemaController controller;
    public JMenuItem play;
    public JMenu playWith;
        public ArrayList<JMenuItem> players;
    public JMenuItem open; public JMenuItem pdf;
    public JSeparator sep1;
    public JMenuItem eraseInfos;
    public JMenu findWith;
        public JMenuItem Allocine;
    public JSeparator sep2;
    public JMenuItem sns, fav, aVoir;
    public JMenuItem toBlacklist;
    public JSeparator sep3;
    public JMenuItem delete, rename;
    public JSeparator sep4;
    public JMenuItem properties;
    
    public RightClickFilmMenu(MyCinemaController controller){
        this.controller = controller;
        //Declare items and subItems
        play = new JMenuItem(this.controller.configController.getDefaultPlayerString());
        playWith = new JMenu("Lire avec ...");
            // Must run after playWith exists, since initPlayers enables or disables that submenu.
            initPlayers();
        open = new JMenuItem("Ouvrir dans l'explorateur");
        pdf = new JMenuItem("Imprimer la fiche PDF");
        sep1 = new JSeparator(JSeparator.HORIZONTAL);
        eraseInfos = new JMenuItem("Effacer les informations");
        findWith = new JMenu("Trouver avec ...");
            Allocine = new JMenuItem("Allocine.fr");
        sep2 = new JSeparator(JSeparator.HORIZONTAL);
        // Created with empty labels, which updateSeenNotSeenString, updateFavorisString and
        // updateAVoirString fill from the selected film's state.
        sns = new JMenuItem(""); fav = new JMenuItem(""); aVoir = new JMenuItem("");
        toBlacklist = new JMenuItem("Ajouter à la liste des fichiers cachés");
        sep3 = new JSeparator(JSeparator.HORIZONTAL);
        delete = new JMenuItem("Supprimer le fichier");
        rename = new JMenuItem("Renommer le fichier");
        sep4 = new JSeparator(JSeparator.HORIZONTAL);
        properties = new JMenuItem("Propriétés");

        //Add items
        add(play);
            add(playWith);
                for(JMenuItem item : players)
                    playWith.add(item);
            add(open);
            add(pdf);
        add(sep1);
        add(eraseInfos);
            findWith.add(Allocine);
            add(findWith);
        add(sep2);
        add(sns); add(fav); add(aVoir);
        add(toBlacklist);
        add(sep3);
        add(delete);
        add(rename);
        add(sep4);
        add(properties);
    }
    
    public void initPlayers(){
        players = new ArrayList<JMenuItem>();
        ArrayList<Player> installedPlayers = controller.configController.getPlayers();
        // With no configured players the submenu stays in the menu but greyed out, and the item
        // list is empty.
        playWith.setEnabled(installedPlayers.size()!=0);
        for(Player player : installedPlayers){
            // One item per player in the order getPlayers returns them, so an item's index in
            // players matches that player's index in the list.
            players.add( new JMenuItem(player.getName()) );
        }
    }
    
    public void updateDefaultPlayerString(){
        String playerString = controller.configController.getDefaultPlayerString();
        play.setText("Lire avec "+playerString);
        // A null default player removes the play item; otherwise it goes back to the top, and
        // since Swing detaches a child before re-adding it, repeated calls leave one play item at
        // index 0.
        if(playerString==null)
            remove(play);
        else
            add(play, 0);
    }
    
    public void updateSeenNotSeenString(){
        // The lookup is keyed by both the selected file name and the index of the videotheque
        // holding the selection.
        boolean vu = controller.isFilmVu(controller.getSelectedFilename(), controller.treeController.getVideothequeIndexOfSelected(controller.myCinemaView));
        if(vu){
            sns.setText("Marquer le film comme non vu (F1)");
        }
        else{
            sns.setText("Marquer le film comme vu (F1)");
        }
    }
    
    public void updateFavorisString(){
        boolean isFav = controller.isFilmFav(controller.getSelectedFilename(), controller.treeController.getVideothequeIndexOfSelected(controller.myCinemaView));
        if(isFav){
            fav.setText("Retirer le film des favoris (F2)");
        }
        else{
            fav.setText("Ajouter le film aux favoris (F2)");
        }
    }
    
    public void updateAVoirString(){
        boolean isAVoir = controller.isFilmAVoir(controller.getSelectedFilename(), controller.treeController.getVideothequeIndexOfSelected(controller.myCinemaView));
        if(isAVoir){
            aVoir.setText("Retirer le film des films à voir (F3)");
        }
        else{
            aVoir.setText("Ajouter le film aux films à voir (F3)");
        }
    }
    
}
