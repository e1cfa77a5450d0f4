/*
 * Tracks the VideoView now playing and ties the window's keep-screen-on flag to it. play first
 * stops any earlier video, then starts the new one and sets the flag. stop, which also runs on
 * completion, stops playback, forgets the view and clears the flag. A null window skips only the
 * flag changes.
 */
package app.ui.dialog.videoplayer

import android.net.Uri
import android.view.Window
import android.view.WindowManager
import android.widget.VideoView

/** Plays one video at a time and keeps the screen on while it plays. */
class VideoPlayerHelper(private val window: Window?) {

    private var videoView: VideoView? = null

    fun play(videoView: VideoView, url: String) {
        stop()
        this.videoView = videoView
        videoView.setVideoURI(Uri.parse(url))
        videoView.setOnCompletionListener { stop() }
        videoView.start()
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun stop() {
        videoView?.stopPlayback()
        videoView = null
        window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
