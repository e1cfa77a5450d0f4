package wellenia.adapter.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R

/**
 * A row of entries with text (third style).
 */
class CarouselTextThreeHolder(view: View, viewType: Int, context: Context) :
    ItemListCardHolder(view, viewType, context, null, LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), R.layout.item_card_entry)
