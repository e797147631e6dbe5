/*
 * Pairs the cover grid with an optional page selector above it. setAffichesAndInfos rebuilds the
 * page controls from the film count and hands the films to the grid; actionPerformed turns
 * previous, next and page-button clicks into a page index, updates the arrows' enabled state and
 * asks the grid to show that page.
 */
package main.java.view.panels;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;
import java.util.LinkedHashMap;

import javax.swing.JPanel;
import javax.swing.JRadioButton;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.view.userControls.Affiche;

public class CoversPagedPan extends JPanel implements ActionListener {
    public PagedPan pagePan;
    public CoversPan coversPan;
    public MyCinemaController controller;

    public CoversPagedPan(MyCinemaController controller) {
        setLayout(new BorderLayout());
        
        this.controller = controller;

        pagePan = new PagedPan();
        coversPan = new CoversPan(this.controller);

        add(coversPan, BorderLayout.CENTER);

        // The arrows are wired once here; page radio buttons are wired each time pages are
        // rebuilt.
        pagePan.bPrevious.addActionListener(this);
        pagePan.bNext.addActionListener(this);
    }
    
    public String getNodeNameOf(Affiche affiche){ return coversPan.getNodeNameOf(affiche); }
    
    public void removeAllAffiches(){ coversPan.removeAllAffiches(); }

    public void setAffichesAndInfos(LinkedHashMap<String, InfoArchitecture> films, MouseListener afficheListener){
        // The selector is always detached first and re-attached only in paginated mode, so it is
        // never attached twice.
        remove(pagePan);
        if(controller.configController.getPaginatedView())
            add(pagePan, BorderLayout.NORTH);
        
        // Always at least one page, and no empty last page. Example: 40 films at 20 per page gives
        // 2 pages, 41 gives 3.
        int perPage = controller.configController.getResultsPerPage();
        int nbPages = Math.max(1, (films.size() + perPage - 1) / perPage);
        pagePan.setNbPages(nbPages);
        pagePan.addButtonListeners(this);
        // A fresh set of pages opens on the first one, so previous starts disabled.
        pagePan.bPrevious.setEnabled(false);
        pagePan.bNext.setEnabled(nbPages > 1);

        coversPan.setAffichesAndInfos(films, afficheListener);
    }

    public void actionPerformed(ActionEvent e) {
        int i = 0;

        // Previous and next scan for the selected radio and step one index; this relies on
        // previous being disabled on the first page and next on the last to keep the index in
        // range.
        if (e.getSource() == pagePan.bPrevious) { // Move to previous page
            while (i < pagePan.buttons.size()) {
                JRadioButton b = pagePan.buttons.get(i);
                if (b.isSelected()) {
                    break;
                }
                i++;
            }
            i--;
            // setSelected fires no ActionEvent, so the page is displayed by the shared code at the
            // end of this method.
            pagePan.buttons.get(i).setSelected(true);
        } 
        else if (e.getSource() == pagePan.bNext) { // Move to next page
            while (i < pagePan.buttons.size()) {
                JRadioButton b = pagePan.buttons.get(i);
                if (b.isSelected()) {
                    break;
                }
                i++;
            }
            i++;
            pagePan.buttons.get(i).setSelected(true);
        } 
        else { // Move to the selected page
            // For a clicked page button, i ends as that button's position; the third button shows
            // page 2.
            for (JRadioButton b : pagePan.buttons) {
                if (e.getSource().equals(b)) {
                    pagePan.bPrevious.setEnabled(i > 0);
                    pagePan.bNext.setEnabled(i < pagePan.buttons.size() - 1);
                    coversPan.displayPage(i);
                    return;
                }
                i++;
            }
        }

        pagePan.bPrevious.setEnabled(i > 0);
        pagePan.bNext.setEnabled(i < pagePan.buttons.size() - 1);
        coversPan.displayPage(i);
    }

}
