/*
 * Read-only help video entry: a type, button label, key and video type. All four are strings that
 * stay null when not supplied.
 */
package co.valmera.app.data.model.jwplayer;

public class HelpVideoData {

    private String type;
    private String buttonText;
    private String key;
    private String videoType;

    public String getType() {
        return type;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getKey() {
        return key;
    }

    public String getVideoType() {
        return videoType;
    }
}
