package wellenia.adapter.holders

import android.content.Context
import android.view.View
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * How far the user has come in setting up, as a progress bar, with an action for the next step.
 */
class ProgressHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ContentCardHolder(view, viewType, context, cards)
