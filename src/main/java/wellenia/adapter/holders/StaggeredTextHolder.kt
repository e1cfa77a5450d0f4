package wellenia.adapter.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Entries with text in a two-column staggered grid.
 */
class StaggeredTextHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ItemListCardHolder(view, viewType, context, cards, StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL), R.layout.item_card_entry)
