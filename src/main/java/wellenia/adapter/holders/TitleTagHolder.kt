package wellenia.adapter.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R

/**
 * A row of pictures with a title and a tag.
 */
class TitleTagHolder(view: View, viewType: Int, context: Context) :
    ItemListCardHolder(view, viewType, context, null, LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), R.layout.item_card_entry)
