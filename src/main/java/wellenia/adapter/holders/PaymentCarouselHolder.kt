package wellenia.adapter.holders

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.april2019.jcl.R
import co.valmera.app.data.model.wellenia.cards.WelleNiaModel

/**
 * Payment offers and dues, side by side; a tap opens the payment link.
 */
class PaymentCarouselHolder(view: View, viewType: Int, context: Context, cards: ArrayList<WelleNiaModel>) :
    ItemListCardHolder(view, viewType, context, cards, LinearLayoutManager(context, RecyclerView.HORIZONTAL, false), R.layout.item_card_entry)
