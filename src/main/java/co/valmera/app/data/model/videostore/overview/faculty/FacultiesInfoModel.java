/*
 * Name and image string for a faculty entry, fixed at construction.
 */
package co.valmera.app.data.model.videostore.overview.faculty;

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
