/*
 * Holds one film lookup request: the videotheque, its index and the filename, the context and
 * filtering flags, the info found so far, and a search key. The key is either a title key or a
 * direct URL. `setTitleKey` and `setURL` exclude each other: each one sets `directLink` and blanks
 * the other value. `titleKey` and `url` stay null until one of them is called.
 */
package main.java.model;

import main.java.controller.MyCinemaController;
import main.java.model.collections.InfoArchitecture;
import main.java.model.collections.MyVideotheque;

public class MovieSearch {
    private MyCinemaController myCinemaController;
    private MyVideotheque v;
    private int videothequeIndex;
    private InfoArchitecture infos;
    private String filename, titleKey, url;
    /**
     * `filterIt` is returned by `isFilteringNeeded`; `directLink` tells whether `url` or
     * `titleKey` is the active key.
     */
    private boolean findAllContext, filterIt, directLink;

    public MovieSearch(MyCinemaController controller, MyVideotheque v, int videothequeIndex, String filename, boolean findAllContext, boolean filterIt) {
        myCinemaController = controller;
        this.v = v;
        this.videothequeIndex = videothequeIndex;
        this.filename = filename;
        // Starts out as an InfoArchitecture whose fields are all empty strings, so `getInfos`
        // never returns null before `setInfos`.
        infos = new InfoArchitecture();
        this.findAllContext = findAllContext;
        this.filterIt = filterIt;
    }

    public boolean isFilteringNeeded() {
        return filterIt;
    }

    public void setTitleKey(String titleKey) {
        directLink = false;
        this.titleKey = titleKey;
        url = "";
    }

    public void setURL(String url) {
        directLink = true;
        this.url = url;
        titleKey = "";
    }

    public MyVideotheque getVideotheque() {
        return v;
    }

    public int getVideothequeIndex() {
        return videothequeIndex;
    }

    public InfoArchitecture getInfos() {
        return infos;
    }

    public void setInfos(InfoArchitecture infos) {
        this.infos = infos;
    }

    public String getFilename() {
        return filename;
    }

    public String getOriginalTitleKey() {
        return titleKey;
    }

    /**
     * Computed again on each call from the current `titleKey` by the controller; nothing is
     * cached.
     */
    public String getBasicFilteredTitleKey() {
        return myCinemaController.findTitleBasically(titleKey);
    }

    public String getAdvancedFilteredTitleKey() {
        // Like the basic form, but it also passes the configured list of deleted keywords to the
        // controller.
        return myCinemaController.findTitleAdvanced(titleKey, myCinemaController.configController.getKeywordsDeleted());
    }

    public String getURL() {
        return url;
    }

    public boolean isDirectLink() {
        return directLink;
    }

    public boolean isFindAllContext() {
        return findAllContext;
    }
}
