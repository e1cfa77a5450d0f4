package wellenia.adapter.holders

import android.content.Context
import android.view.View
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * An offer of paying in instalments, with an action to apply.
 */
class EzCreditHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ContentCardHolder(view, viewType, context, cards)
