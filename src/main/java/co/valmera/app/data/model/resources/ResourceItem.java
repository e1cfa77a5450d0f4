/*
 * Read-only video entry of a folder: id, name, type, key and a creation time as a long.
 */
package co.valmera.app.data.model.resources;

/** A folder video; speedControl and isHidden hold CanEditState values. */
public class ResourceItem {

    private int id;
    private String name;
    private String type;
    private String key;
    /**
     * Both flags are ints, not booleans; an absent value reads as 0.
     */
    private int speedControl;
    private int isHidden;
    private long createdAt;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public int getSpeedControl() {
        return speedControl;
    }

    public int getIsHidden() {
        return isHidden;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
