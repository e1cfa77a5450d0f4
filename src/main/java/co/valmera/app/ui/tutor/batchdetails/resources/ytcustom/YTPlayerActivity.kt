/*
 * Plays a YouTube video in a WebView in one of two modes chosen by the intent. HTML mode loads an
 * inline page built by playerHtml, where the iframe API creates a global player object. The speed
 * label then cycles through RATES and pushes each rate into that object with evaluateJavascript.
 * Plain mode loads the embed URL and hides the speed label. createIntent writes the extras that
 * onCreate reads back, and a null key closes the screen at once.
 */
package co.valmera.app.ui.tutor.batchdetails.resources.ytcustom

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.analytics.core.AnalyticsTracker
import co.april2019.jcl.R

/** Plays a YouTube video; the HTML (iframe API) player allows the speed button. Logs the source. */
class YTPlayerActivity : AppCompatActivity() {

    private var webView: WebView? = null
    /**
     * Index into RATES for the current speed; it starts at 0, which is 1.0x.
     */
    private var rateIndex = 0

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_yt_player)
        val key = intent.getStringExtra(PARAM_KEY)
        if (key == null) {
            finish()
            return
        }
        val isHtml = intent.getBooleanExtra(PARAM_IS_HTML, false)
        val speedControl = intent.getBooleanExtra(PARAM_SPEED_CONTROL, false)
        val source = intent.getStringExtra(PARAM_SOURCE)

        if (source != null) {
            val props = HashMap<String, Any>()
            props["ACTION"] = "Video played"
            props["source"] = source
            props["sourceId"] = intent.getStringExtra(PARAM_SOURCE_ID) ?: ""
            AnalyticsTracker.logEvent(props, this)
        }

        webView = findViewById(R.id.wv_yt_player)
        webView?.settings?.javaScriptEnabled = true
        val speedView = findViewById<TextView>(R.id.tv_yt_speed)
        if (isHtml) {
            // The inline HTML is given the YouTube site as its base URL instead of loading from a
            // remote page.
            webView?.loadDataWithBaseURL("https://www.youtube.com", playerHtml(key), "text/html", "UTF-8", null)
            // The label is shown only when speed control is on, but the click handler below is
            // attached either way.
            speedView.visibility = if (speedControl) View.VISIBLE else View.GONE
            speedView.text = rateLabel()
            speedView.setOnClickListener {
                // Wraps modulo the six rates, so from index 5 (0.75) the next tap goes to (5+1)%6
                // = 0, which is 1.0.
                rateIndex = (rateIndex + 1) % RATES.size
                speedView.text = rateLabel()
                // Calls the global player variable that the script in playerHtml assigns; the
                // label has already changed before the script runs.
                webView?.evaluateJavascript("player.setPlaybackRate(${RATES[rateIndex]});", null)
            }
        } else {
            // The plain embed offers no rate changes, so the label stays hidden.
            speedView.visibility = View.GONE
            webView?.loadUrl("https://www.youtube.com/embed/$key")
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }

    /**
     * Kotlin prints whole doubles with ".0", so index 0 reads "1.0x" and index 1 reads "1.25x".
     */
    private fun rateLabel(): String = "${RATES[rateIndex]}x"

    private fun playerHtml(key: String): String {
        // The iframe API calls onYouTubeIframeAPIReady once it has loaded, and that is when player
        // is created. The key is placed inside a quoted JavaScript string, and the player starts
        // with autoplay on and rel set to 0.
        return "<html><body style=\"margin:0\"><div id=\"player\"></div>" +
                "<script src=\"https://www.youtube.com/iframe_api\"></script>" +
                "<script>var player; function onYouTubeIframeAPIReady() {" +
                "player = new YT.Player('player', {width: '100%', height: '100%', videoId: '$key'," +
                " playerVars: {autoplay: 1, rel: 0}}); }</script></body></html>"
    }

    companion object {
        private const val PARAM_IS_HTML = "PARAM_IS_HTML"
        private const val PARAM_SPEED_CONTROL = "PARAM_SPEED_CONTROL"
        private const val PARAM_KEY = "PARAM_KEY"
        private const val PARAM_SOURCE_ID = "PARAM_SOURCE_ID"
        private const val PARAM_SOURCE = "PARAM_SOURCE"
        /**
         * Tap order is 1.0, 1.25, 1.5, 2.0, 0.5, 0.75, and then it repeats.
         */
        private val RATES = doubleArrayOf(1.0, 1.25, 1.5, 2.0, 0.5, 0.75)

        /**
         * A null key makes the screen finish at once, and a null source skips the analytics event.
         */
        fun createIntent(context: Context, isHtml: Boolean, speedControl: Boolean, key: String?, sourceId: String?, source: String?): Intent {
            val intent = Intent(context, YTPlayerActivity::class.java)
            intent.putExtra(PARAM_IS_HTML, isHtml)
            intent.putExtra(PARAM_SPEED_CONTROL, speedControl)
            intent.putExtra(PARAM_KEY, key)
            intent.putExtra(PARAM_SOURCE_ID, sourceId)
            intent.putExtra(PARAM_SOURCE, source)
            return intent
        }
    }
}
