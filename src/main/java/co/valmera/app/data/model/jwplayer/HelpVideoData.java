package co.valmera.app.data.model.jwplayer;

/**
 * A help video the org offers. type says where it is offered (an AnalyticsHelper.HelpVideoType
 * value) and buttonText is the label of the button that opens it.
 */
public class HelpVideoData {

    private String type;
    private String buttonText;
    /** The video's id at its host (the YouTube video id). */
    private String key;
    /** How the video plays: a SourceType.YoutubeSource type, or another hosted type. */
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
