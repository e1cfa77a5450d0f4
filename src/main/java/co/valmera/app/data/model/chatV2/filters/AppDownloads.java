/*
 * Serializable holder of a section name and a list of UserType options.
 */
package co.valmera.app.data.model.chatV2.filters;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The app-download section of the recipient filter: its heading and its options. */
public class AppDownloads implements Serializable {

    private String sectionName;
    private ArrayList<UserType> appDownloadsList;

    public AppDownloads(String sectionName, List<UserType> appDownloadsList) {
        this.sectionName = sectionName;
        // Copies the argument into a new ArrayList, so later changes to the caller's list don't
        // reach this object. A null argument throws NullPointerException.
        this.appDownloadsList = new ArrayList<>(appDownloadsList);
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this object.
     */
    public List<UserType> getAppDownloadsList() {
        return appDownloadsList;
    }
}
