/*
 * Main window of the film library. It lays out a status bar and a split pane: the tree of
 * libraries sits on the left, and on the right a card panel switches between one film's
 * description sheet and a paged wall of covers. Button, menu item and tree event handlers all
 * dispatch on the event source and forward the request to the controller. Shared state lives in
 * the controller's model: expanded paths, divider position, the selected filename and display
 * flags, which these handlers read and write. As a model listener the window also receives change
 * callbacks, and most of them post their Swing work to the event thread with invokeLater. The
 * constructor wires every listener before it registers with the model and refreshes the tree.
 */
package main.java.view;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import main.java.controller.MyCinemaController;
import main.java.model.MyCinemaModel;
import main.java.model.collections.Click;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;
import main.java.model.collections.Player;
import main.java.model.collections.PropertiesArchitecture;
import main.java.model.sqlParsers.ParserDatabaseSQL;
import main.java.model.sqlParsers.ParserPropertiesSQL;
import main.java.model.sqlParsers.SQLTools;
import main.java.model.utils.DeZipper;
import main.java.model.utils.ExtensionFileFilter;
import main.java.model.utils.FileUtils;
import main.java.model.utils.GlobalUtils;
import main.java.model.utils.WebUtils;
import main.java.model.utils.Zipper;
import main.java.mycinema.listeners.ClickListener;
import main.java.mycinema.listeners.MyChangesListener;
import main.java.mycinema.version.VersionDialog;
import main.java.mycinema.version.VersionManager;
import main.java.view.dialogs.BlacklistDialog;
import main.java.view.dialogs.ChangeLAFDialog;
import main.java.view.dialogs.DVDCreatorDialog;
import main.java.view.dialogs.EditableDescDialog;
import main.java.view.dialogs.ExtensionsDialog;
import main.java.view.dialogs.FindAllDialog;
import main.java.view.dialogs.FindDialog;
import main.java.view.dialogs.GroupEditionDialog;
import main.java.view.dialogs.KeywordsDialog;
import main.java.view.dialogs.MappedDirectoriesDialog;
import main.java.view.dialogs.PlayersDialog;
import main.java.view.dialogs.ProgressDialog;
import main.java.view.dialogs.PropertiesDialog;
import main.java.view.dialogs.ProposalDialog;
import main.java.view.dialogs.ProxyDialog;
import main.java.view.dialogs.ReadOnlyPasswordDialog;
import main.java.view.dialogs.RenameDialog;
import main.java.view.dialogs.RenamePatternDialog;
import main.java.view.dialogs.StatisticsDialog;
import main.java.view.dialogs.WelcomeDialog;
import main.java.view.menu.Menu;
import main.java.view.mouseControl.RightClickFilmMenu;
import main.java.view.mouseControl.RightClickVideothequeMenu;
import main.java.view.panels.CommandPan;
import main.java.view.panels.CoversPagedPan;
import main.java.view.panels.DescPan;
import main.java.view.panels.EditionPan;
import main.java.view.panels.FilmsDisposPan;
import main.java.view.panels.InfoPan;
import main.java.view.panels.PropertiesPan;
import main.java.view.panels.SearchPan;
import main.java.view.userControls.Affiche;
import main.java.view.userControls.MyVideothequeChooser;

/**
 * One instance listens to menus, buttons, text fields, the tree and the click counter, so each
 * handler finds its case by comparing the event source by identity with the known components.
 */
public class MyCinemaView extends JFrame implements MyChangesListener, ActionListener, TreeSelectionListener, KeyListener, MouseListener, ClickListener {

    /**
     * Only top and bottom are read, in paint(), where they take 20 pixels off the split pane
     * height in total.
     */
    public Insets margins;
    /**
     * The menu bar. Its items are registered to actionPerformed, and other handlers enable,
     * disable and relabel them as the selection changes.
     */
    public Menu menu;
    /**
     * Popup menu shown on a film leaf of the tree. Its fixed items and every player item are
     * routed to actionPerformed.
     */
    public RightClickFilmMenu clickFilmMenu;
    /**
     * Popup menu shown on a library node. Its mode depends on whether the node is the active
     * library (index 0) or an imported one.
     */
    public RightClickVideothequeMenu clickVideothequeMenu;
    /**
     * Counts the clicks that belong to one gesture. When the gesture ends it calls clickEnded on
     * this window, and processClick reads the count and resets it.
     */
    public Click click;

    // affichage
    public JPanel mainPan;
    /**
     * Horizontal split with the tree panel on the left and cardPan on the right. paint() sets its
     * bounds and divider, and displayAffiches collapses it for full-screen covers.
     */
    public JSplitPane splitPane;
    public FilmsDisposPan filmsDisposPan;
    /**
     * Holds two cards, "desc" for the description sheet and "covers" for the cover wall. Handlers
     * switch cards by those names through cardLayout.
     */
    public JPanel cardPan;
    public CardLayout cardLayout;
    public DescPan descPan;
    /**
     * Cover wall of the selected category. Handlers map a clicked Affiche back to its film node
     * name through getNodeNameOf.
     */
    public CoversPagedPan coversPan;
    public SearchPan searchPan;
    /**
     * Bottom-right buttons (properties, rename, info link, trailer, play). Their enabled state
     * follows the current selection, and paint() sizes the panel to its preferred size.
     */
    public CommandPan commandPan;
    /**
     * Edit dialog of the last film opened with the edit button. Each openEditMode call replaces
     * it.
     */
    public EditableDescDialog editionFrame;

    // controllers
    public MyCinemaController myCinemaController;

    // fenêtres de progression
    public ProgressDialog importDialog;
    /**
     * Each progress dialog below is reused: the matching menu action hands it a worker thread
     * through setAndStartThread.
     */
    public ProgressDialog exportDialog;
    public ProgressDialog downloadDialog;
    public ProgressDialog PDFDialog;
    public ProgressDialog reorganiseDialog;

