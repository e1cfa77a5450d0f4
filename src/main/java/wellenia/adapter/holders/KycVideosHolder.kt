package wellenia.adapter.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * A list of videos; a tap opens the video.
 */
class KycVideosHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ItemListCardHolder(view, viewType, context, cards, LinearLayoutManager(context), R.layout.item_card_row)
