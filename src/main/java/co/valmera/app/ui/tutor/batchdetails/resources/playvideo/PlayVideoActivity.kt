/*
 * Plays one YouTube video by loading its embed URL into a WebView, and logs a "Video played" event
 * when the caller supplied a source. The video id is required: without it, the screen closes
 * immediately. An optional flag appends rel=0 to the URL.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.playvideo

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.analytics.core.AnalyticsTracker
import co.april2019.jcl.R

/** Plays a YouTube-hosted video by its id in the embedded player; logs it with its source. */
class PlayVideoActivity : AppCompatActivity() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_play_video)
        val videoId = intent.getStringExtra("PARAM_VIDEO_ID")
        if (videoId == null) {
            // After an early finish, webView is still null, so the safe call in onDestroy does
            // nothing.
            finish()
            return
        }
        val source = intent.getStringExtra("PARAM_SOURCE")
        if (source != null) {
            val props = HashMap<String, Any>()
            props["ACTION"] = "Video played"
            props["source"] = source
            // A missing source id is logged as an empty string rather than being left out.
            props["sourceId"] = intent.getStringExtra("PARAM_SOURCE_ID") ?: ""
            AnalyticsTracker.logEvent(props, this)
        }
        val hideSuggestions = intent.getBooleanExtra("PARAM_IS_HIDE_SUGGESTION", false)
        webView = findViewById(R.id.wv_play_video)
        webView?.settings?.javaScriptEnabled = true
        webView?.loadUrl("https://www.youtube.com/embed/$videoId" + if (hideSuggestions) "?rel=0" else "")
    }

    override fun onDestroy() {
        // Releases the WebView's page and player when the screen goes away.
        webView?.destroy()
        super.onDestroy()
    }
}
