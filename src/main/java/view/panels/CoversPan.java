/*
 * Scrollable grid of poster thumbnails, shown all at once or one page at a time in alphabetical
 * order. Each poster is paired with its film key through two parallel lists, so a clicked poster
 * maps back to its name. The inner panel's height is recalculated during painting whenever the
 * column count or the displayed set changes.
 */
package main.java.view.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.utils.GlobalUtils;
import main.java.view.userControls.Affiche;

public class CoversPan extends JScrollPane {
    private JPanel pan;
    private LinkedHashMap<String, InfoArchitecture> filmsInfos;
    private ArrayList<String> sortedFilms;
    /**
     * nodeNames and affiches are index-aligned: the key at position i belongs to the poster at
     * position i.
     */
    private ArrayList<String> nodeNames;
    private ArrayList<Affiche> affiches;
    private int nbAffichesDisplayed;
    private MouseListener afficheListener;
    private int nbParLigne;
    private boolean nbAffichesChanged;
    private MyCinemaController controller;

    public CoversPan(MyCinemaController controller) {
        super(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        this.controller = controller;
        pan = new JPanel();
        setViewportView(pan);
        getVerticalScrollBar().setUnitIncrement(50);
        this.filmsInfos = new LinkedHashMap<>();
        this.sortedFilms = new ArrayList<>();
        this.nodeNames = new ArrayList<>();
        this.affiches = new ArrayList<>();
        this.nbAffichesDisplayed = 0;
        // -1 never equals a computed column count, so the first paint always sizes the inner
        // panel.
        this.nbParLigne = -1;
    }
    
    public void setAffichesAndInfos(LinkedHashMap<String, InfoArchitecture> films, MouseListener afficheListener){
        // Old posters are cleared while the previous listener is still stored, so that listener is
        // detached from them before being replaced.
        removeAllAffiches();
        this.nbAffichesChanged = true;
        this.filmsInfos = films;
        this.sortedFilms = GlobalUtils.sortAlphabet(new ArrayList<>(filmsInfos.keySet()));
        this.afficheListener = afficheListener;
        pan.setPreferredSize(new Dimension(getWidth()-30, pan.getPreferredSize().height));
        if(controller.configController.getPaginatedView()){
            displayPage(0);
        }
        else{
            displayAll();
        }
    }
    
    public void displayPage(int pageIndex){
        int nbAffichesPerPage = controller.configController.getResultsPerPage();
        removeAllAffiches();
        // Page p covers sorted positions perPage*p up to perPage*(p+1); with 20 per page, page 2
        // shows films 40 to 59, fewer if the list ends sooner.
        displayAffiches(nbAffichesPerPage*pageIndex, nbAffichesPerPage*(pageIndex+1));
        pan.revalidate();
        getVerticalScrollBar().setValue(0);
        nbAffichesChanged = true;
        repaint();
    }
    
    public void displayAll(){
        removeAllAffiches();
        displayAffiches(0, sortedFilms.size());
        pan.revalidate();
        getVerticalScrollBar().setValue(0);
        nbAffichesChanged = true;
        repaint();
    }
    
    public void displayAffiches(int beginIndex, int endIndex){
        // The end is clamped to the list size, so a partial last page shows only what remains.
        int end = sortedFilms.size()<endIndex ? sortedFilms.size() : endIndex;
        nbAffichesDisplayed = 0;
        try{
            for(int i=beginIndex ; i<end ; i++) {
                String film = sortedFilms.get(i);
                // A film whose poster fails to load is skipped; nbAffichesDisplayed counts only
                // posters actually added, which drives the row count.
                try {
                    Affiche temp = new Affiche();
                    temp.setAffichePath(filmsInfos.get(film)); 
                    temp.setPreferredSize(new Dimension(150,215));
                    temp.resizeAffiche(150, 215);
                    pan.add(temp);
                    temp.addMouseListener(afficheListener);
                    affiches.add(temp);
                    nodeNames.add(film);
                    nbAffichesDisplayed++;
                } 
                catch (Exception e) {}
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public void removeAllAffiches() {
        for (Affiche aff : affiches) {
            aff.removeMouseListener(afficheListener);
        }
        affiches.clear();
        nodeNames.clear();
        pan.removeAll();
    }
    
    /**
     * Matches by position in affiches; a poster not currently shown gives index -1 and get throws.
     */
    public String getNodeNameOf(Affiche affiche){ return nodeNames.get(affiches.indexOf(affiche)); }

    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);

        int w = getViewport().getWidth();
        
        // Each column takes 155 pixels of viewport width and rows are the count divided by
        // columns, rounded up: a 640-pixel viewport gives 4 columns, so 10 posters need 3 rows and
        // a height of 5+3*220 = 665.
        if(nbParLigne!=w/155 || nbAffichesChanged){
            nbParLigne = w/155;
            nbAffichesChanged = false;
            int nbLignes;
            if (nbParLigne > 0) {
                nbLignes = nbAffichesDisplayed/nbParLigne;
                if(nbAffichesDisplayed%nbParLigne != 0) nbLignes++;            
            } else {
                // A viewport narrower than one column gives zero rows, so the panel shrinks to 5
                // pixels high.
                nbLignes = 0;
            }
            pan.setPreferredSize(new Dimension(getWidth()-30, 5+nbLignes*220));
            pan.setSize(new Dimension(getWidth()-30, 5+nbLignes*220));
            pan.repaint();
            repaint();
            revalidate();
        }
    }

}
