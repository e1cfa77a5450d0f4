package wellenia.adapter.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R

/**
 * Featured courses in a row. Its layout has the error view shown when the user's own courses fail to load.
 */
class FeaturedCardsHolder(view: View, viewType: Int, context: Context) :
    ItemListCardHolder(view, viewType, context, null, LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), R.layout.item_card_entry)
