package co.valmera.app.data.model.videostore.overview.faculty;

/**
 * A faculty member added to a video store: name and picture URL (may be empty).
 */
public class FacultiesInfoModel {

    private String name;
    private String image;

    public FacultiesInfoModel(String name, String image) {
        this.name = name;
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
