/*
 * Binds cards whose CardContent carries a list of items, shown in a nested RecyclerView through
 * CardItemsAdapter. The holder chooses the layout manager and row layout, by default a horizontal
 * list of item_card_entry. It fills the heading and action, then hands the items to the adapter,
 * which calls onItemClicked on a tap. Subclasses differ only in those two choices, with two
 * exceptions. LiveClassesHolder adds a refresh. JwInlineListHolder plays an item's link in its own
 * player and stops it when it is not the active card.
 */
package wellenia.adapter.holders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.util.ImageLoader
import app.common.util.toVisibility
import app.ui.dialog.videoplayer.VideoPlayerHelper
import app.valmera.utils.ErrorLogger
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.CardContent
import co.valmera.app.data.model.wellenia.cards.CardItem
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.adapter.DynamicCardViewHolder
import wellenia.adapter.WelleNiaView

/** A heading, an optional action opening the card's link, and CardContent.items (a tap opens the item's link). */
abstract class ItemListCardHolder(
    view: View,
    viewType: Int,
    context: Context,
    layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false),
    itemLayout: Int = R.layout.item_card_entry
) : DynamicCardViewHolder(view, viewType, context) {

    private val titleText: TextView = view.findViewById(R.id.tv_card_title)
    private val ctaText: TextView = view.findViewById(R.id.tv_card_cta)
    /**
     * The bound reference dispatches to an overriding onItemClicked, so JwInlineListHolder's
     * override receives the taps.
     */
    private val itemsAdapter = CardItemsAdapter(itemLayout, ::onItemClicked)
    private var content: CardContent? = null

    init {
        val itemsList: RecyclerView = view.findViewById(R.id.rv_card_items)
        // The default manager is created anew for each constructor call, which matters because a
        // LayoutManager can serve only one RecyclerView.
        itemsList.layoutManager = layoutManager
        itemsList.adapter = itemsAdapter
        // Reads content at click time, so this listener, set once, follows each bind; nothing
        // happens without a deeplink.
        ctaText.setOnClickListener { content?.deeplink?.let { ErrorLogger.openUrl(context, it) } }
    }

    override fun bind(card: WelleNiaModel) {
        content = card.data?.data as? CardContent
        titleText.text = content?.title
        ctaText.text = content?.ctaText
        // Unlike ContentCardHolder, the action shows only when both its text and a deeplink are
        // non-empty.
        ctaText.visibility = (!content?.ctaText.isNullOrEmpty() && !content?.deeplink.isNullOrEmpty()).toVisibility()
        // A card with no items clears the rows left by the previous card.
        itemsAdapter.setItems(content?.items ?: emptyList())
    }

    protected open fun onItemClicked(item: CardItem) {
        item.deeplink?.let { ErrorLogger.openUrl(context, it) }
    }
}

class CardItemsAdapter(private val itemLayout: Int, private val onItemClicked: (CardItem) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The adapter keeps its own list and setItems copies into it, so later changes to the caller's
     * list are not seen until the next setItems.
     */
    private val items: ArrayList<CardItem> = arrayListOf()

    fun setItems(newItems: List<CardItem>) {
        items.clear()
        items.addAll(newItems)
        // Every row is rebound, since the old and new lists are not compared.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Rows use an anonymous holder, so the child views are looked up by id on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(itemLayout, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.tv_card_item_title).text = item.title
        view.findViewById<TextView>(R.id.tv_card_item_subtitle).text = item.subtitle
        val image = view.findViewById<ImageView>(R.id.iv_card_item_image)
        // The image is hidden when the item has none.
        image.visibility = (!item.image.isNullOrEmpty()).toVisibility()
        ImageLoader.loadImage(image, item.image)
        // Replaced on each bind, so a recycled row opens its current item.
        view.setOnClickListener { onItemClicked(item) }
    }
}

class ActionCarouselHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class BannerCarouselHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class CarouselTextOneHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class CarouselTextTwoHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class CarouselTextThreeHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class ContentCarouselHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class ContinueLearningHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class EventsCarouselHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class FeaturedCardsHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class ImageCarouselNewHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class ImageDescriptionHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class StatsHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class TitleTagHolder(view: View, viewType: Int, context: Context) : ItemListCardHolder(view, viewType, context)
class PaymentCarouselHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ItemListCardHolder(view, viewType, context)

/**
 * Items fall into two vertical columns of uneven height.
 */
class StaggeredTextHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ItemListCardHolder(view, viewType, context, StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))

/**
 * A vertical list of item_card_row rows, as in the three holders below and LiveClassesHolder.
 */
class TextListHolder(view: View, viewType: Int, context: Context) :
    ItemListCardHolder(view, viewType, context, LinearLayoutManager(context), R.layout.item_card_row)

class EnquiriesHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ItemListCardHolder(view, viewType, context, LinearLayoutManager(context), R.layout.item_card_row)

class GamesListingHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ItemListCardHolder(view, viewType, context, LinearLayoutManager(context), R.layout.item_card_row)

class KycVideosHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ItemListCardHolder(view, viewType, context, LinearLayoutManager(context), R.layout.item_card_row)

/** Today's live classes; refresh asks the screen to fetch the card again. */
class LiveClassesHolder(view: View, viewType: Int, context: Context, welleNiaView: WelleNiaView?) :
    ItemListCardHolder(view, viewType, context, LinearLayoutManager(context), R.layout.item_card_row) {

    init {
        val refresh = view.findViewById<View>(R.id.tv_card_refresh)
        refresh.visibility = View.VISIBLE
        // Asks the screen to fetch this card's data again; nothing happens when no view was given.
        refresh.setOnClickListener { welleNiaView?.loadCardData(bindingAdapterPosition) }
    }
}

/** Videos played inline in the card's player; playback stops when another card is the active one. */
class JwInlineListHolder(view: View, viewType: Int, context: Context, private val videoPlayerHelper: VideoPlayerHelper) :
    ItemListCardHolder(view, viewType, context) {

    private val playerView: VideoView = view.findViewById(R.id.vv_card_player)

    override fun bind(card: WelleNiaModel) {
        super.bind(card)
        // Any card other than the active one stops the player and hides it, so rebinding the
        // active card leaves its video running.
        if (activeCardIndex != bindingAdapterPosition) {
            videoPlayerHelper.stop()
            playerView.visibility = View.GONE
        }
    }

    override fun onItemClicked(item: CardItem) {
        // Items without a link are ignored; otherwise the link itself is played as the video URL.
        val url = item.deeplink ?: return
        playerView.visibility = View.VISIBLE
        videoPlayerHelper.play(playerView, url)
    }
}
