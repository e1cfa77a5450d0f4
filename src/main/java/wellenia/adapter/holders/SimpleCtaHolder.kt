package wellenia.adapter.holders

import android.content.Context
import android.view.View
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * A heading with one action (such as completing the KYC details).
 */
class SimpleCtaHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ContentCardHolder(view, viewType, context, cards)