    /**
     * Setup runs in a fixed order. Preferences and the icon come first, then menus and panels,
     * then the close hook. Only after all listeners are wired does the window join the model's
     * listeners and trigger the first tree refresh, so model callbacks find their components
     * already built.
     */
    public MyCinemaView(MyCinemaController myCinemaController) {
        super(VersionManager.DisplayedName);

        // The model takes its version number from VersionManager before any other part reads it.
        myCinemaController.myCinemaModel.version = VersionManager.VersionNumber;
        this.myCinemaController = myCinemaController;
        click = new Click();
        click.addClickListener(this);

        // récupération des préférences de fenêtre
        setLocation(this.myCinemaController.configController.getLocation());
        // The window location (set just above) and the size come from the saved configuration,
        // which the close handler below writes back.
        setPreferredSize(this.myCinemaController.configController.getPreferredSize());
        ImageIcon icon = null;
        try {
            // The icon is loaded from the classpath root. If the resource is missing,
            // getResource returns null and ImageIO.read throws, so icon stays null and the
            // next line fails.
            icon = new ImageIcon(ImageIO.read(getClass().getClassLoader().getResource("myc.png")));
        } catch (IOException e1) {
            // A failed read is only printed, so the constructor carries on.
            e1.printStackTrace();
        }
        setIconImage(icon.getImage());

        // menus
        menu = new Menu(this.myCinemaController);
        // addAllActionListener sends every menu item to actionPerformed, and that is the only
        // place menu commands are handled.
        menu.addAllActionListener(this);
        setJMenuBar(menu);
        clickFilmMenu = new RightClickFilmMenu(this.myCinemaController);
        // setClickFilmMenuListeners needs both popup menus, so it must run after they are built.
        clickVideothequeMenu = new RightClickVideothequeMenu();
        setClickFilmMenuListeners();

        margins = new Insets(10, 10, 10, 10);
        mainPan = new JPanel();
        // With a null layout nothing is placed automatically, so paint() sets the bounds of the
        // search bar, the command bar and the split pane on each paint.
        mainPan.setLayout(null);

        searchPan = new SearchPan();
        mainPan.add(searchPan);
        commandPan = new CommandPan(this.myCinemaController);
        // The command panel gets its size now because paint() reads its width and height to place
        // the other children.
        commandPan.setSize(commandPan.getPreferredSize());
        setCommandListeners();
        mainPan.add(commandPan);

        // The tree panel shares the model's tree model, so a reload of that model in
        // updateFilmTree shows up in the tree directly.
        filmsDisposPan = new FilmsDisposPan(this.myCinemaController.myCinemaModel.treeModel);
        setFilmsDisposListeners();
        // The tree panel must exist before these calls, because they fetch its tree and edition
        // panel.
        setEditionListeners();

        cardPan = new JPanel();
        cardLayout = new CardLayout();
        cardPan.setLayout(cardLayout);
        coversPan = new CoversPagedPan(this.myCinemaController);

        // The description panel starts with the properties section shown or hidden as saved in the
        // configuration.
        descPan = new DescPan(this.myCinemaController.configController.getPropertiesShowed(), false);
        descPan.getRetourButton().addActionListener(this);
        // Final copies so the anonymous listeners below can reach the controller and the info
        // panel.
        final MyCinemaController mycc = this.myCinemaController;
        final InfoPan fInfoPan = descPan.getInfoPan();
        // Clicking the "seen" icon toggles the state of the displayed film unless read-only mode
        // is on. The selected node and its parent are captured before the toggle, and afterwards
        // the node with the same name under that parent is selected again, so the selection stays
        // on the film. With nothing selected the toggle still runs but nothing is reselected.
        descPan.getInfoPan().getEye().addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (!mycc.configController.getReadOnly()) {
                    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent();
                    DefaultMutableTreeNode parent = null;
                    if (dmtn != null) {
                        parent = (DefaultMutableTreeNode) dmtn.getParent();
                    }
                    mycc.ToogleVu(fInfoPan);
                    if (parent != null) {
                        selectNode(parent, dmtn.toString(), false);
                    }
                }
            }
        });
        // Same flow as the seen icon, for the favourite state.
        descPan.getInfoPan().getFav().addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (!mycc.configController.getReadOnly()) {
                    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent();
                    DefaultMutableTreeNode parent = null;
                    if (dmtn != null) {
                        parent = (DefaultMutableTreeNode) dmtn.getParent();
                    }
                    mycc.ToogleFav(fInfoPan);
                    if (parent != null) {
                        selectNode(parent, dmtn.toString(), false);
                    }
                }
            }
        });
        // Same flow as the seen icon, for the to-watch state.
        descPan.getInfoPan().getAVoir().addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent e) {
                if (!mycc.configController.getReadOnly()) {
                    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent();
                    DefaultMutableTreeNode parent = null;
                    if (dmtn != null) {
                        parent = (DefaultMutableTreeNode) dmtn.getParent();
                    }
                    mycc.ToogleAVoir(fInfoPan);
                    if (parent != null) {
                        selectNode(parent, dmtn.toString(), false);
                    }
                }
            }
        });
        // Card names are the keys later passed to cardLayout.show, so they must match "desc" and
        // "covers" exactly.
        cardPan.add(descPan, "desc");
        cardPan.add(coversPan, "covers");
        cardLayout.show(cardPan, "desc");

        // The second argument turns on continuous layout, so both sides redraw while the divider
        // is dragged.
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, filmsDisposPan, cardPan);
        splitPane.setOneTouchExpandable(true);
        mainPan.add(splitPane);

        this.setContentPane(mainPan);

        // windowClosing listeners run before the exit, so the preferences below are saved when the
        // window closes.
        this.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                // Maximized in both directions counts as full screen.
                mycc.configController.setFullScreenState(mycc.myCinemaView.getExtendedState() == JFrame.MAXIMIZED_BOTH);
                // Class.toString returns "class " followed by the full name, so cutting after the
                // first space leaves only the name: "class
                // javax.swing.plaf.metal.MetalLookAndFeel" becomes
                // "javax.swing.plaf.metal.MetalLookAndFeel".
                String className = UIManager.getLookAndFeel().getClass().toString();
                className = className.substring(className.indexOf(" ") + 1);
                mycc.configController.setLaf(className);

                // Size and location are stored only for a normal window, so a maximized session
                // keeps the last normal bounds for the next start.
                if (!mycc.configController.getFullScreenState()) {
                    mycc.configController.setPreferredSize(getSize().width, getSize().height);
                    mycc.configController.setLocation(mycc.myCinemaView.getLocation());
                }
            }
        });

        // From this point the model calls back into the update methods of this window, so every
        // component they touch must already exist.
        this.myCinemaController.addMyChangesListenerToModel(this);
        // New libraries are added to the tree before the first refresh, so the refresh includes
        // them.
        this.myCinemaController.treeController.checkAndAddNewVideotheques();
        this.myCinemaController.refreshController.refreshTree(this.myCinemaController);

        // One dialog per long task (import, export, download, PDF, reorganisation). Actions reuse
        // them through setAndStartThread. The download dialog alone gets false as its third
        // argument.
        importDialog = new ProgressDialog(this, "Importation ...", true);
        exportDialog = new ProgressDialog(this, "Exportation ...", true);
        downloadDialog = new ProgressDialog(this, "Téléchargement ...", false);
        PDFDialog = new ProgressDialog(this, "Impression PDF ...", true);
        reorganiseDialog = new ProgressDialog(this, "Réorganisation ...", true);
    }

    /**
     * Player items come from clickFilmMenu.players. actionPerformed identifies them in its last
     * branch by comparing item text with player names.
     */
    private void setClickFilmMenuListeners() {
        clickFilmMenu.play.addActionListener(this);
        for (JMenuItem item : clickFilmMenu.players) {
            item.addActionListener(this);
        }
        clickFilmMenu.open.addActionListener(this);
        clickFilmMenu.pdf.addActionListener(this);
        clickFilmMenu.eraseInfos.addActionListener(this);
        clickFilmMenu.Allocine.addActionListener(this);
        clickFilmMenu.sns.addActionListener(this);
        clickFilmMenu.fav.addActionListener(this);
        clickFilmMenu.aVoir.addActionListener(this);
        clickFilmMenu.toBlacklist.addActionListener(this);
        clickFilmMenu.delete.addActionListener(this);
        clickFilmMenu.rename.addActionListener(this);
        clickFilmMenu.properties.addActionListener(this);
        clickVideothequeMenu.addMapping.addActionListener(this);
        clickVideothequeMenu.stats.addActionListener(this);
        clickVideothequeMenu.remove.addActionListener(this);
    }

    private void setFilmsDisposListeners() {
        // The tree gets three listeners: mouse for double-clicks and popups, key for Enter, and
        // selection for the sheet and cover updates in valueChanged.
        JTree tree = filmsDisposPan.filmsDispos.tree;
        tree.addMouseListener(this);
        tree.addKeyListener(this);
        tree.addTreeSelectionListener(this);
        // Keeps model.pathList equal to the set of expanded paths. updateFilmTree uses it to
        // expand the same branches again after a model reload.
        tree.addTreeExpansionListener(new TreeExpansionListener() {
            public void treeCollapsed(TreeExpansionEvent e) {
                // The set is copied into a list so entries can be removed by index while the loop
                // walks over it.
                ArrayList<TreePath> pathList = new ArrayList<TreePath>(myCinemaController.myCinemaModel.pathList);
                TreePath path = e.getPath();
                // The collapsed path itself is dropped first, then every path below it, because
                // Swing remembers nested expansions that are hidden once the parent is collapsed.
                pathList.remove(path);
                // i-- after a removal compensates for the shift of the next element into slot i.
                // With [A, A/B, C] and A collapsed: A is removed, A/B at index 0 is removed and i
                // goes back to 0, then C stays.
                for (int i = 0; i < pathList.size(); i++) {
                    TreePath aPath = pathList.get(i);
                    if (path.isDescendant(aPath)) {
                        pathList.remove(aPath);
                        i--;
                    }
                }
                // A new set replaces the model's set instead of being edited in place.
                myCinemaController.myCinemaModel.pathList = new HashSet<TreePath>(pathList);
            }

            public void treeExpanded(TreeExpansionEvent e) {
                // The model's toExpand flag is set on every expansion, along with recording the
                // path.
                myCinemaController.myCinemaModel.toExpand = true;
                myCinemaController.myCinemaModel.pathList.add(e.getPath());
            }
        });
    }

    /**
     * The key listeners on both text fields let Enter apply a title or a link, handled in
     * keyPressed like the two apply buttons.
     */
    private void setEditionListeners() {
        EditionPan ed = filmsDisposPan.edition;
        ed.bAppTitre.addActionListener(this);
        ed.bAppLien.addActionListener(this);
        ed.bEdit.addActionListener(this);
        ed.tTitre.addKeyListener(this);
        ed.tLien.addKeyListener(this);
    }

    /**
     * Only the five bottom buttons are wired here. Their enabled state is changed in setMenus,
     * clearSelection and updateFilmInfos.
     */
    private void setCommandListeners() {
        commandPan.bProperties.addActionListener(this);
        commandPan.bRename.addActionListener(this);
        commandPan.bPlus.addActionListener(this);
        commandPan.bBA.addActionListener(this);
        commandPan.bPlay.addActionListener(this);
    }

    /**
     * Runs an online search for the selected file using the title typed in the edition panel, with
     * the configured default search base and deleted keywords. The library index comes from the
     * current tree selection path.
     */
    private void appTitre() {
        int index = myCinemaController.treeController.getVideothequeIndexOf(filmsDisposPan.filmsDispos.tree.getSelectionPath());
        myCinemaController.findInfoOnline(myCinemaController.treeController.getVideotheque(index), index, myCinemaController.getSelectedFilename(),
                myCinemaController.getEditionTitre(), false, false, myCinemaController.configController.getDefaultSearchBase(), myCinemaController.configController.getKeywordsDeleted());
    }

    /**
     * Same target as appTitre, but the search is driven by the link typed in the edition panel.
     */
    private void appLink() {
        int index = myCinemaController.treeController.getVideothequeIndexOf(filmsDisposPan.filmsDispos.tree.getSelectionPath());
        myCinemaController.findInfoOnline(myCinemaController.treeController.getVideotheque(index), index, myCinemaController.getSelectedFilename(), myCinemaController.getEditionLink());
    }

    /**
     * Opens the edit dialog for the selected film, pre-filled from its library's database so the
     * fields show the stored sheet.
     */
    private void openEditMode() {
        int index = myCinemaController.treeController.getVideothequeIndexOfSelected(this);
        MyVideotheque v = myCinemaController.treeController.getVideotheque(index);
        String filename = myCinemaController.getSelectedFilename();

        // utilisé pour combler les champs de la fiche en cours
        ParserDatabaseSQL db = new ParserDatabaseSQL(myCinemaController.myCinemaModel.parserDatabase.get(index));
        // A new parser is built around the library's parser entry and connected for just this
        // read, then closed right after.
        SQLTools tools = db.connect();
        InfoArchitecture infos = db.getInfosOf(tools, filename);
        db.close(tools);

        // The dialog is sized from the content pane and receives the current title and link from
        // the edition panel, along with the stored infos.
        editionFrame = new EditableDescDialog(myCinemaController, v, index, getContentPane().getWidth(), getContentPane().getHeight(), filename,
                myCinemaController.getEditionLink(), myCinemaController.getEditionTitre(), infos);
    }

    /**
     * Lit le film via le chemin passé en paramètre Un message d'erreur s'affiche
     * si le fichier n'est pas trouvé Cette fonction à le même comportement que
     * si l'utilisateur double-cliquait sur la jaquette ou sur le fichier dans
     * l'arbre
     *
     * @param filePath le chemin du film à exécuter
     */
    public void playFilm(String filePath, String[] cmd) {
        // Main entry point for playing: cmd is run as given, usually {player, path}. When the file
        // does not exist, only a message is shown. When the command fails, the folder of filePath
        // is opened instead.
        try {
            // Vérifie ici si le fichier existe sur le PC ou non (si la vidéoculture est une vidéoculture importée, il se peut que le fichier ne soit pas sur l'ordinateur s'il a été importé d'un autre ordinateur)
            if (!(new File(filePath).exists())) {
                // A missing file triggers only this message: the command is not run and the folder
                // is not opened.
                JOptionPane.showMessageDialog(this, "Ce fichier issu d'une vidéothèque importée est actuellement inaccessible.\nIl est peut-être sur un support"
                        + " de stockage amovible qui n'est pas branché à l'ordinateur.\nSi c'est le cas, veuillez le brancher avant de réessayer.",
                        "Fichier inaccessible", JOptionPane.ERROR_MESSAGE);
            } else {
                // exec with an array passes each element as one argument without a shell, so a
                // path with spaces stays a single argument.
                Runtime.getRuntime().exec(cmd);
            }
        } catch (Exception e1) {
            // si une erreur arrive, ouvre le dossier du fichier
            if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                // The fallback runs only on platforms where Desktop supports OPEN.
                try {
                    // A null path makes new File throw, and that case is silently ignored.
                    Desktop.getDesktop().open(new File(filePath).getParentFile());
                } catch (NullPointerException e) {
                } catch (Exception LectureEx) {
                    LectureEx.printStackTrace();
                }
            }
        }
    }

    /**
     * Used for double-clicks on covers, where the path comes from the model's filename map rather
     * than the tree selection.
     */
    private void playFilm(String filePath) {
        String[] cmd = {this.myCinemaController.configController.getDefaultPlayerCommand(), filePath};
        playFilm(filePath, cmd);
    }

    /**
     * Plays a given path with an explicit player command as the first element of the command
     * array.
     */
    private void playFilm(String filePath, String player) {
        String[] cmd = {player, filePath};
        playFilm(filePath, cmd);
    }

    /**
     * Resolves the full path of the film selected in the tree and plays it with the default
     * player. Used by Enter, play buttons and menu items.
     */
    private void playSelectedFilm() {
        String filePath = myCinemaController.treeController.getCompleteSelectedFilePath(this);
        String[] cmd = {this.myCinemaController.configController.getDefaultPlayerCommand(), filePath};
        playFilm(filePath, cmd);
    }

    /**
     * Same as the default variant, but with the executable path of a player picked in the popup's
     * player list.
     */
    private void playSelectedFilm(String player) {
        String filePath = myCinemaController.treeController.getCompleteSelectedFilePath(this);
        String[] cmd = {player, filePath};
        playFilm(filePath, cmd);
    }

    /**
     * Supprime le fichier sur le disque dur après une demande de confirmation à
     * l'utilisateur
     */
    private void deleteSelectedFilm() {
        // The File is built before the confirmation so the message can show the absolute path.
        File film = new File(myCinemaController.treeController.getCompleteSelectedFilePath(this));
        int result = JOptionPane.showConfirmDialog(this, "Cette fonction est irréversible et supprimera physiquement le film : \"" + film.getAbsolutePath()
                + "\" de votre disque dur.\n\nVous êtes sur le point de supprimer définitivement ce fichier, sans passer par la corbeille.\n"
                + "Êtes-vous sûr de vouloir procéder à cette opération ?", "Supprimer le fichier", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

        // On confirmation the disk file is removed first, then the film's data in its library, and
        // finally that one library's branch is refreshed. Any other answer leaves everything
        // unchanged.
        if (result == JOptionPane.YES_OPTION) {
            int i = myCinemaController.treeController.getVideothequeIndexOfSelected(this);
            MyVideotheque v = myCinemaController.treeController.getVideotheque(i);
            FileUtils.deleteFile(film);
            myCinemaController.deleteFilmDatas(v, i, film.getName());
            myCinemaController.refreshController.refreshTree(myCinemaController, v, i);
        }
    }

    /**
     * Opens the rename dialog with the selected film's full path, its current extension and its
     * library. The library index is looked up once for the library and once more for the index
     * argument.
     */
    private void showRenameDialog() {
        String filename = myCinemaController.treeController.getCompleteSelectedFilePath(this);
        String extension = FileUtils.getExtension(new File(myCinemaController.getPathOf(myCinemaController.getSelectedFilename())));
        new RenameDialog(myCinemaController, myCinemaController.treeController.getVideotheque(myCinemaController.treeController.getVideothequeIndexOfSelected(this)),
                myCinemaController.treeController.getVideothequeIndexOfSelected(this), filename, extension);
    }

    /**
     * Lays out the null-layout content pane on every paint. Example with mainPan 800x600 and a
     * preferred command size of 300x30: the bars sit at y=570, the search bar is 497 wide at x=0,
     * the command bar starts at x=500, and the split pane is 600-10-10-30=550 high.
     */
    public void paint(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // The text antialias hint is set on the frame's Graphics before super.paint, so the
        // painting of the frame uses it.
        super.paint(g);
        commandPan.setSize(commandPan.getPreferredSize());
        int statusBarY = mainPan.getHeight() - commandPan.getPreferredSize().height;
        searchPan.setSize((mainPan.getWidth() - commandPan.getPreferredSize().width) - 3, commandPan.getPreferredSize().height);
        searchPan.setLocation(0, statusBarY);
        commandPan.setLocation(mainPan.getWidth() - commandPan.getWidth(), statusBarY);
        int height = mainPan.getHeight() - margins.top - margins.bottom - commandPan.getHeight();
        splitPane.setBounds(0, 0, getContentPane().getWidth(), height);
        // -1 in dividerLocation means no position has been recorded yet, and the divider starts at
        // one third of the width.
        if (myCinemaController.myCinemaModel.dividerLocation == -1) {
            splitPane.setDividerLocation(0.33);
        } else {
            // Otherwise the current divider position is applied again.
            splitPane.setDividerLocation(splitPane.getDividerLocation());
        }
        // A divider collapsed to 0 for full-screen covers is not saved, so it can be restored.
        if (splitPane.getDividerLocation() > 0) {
            myCinemaController.myCinemaModel.dividerLocation = splitPane.getDividerLocation();
        }
        // revalidate lays the card panel out again after the split pane bounds change.
        cardPan.revalidate();
    }

    /**
     * Only Enter is handled, and the source decides the action: title field, link field, or the
     * tree with a selection.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            if (e.getSource() == filmsDisposPan.edition.tTitre) {
                appTitre();
            } else if (e.getSource() == filmsDisposPan.edition.tLien) {
                appLink();
            } else if (e.getSource() == filmsDisposPan.filmsDispos.tree && filmsDisposPan.filmsDispos.tree.getSelectionPath() != null) {
                // Enter with nothing selected does nothing.
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) this.filmsDisposPan.filmsDispos.tree
                        .getSelectionPath().getLastPathComponent();
                // Enter on a category node or on a DVD entry does nothing; only real film files
                // are launched.
                if (myCinemaController.treeController.isNodeAFilm(node)) {
                    if (!this.myCinemaController.isDVD(node.toString())) {
                        playSelectedFilm();
                    }
                }
            }
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    /**
     * Met à jour les différentes informations sur la fiche avec le contenu de
     * l'objet infos
     *
     * @param infos objet contenant les informations à afficher
     */
    public void updateFilmInfos(InfoArchitecture infos) {
        // The library index and the selected filename are read before anything changes, and the
        // steps below use them.
        int videothequeIndex = this.myCinemaController.treeController.getVideothequeIndexOfSelected(this);
        String selectedFilename = this.myCinemaController.getSelectedFilename();

        // The controller keeps these infos as the current sheet, and the description panel fields
        // are then filled one by one.
        this.myCinemaController.setSelectedInfos(infos);
        myCinemaController.descPanController.setTitre(infos.titre);
        myCinemaController.descPanController.setTitreOriginal(infos.titreOriginal);
        myCinemaController.descPanController.setDateDeSortie(infos.dateDeSortie);
        myCinemaController.descPanController.setPublicType(infos.publicType);
        myCinemaController.descPanController.setDuree(infos.duree);
        myCinemaController.descPanController.setGenre(infos.genre);
        myCinemaController.descPanController.setRealisateur(infos.realisateur);
        myCinemaController.descPanController.setActeurs(infos.acteurs);
        myCinemaController.descPanController.setNotePresse(infos.notePresse);
        myCinemaController.descPanController.setNoteSpectateurs(infos.noteSpec);
        // Line breaks are converted before tags are stripped; in the other order the line breaks
        // would be lost. Example: "a<br/>b <i>c</i>" becomes "a", CRLF, "b c".
        infos.synopsis = infos.synopsis.replaceAll("<br/>", "\r\n");
        // The non-greedy pattern removes each tag on its own, not everything from the first "<" to
        // the last ">".
        infos.synopsis = infos.synopsis.replaceAll("\\<.*?\\>", "");
        descPan.getAffSynPan().getSynopsisPan().getSynopsis().setText(infos.synopsis);
        // Films of imported libraries (index above 0) resolve their path within that library. The
        // active library (index 0) uses the plain lookup. With no filename, or an index of -1, the
        // path field is emptied.
        if (selectedFilename != null && videothequeIndex > 0) {
            descPan.getInfoPan().setFilmPath(this.myCinemaController.treeController.getPathOf(videothequeIndex, selectedFilename));
        } else if (selectedFilename != null && videothequeIndex == 0) {
            descPan.getInfoPan().setFilmPath(this.myCinemaController.treeController.getPathOf(selectedFilename));
        } else {
            descPan.getInfoPan().setFilmPath("");
        }

        // met à jour l'affiche avec l'image correspondante
        try {
            // Any exception while loading the poster clears it and disables the trailer and
            // more-info buttons, so those buttons are enabled only when a poster loads.
            descPan.getAffSynPan().getAffichePan().getAffiche().setAffichePath(infos.affiche);
            commandPan.bBA.setEnabled(true);
            commandPan.bPlus.setEnabled(true);
        } catch (Exception e) {
            descPan.getAffSynPan().getAffichePan().getAffiche().clearAffiche();
            commandPan.bBA.setEnabled(false);
            commandPan.bPlus.setEnabled(false);
        }
        descPan.getAffSynPan().getAffichePan().repaint();

        // With no selected film nothing is read from a database, and the properties section is
        // emptied.
        if (selectedFilename == null) {
            displayFilmProperties((PropertiesArchitecture) null);
            return;
        }

        // remplit les informations sur les propriétés du film
        PropertiesArchitecture props = null;
        // Properties are read only for a film inside a known library; otherwise props stays null
        // and the section is blanked.
        if (videothequeIndex > -1) {
            ParserPropertiesSQL pprops = new ParserPropertiesSQL(myCinemaController.myCinemaModel.parserProperties.get(myCinemaController.treeController.getVideothequeIndexOfSelected(this)));
            SQLTools tools = pprops.connect();
            props = pprops.getProperties(tools, selectedFilename);
            pprops.close(tools);
        }

        displayFilmProperties(props);
    }

    /**
     * A null value empties all five properties fields instead of showing old values.
     */
    private void displayFilmProperties(PropertiesArchitecture props) {
        if (props != null) {
            descPan.getAffSynPan().getPropertiesPan().setVideo(props.video);
            descPan.getAffSynPan().getPropertiesPan().setAudio(props.audio);
            descPan.getAffSynPan().getPropertiesPan().setLangue(props.langue);
            descPan.getAffSynPan().getPropertiesPan().setSubtitles(props.sousTitres);
            descPan.getAffSynPan().getPropertiesPan().setCommentaires(props.other);
        } else {
            descPan.getAffSynPan().getPropertiesPan().setVideo("");
            descPan.getAffSynPan().getPropertiesPan().setAudio("");
            descPan.getAffSynPan().getPropertiesPan().setLangue("");
            descPan.getAffSynPan().getPropertiesPan().setSubtitles("");
            descPan.getAffSynPan().getPropertiesPan().setCommentaires("");
        }
    }

    // appelée quand les propriétés changent dans le modèle
    public void updateFilmProperties(PropertiesArchitecture properties) {
        // Final copies so the runnable can read them later on the event thread; the call itself
        // may come from any thread.
        final PropertiesArchitecture props = properties;
        final PropertiesPan propPan = descPan.getAffSynPan().getPropertiesPan();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                propPan.setVideo(props.video);
                propPan.setAudio(props.audio);
                propPan.setLangue(props.langue);
                propPan.setSubtitles(props.sousTitres);
                propPan.setCommentaires(props.other);
            }
        });
    }

    /**
     * Met à jour l'arborescence des fichiers affiché à l'écran ainsi que les
     * valeurs affichées
     */
    public void updateFilmTree() {
        // Runs on the event thread. For each library it relabels the library node and its category
        // nodes with or without element counts, reloads the tree model, then expands the
        // remembered paths again.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // mise à jour des noeuds de l'arbre
                for (int i = 0; i < myCinemaController.treeController.getNbVideotheque(); i++) {
                    MyVideotheque v = myCinemaController.treeController.getVideotheque(i);

                    // The library label is first rebuilt using the number of children of its
                    // "tous" node as the count.
                    v.setUserObject(GlobalUtils.getNameNodeWithNbElements(v, v.tous.getChildCount(), myCinemaController.myCinemaModel.printNbElements));

                    // With counts on, every ")" in the label becomes " films)", so a label ending
                    // in "(12)" ends in "(12 films)". With counts off, the label is rebuilt
                    // without a count.
                    if (myCinemaController.myCinemaModel.printNbElements) {
                        v.setUserObject(v.getUserObject().toString().replace(")", " films)"));
                    } else {
                        v.setUserObject(GlobalUtils.getNameNodeWithNbElements(v, myCinemaController.myCinemaModel.printNbElements));
                    }

                    // The category labels are skipped only when counts are off and the "tous"
                    // label already has its count-free form, i.e. when the categories need no
                    // change.
                    boolean withNbElements = myCinemaController.myCinemaModel.printNbElements;
                    boolean alreadyWithout = v.tous.getUserObject().toString().equals(GlobalUtils.getNameNodeWithNbElements(v.tous, false));

                    if (withNbElements || !alreadyWithout) {
                        v.tous.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.tous, myCinemaController.myCinemaModel.printNbElements));
                        v.trouves.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.trouves, myCinemaController.myCinemaModel.printNbElements));
                        v.introuves.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.introuves, myCinemaController.myCinemaModel.printNbElements));
                        v.vus.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.vus, myCinemaController.myCinemaModel.printNbElements));
                        v.nonVus.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.nonVus, myCinemaController.myCinemaModel.printNbElements));
                        v.favoris.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.favoris, myCinemaController.myCinemaModel.printNbElements));
                        v.aVoir.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.aVoir, myCinemaController.myCinemaModel.printNbElements));
                        v.genre.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.genre, myCinemaController.myCinemaModel.printNbElements));
                        // Genre, director, year and audience nodes carry one child per value, and
                        // each child is relabelled with the same setting as its parent.
                        for (int j = 0; j < v.genre.getChildCount(); j++) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) v.genre.getChildAt(j);
                            node.setUserObject(GlobalUtils.getNameNodeWithNbElements(node, myCinemaController.myCinemaModel.printNbElements));
                        }
                        v.real.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.real, myCinemaController.myCinemaModel.printNbElements));
                        for (int j = 0; j < v.real.getChildCount(); j++) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) v.real.getChildAt(j);
                            node.setUserObject(GlobalUtils.getNameNodeWithNbElements(node, myCinemaController.myCinemaModel.printNbElements));
                        }
                        v.annee.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.annee, myCinemaController.myCinemaModel.printNbElements));
                        for (int j = 0; j < v.annee.getChildCount(); j++) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) v.annee.getChildAt(j);
                            node.setUserObject(GlobalUtils.getNameNodeWithNbElements(node, myCinemaController.myCinemaModel.printNbElements));
                        }
                        v.publicType.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.publicType, myCinemaController.myCinemaModel.printNbElements));
                        for (int j = 0; j < v.publicType.getChildCount(); j++) {
                            DefaultMutableTreeNode node = (DefaultMutableTreeNode) v.publicType.getChildAt(j);
                            node.setUserObject(GlobalUtils.getNameNodeWithNbElements(node, myCinemaController.myCinemaModel.printNbElements));
                        }
                        // Counts for the duration and rating buckets come from the controller as
                        // lists in fixed order: four duration buckets (indexes 0-3) and six press
                        // or spectator buckets (indexes 0-5), matched to the nodes below by
                        // position.
                        ArrayList<Integer> elDuree = myCinemaController.treeController.getNbElementsInDurees(v);
                        ArrayList<Integer> elPresse = myCinemaController.treeController.getNbElementsInNotePresse(v);
                        ArrayList<Integer> elSpec = myCinemaController.treeController.getNbElementsInNoteSpec(v);
                        v.moins120.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.moins120, elDuree.get(0), myCinemaController.myCinemaModel.printNbElements));
                        v.moins150.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.moins150, elDuree.get(1), myCinemaController.myCinemaModel.printNbElements));
                        v.moins220.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.moins220, elDuree.get(2), myCinemaController.myCinemaModel.printNbElements));
                        v.plus220.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.plus220, elDuree.get(3), myCinemaController.myCinemaModel.printNbElements));
                        v.pPasNote.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.pPasNote, elPresse.get(0), myCinemaController.myCinemaModel.printNbElements));
                        v.pMauvais.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.pMauvais, elPresse.get(1), myCinemaController.myCinemaModel.printNbElements));
                        v.pMoyen.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.pMoyen, elPresse.get(2), myCinemaController.myCinemaModel.printNbElements));
                        v.pBon.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.pBon, elPresse.get(3), myCinemaController.myCinemaModel.printNbElements));
                        v.pTresBon.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.pTresBon, elPresse.get(4), myCinemaController.myCinemaModel.printNbElements));
                        v.pExcellent.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.pExcellent, elPresse.get(5), myCinemaController.myCinemaModel.printNbElements));
                        v.sPasNote.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.sPasNote, elSpec.get(0), myCinemaController.myCinemaModel.printNbElements));
                        v.sMauvais.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.sMauvais, elSpec.get(1), myCinemaController.myCinemaModel.printNbElements));
                        v.sMoyen.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.sMoyen, elSpec.get(2), myCinemaController.myCinemaModel.printNbElements));
                        v.sBon.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.sBon, elSpec.get(3), myCinemaController.myCinemaModel.printNbElements));
                        v.sTresBon.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.sTresBon, elSpec.get(4), myCinemaController.myCinemaModel.printNbElements));
                        v.sExcellent.setUserObject(GlobalUtils.getNameNodeWithNbElements(v.sExcellent, elSpec.get(5), myCinemaController.myCinemaModel.printNbElements));
                    }
                }
                // reload() rebuilds the tree from the model and drops every expansion, which is
                // why the saved paths are expanded again next.
                myCinemaController.myCinemaModel.treeModel.reload();

                // réexpand l'arbre pour conserver l'affichage original
                ArrayList<TreePath> pathList = new ArrayList<TreePath>(myCinemaController.myCinemaModel.pathList);
                for (int i = 0; i < pathList.size(); i++) {
                    try {
                        filmsDisposPan.filmsDispos.tree.expandPath(pathList.get(i));
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        // les chemins qui ne peuvent plus être réexpandus sont ignorés
                    }
                }
            }
        });
    }

    /**
     * Fills the edition panel's title and link fields. setMenus passes the node name and an empty
     * link when a film is selected.
     */
    public void updateEditionInfos(String title, String link) {
        filmsDisposPan.edition.setTitre(title);
        filmsDisposPan.edition.setLien(link);
        filmsDisposPan.edition.repaint();
    }

    /**
     * false shows the search banner with the searched file name, true hides it and resets the
     * text; both changes run on the event thread.
     */
    public void updateSearchInfos(boolean finished, final String filename) {
        if (!finished) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    searchPan.pRecherche.setVisible(true);
                    searchPan.recherche.setText("Recherche d'informations sur : \"" + filename + "\"");
                }
            });
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    searchPan.pRecherche.setVisible(false);
                    searchPan.recherche.setText("Aucune recherche en cours");
                }
            });
        }
    }

    /**
     * Same banner logic as updateSearchInfos, with a message about a title search.
     */
    public void updateSearchTitle(boolean finished, final String filename) {
        if (!finished) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    searchPan.pRecherche.setVisible(true);
                    searchPan.recherche.setText("Recherche du titre de : \"" + filename + "\"");
                }
            });
        } else {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    searchPan.pRecherche.setVisible(false);
                    searchPan.recherche.setText("Aucune recherche en cours");
                }
            });
        }
    }

    /**
     * The frame is repainted on the event thread, so the layout in paint() is redone after the
     * button text changes width.
     */
    public void updatePlayerButton(final String name) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // A null name means no player is set, and both the button and the menu item are
                // relabelled for opening in the file explorer.
                if (name != null) {
                    commandPan.bPlay.setText("Lire avec " + name);
                    menu.fichier.playFilm.setText("Lire avec " + name);
                } else {
                    commandPan.bPlay.setText("Ouvrir avec l'explorateur");
                    menu.fichier.playFilm.setText("Ouvrir avec l'explorateur");
                }
                // The repaint reaches paint(), which redoes the layout for the new button width.
                myCinemaController.myCinemaView.repaint();
            }
        });
    }

    /**
     * Fonction visant à fixer l'option souhaitée dans le menu "Options" et
     * garantissant la cohérence du menu (sélection)
     *
     * @param readOnly true si l'utilisateur est en mode lecture seule
     *
     */
    private void setOption(boolean readOnly) {
        // The labels are based on the film named by the controller's selected filename within the
        // selected library.
        String sFilename = this.myCinemaController.getSelectedFilename();
        int vIndex = myCinemaController.treeController.getVideothequeIndexOfSelected(this);

        // The three states are read once and only drive the wording of the menu items below.
        boolean vu = this.myCinemaController.isFilmVu(sFilename, vIndex);
        boolean fav = this.myCinemaController.isFilmFav(sFilename, vIndex);
        boolean aVoir = this.myCinemaController.isFilmAVoir(sFilename, vIndex);

        if (vu) {
            menu.options.sns.setText("Marquer le film comme non vu");
        } else {
            menu.options.sns.setText("Marquer le film comme vu");
        }

        if (fav) {
            menu.options.fav.setText("Retirer le film des favoris");
        } else {
            menu.options.fav.setText("Ajouter le film aux favoris");
        }

        if (aVoir) {
            menu.options.aVoir.setText("Retirer le film des films voir");
        } else {
            menu.options.aVoir.setText("Ajouter le film aux films voir");
        }

        // active les options si le lecteur n'est pas en lecture seule
        if (!readOnly) {
            // Items are only enabled here; in read-only mode they keep the disabled state that
            // clearSelection set.
            menu.options.sns.setEnabled(true);
            menu.options.fav.setEnabled(true);
            menu.options.aVoir.setEnabled(true);
        }
    }

    /**
     * Enables the film actions for the selected leaf. Deletion is offered only in the active
     * library (index 0) and only outside read-only mode, and play is disabled for a DVD entry.
     */
    private void setMenus(boolean readOnly, DefaultMutableTreeNode node, int selectedV) {
        // The edition panel is hidden in read-only mode, and its fields receive the node name as
        // title with an empty link.
        filmsDisposPan.setEditionVisible(!readOnly);
        updateEditionInfos(node.toString(), "");
        commandPan.bProperties.setEnabled(true);
        commandPan.bRename.setEnabled(true);
        if (selectedV == 0 && !readOnly) {
            menu.fichier.deleteFilm.setEnabled(true);
        }
        if (!this.myCinemaController.isDVD(node.toString())) {
            commandPan.bPlay.setEnabled(true);
            menu.fichier.playFilm.setEnabled(true);
        } else {
            commandPan.bPlay.setEnabled(false);
            menu.fichier.playFilm.setEnabled(false);
        }
        menu.fichier.openExplorer.setEnabled(true);
    }

    /**
     * Sets the three state icons of the info panel from the stored flags of the film named by the
     * node in the given library.
     */
    private void setFilmStates(DefaultMutableTreeNode node, int selectedV) {
        if (this.myCinemaController.isFilmVu(node.toString(), selectedV)) {
            descPan.getInfoPan().setVu();
        } else {
            descPan.getInfoPan().setPasVu();
        }
        if (this.myCinemaController.isFilmFav(node.toString(), selectedV)) {
            descPan.getInfoPan().setFav();
        } else {
            descPan.getInfoPan().setPasFav();
        }
        if (this.myCinemaController.isFilmAVoir(node.toString(), selectedV)) {
            descPan.getInfoPan().setAVoir();
        } else {
            descPan.getInfoPan().setPasAVoir();
        }
    }

    /**
     * Returns true only when the film's infos were loaded from local data. Films under the
     * "introuves" category are never looked up locally and give false, so valueChanged may start
     * an online search for them.
     */
    private boolean isFoundOffline(DefaultMutableTreeNode node, MyVideotheque v, int selectedV) {
        // The parent label loses its count before being compared with the label of the same
        // category in a new MyVideotheque, so the check works whether counts are shown or not.
        boolean introuvesNode = GlobalUtils.removeNbElements(node.getParent().toString()).equals(new MyVideotheque().introuves.toString());
        if (!introuvesNode) {
            return this.myCinemaController.findInfoLocally(v, selectedV, node.toString());
        }
        return false;
    }

    // quand la sélection dans l'arbre change
    public void valueChanged(TreeSelectionEvent e) {
        // A cleared selection also fires this event, and it is ignored.
        if (filmsDisposPan.filmsDispos.tree.getSelectionPath() == null) {
            return;
        }

        // With a non-null path, the last selected component is the node at the end of that path.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent();
        // The last displayed category is read before it is updated below, so the back button shows
        // whenever a category was displayed before this selection.
        DefaultMutableTreeNode lastSelected = this.myCinemaController.treeController.getLastDisplayedCategory();
        
        descPan.setDisplayBRetour(lastSelected != null);

        // dans le cas d'un noeud non terminal
        if (!node.isLeaf()) {
            // Selecting a category resets all film actions, stores the node as both the last
            // displayed and the return category, and shows its covers.
            clearSelection();
            myCinemaController.treeController.setLastDisplayedCategory(node);
            this.myCinemaController.treeController.setReturnCategory(node);
            displayAffiches(node);
            return;
        }

        // réinitialise la dernière catégorie affichée quand le noeud est une feuille
        myCinemaController.treeController.setLastDisplayedCategory(null);

        // définition de tous les états dans le cas d'un noeud terminal
        int selectedV = this.myCinemaController.treeController.getVideothequeIndexOfSelected(this);

        // Only a leaf that is a film inside a library gets the sheet; any other leaf goes to the
        // else branch and clears the sheet.
        if (this.myCinemaController.treeController.isNodeAFilm(node) && selectedV > -1) {
            MyVideotheque v = this.myCinemaController.treeController.getVideotheque(selectedV);

            // The description card comes back into view in case the covers card was showing.
            cardLayout.show(cardPan, "desc");

            // mets à jour le nom du film sélectionné
            this.myCinemaController.setSelectedFilename(node.toString());

            // The selected filename was stored just above, and setOption and setMenus below both
            // read it.
            boolean readOnly = this.myCinemaController.configController.getReadOnly();
            // affiches les options disponibles (état du film, télécharger les infos)
            setOption(readOnly);

            // active certaines options et spécifie le film à lire dans le menu
            setMenus(readOnly, node, selectedV);

            // affiche si le film a été vu ou ajouté au favoris ou à mettre voir
            setFilmStates(node, selectedV);

            // remplit avec les informations sur la fiche si elles sont stockées localement
            if (!isFoundOffline(node, v, selectedV)) {

                // fait une recherche si l'option est activée
                if (this.myCinemaController.configController.getAutomaticSearch()) {
                    // The node name is both the file to attach infos to and the search text, using
                    // the configured base and deleted keywords.
                    this.myCinemaController.findInfoOnline(v, selectedV, node.toString(), node.toString(), true, false, this.myCinemaController.configController.getDefaultSearchBase(),
                            this.myCinemaController.configController.getKeywordsDeleted());
                }
            }
        } // feuille qui n'est pas un film
        else {
            // A leaf that is not a film, such as an empty category, clears the sheet and the path
            // field.
            clearSelection();
            descPan.getInfoPan().setFilmPath("");
        }
    }

    /**
     * Puts the window in the no-film state: film menu items and buttons disabled, edition panel
     * hidden, state icons unset, and the controller's selected name and infos cleared.
     */
    public void clearSelection() {
        menu.options.sns.setEnabled(false);
        menu.options.fav.setEnabled(false);
        menu.options.aVoir.setEnabled(false);
        this.myCinemaController.setSelectedFilename(null);
        filmsDisposPan.setEditionVisible(false);
        commandPan.bProperties.setEnabled(false);
        commandPan.bRename.setEnabled(false);
        commandPan.bPlay.setEnabled(false);
        menu.fichier.playFilm.setEnabled(false);
        menu.fichier.openExplorer.setEnabled(false);
        menu.fichier.deleteFilm.setEnabled(false);
        descPan.getInfoPan().setPasVu();
        descPan.getInfoPan().setPasFav();
        descPan.getInfoPan().setPasAVoir();

        // clearInfos in the controller resets the current sheet contents as well.
        this.myCinemaController.clearInfos();
    }

    // transmet le clic au compteur de clics, qui rappelle clickEnded
    public void mouseClicked(MouseEvent arg0) {
        // Each click goes through the counter; single and double clicks are told apart only once
        // clickEnded is called.
        click.clicked(arg0);
    }

    public void clickEnded(MouseEvent e) {
        final MouseEvent mouseEvent = e;
        // The processing is posted to the event thread, so processClick touches Swing components
        // there.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                processClick(mouseEvent);
            }
        });
    }

    public void processClick(MouseEvent arg0) {
        // The count is read and the counter reset before anything else, so the next gesture starts
        // at zero.
        int clickCount = click.getClickCount();
        click.reinitialize();

        JTree tree = filmsDisposPan.filmsDispos.tree;
        // The tree path under the pointer; it is used only when the source is the tree.
        TreePath selPath = tree.getPathForLocation(arg0.getX(), arg0.getY());
        if (clickCount == 2) {
            // Cover clicks are recognised by exact class, so a subclass of Affiche would not
            // match.
            if (arg0.getSource().getClass() == Affiche.class) {
                String sFilename = coversPan.getNodeNameOf((Affiche) arg0.getSource());
                // The model's films map gives the path for a cover's node name, and the film plays
                // with the default player.
                String path = this.myCinemaController.myCinemaModel.films.get(sFilename);
                playFilm(path);
            } else if (arg0.getSource() == filmsDisposPan.filmsDispos.tree && selPath != null) {
                try {
                    // The node is checked with the path under the pointer, but playSelectedFilm
                    // plays the selected node; on a double click the first click has already
                    // selected it.
                    boolean isNodeAFilm = this.myCinemaController.treeController.isNodeAFilm((DefaultMutableTreeNode) selPath.getLastPathComponent());

                    if (isNodeAFilm) {
                        String nodeName = selPath.getLastPathComponent().toString();
                        String pathName = this.myCinemaController.myCinemaModel.films.get(nodeName);
                        // Plays only nodes with a known path that are not DVD entries.
                        if (pathName != null) {
                            if (!this.myCinemaController.isDVD(nodeName)) {
                                playSelectedFilm();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (clickCount == 1 && arg0.getSource().getClass() == Affiche.class) {
            // A single click on a cover puts the sheet of that film in place of the cover wall.
            int selectedV = this.myCinemaController.treeController.getVideothequeIndexOfSelected(this);
            MyVideotheque v = this.myCinemaController.treeController.getVideotheque(selectedV);
            // The tree selection here is the category whose covers are shown, and the cover's film
            // is searched among its children below.
            DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getSelectionPath().getLastPathComponent();

            cardLayout.show(cardPan, "desc");
            // The saved divider position is applied again, undoing the collapse that full-screen
            // covers caused.
            splitPane.setDividerLocation(this.myCinemaController.myCinemaModel.dividerLocation);

            // affiche si le film a été vu ou ajouté au favoris ou à mettre voir
            setFilmStates(selectedNode, selectedV);

            String sFilename = coversPan.getNodeNameOf((Affiche) arg0.getSource());
            this.myCinemaController.setSelectedFilename(sFilename);

            // Outside read-only mode the state items and the edition panel become available, as in
            // setOption and setMenus for a tree selection.
            if (!this.myCinemaController.configController.getReadOnly()) {
                menu.options.sns.setEnabled(true);
                menu.options.fav.setEnabled(true);
                menu.options.aVoir.setEnabled(true);
                filmsDisposPan.setEditionVisible(true);
            }

            String afficheName = coversPan.getNodeNameOf((Affiche) arg0.getSource());
            this.myCinemaController.setSelectedFilename(afficheName);
            
            commandPan.bProperties.setEnabled(true);
            commandPan.bRename.setEnabled(true);
            // Deletion is offered only for the active library, as in setMenus.
            if (selectedV == 0 && !this.myCinemaController.configController.getReadOnly()) {
                menu.fichier.deleteFilm.setEnabled(true);
            }

            // DVD entries cannot be played, so both play controls are disabled for them.
            if (!this.myCinemaController.isDVD(afficheName)) {
                commandPan.bPlay.setEnabled(true);
                menu.fichier.playFilm.setEnabled(true);
            } else {
                commandPan.bPlay.setEnabled(false);
                menu.fichier.playFilm.setEnabled(false);
            }

            menu.fichier.openExplorer.setEnabled(true);

            // coche les films comme precedemment regardes/favoris/a voir
            if (this.myCinemaController.isFilmVu(afficheName, selectedV)) {
                descPan.getInfoPan().setVu();
            } else {
                descPan.getInfoPan().setPasVu();
            }
            if (this.myCinemaController.isFilmFav(afficheName, selectedV)) {
                descPan.getInfoPan().setFav();
            } else {
                descPan.getInfoPan().setPasFav();
            }
            if (this.myCinemaController.isFilmAVoir(afficheName, selectedV)) {
                descPan.getInfoPan().setAVoir();
            } else {
                descPan.getInfoPan().setPasAVoir();
            }
            // Infos are loaded only from local data for a cover click; no online search is started
            // here.
            this.myCinemaController.findInfoLocally(v, selectedV, afficheName);
            // Selecting the film node under the category moves the tree to the film, and the
            // tree's selection handler then runs for it.
            selectNode(selectedNode, afficheName, false);
        }
    }

    public void mouseEntered(MouseEvent arg0) {
    }

    public void mouseExited(MouseEvent arg0) {
    }

    /**
     * Pressing and releasing both check for a popup, since platforms differ on which one is the
     * popup trigger.
     */
    public void mousePressed(MouseEvent arg0) {
        rightClickJTree(arg0);
    }

    /**
     * Popup menus are opened on press or on release, whichever the platform marks as the popup
     * trigger.
     */
    public void mouseReleased(MouseEvent arg0) {
        rightClickJTree(arg0);
    }

    public void rightClickJTree(MouseEvent arg0) {
        // Ignores every event that is not a popup trigger.
        if (arg0.isPopupTrigger()) {
            JTree tree = filmsDisposPan.filmsDispos.tree;
            TreePath selPath = tree.getPathForLocation(arg0.getX(), arg0.getY());
            // clic en dehors de tout noeud
            if (selPath == null) {
                return;
            }
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            // The node under the pointer is selected first, which also fires valueChanged, so the
            // popup acts on that node.
            tree.setSelectionPath(selPath);
            // Film leaves get the film menu and library nodes the library menu; other nodes show
            // no popup.
            if (node.isLeaf()) {
                if (this.myCinemaController.treeController.isNodeAFilm(node)) {
                    this.myCinemaController.setSelectedFilename(node.toString());
                    clickFilmMenu.updateDefaultPlayerString();
                    clickFilmMenu.updateSeenNotSeenString();
                    clickFilmMenu.updateFavorisString();
                    clickFilmMenu.updateAVoirString();
                    // Rename and delete apply only to the active library, index 0.
                    boolean activeVideotheque = this.myCinemaController.treeController.getVideothequeIndexOfSelected(this) == 0;
                    clickFilmMenu.play.setEnabled(!this.myCinemaController.isDVD(node.toString()));
                    clickFilmMenu.playWith.setEnabled(!this.myCinemaController.isDVD(node.toString()));
                    clickFilmMenu.open.setEnabled(true);
                    // In read-only mode rename and delete are not updated here and keep whatever
                    // state they already had.
                    if (!this.myCinemaController.configController.getReadOnly()) {
                        clickFilmMenu.rename.setEnabled(activeVideotheque);
                        clickFilmMenu.delete.setEnabled(activeVideotheque);
                    }
                    clickFilmMenu.show((Component) arg0.getSource(), arg0.getX(), arg0.getY());
                }
            } else if (this.myCinemaController.treeController.isNodeAVideotheque(node)) {
                // The library menu switches mode between the active library (index 0) and imported
                // ones.
                if (this.myCinemaController.treeController.getVideothequeIndexOfSelected(this) == 0) {
                    clickVideothequeMenu.setActiveVideothequeMode();
                } else {
                    clickVideothequeMenu.setAddedVideothequeMode();
                }
                clickVideothequeMenu.show((Component) arg0.getSource(), arg0.getX(), arg0.getY());
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        // The handler has two chains. The first if/else group (back, play, explorer) and the
        // delete check are separate from the main chain, so their sources also pass through it.
        // There the last else only acts when the source is one of the player items.
        Object source = e.getSource();

        if (source == descPan.getRetourButton()) {
            DefaultMutableTreeNode ret = this.myCinemaController.treeController.getReturnCategory();
            if (ret != null) {
                // Reselects the stored return category under its parent and scrolls the tree to
                // it.
                selectNode((DefaultMutableTreeNode) ret.getParent(), ret.toString(), true);
            }
        } else if (source == menu.fichier.playFilm) {
            playSelectedFilm();
        } else if (source == menu.fichier.openExplorer) {
            // The containing folder of the selected film opens only when the platform supports it;
            // errors are printed.
            if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                try {
                    Desktop.getDesktop().open(new File(this.myCinemaController.treeController.getCompleteSelectedFilePath(this)).getParentFile());
                } catch (Exception LectureEx) {
                    LectureEx.printStackTrace();
                }
            }
        }
        if (source == menu.fichier.deleteFilm) {
            deleteSelectedFilm();
        }
        // The DVD, mapping, import, export, book, reorganise and settings actions below form one
        // chain with the inner else chain that follows.
        if (source == menu.fichier.addDVD) {
            new DVDCreatorDialog(this.myCinemaController);
        }
        // menu fichier, lie des paths a des videotheques
        else if (source == menu.fichier.mapDirectory) {
            // The dialog is at least 350 pixels wide: a tree panel 280 wide gives 350, one 420
            // wide gives 420.
            int width = filmsDisposPan.getWidth();
            if (width < 350) {
                width = 350;
            }
            new MappedDirectoriesDialog(this.myCinemaController, width, getContentPane().getHeight());
        } // menu fichier, importe une videotheque dans un nouvel emplacement
        else if (source == menu.fichier.importVideotheque) {
            // Passing the existing library names lets the chooser ask before an existing library
            // is replaced.
            ArrayList<String> videotheques = myCinemaController.treeController.getAllVideothequesNames();
            MyVideothequeChooser browse = new MyVideothequeChooser(".", "Vidéothèque existante",
                    "Cette vidéothèque existe déjà.\nVoulez-vous remplacer celle présente dans myCinema par celle-ci ?", videotheques);

            // Only .myv archives can be picked, as the all-files filter is removed.
            FileFilter filter = new ExtensionFileFilter("MyVideo librairie (.myv)", new String[]{"myv"});
            browse.setFileFilter(filter);
            browse.setAcceptAllFileFilterUsed(false);
            if (browse.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
                String path = browse.getSelectedFile().getPath();
                // The library name comes from the chosen file's name through
                // FileUtils.removeExtension, and any library with that name is removed before
                // import.
                String name = FileUtils.removeExtension(new File(path));
                myCinemaController.treeController.removeVideothequeIfExisting(name);

                // met à jour l'importDialog, dézippe le fichier, et sort en ayant rajouté la videotheque proprement
                importDialog.setAndStartThread(DeZipper.DezipVideotheque(importDialog, path));
                // The name is added once the unzip thread has been handed to the progress dialog.
                myCinemaController.treeController.addVideotheque(name);

                // met à jour les chemins des images de la vidéothèque importée
                myCinemaController.changeImagePathes(myCinemaController.myCinemaModel.parserDatabase.size() - 1);
                int videothequeIndex = myCinemaController.treeController.getNbVideotheque() - 1;
                myCinemaController.refreshController.refreshTree(myCinemaController, myCinemaController.treeController.getVideotheque(videothequeIndex), videothequeIndex);
            }
        } // menu fichier, exporte la videotheque active
        else if (source == menu.fichier.exportVideotheque) {
            // Save dialog for the export; the chooser asks before an existing file is replaced.
            MyVideothequeChooser browse = new MyVideothequeChooser(".", "Fichier déjà existant", "Un fichier portant ce nom existe déjà.\nVoulez-vous le remplacer?");
            FileFilter filter = new ExtensionFileFilter("MyVideo librairie (.myv)", new String[]{"myv"});
            browse.setFileFilter(filter);
            browse.setAcceptAllFileFilterUsed(false);
            if (browse.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                String path = browse.getSelectedFile().getAbsolutePath();
                // getExtension is compared with ".myv", dot included, so "backup" becomes
                // "backup.myv" and "backup.myv" is kept.
                if (!FileUtils.getExtension(browse.getSelectedFile()).equals(".myv")) {
                    path += ".myv";
                }
                // Export lists the films of the library: working directory and mapped folders.
                Map<String, String> allFilms = myCinemaController.myCinemaModel.getVideothequeFilms();
                // The zip is written on the export dialog's thread, with the map of films from the
                // library.
                exportDialog.setAndStartThread(Zipper.zipIt(exportDialog, path, allFilms));
            }
        } else if (source == menu.fichier.generateBook) {
            int i = myCinemaController.treeController.getVideothequeIndexOfSelected(this);

            // -1 means no library is selected, and the error message is shown instead of a
            // chooser.
            if (i > -1) {
                MyVideothequeChooser browse = new MyVideothequeChooser(".", "Fichier déjà existant", "Un fichier portant ce nom existe déjà.\nVoulez-vous le remplacer?");
                FileFilter filter = new ExtensionFileFilter("Adobe PDF (.pdf)", new String[]{"pdf"});
                browse.setFileFilter(filter);
                browse.setAcceptAllFileFilterUsed(false);
                // The chooser starts in the Desktop folder under the user's home, with backslashes
                // turned into slashes.
                browse.setCurrentDirectory(new File((System.getProperty("user.home") + "/Desktop").replace("\\", "/")));
                browse.setSelectedFile(new File("myBook.pdf"));
                if (browse.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                    String path = browse.getSelectedFile().getAbsolutePath();
                    if (!FileUtils.getExtension(browse.getSelectedFile()).equals(".pdf")) {
                        path += ".pdf";
                    }

                    final MyCinemaController mycc = myCinemaController;
                    final MyCinemaView mycv = this;
                    final String filePath = path;
                    final ProgressDialog toDispose = PDFDialog;
                    // The book is written on a worker thread. It closes the PDF progress dialog
                    // when done and reports failure with a message.
                    Thread print = new Thread() {
                        public void run() {
                            // The library index is read again inside the thread, from the
                            // selection at the moment the thread runs.
                            boolean written = mycc.generateBook(filePath, mycc.treeController.getVideothequeIndexOfSelected(mycv));
                            toDispose.dispose();
                            if (!written) {
                                JOptionPane.showMessageDialog(mycv, "Erreur lors de la création du fichier PDF.", "Imprimer la vidéothèque", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    };
                    PDFDialog.setAndStartThread(print);
                }
            } else {
                JOptionPane.showMessageDialog(this, "Aucune vidéothèque n'est sélectionnée. \nPar conséquent, aucun fichier n'a pu être créé.\n", "Aucune vidéothèque sélectonniée", JOptionPane.ERROR_MESSAGE);
            }
        } // menu fichier, réorganise les films sur le disque dur par genre
        else if (source == menu.fichier.reorganise) {
            // Reorganisation moves files on disk, so it starts only after an explicit yes.
            int result = JOptionPane.showConfirmDialog(this, "Cette fonction réorganise physiquement vos films sur votre disque dur.\n"
                    + "Un dossier MyMovies sera créé à côté du logiciel, et comportera des sous-dossiers pour chaque genre.\n\nVous êtes sur le point de déplacer tout vos films vers de nouveaux dossiers.\nÊtes-vous sûr de vouloir procéder à cette opération ?",
                    "Réorganiser les films", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

            if (result == JOptionPane.YES_OPTION) {
                final ProgressDialog toDispose = reorganiseDialog;
                // The worker runs the controller's reorganisation and then closes its progress
                // dialog.
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        myCinemaController.reorganiseFiles();
                        toDispose.dispose();
                    }
                });
                reorganiseDialog.setAndStartThread(t);
            }

        } else if (source == menu.fichier.massRename) {
            // aucune action
        } // mode lecture seulement
        else if (source == menu.settings.readOnly) {
            // Swing has already flipped the checkbox, and it is flipped back at once. The password
            // dialog receives the requested new state, so going from unchecked to checked passes
            // true, and the dialog decides whether read-only mode changes.
            menu.settings.readOnly.setSelected(!menu.settings.readOnly.isSelected());
            new ReadOnlyPasswordDialog(this.myCinemaController, !menu.settings.readOnly.isSelected());
        } // active/desactive la recherche automatique d'informations
        else if (source == menu.settings.automaticSearch) {
            // These three settings are saved straight from the checkbox state Swing has just set.
            myCinemaController.configController.setAutomaticSearch(menu.settings.automaticSearch.isSelected());
        } else if (source == menu.settings.automaticUpdateSearch) {
            myCinemaController.configController.setAutomaticUpdateSearch(menu.settings.automaticUpdateSearch.isSelected());
        } // active/desactive le retaillage automatique des images
        else if (source == menu.display.resizeImage) {
            myCinemaController.configController.setResizeImage(menu.display.resizeImage.isSelected());
        } // ajoute des logiciels de lecture à la liste
        else if (source == menu.settings.players) {
            new PlayersDialog(this.myCinemaController);
        } // ajoute des extensions de fichiers autorisées à la liste
        else if (source == menu.settings.allowedExs) {
            new ExtensionsDialog(this.myCinemaController);
        } // modifie la structure de renommage automatique des fichiers
        else if (source == menu.settings.renameStruct) {
            new RenamePatternDialog(this.myCinemaController);
        } // affiche la liste noire des films
        else if (source == menu.settings.blacklist) {
            new BlacklistDialog(this.myCinemaController, getContentPane().getWidth(), getContentPane().getHeight());
        } // ouvre la fenetre d'édition groupée si une vidéolibrairie est sélectionnée
        else if (source == menu.settings.groupedEdit) {
            if (myCinemaController.treeController.getVideothequeIndexOfSelected(this) > -1) {
                new GroupEditionDialog(this.myCinemaController, getContentPane().getWidth(), getContentPane().getHeight());
            } else {
                JOptionPane.showMessageDialog(this, "Aucune vidéothèque n'est sélectionnée. \nPar conséquent, l'édition groupée ne peut être utilisée.",
                        "Aucune vidéothèque sélectionnée", JOptionPane.ERROR_MESSAGE);
            }
        } // active/desactive la proposition d'un film au hasard
        else if (source == menu.display.auHasardLaunch) {
            // Toggled in the model, saved, and the checkbox set again from the saved value, so the
            // menu mirrors the configuration.
            myCinemaController.myCinemaModel.proposalActivated = !myCinemaController.myCinemaModel.proposalActivated;
            myCinemaController.configController.setProposalActivated(myCinemaController.myCinemaModel.proposalActivated);
            menu.display.auHasardLaunch.setSelected(myCinemaController.configController.getProposalActivated());
        } // active/desactive l'affichage plein écran des jaquettes
        else if (source == menu.display.jaquettesFullScreen) {
            // Same toggle, save and mirror steps for full-screen covers, which displayAffiches
            // reads.
            myCinemaController.myCinemaModel.jaquettesFullScreen = !myCinemaController.myCinemaModel.jaquettesFullScreen;
            myCinemaController.configController.setJaquettesFullScreen(myCinemaController.myCinemaModel.jaquettesFullScreen);
            menu.display.jaquettesFullScreen.setSelected(myCinemaController.configController.getJaquettesFullScreen());
        } else {
            // affiche une boite où trouver un film au hasard
            if (source == menu.options.auHasard) {
                // The proposal dialog is created first and handed to the controller, which picks
                // the film.
                ProposalDialog p = new ProposalDialog(this.myCinemaController);
                this.myCinemaController.proposeAMovie(this, p);
            } else if (source == menu.options.search) {
                new FindDialog(this.myCinemaController);
            } else if (source == menu.options.refresh) {
                refreshTreeAndReselect();
            } else if (source == menu.options.sns) {
                // The three state toggles from the Options menu do nothing in read-only mode.
                if (!this.myCinemaController.configController.getReadOnly()) {
                    this.myCinemaController.ToogleVu(descPan.getInfoPan());
                }
            } else if (source == menu.options.fav) {
                if (!this.myCinemaController.configController.getReadOnly()) {
                    this.myCinemaController.ToogleFav(descPan.getInfoPan());
                }
            } else if (source == menu.options.aVoir) {
                if (!this.myCinemaController.configController.getReadOnly()) {
                    this.myCinemaController.ToogleAVoir(descPan.getInfoPan());
                }
            } // ouvre la liste des mots-clés à enlever des noms passés aux moteurs de recherche
            else if (source == menu.settings.deletedKeywords) {
                new KeywordsDialog(this.myCinemaController);
            } // cherche des infos sur tous les films
            else if (source == menu.options.findAll) {
                new FindAllDialog(this.myCinemaController, 0);
            } else if (source == menu.options.Allocine) {
                // Allocine is the only base, so the item is always left checked.
                menu.options.Allocine.setSelected(true);
                // The menu checkbox and the saved search base stay on this single base.
                myCinemaController.configController.setDefaultSearchBase(MyCinemaModel.ALLOCINE);
            } // nettoie les bases de données puis rafraîchit l'arbre
            else if (source == menu.options.allegerBase) {
                // Databases are cleaned first, then all libraries are refreshed so the tree
                // matches the cleaned data.
                myCinemaController.cleanUpDatabases();
                myCinemaController.refreshController.refreshTree(myCinemaController);
            } // ouvre la fenêtre de préférence du proxy
            else if (source == menu.settings.paramProxy) {
                new ProxyDialog(this.myCinemaController);
            } // ouvre la fenêtre de statistiques
            else if (source == menu.options.stats) {
                new StatisticsDialog(this.myCinemaController);
            } // permet à l'utilisateur de changer l'apparence du logiciel
            else if (source == menu.display.changeLAF) {
                new ChangeLAFDialog(myCinemaController);
            } // active/desactive l'affichage du nombre d'éléments par catégorie/sous-catégorie dans l'arbre
            else if (source == menu.display.printNbElements) {
                // After the toggle is saved, updateFilmTree relabels every node with or without
                // counts.
                myCinemaController.myCinemaModel.printNbElements = !myCinemaController.myCinemaModel.printNbElements;
                myCinemaController.configController.setPrintNbElements(myCinemaController.myCinemaModel.printNbElements);
                menu.display.printNbElements.setSelected(myCinemaController.configController.getPrintNbElements());

                updateFilmTree();
            } // indique si les propriétés du film sont affichées dans le logiciel (vidéo, audio, langue, sous-titres...)
            else if (source == menu.display.propertiesShowed) {
                // The new value is saved and mirrored in the menu, and the properties section of
                // the sheet is shown or hidden at once.
                myCinemaController.myCinemaModel.propertiesShowed = !myCinemaController.myCinemaModel.propertiesShowed;
                boolean newDisplayedStatus = myCinemaController.myCinemaModel.propertiesShowed;
                myCinemaController.configController.setPropertiesShowed(newDisplayedStatus);
                menu.display.propertiesShowed.setSelected(newDisplayedStatus);
                descPan.getAffSynPan().displayPropertiesPan(newDisplayedStatus);
            } // affiche l'aide sur la version
            else if (source == menu.help.version) {
                new VersionDialog(this.myCinemaController, getHeight());
            } else if (source == menu.help.learn) {
                new WelcomeDialog(this.myCinemaController);
            } // permet à l'utilisateur de vérifier si une nouvelle version est disponible
            else if (source == menu.help.checkVersion) {
                // checkNewVersion returning false means no newer version, which this message
                // reports.
                if (!this.myCinemaController.checkNewVersion()) {
                    JOptionPane.showMessageDialog(this, "Vous possédez la dernière version.", "Aucune nouvelle version", JOptionPane.INFORMATION_MESSAGE);
                }
            } else if (source == menu.display.paginatedView) {
                boolean selected = menu.display.paginatedView.isSelected();
                this.myCinemaController.configController.setPaginatedView(selected);
                // The page-size submenu is enabled only in paginated mode.
                menu.display.viewPerPages.setEnabled(selected);
                // Re-displays the covers of the selected category with the new paging, if a node
                // is selected.
                this.displayAffiches((DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent());
            } else if (source == menu.display.v25) {
                // Each page-size item saves its size and then redraws the covers of the selected
                // node; with nothing selected, displayAffiches returns at once.
                this.myCinemaController.configController.setResultsPerPage(25);
                this.displayAffiches((DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent());
            } else if (source == menu.display.v50) {
                this.myCinemaController.configController.setResultsPerPage(50);
                this.displayAffiches((DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent());
            } else if (source == menu.display.v75) {
                this.myCinemaController.configController.setResultsPerPage(75);
                this.displayAffiches((DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent());
            } else if (source == menu.display.v100) {
                this.myCinemaController.configController.setResultsPerPage(100);
                this.displayAffiches((DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent());
            } else if (source == menu.display.v150) {
                this.myCinemaController.configController.setResultsPerPage(150);
                this.displayAffiches((DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent());
            } // bouton appliquer le titre
            else if (source == filmsDisposPan.edition.bAppTitre) {
                appTitre();
            } else if (source == filmsDisposPan.edition.bAppLien) {
                appLink();
            } // bouton editer le film sélectionné
            else if (source == filmsDisposPan.edition.bEdit) {
                openEditMode();
            } // bouton du menu, lit le film avec le logiciel spécifié dans les options
            else if (source == this.commandPan.bPlay) {
                playSelectedFilm();
            } // ouvre le lien du film dans le navigateur
            else if (source == this.commandPan.bPlus) {
                String lien = this.myCinemaController.getEditionLink();
                // An empty link opens nothing.
                if (!lien.equals("")) {
                    try {
                        Desktop.getDesktop().browse(new URI(lien));
                    } catch (Exception browseEx) {
                        browseEx.printStackTrace();
                    }
                }
            } else if (source == commandPan.bProperties) {
                new PropertiesDialog(myCinemaController, myCinemaController.configController.getReadOnly());
            } else if (source == commandPan.bRename) {
                showRenameDialog();
            } // bouton bande annonce, ouvre la bande annonce du film sélectionné
            else if (source == this.commandPan.bBA) {
                String BA = "";

                // A trailer address is derived only for an Allocine link. If there is none, or it
                // comes back empty, a web video search page is opened for the title with spaces
                // written as %20, so "Le Mans" becomes "Le%20Mans".
                if (this.myCinemaController.getEditionLink().contains("allocine.fr")) {
                    BA = WebUtils.getAllocineTrailerFrom(this.myCinemaController.getEditionLink());
                }
                try {
                    URI uri;
                    if (BA.equals("")) {
                        uri = new URI(WebUtils.getGoogleVideoPageOf(this.myCinemaController.getEditionTitre().replaceAll(" ", "%20")));
                    } else {
                        uri = new URI(BA);
                    }
                    // Any failure to build or open the address is printed and ignored.
                    Desktop.getDesktop().browse(uri);
                } catch (Exception browseEx) {
                    browseEx.printStackTrace();
                }
            } else if (source == clickFilmMenu.play) {
                playSelectedFilm();
            } else if (source == clickFilmMenu.open) {
                if (Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                    try {
                        Desktop.getDesktop().open(new File(this.myCinemaController.treeController.getCompleteSelectedFilePath(this)).getParentFile());
                    } catch (Exception LectureEx) {
                        LectureEx.printStackTrace();
                    }
                }
            } else if (source == clickFilmMenu.pdf) {
                MyVideothequeChooser browse = new MyVideothequeChooser(".", "Fichier déjà existant", "Un fichier portant ce nom existe déjà.\nVoulez-vous le remplacer?");
                FileFilter filter = new ExtensionFileFilter("Adobe PDF (.pdf)", new String[]{"pdf"});
                browse.setFileFilter(filter);
                browse.setAcceptAllFileFilterUsed(false);
                browse.setCurrentDirectory(new File((System.getProperty("user.home") + "/Desktop").replace("\\", "/")));
                // The suggested file name is the selected film's name without its extension plus
                // ".pdf", in the Desktop folder.
                browse.setSelectedFile(new File(FileUtils.removeExtension(new File(this.myCinemaController.getSelectedFilename())) + ".pdf"));
                if (browse.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                    String path = browse.getSelectedFile().getAbsolutePath();
                    if (!FileUtils.getExtension(browse.getSelectedFile()).equals(".pdf")) {
                        path += ".pdf";
                    }

                    // The single-film sheet is written on the event thread, and a false result
                    // shows an error.
                    if (!myCinemaController.generateFiche(path)) {
                        JOptionPane.showMessageDialog(this, "Erreur lors de la création du fichier PDF.", "Imprimer la fiche PDF", JOptionPane.ERROR_MESSAGE);
                    }
                }
            } // efface les informations locales sur le film
            else if (source == clickFilmMenu.eraseInfos) {
                // Removes the stored infos of the selected film without touching the file on disk.
                int videothequeIndex = this.myCinemaController.treeController.getVideothequeIndexOfSelected(this);
                MyVideotheque v = this.myCinemaController.treeController.getVideotheque(videothequeIndex);
                String filename = this.myCinemaController.getSelectedFilename();

                ParserDatabaseSQL db = new ParserDatabaseSQL(myCinemaController.myCinemaModel.parserDatabase.get(videothequeIndex));
                SQLTools tools = db.connect();
                // The film is removed from the tree before its database row, while the row is
                // still there.
                myCinemaController.myCinemaModel.removeFilmFromTree(db, tools, v, videothequeIndex, filename);
                db.removeFilm(tools, filename, true);
                db.close(tools);

                // réinitialise les valeurs de l'interface ouverte
                filmsDisposPan.edition.tLien.setText("");
                // The edition link field and the model's current infos are cleared, then only that
                // library's branch is refreshed.
                myCinemaController.myCinemaModel.clearInfos();
                this.myCinemaController.refreshController.refreshTree(myCinemaController, v, videothequeIndex);
            } // affiche les informations (affiche, synopsis...) avec allocine
            else if (source == clickFilmMenu.Allocine) {
                // Starts an online search on Allocine for the selected file, using its name as the
                // search text.
                int videothequeIndex = this.myCinemaController.treeController.getVideothequeIndexOfSelected(this);
                MyVideotheque v = this.myCinemaController.treeController.getVideotheque(videothequeIndex);
                String filename = this.myCinemaController.getSelectedFilename();

                // Forces the search on Allocine whatever the default base is.
                this.myCinemaController.findInfoOnline(v, videothequeIndex, filename, filename, true, false,
                        MyCinemaModel.ALLOCINE, this.myCinemaController.configController.getKeywordsDeleted());
            } else if (source == clickFilmMenu.delete) {
                deleteSelectedFilm();
            } else if (source == clickFilmMenu.rename) {
                showRenameDialog();
            } else if (source == clickFilmMenu.sns) {
                this.myCinemaController.ToogleVu(descPan.getInfoPan());
            } else if (source == clickFilmMenu.fav) {
                this.myCinemaController.ToogleFav(descPan.getInfoPan());
            } else if (source == clickFilmMenu.aVoir) {
                this.myCinemaController.ToogleAVoir(descPan.getInfoPan());
            } // supprime les informations du film et l'ajoute à la liste noire
            else if (source == clickFilmMenu.toBlacklist) {
                // The film is blacklisted and its data removed, the library at index 0 is
                // refreshed, and the sheet is emptied with a blank InfoArchitecture.
                this.myCinemaController.addFilmToBlacklist(this.myCinemaController.getSelectedFilename());
                this.myCinemaController.removeDatasOfBlacklistedFilm(this.myCinemaController.getSelectedFilename());

                // raffraichissement du tree
                this.myCinemaController.refreshController.refreshTree(myCinemaController, myCinemaController.treeController.getVideotheque(0), 0);
                this.updateFilmInfos(new InfoArchitecture());
            } else if (source == clickFilmMenu.properties) {
                new PropertiesDialog(myCinemaController, myCinemaController.configController.getReadOnly());
            } else if (source == clickVideothequeMenu.addMapping) {
                // Same 350-pixel minimum width as the File menu mapping action.
                int width = filmsDisposPan.getWidth();
                if (width < 350) {
                    width = 350;
                }
                new MappedDirectoriesDialog(this.myCinemaController, width, getContentPane().getHeight());
            } // ouvre les statistiques limitées à la videotheque sélectionnée
            else if (source == clickVideothequeMenu.stats) {
                new StatisticsDialog(this.myCinemaController, myCinemaController.treeController.getVideothequeIndexOfSelected(this));
            } // supprime la vidéothèque importée sélectionnée
            else if (source == clickVideothequeMenu.remove) {
                // The description card is shown and the covers emptied before removal, so no
                // covers of the removed library remain visible.
                cardLayout.show(cardPan, "desc");
                coversPan.removeAllAffiches();
                // Only imported libraries (index above 0) can be removed; the name is the selected
                // node's label with its count stripped.
                if (myCinemaController.treeController.getVideothequeIndexOfSelected(this) > 0) {
                    myCinemaController.treeController.removeVideothequeIfExisting(GlobalUtils.removeNbElements(filmsDisposPan.filmsDispos.tree.getSelectionPath().getLastPathComponent().toString()));
                } else {
                    JOptionPane.showMessageDialog(this, "Ceci est la vidéothèque active. \nSeules les vidéothèques importées peuvent être supprimées. \n",
                            "Impossible de supprimer la vidéothèque", JOptionPane.ERROR_MESSAGE);
                }
                // The tree is relabelled and expanded again in both cases.
                updateFilmTree();
            } else {
                // Player items are matched by their text. The film plays once for each configured
                // player whose name equals that text, using that player's path.
                for (JMenuItem item : clickFilmMenu.players) {
                    if (source == item) {
                        for (Player p : this.myCinemaController.configController.getPlayers()) {
                            if (p.getName().equals(item.getText())) {
                                playSelectedFilm(p.getPath());
                            }
                        }
                    }
                }
            }
        }
    }

    public void displayAffiches(DefaultMutableTreeNode node) {
        // Nothing to display when no node is selected.
        if (node == null) {
            return;
        }
        // The map goes from node name to infos, in insertion order, and feeds the cover wall for
        // this node.
        LinkedHashMap<String, InfoArchitecture> affiches = myCinemaController.treeController.getAffichesInfosAndNodeNames(this, node);
        // A TreePath of the node alone has the node as its last component, so the node's own label
        // becomes the selected filename.
        this.myCinemaController.setSelectedFilename(new TreePath(node).getLastPathComponent().toString());
        if (affiches.size() > 0) {
            // In full-screen covers mode the divider position is saved and then collapsed to 0.
            // paint() does not record a 0 position, so the saved value survives for restoring
            // later.
            if (this.myCinemaController.myCinemaModel.jaquettesFullScreen) {
                this.myCinemaController.myCinemaModel.dividerLocation = splitPane.getDividerLocation();
                splitPane.setDividerLocation(0);
            }
            cardLayout.show(cardPan, "covers");
        } else {
            // With no covers the saved divider position is applied again and the sheet is shown.
            splitPane.setDividerLocation(this.myCinemaController.myCinemaModel.dividerLocation);
            cardLayout.show(cardPan, "desc");
        }
        // The cover wall is refilled in both cases; this window is passed along with the covers.
        coversPan.setAffichesAndInfos(affiches, this);
    }

    /**
     * Sélectionne un noeud dans l'affichage de l'arbre
     *
     * @param parent noeud parent du noeud à sélectionner
     * @param nodeName nom du noeud à sélectionner
     */
    public void selectNode(DefaultMutableTreeNode parent, String nodeName, final boolean scrollToVisible) {
        // The node is found by name among the parent's children through the controller, and its
        // full path is built at once.
        final TreePath tp = new TreePath(myCinemaController.treeController.getNodeNamed(parent, nodeName).getPath());
        // The selection is applied later on the event thread, so the selection handler runs after
        // the current handler has finished.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                filmsDisposPan.filmsDispos.tree.setSelectionPath(tp);
                if (scrollToVisible) {
                    filmsDisposPan.filmsDispos.tree.scrollPathToVisible(tp);
                }
            }
        });
    }

    public void refreshTreeAndReselect() {
        // The selection is captured before the refresh, as a name under its parent.
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) filmsDisposPan.filmsDispos.tree.getLastSelectedPathComponent();
        DefaultMutableTreeNode parent = null;
        if (dmtn != null) {
            parent = (DefaultMutableTreeNode) dmtn.getParent();
        }

        // All libraries are refreshed. The node with the same name under the same parent is then
        // selected and scrolled to, and with nothing selected only the refresh happens.
        this.myCinemaController.refreshController.refreshTree(myCinemaController);
        if (parent != null) {
            selectNode(parent, dmtn.toString(), true);
        }
    }
}
