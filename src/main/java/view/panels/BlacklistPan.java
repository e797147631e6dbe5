/*
 * Two-column picker that moves media names between a visible list and a hidden list with two arrow
 * buttons. The list models hold what is displayed, while the public white and black sets record
 * only names moved by the buttons, so names loaded through addToWhitelist or addToBlacklist never
 * enter the sets. Layout is absolute and recomputed in paintComponent.
 */
package main.java.view.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class BlacklistPan extends JPanel implements ActionListener {

    private JLabel lWhite;
    private JScrollPane whiteScroll;
    private JList whiteList;
    private DefaultListModel mWhite;
    private JButton bToWhite;
    private JButton bToBlack;
    private JLabel lBlack;
    private JScrollPane blackScroll;
    private JList blackList;
    private DefaultListModel mBlack;
    
    /**
     * Names moved into the visible list since construction; a name moved back out is taken out
     * again.
     */
    public Set<String> white;
    public Set<String> black;
    
    public BlacklistPan() {
        setLayout(null);
        
        //Declare elements
        lWhite = new JLabel("Médias disponibles", SwingConstants.CENTER);
        lBlack = new JLabel("Médias cachés", SwingConstants.CENTER);
        bToBlack = new JButton(">>");
        bToWhite = new JButton("<<");
        bToBlack.addActionListener(this);
        bToWhite.addActionListener(this);
        mWhite = new DefaultListModel<String>();
        mBlack = new DefaultListModel<String>();
        whiteList = new JList(mWhite);
        blackList = new JList(mBlack);
        whiteScroll = new JScrollPane(whiteList);
        blackScroll = new JScrollPane(blackList);

        white = new HashSet<String>();
        black = new HashSet<String>();
        
        
        //Add elements
        add(lWhite);
        add(lBlack);
        add(bToBlack);
        add(bToWhite);
        add(whiteScroll);
        add(blackScroll);
        
        repaint();
    }

    public DefaultListModel getWhitelist() { return mWhite; }
    public DefaultListModel getBlacklist() { return mBlack; }
    
    /**
     * Appends to the displayed model only; a null list is ignored and duplicates are appended as
     * they come.
     */
    public void addToWhitelist(ArrayList<String> liste){
        if(liste!=null)
            for(Object s : liste){
                mWhite.addElement(s);
            }
    }
    
    public void addToBlacklist(ArrayList<String> liste){
        if(liste!=null)
            for(Object s : liste){
                mBlack.addElement(s);
            }
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
        // In this class only the two arrow buttons get this listener, so any source that is not
        // bToBlack is handled as bToWhite.
        if (event.getSource() == bToBlack) {
            // Each selected name is appended to the hidden model and set and removed from the
            // visible ones; with nothing selected nothing changes.
            for (Object s : whiteList.getSelectedValues()) {
                mBlack.addElement(s);
                mWhite.removeElement(s);
                black.add((String)s);
                white.remove(s);
            }
        }
        else {
            for (Object s : blackList.getSelectedValues()) {
                mWhite.addElement(s);
                mBlack.removeElement(s);
                white.add((String)s);
                black.remove(s);
            }
        }
    }
    
    @Override
    protected void paintComponent(Graphics g) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        super.paintComponent(g);
        int margin = 10;
        // Both lists share the width left after four margins and the button column; a 500-pixel
        // panel with 60-pixel buttons gives (500-40-60)/2 = 200 per list.
        int listWidth = (getWidth()-(4*margin)-bToBlack.getPreferredSize().width)/2;
        int listHeight = getHeight()-(3*margin)-lWhite.getPreferredSize().height;
        lWhite.setBounds(margin, margin, listWidth, lWhite.getPreferredSize().height);
        lBlack.setBounds(getWidth()-listWidth-margin, margin, listWidth, lBlack.getPreferredSize().height);
        int y = 2*margin+lWhite.getPreferredSize().height;
        whiteScroll.setBounds(margin, y, listWidth, listHeight);
        blackScroll.setBounds(getWidth()-listWidth-margin, y, listWidth, listHeight);
        // The buttons sit one margin apart around the vertical middle: the upper one ends half a
        // margin above it, the lower one starts half a margin below.
        y = getHeight()/2-margin/2-bToBlack.getPreferredSize().height;
        bToBlack.setBounds(listWidth+(2*margin), y, bToBlack.getPreferredSize().width, bToBlack.getPreferredSize().height);
        y = getHeight()/2+margin/2;
        bToWhite.setBounds(listWidth+(2*margin), y, bToWhite.getPreferredSize().width, bToWhite.getPreferredSize().height);
    }
    
}
