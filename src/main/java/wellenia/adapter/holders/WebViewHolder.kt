package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import co.valmera.app.data.model.wellenia.webview.WebViewModel
import wellenia.adapter.DynamicCardViewHolder

/**
 * Shows the card's web page. Once the page has loaded, its height in pixels is reported with
 * updateWebViewHeight, and the card keeps that height on later binds. A page already shown is
 * not loaded again.
 */
class WebViewHolder(
    view: View,
    viewType: Int,
    context: Context,
    private val updateWebViewHeight: (Int, Int) -> Unit
) : DynamicCardViewHolder(view, viewType, context) {

    private val webView: WebView = view.findViewById(R.id.wv_card)
    private var model: WebViewModel? = null

    init {
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                val height = (view.contentHeight * view.resources.displayMetrics.density).toInt()
                val position = bindingAdapterPosition
                if (height > 0 && height != model?.height && position != RecyclerView.NO_POSITION) {
                    updateWebViewHeight(position, height)
                }
            }
        }
    }

    override fun bind(card: WelleNiaModel) {
        model = card.data?.data as? WebViewModel
        val height = model?.height ?: 0
        webView.layoutParams = webView.layoutParams.apply {
            this.height = if (height > 0) height else ViewGroup.LayoutParams.WRAP_CONTENT
        }
        val url = model?.url
        if (url != null && url != webView.url) {
            webView.loadUrl(url)
        }
    }
}
