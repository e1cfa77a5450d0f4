package wellenia.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.valmera.utils.AnalyticsHelper
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Base of every home feed card holder. Card layouts hold the card's views in card_content and a
 * loading placeholder in card_shimmer; card_error_view is there only where a card shows an error.
 */
abstract class DynamicCardViewHolder(view: View, val viewType: Int, val context: Context) : RecyclerView.ViewHolder(view) {

    val errorView: View? = view.findViewById(R.id.card_error_view)
    val shimmerLayout: ShimmerFrameLayout? = view.findViewById(R.id.card_shimmer)
    val contentView: View? = view.findViewById(R.id.card_content)

    /**
     * The position of the feed's active card (the one the user is on), or CardIndex.INVALID.
     */
    protected var activeCardIndex: Int = AnalyticsHelper.CardIndex.INVALID.value
        private set

    fun setActiveIndex(index: Int) {
        activeCardIndex = index
    }

    abstract fun bind(card: WelleNiaModel)
}
