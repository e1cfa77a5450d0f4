/*
 * Name and image string for a recommended faculty entry, fixed at construction. It has the same
 * shape as FacultiesInfoModel but is a separate type.
 */
package co.valmera.app.data.model.videostore.overview.faculty;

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
