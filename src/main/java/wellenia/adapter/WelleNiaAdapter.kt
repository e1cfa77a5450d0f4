/*
 * Supplies a RecyclerView with one view holder per card in a shared list of WelleNiaModel cards,
 * choosing a layout and a holder class from each card's type name. Binding puts each card into one
 * of three states: an error state, a loading shimmer that asks the attached WelleNiaView to fetch
 * that card's data, or its loaded content. It then hands the card to the holder. Several holders
 * get the same cards list or callbacks into this adapter, which replace a card's data and ask
 * WelleNiaView to redraw that position. Loading requests and redraws go only through welleNiaView
 * and do nothing while it is null.
 */
package wellenia.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import app.valmera.utils.AnalyticsHelper
import app.valmera.utils.AnalyticsHelper.CardViewType
import app.common.util.dpToPx
import app.ui.dialog.videoplayer.VideoPlayerHelper
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.Feedback.FeedbackModel
import co.valmera.app.data.model.wellenia.cards.DynamicCardData
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import co.valmera.app.data.model.wellenia.coursefeedback.CourseFeedbackModel
import co.valmera.app.data.model.wellenia.webview.WebViewModel
import wellenia.adapter.holders.ActionCarouselHolder
import wellenia.adapter.holders.BannerCarouselHolder
import wellenia.adapter.holders.CarouselTextOneHolder
import wellenia.adapter.holders.CarouselTextThreeHolder
import wellenia.adapter.holders.CarouselTextTwoHolder
import wellenia.adapter.holders.ContentCarouselHolder
import wellenia.adapter.holders.ContinueLearningHolder
import wellenia.adapter.holders.CourseFeedbackHolder
import wellenia.adapter.holders.EmptyResourceHolder
import wellenia.adapter.holders.EnquiriesHolder
import wellenia.adapter.holders.EventsCarouselHolder
import wellenia.adapter.holders.EzCreditHolder
import wellenia.adapter.holders.FeaturedCardsHolder
import wellenia.adapter.holders.FeedbackInputHolder
import wellenia.adapter.holders.FeedbackOptionsHolder
import wellenia.adapter.holders.FeedbackStarHolder
import wellenia.adapter.holders.FixedCardHolder
import wellenia.adapter.holders.FocusContentHolder
import wellenia.adapter.holders.GamesListingHolder
import wellenia.adapter.holders.ImageCarouselNewHolder
import wellenia.adapter.holders.ImageDescriptionHolder
import wellenia.adapter.holders.InfoOneHolder
import wellenia.adapter.holders.InfoTwoHolder
import wellenia.adapter.holders.JwInlineListHolder
import wellenia.adapter.holders.KycVideosHolder
import wellenia.adapter.holders.LiveClassesHolder
import wellenia.adapter.holders.NoneCardHolder
import wellenia.adapter.holders.PaymentCarouselHolder
import wellenia.adapter.holders.ProgressHolder
import wellenia.adapter.holders.ShareAppHolder
import wellenia.adapter.holders.ShareAppNewHolder
import wellenia.adapter.holders.SimpleCtaHolder
import wellenia.adapter.holders.StaggeredTextHolder
import wellenia.adapter.holders.StatsHolder
import wellenia.adapter.holders.TextListHolder
import wellenia.adapter.holders.TitleTagHolder
import wellenia.adapter.holders.WebViewHolder

/**
 * The cards list is held by reference, so the callbacks below change the caller's list in place.
 * The window is used only to build a VideoPlayerHelper for the JW inline list holders.
 */
class WelleNiaAdapter(private val context: Context, private val cards: ArrayList<WelleNiaModel>, private val window : Window?) : RecyclerView.Adapter<DynamicCardViewHolder>() {

    /**
     * Stays null until setWelleNiaView is called. Every use below is a safe call, so nothing fails
     * while it is unset, but nothing is loaded or redrawn either.
     */
    private var welleNiaView: WelleNiaView? = null
    /**
     * Starts as the INVALID value from AnalyticsHelper.CardIndex and is pushed into every holder
     * each time one is bound.
     */
    private var activeIndex: Int = AnalyticsHelper.CardIndex.INVALID.value

    /**
     * The count always follows the current size of the shared list. Code that adds or removes
     * cards in that list must also notify the RecyclerView.
     */
    override fun getItemCount(): Int {
        return cards.size
    }


    /**
     * The int returned here comes back as viewType in onCreateViewHolder. There,
     * CardViewType.getInstance turns it back into a type, so valueOfType and getInstance must
     * agree for a card to get its own holder. A card with a null type passes a null name.
     */
    override fun getItemViewType(position: Int): Int {
        return CardViewType.valueOfType(cards[position].type?.name)
    }

