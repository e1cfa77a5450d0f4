package co.valmera.app.data.model.videostore.overview.faculty;

/**
 * One line of what a faculty member may do in the store, and whether it is allowed.
 */
public class FacultyPermissionTextModel {

    private String permissionText;
    private boolean allowed;

    public FacultyPermissionTextModel(String permissionText, boolean allowed) {
        this.permissionText = permissionText;
        this.allowed = allowed;
    }

    public String getPermissionText() {
        return permissionText;
    }

    public boolean isAllowed() {
        return allowed;
    }
}
