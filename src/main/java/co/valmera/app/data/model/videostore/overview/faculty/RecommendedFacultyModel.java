package co.valmera.app.data.model.videostore.overview.faculty;

/**
 * A faculty member suggested for a video store: name and picture URL (may be empty).
 */
public class RecommendedFacultyModel {

    private String name;
    private String image;

    public RecommendedFacultyModel(String name, String image) {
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
