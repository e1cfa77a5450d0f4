package wellenia.adapter.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import wellenia.adapter.WelleNiaView

/**
 * Today's live classes, each with its time; a tap joins the class (opens its link). Refresh asks
 * the screen to fetch the card again, since classes start and end.
 */
class LiveClassesHolder(view: View, viewType: Int, context: Context, private val welleNiaView: WelleNiaView?) :
    ItemListCardHolder(view, viewType, context, null, LinearLayoutManager(context), R.layout.item_card_row) {

    init {
        view.findViewById<View>(R.id.tv_card_refresh).setOnClickListener {
            val position = bindingAdapterPosition
            if (position != RecyclerView.NO_POSITION) {
                welleNiaView?.loadCardData(position)
            }
        }
    }
}
