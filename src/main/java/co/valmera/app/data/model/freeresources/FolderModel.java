/*
 * Read-only folder entry: id, name, tags and a creation time kept as a long. Nothing in the class
 * writes the fields, so absent values stay 0 or null.
 */
package co.valmera.app.data.model.freeresources;

import java.util.ArrayList;

public class FolderModel {

    private int id;
    private String name;
    private ArrayList<TagModel> tags;
    private long createdAt;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<TagModel> getTags() {
        return tags;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
