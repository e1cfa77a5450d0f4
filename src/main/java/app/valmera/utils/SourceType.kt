package app.valmera.utils

/**
 * Player source types a video item carries in its type field.
 */
object SourceType {

    /**
     * The YouTube-played types: the new player, the HTML (web view) player and the ExoPlayer-based
     * one. Any other type (for example "youtube-hosted") plays as a hosted video.
     */
    enum class YoutubeSource(val type: String) {
        YOUTUBE_NEW("youtube-new"),
        YOUTUBE_HTML("youtube-html"),
        YOUTUBE_EXO("youtube-exo")
    }
}
