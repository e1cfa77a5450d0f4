package app.valmera.utils

object SourceType {

    // The YouTube-played types; any other type plays as a hosted video.
    enum class YoutubeSource(val type: String) {
        /**
         * These strings are compared with the video's videoType; only YOUTUBE_HTML selects the
         * HTML player.
         */
        YOUTUBE_NEW("youtube-new"),
        YOUTUBE_HTML("youtube-html"),
        YOUTUBE_EXO("youtube-exo")
    }
}
