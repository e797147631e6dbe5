/*
 * Lets the user choose which video player opens videos. It offers one radio button per player in
 * the model's list, plus a final file-explorer option, all in one group. A player whose path is
 * set but points to no existing file is disabled. The initial selection comes from the config
 * controller's default player index, where -1 means the explorer, and getSelected maps the current
 * choice back to that same scheme, so indexes line up with the model's player list.
 */
package main.java.view.panels;

import java.awt.Dimension;
import java.io.File;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import main.java.controller.MyCinemaController;
import main.java.model.collections.Player;

public class PlayersPan extends JPanel {
    private MyCinemaController myCinemaController;
    private JLabel lDescription;
    private JLabel lInstalled;
    private JLabel lChoice;

    private ButtonGroup bGroup;
    private ArrayList<JRadioButton> players;

    /**
     * Position of the explorer button in players. It is the last entry, so it equals the number of
     * model players.
     */
    private int explorerIndex;

    public JButton edit;

    public PlayersPan(MyCinemaController myCinemaController) {
        super();

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.myCinemaController = myCinemaController;

        lDescription = new JLabel("<html>Le lecteur par défaut permet de lancer les vidéos directement<br>depuis le logiciel sans se soucier de l'endroit où elles se trouvent.</html>");
        lInstalled = new JLabel("Seuls les lecteurs installés sur l'ordinateur seront sélectionnables.");
        lChoice = new JLabel("Avec quel lecteur souhaitez-vous lancer les vidéos ? ");

        add(Box.createRigidArea(new Dimension(10, 10)));
        add(lDescription);
        add(Box.createRigidArea(new Dimension(5, 5)));
        add(lInstalled);
        add(Box.createRigidArea(new Dimension(15, 15)));
        add(lChoice);

        players = new ArrayList<>();
        bGroup = new ButtonGroup();
        ArrayList<Player> playersList = this.myCinemaController.myCinemaModel.players;
        for(int i = 0; i<playersList.size(); i++){
            JRadioButton b = new JRadioButton(playersList.get(i).getName());
            players.add(b);
            bGroup.add(b);
            add(Box.createRigidArea(new Dimension(10, 10)));
            add(b);

            // disabled button if the player isn't install on the computer, else nothing
            String playerPath = playersList.get(i).getPath();
            // A null path leaves the button enabled.
            if(playerPath != null) {
                File f = new File(playerPath);
                b.setEnabled(f.exists());
            }

        }

        JRadioButton b = new JRadioButton("Explorateur de fichiers");
        players.add(b);
        bGroup.add(b);
        add(Box.createRigidArea(new Dimension(10, 10)));
        add(b);
        explorerIndex = players.size()-1;

        // select the default player, or the file explorer if none is set
        int defaultPlayer = this.myCinemaController.configController.getDefaultPlayerIndex();
        if( defaultPlayer == -1){
            players.get(explorerIndex).setSelected(true);
        } else {
            // A non-negative index selects that player's button. Because players follows the
            // model's order, index 0 is the first model player.
            players.get(defaultPlayer).setSelected(true);
        }

        add(Box.createRigidArea(new Dimension(20, 20)));
        edit = new JButton("Editer");
        // Caps the width at the panel's preferred width at this moment minus 20, so BoxLayout
        // cannot stretch the button to its full maximum size.
        edit.setMaximumSize(new Dimension(getPreferredSize().width-20, edit.getPreferredSize().height));
        add(edit);

        add(Box.createRigidArea(new Dimension(20, 20)));
    }

    /**
     * Walks the buttons in order and returns the first selected index, or -1 for the explorer.
     * With two model players, for example, selecting the explorer (index 2) returns -1 and
     * selecting the second player returns 1.
     */
    public int getSelected() {
        int selected = -1;
        while(selected < players.size()) {
            selected++;
            if(players.get(selected).isSelected()) {
                if(selected == explorerIndex) {
                    return -1;
                } else {
                    return selected;
                }
            }
        }
        // This return will be never reached
        return -1;
    }
}
