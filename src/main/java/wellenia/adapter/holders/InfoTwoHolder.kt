package wellenia.adapter.holders

import android.content.Context
import android.view.View
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * An information card with a picture: heading, text and an action.
 */
class InfoTwoHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ContentCardHolder(view, viewType, context, cards)
