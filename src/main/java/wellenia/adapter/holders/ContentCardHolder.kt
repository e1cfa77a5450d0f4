package wellenia.adapter.holders

import android.content.Context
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

/**
 * A card with one piece of content: heading, text, and where the layout has them a picture, a
 * progress bar and an action button. The action opens the card's link; holders given the feed's
 * cards read the card at tap time from them.
 */
abstract class ContentCardHolder(
    view: View,
    viewType: Int,
    context: Context,
    private val cards: List<WelleNiaModel>?
) : DynamicCardViewHolder(view, viewType, context) {

    private val titleText: TextView = view.findViewById(R.id.tv_card_title)
    private val subtitleText: TextView = view.findViewById(R.id.tv_card_subtitle)
    private val imageView: ImageView? = view.findViewById(R.id.iv_card_image)
    private val progressBar: ProgressBar? = view.findViewById(R.id.pb_card_progress)
    private val ctaButton: TextView? = view.findViewById(R.id.btn_card_cta)
    private var boundCard: WelleNiaModel? = null

    init {
        ctaButton?.setOnClickListener {
            (currentCard()?.data?.data as? CardContent)?.let { onCtaClicked(it) }
        }
    }

    override fun bind(card: WelleNiaModel) {
        boundCard = card
        val content = card.data?.data as? CardContent
        titleText.text = content?.title
        subtitleText.text = content?.subtitle
        subtitleText.visibility = (!content?.subtitle.isNullOrEmpty()).toVisibility()
        imageView?.let {
            it.visibility = (!content?.image.isNullOrEmpty()).toVisibility()
            ImageLoader.loadImage(it, content?.image)
        }
        progressBar?.progress = content?.progress ?: 0
        ctaButton?.text = content?.ctaText
        ctaButton?.visibility = (!content?.ctaText.isNullOrEmpty()).toVisibility()
    }

    protected fun currentCard(): WelleNiaModel? {
        return cards?.getOrNull(bindingAdapterPosition) ?: boundCard
    }

    protected open fun onCtaClicked(content: CardContent) {
        content.deeplink?.let { ErrorLogger.openUrl(context, it) }
    }
}
