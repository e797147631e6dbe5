/*
 * Starts the application. It installs a custom event queue and look-and-feel decorations, then
 * does all the remaining startup on the Swing event thread: it sets the skin, tests the database
 * connection, builds the controller and model, shows the main window and runs the startup dialogs
 * (welcome, version notes, proposal). It then applies the read-only setting and selects the root
 * collection node. Two static helpers select a node under the model's "tous" collection and create
 * empty files in Export named after each film filename in the database.
 */
package main.java.mycinema;

import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import main.java.controller.MyCinemaController;
import main.java.model.MyCinemaModel;
import main.java.model.sqlParsers.ParserConfigSQL;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.FileUtils;
import main.java.model.utils.TCPopupEventQueue;
import main.java.mycinema.version.VersionDialog;
import main.java.view.dialogs.ProposalDialog;
import main.java.view.dialogs.WelcomeDialog;
import main.java.view.userControls.SplashWindow;

public class Launcher {  
    
    public static void main(String[] args){
        
        // The queue is pushed before any window exists, so every later event goes through it.
        Toolkit.getDefaultToolkit().getSystemEventQueue().push(new TCPopupEventQueue());
        
        JFrame.setDefaultLookAndFeelDecorated(true); // frames and dialogs decorated by the look and feel
        JDialog.setDefaultLookAndFeelDecorated(true);
        SplashWindow splash = SplashWindow.getInstance();
        // The work is queued for the event dispatch thread; the splash window is already obtained
        // beforehand on the calling thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    UIManager.setLookAndFeel("org.pushingpixels.substance.api.skin.SubstanceGraphiteGlassLookAndFeel");
                } catch (Exception e){

                    e.printStackTrace();
                }

                // The check runs before createMyCinemaArborescence, so it reflects whether the
                // config file existed at launch.
                boolean welcome = false;

                // no config file yet: the welcome dialog is shown to initialize data
                if (!(new File("MyCinemaData/data/cfg.myc")).exists()) {
                    welcome = true;
                }

                FileUtils.createMyCinemaArborescence();
                // test of the database connection
                ParserConfigSQL testDb = new ParserConfigSQL("MyCinemaData/data/cfg.myc", false);
                // the database connection has failed if the error message is not empty
                if (!testDb.connectionError.equals("")) {
                    // Only an explicit No aborts startup; Yes or closing the dialog
                    // (CLOSED_OPTION) lets it continue despite the error.
                    int reponse = JOptionPane.showConfirmDialog(splash, testDb.connectionError, "Erreur lors de l'initialisation", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (reponse==JOptionPane.NO_OPTION) {
                        splash.dispose();
                        return;
                    }
                }

                // The controller is built only after the connection test, so an aborted start
                // never creates it.
                MyCinemaController myCinema = new MyCinemaController(new MyCinemaModel());

                // splash screen hiding
                splash.end();
                
                myCinema.changeLookAndFeel(myCinema.configController.getLaf());
                
                myCinema.display();
                if (myCinema.configController.getAutomaticUpdateSearch() && myCinema.isOnline()) {
                    // let us check if a new version is available
                    myCinema.checkNewVersion();
                }
                myCinema.updateAllocineKeys(); // update the Allocine keys
                myCinema.sendInstanceGuid(); // send the instance identifier
                
                // shown once the main window is displayed
                if (welcome) {
                    new WelcomeDialog(myCinema);
                }
                // Each version name is converted with the other one passed alongside, in both
                // directions, giving two numbers to compare.
                int dbVersion = myCinema.convertVersionName(myCinema.configController.getVersion(),myCinema.myCinemaModel.version);
                int myVersion = myCinema.convertVersionName(myCinema.myCinemaModel.version,myCinema.configController.getVersion());
                ParserConfigSQL cfg = new ParserConfigSQL(myCinema.myCinemaModel.parserConfig.get(0));
                // This connection stays open through the version dialog, whose height comes from
                // getPreferredSize, and is closed only at the end of the run method.
                SQLTools tools = cfg.connect();
                if (myVersion > dbVersion) {
                    JOptionPane.showConfirmDialog(myCinema.myCinemaView, "Afin d'\u00e9viter toute perte de donn\u00e9es suite \u00e0 une erreur ou un bug, \r\npensez \u00e0 faire r\u00e9guli\u00e8rement une sauvegarde de votre dossier MyCinemaData.", "Pensez \u00e0 la sauvegarde", JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE);
                    new VersionDialog(myCinema, cfg.getPreferredSize(tools).height);
                    // Storing the model's version makes later starts compare against it, so the
                    // backup reminder and version dialog follow an upgrade.
                    myCinema.configController.setVersion(myCinema.myCinemaModel.version);
                }
                if (myCinema.isProposalActivated()) {
                    ProposalDialog p = new ProposalDialog(myCinema);
                    myCinema.proposeAMovie(myCinema.myCinemaView, p);
                }
                boolean readOnly = myCinema.configController.getReadOnly();
                // The menu checkbox is synced with the stored setting whether or not read-only is
                // on.
                myCinema.myCinemaView.menu.settings.readOnly.setSelected(readOnly);
                if (readOnly) {
                    myCinema.setReadOnlyMenu();
                    myCinema.setReadOnlyRightClick();
                }
                cfg.close(tools);
                myCinema.myCinemaView.selectNode(myCinema.myCinemaModel.myVideotheque, myCinema.myCinemaModel.myVideotheque.toString(), true);
            }
        });
    }
    
    public static void SelectNode(MyCinemaController myCinema, String s) {
        myCinema.myCinemaView.selectNode(myCinema.myCinemaModel.myVideotheque.tous, s, true);
    }
    
    public static void CreateFilesFromDb(MyCinemaController myCinema) {
        ParserDatabaseSQL db = new ParserDatabaseSQL(myCinema.myCinemaModel.parserDatabase.get(0));
        SQLTools t = db.connect();
        File dir = new File("Export");
        if (!dir.exists()) {
            dir.mkdir();
        }
        // createNewFile leaves an existing file untouched; an IOException is printed and the loop
        // goes on to the next filename.
        for (String filename : db.getAllFilenameFilm(t)) {
            File f = new File("Export/"+filename);
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The connection is closed only after every filename has been processed.
        db.close(t);
    }
}
