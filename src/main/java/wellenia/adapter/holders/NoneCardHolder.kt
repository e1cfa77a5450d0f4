package wellenia.adapter.holders

import android.content.Context
import android.view.View
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel
import wellenia.adapter.DynamicCardViewHolder

/**
 * Stands for a card of a kind this app version does not know. Its layout is empty, so the card
 * takes no space.
 */
class NoneCardHolder(view: View, viewType: Int, context: Context) : DynamicCardViewHolder(view, viewType, context) {

    override fun bind(card: WelleNiaModel) {
        // An unknown card has nothing to show.
    }
}
