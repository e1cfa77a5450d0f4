/*
 * Loads a card's page in a WebView and sizes it. A stored height wins; otherwise the view wraps
 * its content. Once a page finishes, its measured height is reported through the callback with the
 * holder's position.
 */
package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import co.valmera.app.data.model.wellenia.webview.WebViewModel
import wellenia.adapter.DynamicCardViewHolder

/** Shows the card's page; its measured height goes to updateWebViewHeight and is kept on later binds. */
class WebViewHolder(view: View, viewType: Int, context: Context, updateWebViewHeight: (Int, Int) -> Unit) :
    DynamicCardViewHolder(view, viewType, context) {

    private val webView: WebView = view.findViewById(R.id.wv_card)
    private var model: WebViewModel? = null

    init {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // contentHeight is in density-independent units, so at density 2.0 a content
                // height of 300 gives 600 pixels.
                val height = (view.contentHeight * view.resources.displayMetrics.density).toInt()
                // Reporting only a new positive height keeps a rebind that already uses the stored
                // height from reporting again.
                if (height > 0 && height != model?.height) updateWebViewHeight(bindingAdapterPosition, height)
            }
        }
    }

    override fun bind(card: WelleNiaModel) {
        model = card.data?.data as? WebViewModel
        val height = model?.height ?: 0
        // Zero or a missing model falls back to wrapping the content.
        webView.layoutParams.height = if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
        val url = model?.url
        // Skips the load when this URL is already shown, so a rebind does not reload the page.
        if (url != null && url != webView.url) webView.loadUrl(url)
    }
}
