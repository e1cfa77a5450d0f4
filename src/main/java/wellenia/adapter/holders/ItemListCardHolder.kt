package wellenia.adapter.holders

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.toVisibility
import app.valmera.utils.ErrorLogger
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.CardContent
import co.valmera.app.data.model.wellenia.cards.CardItem
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.adapter.DynamicCardViewHolder

/**
 * A card with a heading and a list of entries (CardContent.items) laid out by layoutManager:
 * a row for carousels, a column for lists, a grid for staggered cards. A tap on an entry opens its
 * link; the optional action (tv_card_cta) opens the card's link. Holders given the feed's cards
 * read the card at tap time from them.
 */
abstract class ItemListCardHolder(
    view: View,
    viewType: Int,
    context: Context,
    private val cards: List<WelleNiaModel>?,
    layoutManager: RecyclerView.LayoutManager,
    itemLayout: Int = R.layout.item_card_entry
) : DynamicCardViewHolder(view, viewType, context) {

    private val titleText: TextView = view.findViewById(R.id.tv_card_title)
    private val ctaText: TextView? = view.findViewById(R.id.tv_card_cta)
    private val itemsAdapter = CardItemsAdapter(itemLayout, ::onItemClicked)
    private var boundCard: WelleNiaModel? = null

    init {
        val itemsList: RecyclerView = view.findViewById(R.id.rv_card_items)
        itemsList.layoutManager = layoutManager
        itemsList.adapter = itemsAdapter
        ctaText?.setOnClickListener {
            (currentCard()?.data?.data as? CardContent)?.deeplink?.let { ErrorLogger.openUrl(context, it) }
        }
    }

    override fun bind(card: WelleNiaModel) {
        boundCard = card
        val content = card.data?.data as? CardContent
        titleText.text = content?.title
        titleText.visibility = (!content?.title.isNullOrEmpty()).toVisibility()
        ctaText?.text = content?.ctaText
        ctaText?.visibility = (!content?.ctaText.isNullOrEmpty() && !content?.deeplink.isNullOrEmpty()).toVisibility()
        itemsAdapter.setItems(content?.items ?: emptyList())
    }

    protected fun currentCard(): WelleNiaModel? {
        return cards?.getOrNull(bindingAdapterPosition) ?: boundCard
    }

    protected open fun onItemClicked(item: CardItem) {
        item.deeplink?.let { ErrorLogger.openUrl(context, it) }
    }
}