    /**
     * Each branch inflates its layout with attachToRoot false, because the RecyclerView attaches
     * the view itself. Holders that must read other cards get the cards list. Holders that write
     * data back get a bound reference to one of the private update methods below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicCardViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val cardViewType = CardViewType.getInstance(viewType)
        // If getInstance returns null, the whole when is skipped and control reaches the
        // NoneCardHolder fallback at the end.
        cardViewType?.let {
            when (cardViewType) {
                CardViewType.PAYMENT_CAROUSEL_CARDS -> {
                    val view = layoutInflater.inflate(R.layout.payment_cards, parent, false)
                    return PaymentCarouselHolder(view, viewType, context, cards)
                }
                CardViewType.FOCUS_CONTENT -> {
                    val view = layoutInflater.inflate(R.layout.focus_content_card, parent, false)
                    return FocusContentHolder(view, viewType, context, cards)
                }
                CardViewType.ACTION_CAROUSEL -> {
                    val view = layoutInflater.inflate(R.layout.major_actions_cards, parent, false)
                    return ActionCarouselHolder(view, viewType, context)
                }
                CardViewType.BANNER_CAROUSEL -> {
                    val view = layoutInflater.inflate(R.layout.advertisement_cards, parent, false)
                    return BannerCarouselHolder(view, viewType, context)
                }
                CardViewType.CAROUSEL_EVENTS -> {
                    val view = layoutInflater.inflate(R.layout.upcoming_events_cards, parent, false)
                    return EventsCarouselHolder(view, viewType, context)
                }
                CardViewType.CONTENT_CAROUSEL -> {
                    val view =
                        layoutInflater.inflate(R.layout.content_carousel_cards, parent, false)
                    return ContentCarouselHolder(view, viewType, context)
                }
                CardViewType.CONTINUE -> {
                    val view =
                        layoutInflater.inflate(R.layout.continue_learning_cards, parent, false)
                    return ContinueLearningHolder(view, viewType, context)
                }
                CardViewType.EMPTY_RESOURCE -> {
                    val view = layoutInflater.inflate(R.layout.empty_card, parent, false)
                    return EmptyResourceHolder(view, viewType, context)
                }
                CardViewType.INFO_1 -> {
                    val view = layoutInflater.inflate(R.layout.info_one_layout, parent, false)
                    return InfoOneHolder(view, viewType, context,cards)
                }
                CardViewType.INFO_2 -> {
                    val view = layoutInflater.inflate(R.layout.info_two_layout, parent, false)
                    return InfoTwoHolder(view, viewType, context,cards)
                }
                CardViewType.FEEDBACK_STAR -> {
                    val view =
                        layoutInflater.inflate(R.layout.feedback_starrating_cards, parent, false)
                    // The bound reference ::updateFeedbackModel lets the holder replace its card's
                    // data with a new FeedbackModel and trigger a redraw through welleNiaView.
                    return FeedbackStarHolder(view, viewType, context, ::updateFeedbackModel,cards)
                }
                CardViewType.FIXED -> {
                    val view =
                        layoutInflater.inflate(R.layout.subscription_end_card, parent, false)
                    return FixedCardHolder(view, viewType, context)
                }
                CardViewType.TEXT_LIST -> {
                    val view =
                        layoutInflater.inflate(R.layout.text_list, parent, false)
                    return TextListHolder(view, viewType, context)
                }
                CardViewType.FEEDBACK_CONTENT_RATING -> {
                    val view =
                        layoutInflater.inflate(R.layout.feedback_content_rating_cards, parent, false)
                    // The course feedback holder writes back through updateCourseFeedbackModel
                    // instead of updateFeedbackModel, so its card's data is replaced with a
                    // CourseFeedbackModel.
                    return CourseFeedbackHolder(
                        view,
                        viewType,
                        context,cards,
                        ::updateCourseFeedbackModel
                    )
                }
                CardViewType.FEEDBACK_INPUT -> {
                    val view = layoutInflater.inflate(R.layout.feedback_input_card, parent, false)
                    // welleNiaView is read once, when the holder is created. A holder made
                    // before setWelleNiaView is called keeps null for its whole life. The same
                    // holds for LiveClassesHolder.
                    return FeedbackInputHolder(
                        view,
                        viewType,
                        context, welleNiaView, ::updateFeedbackModel
                    )
                }
                CardViewType.FEEDBACK_OPTIONS -> {
                    val view =
                        layoutInflater.inflate(R.layout.feedback_options_cards, parent, false)
                    return FeedbackOptionsHolder(view, viewType, context, ::updateFeedbackModel,cards)
                }
                CardViewType.STATS -> {
                    val view =
                        layoutInflater.inflate(R.layout.stat_cards, parent, false)
                    return StatsHolder(view, viewType, context)
                }
                CardViewType.SHARE -> {
                    val view =
                        layoutInflater.inflate(R.layout.share_app_cards, parent, false)
                    return ShareAppHolder(view, viewType, context,cards)
                }
                CardViewType.CAROUSEL_CARDS_WITH_TEXT_1 -> {
                    val view =
                        layoutInflater.inflate(R.layout.carousel_text_1, parent, false)
                    return CarouselTextOneHolder(view, viewType, context)
                }
                CardViewType.EZ_CREDIT -> {
                    val view =
                        layoutInflater.inflate(R.layout.layout_ez_cred_card, parent, false)
                    return EzCreditHolder(view, viewType, context,cards)
                }
                CardViewType.JW_INLINE_LIST -> {
                    val view =
                        layoutInflater.inflate(R.layout.content_carousel_inline_jw, parent, false)
                    // A new VideoPlayerHelper is built for each JW inline holder that is created,
                    // so these holders never share a helper. The window passed in may be null.
                    return JwInlineListHolder(view, viewType, context,VideoPlayerHelper(window))
                }
                CardViewType.ONBOARDING_PROGESS -> {
                    val view =
                        layoutInflater.inflate(R.layout.progress_cards, parent, false)
                    return ProgressHolder(view, viewType, context,cards)
                }
                CardViewType.SHARE_APP_NEW -> {
                    val view =
                        layoutInflater.inflate(R.layout.share_app_cards_new, parent, false)
                    return ShareAppNewHolder(view, viewType, context,cards)
                }
                CardViewType.GAMES_LISTING -> {
                    val view =
                        layoutInflater.inflate(R.layout.games_cards, parent, false)
                    return GamesListingHolder(view, viewType, context,cards)
                }
                CardViewType.SIMPLE_CTA_HEADING -> {
                    val view =
                        layoutInflater.inflate(R.layout.kyc_change_card, parent, false)
                    return SimpleCtaHolder(view, viewType, context,cards)
                }
                CardViewType.LISTING_VIDEOS -> {
                    val view =
                        layoutInflater.inflate(R.layout.kyc_video_cards, parent, false)
                    return KycVideosHolder(view, viewType, context,cards)
                }
                CardViewType.LIVE -> {
                    val view =
                        layoutInflater.inflate(R.layout.item_live_classes_container, parent, false)
                    return LiveClassesHolder(view, viewType, context,welleNiaView)
                }
                CardViewType.COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG -> {
                    val view =
                        layoutInflater.inflate(R.layout.content_carousel_image_description, parent, false)
                    return ImageDescriptionHolder(view, viewType, context)
                }
                CardViewType.COURSE_LISTING_FILTER_SORT_1 -> {
                    val view =
                        layoutInflater.inflate(R.layout.carousel_featured_cards, parent, false)
                    return FeaturedCardsHolder(view, viewType, context)
                }
                CardViewType.CAROUSEL_CARDS_WITH_TEXT_2 -> {
                    val view =
                        layoutInflater.inflate(R.layout.carousel_text_2, parent, false)
                    return CarouselTextTwoHolder(view, viewType, context)
                }
                CardViewType.CAROUSEL_CARDS_WITH_TEXT_3 -> {
                    val view =
                        layoutInflater.inflate(R.layout.carousel_text_3, parent, false)
                    return CarouselTextThreeHolder(view, viewType, context)
                }
                CardViewType.STAGGERED_TEXT -> {
                    val view =
                        layoutInflater.inflate(R.layout.staggered_cards, parent, false)
                    return StaggeredTextHolder(view, viewType, context,cards)
                }
                CardViewType.IMAGE_CAROUSEL_TITLE_TAG -> {
                    val view =
                        layoutInflater.inflate(R.layout.content_carousel_title_tag, parent, false)
                    return TitleTagHolder(view, viewType, context)
                }
                CardViewType.LISTING_WITHOUT_FILTER_SORT -> {
                    val view =
                        layoutInflater.inflate(R.layout.enquiries_cards, parent, false)
                    return EnquiriesHolder(view, viewType, context,cards)
                }
                CardViewType.WEB_VIEW -> {
                    val view =
                        layoutInflater.inflate(R.layout.card_web_view, parent, false)
                    // The web view holder reports height changes through updateWebViewHeight,
                    // which stores the height on the card's WebViewModel.
                    return WebViewHolder(view, viewType, context,::updateWebViewHeight)
                }
                CardViewType.COURSE_IMAGE_CAROUSEL_NEW -> {
                    // Uses the same layout as COURSE_IMAGE_CAROUSEL_DESCRIPTION_TAG but a
                    // different holder class.
                    val view =
                        layoutInflater.inflate(R.layout.content_carousel_image_description, parent, false)
                    return ImageCarouselNewHolder(view, viewType, context)
                }
                else -> {}
            }
        }
        // The fallback holder always gets -1 as its view type, not the viewType value that was
        // requested.
        val view = layoutInflater.inflate(R.layout.none_card, parent, false)
        return NoneCardHolder(view, -1, context)
    }


    /**
     * The error flag is checked before the loading flag, so a card with both set shows the error
     * state. bind runs only for the loading and loaded states, and never for a card in error.
     */
    override fun onBindViewHolder(holder: DynamicCardViewHolder, position: Int) {
        // Set on every bind because holders are recycled, so each card starts from the same
        // background whatever the holder showed before.
        holder.itemView.setBackgroundColor(Color.parseColor("#f1f1f1"))
        val card: WelleNiaModel = cards[position]
        // Pushed before bind so the holder sees the current activeIndex while it binds.
        holder.setActiveIndex(activeIndex)
        // A recycled holder may still show the error view from an earlier card, so it is hidden
        // first. Only the error branch below can make it visible again.
        holder.errorView?.visibility = View.GONE
        // Both shimmer and content are hidden and the method returns without calling bind. Any
        // content the holder held before stays in its views, but out of sight.
        if (card.hasError) {
            holder.shimmerLayout?.visibility = View.GONE
            holder.contentView?.visibility = View.GONE
            // The error view appears only for a FeaturedCardsHolder whose cacheKey matches
            // coowner_my_courses, ignoring case. Every other card in error shows nothing at all.
            if (holder is FeaturedCardsHolder && card.cacheKey.equals("coowner_my_courses", true)) {
                holder.errorView?.visibility = View.VISIBLE
            }
            return
        } else if (card.isLoading) {
            holder.shimmerLayout?.visibility = View.VISIBLE
            holder.contentView?.visibility = View.GONE

            // Only vertical padding is set, from 8f.dpToPx() truncated to Int. Horizontal padding
            // is forced to 0.
            holder.shimmerLayout?.setPadding(
                0,
                8f.dpToPx().toInt(),
                0,
                8f.dpToPx().toInt()
            )

            holder.shimmerLayout?.startShimmer()
            welleNiaView?.loadCardData(position)
        } else {
            // The shimmer animation is stopped before the layout is hidden, so a recycled holder
            // that was loading does not keep animating out of sight.
            holder.shimmerLayout?.stopShimmer()
            holder.shimmerLayout?.visibility = View.GONE
            holder.contentView?.visibility = View.VISIBLE
        }
        // Called for both loading and loaded cards. A holder may therefore be bound while its
        // content view is hidden and the card's data is not yet complete.
        holder.bind(card)
    }

