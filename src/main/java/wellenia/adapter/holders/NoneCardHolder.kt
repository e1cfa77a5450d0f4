package wellenia.adapter.holders

import android.content.Context
import android.view.View
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.adapter.DynamicCardViewHolder

/** A card of a kind this app does not know: it shows nothing. */
class NoneCardHolder(view: View, viewType: Int, context: Context) : DynamicCardViewHolder(view, viewType, context) {
    /**
     * Binds nothing, so the card shows only its inflated layout.
     */
    override fun bind(card: WelleNiaModel) {}
}
