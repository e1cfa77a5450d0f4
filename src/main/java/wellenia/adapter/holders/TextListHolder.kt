package wellenia.adapter.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import co.april2019.jcl.R

/**
 * A heading over a list of text lines.
 */
class TextListHolder(view: View, viewType: Int, context: Context) :
    ItemListCardHolder(view, viewType, context, null, LinearLayoutManager(context), R.layout.item_card_row)
