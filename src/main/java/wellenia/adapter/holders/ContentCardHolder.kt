/*
 * Binds a card whose payload is CardContent into a heading, subtitle, image, progress bar and
 * action button. The action runs against the last bound content. Most subclasses here add nothing.
 * ProgressHolder forces the bar visible, and ShareAppHolder and its subclass replace the action
 * with a share sheet.
 */
package wellenia.adapter.holders

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.common.util.ImageLoader
import app.common.util.toVisibility
import app.valmera.utils.ErrorLogger
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.CardContent
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.adapter.DynamicCardViewHolder

/** Heading, text, a picture when there is one, and an action opening the card's link. */
abstract class ContentCardHolder(view: View, viewType: Int, context: Context) : DynamicCardViewHolder(view, viewType, context) {

    private val titleText: TextView = view.findViewById(R.id.tv_card_title)
    private val subtitleText: TextView = view.findViewById(R.id.tv_card_subtitle)
    private val imageView: ImageView = view.findViewById(R.id.iv_card_image)
    protected val progressBar: ProgressBar = view.findViewById(R.id.pb_card_progress)
    private val ctaButton: TextView = view.findViewById(R.id.btn_card_cta)
    /**
     * Kept from the latest bind, so the single click listener set in init acts on the card now
     * shown.
     */
    private var content: CardContent? = null

    init {
        ctaButton.setOnClickListener { content?.let { onCtaClicked(it) } }
    }

    override fun bind(card: WelleNiaModel) {
        // A payload that is not CardContent becomes null. The lines below then clear the texts,
        // hide the image and action, and reset the progress.
        content = card.data?.data as? CardContent
        titleText.text = content?.title
        subtitleText.text = content?.subtitle
        // The image is hidden when its URL is null or empty.
        imageView.visibility = (!content?.image.isNullOrEmpty()).toVisibility()
        ImageLoader.loadImage(imageView, content?.image)
        // A missing progress value resets to 0, so a recycled holder never shows the previous
        // card's value.
        progressBar.progress = content?.progress ?: 0
        ctaButton.text = content?.ctaText
        // The action is hidden when its text is null or empty, even if a deeplink exists.
        ctaButton.visibility = (!content?.ctaText.isNullOrEmpty()).toVisibility()
    }

    protected open fun onCtaClicked(content: CardContent) {
        // Nothing happens when the content has no deeplink.
        content.deeplink?.let { ErrorLogger.openUrl(context, it) }
    }
}

class EmptyResourceHolder(view: View, viewType: Int, context: Context) : ContentCardHolder(view, viewType, context)
class FixedCardHolder(view: View, viewType: Int, context: Context) : ContentCardHolder(view, viewType, context)
class EzCreditHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) : ContentCardHolder(view, viewType, context)
class FocusContentHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) : ContentCardHolder(view, viewType, context)
class InfoOneHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) : ContentCardHolder(view, viewType, context)
class InfoTwoHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) : ContentCardHolder(view, viewType, context)
class SimpleCtaHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) : ContentCardHolder(view, viewType, context)

class ProgressHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) : ContentCardHolder(view, viewType, context) {
    init {
        // Other holders leave the bar's visibility to their layout; this one shows it from
        // construction on.
        progressBar.visibility = View.VISIBLE
    }
}

/** The action shares the card's text and link. */
open class ShareAppHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) : ContentCardHolder(view, viewType, context) {
    override fun onCtaClicked(content: CardContent) {
        // Nulls are dropped before joining. Subtitle "Learn more" with a null deeplink gives just
        // "Learn more"; with both present, they appear on two lines.
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(content.subtitle, content.deeplink).joinToString("\n"))
        // The chooser is titled with the action text, which may be null.
        context.startActivity(Intent.createChooser(send, content.ctaText))
    }
}

class ShareAppNewHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) : ShareAppHolder(view, viewType, context, cards)