    /**
     * Affects loading requests and redraws straight away. Holders that were already created keep
     * the reference they were built with.
     */
    fun setWelleNiaView(welleNiaView: WelleNiaView) {
        this.welleNiaView = welleNiaView
    }

    /**
     * Only stores the value and does not notify the RecyclerView. Holders receive the new index
     * the next time they are bound.
     */
    fun setActiveIndex(index: Int) {
        activeIndex = index
    }

    /**
     * The whole data object of the card is replaced by a new DynamicCardData wrapping the model.
     * The position comes from the holder and must be a valid index in cards, or the list access
     * throws.
     */
    private fun updateFeedbackModel(position: Int, model: FeedbackModel) {
        cards[position].data = DynamicCardData(model)
        // The refresh goes through welleNiaView. If that is not set yet, the data changes but
        // nothing is redrawn.
        welleNiaView?.notifyItemChanged(position)
    }
    /**
     * The card at position must hold a WebViewModel or null. For any other type, the cast throws a
     * ClassCastException. If there is no model, the height is dropped and the data becomes a
     * DynamicCardData wrapping null.
     */
    private fun updateWebViewHeight(position: Int, height: Int) {
        (cards[position].data?.data as WebViewModel?)?.height = height
        // The updated model is wrapped in a new DynamicCardData, which replaces the old wrapper.
        // The card's data is a new object afterwards, though it wraps the same WebViewModel.
        cards[position].data = DynamicCardData(cards[position].data?.data)
        // The redraw goes through welleNiaView, as in updateFeedbackModel. If it is unset, the new
        // height is stored but not shown until the card is rebound.
        welleNiaView?.notifyItemChanged(position)
    }
    /**
     * Same flow as updateFeedbackModel, but for course feedback: replace the data, then refresh
     * through welleNiaView.
     */
    private fun updateCourseFeedbackModel(position: Int, model: CourseFeedbackModel) {
        // Like the other callbacks, this trusts the holder to pass a position that is still within
        // the cards list.
        cards[position].data = DynamicCardData(model)
        welleNiaView?.notifyItemChanged(position)
    }
}
