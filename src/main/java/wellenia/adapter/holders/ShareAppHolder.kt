package wellenia.adapter.holders

import android.content.Context
import android.view.View
import co.valmera.app.data.model.wellenia.cards.CardContent
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Invites the user to share the app; the action shares the card's message and link.
 */
class ShareAppHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ContentCardHolder(view, viewType, context, cards) {

    override fun onCtaClicked(content: CardContent) {
        ShareCards.share(context, content)
    }
}
