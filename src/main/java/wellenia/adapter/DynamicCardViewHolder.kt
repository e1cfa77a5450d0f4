/*
 * Holds the views and the active-card index shared by the feed card holders; each subclass
 * supplies bind.
 */
package wellenia.adapter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.valmera.utils.AnalyticsHelper
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import com.facebook.shimmer.ShimmerFrameLayout

/** Base of the home feed card holders: content in card_content, loading shimmer in card_shimmer. */
abstract class DynamicCardViewHolder(view: View, val viewType: Int, val context: Context) : RecyclerView.ViewHolder(view) {

    /**
     * These three are nullable because findViewById returns null when a card's layout lacks the
     * id.
     */
    val errorView: View? = view.findViewById(R.id.card_error_view)
    val shimmerLayout: ShimmerFrameLayout? = view.findViewById(R.id.card_shimmer)
    val contentView: View? = view.findViewById(R.id.card_content)
    /**
     * Stays at the INVALID value until setActiveIndex is called. JwInlineListHolder compares it
     * with its own position to decide whether its video keeps playing.
     */
    protected var activeCardIndex: Int = AnalyticsHelper.CardIndex.INVALID.value

    fun setActiveIndex(index: Int) {
        activeCardIndex = index
    }

    abstract fun bind(card: WelleNiaModel)
}
